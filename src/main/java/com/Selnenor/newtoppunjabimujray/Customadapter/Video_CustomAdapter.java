/*
 * Binds a list of video models to recycled row views. getView inflates a row only when none is
 * offered for reuse, sizes the thumbnail from the screen width, tags it with its URL and starts
 * one background download per bind. The downloaded picture is applied on the main thread only if
 * the image view's tag still equals the URL that was fetched.
 */
package com.Selnenor.newtoppunjabimujray.Customadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Selnenor.newtoppunjabimujray.R;
import com.Selnenor.newtoppunjabimujray.Datamodel.Vide_DataModel;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * A row per video: its thumbnail, a third of the screen wide and loaded off the main thread, its
 * title and its duration.
 */
public class Video_CustomAdapter extends BaseAdapter {
	Context mContext;
	List<Vide_DataModel> mDatamodel_list;
	DisplayMetrics mMetrics;

	public Video_CustomAdapter(Context context, List<Vide_DataModel> datamodel_list,
			DisplayMetrics metrics) {
		mContext = context;
		mDatamodel_list = datamodel_list;
		mMetrics = metrics;
	}

	public int getCount() {
		return mDatamodel_list.size();
	}

	public Object getItem(int position) {
		return mDatamodel_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.video_row, parent, false);
		}
		Vide_DataModel mVide_DataModel = mDatamodel_list.get(position);
		ImageView iv_thumbnail = convertView.findViewById(R.id.iv_thumbnail);
		// On a 1080-pixel-wide screen this gives 360 by 202 pixels (1080*3 = 3240, and 3240/16 =
		// 202 with integer division), a 16:9 box a third of the width.
		iv_thumbnail.getLayoutParams().width = mMetrics.widthPixels / 3;
		iv_thumbnail.getLayoutParams().height = mMetrics.widthPixels * 3 / 16;
		// Clears the picture of whatever video the reused row showed before, so the row stays
		// blank until its own download arrives.
		iv_thumbnail.setImageDrawable(null);
		iv_thumbnail.setTag(mVide_DataModel.getThumbnail_url());
		// A fresh task is started on every bind, even for the same URL, so scrolling back
		// re-downloads the thumbnail.
		new LoadThumbnail(iv_thumbnail).execute(mVide_DataModel.getThumbnail_url());
		((TextView) convertView.findViewById(R.id.tv_title)).setText(mVide_DataModel.getTitle());
		((TextView) convertView.findViewById(R.id.tv_duration)).setText(mVide_DataModel
				.getDuration());
		return convertView;
	}

	class LoadThumbnail extends AsyncTask<String, Void, Bitmap> {
		ImageView mImageView;
		String mUrl;

		LoadThumbnail(ImageView imageView) {
			mImageView = imageView;
		}

		protected Bitmap doInBackground(String... urls) {
			mUrl = urls[0];
			try {
				InputStream in = new URL(mUrl).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (Exception e) {
				// Any failure, such as a malformed URL or a network error, yields null;
				// onPostExecute then leaves the row without a picture. BitmapFactory also gives
				// null for data it cannot decode.
				return null;
			}
		}

		protected void onPostExecute(Bitmap bitmap) {
			// A recycled row may show another video by now.
			if (bitmap != null && mUrl.equals(mImageView.getTag())) {
				mImageView.setImageBitmap(bitmap);
			}
		}
	}
}
