package com.Selnenor.newtoppunjabimujray.Dmplayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The embedded video player: a WebView on the video's embed page. When the page asks for
 * fullscreen, its custom view covers the window until back leaves it.
 */
public class DMWebVideoView extends WebView {
	String mEmbedUrl = "http://www.dailymotion.com/embed/video/";
	boolean mAutoPlay = false;
	View mCustomView;
	WebChromeClient.CustomViewCallback mCustomViewCallback;

	public DMWebVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				mCustomView = view;
				mCustomViewCallback = callback;
				((ViewGroup) getRootView()).addView(view, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}

			@Override
			public void onHideCustomView() {
				((ViewGroup) getRootView()).removeView(mCustomView);
				mCustomView = null;
				mCustomViewCallback.onCustomViewHidden();
			}
		});
	}

	public void setVideoId(String videoId, boolean autoPlay) {
		mAutoPlay = autoPlay;
		loadUrl(mEmbedUrl + videoId + (mAutoPlay ? "?autoplay=1" : ""));
	}

	public void setAutoPlay(boolean autoPlay) {
		mAutoPlay = autoPlay;
	}

	/**
	 * Back leaves fullscreen when the video is fullscreen, else finishes the activity.
	 */
	public void handleBackPress(Activity activity) {
		if (mCustomView != null) {
			getWebChromeClient().onHideCustomView();
		} else {
			activity.finish();
		}
	}
}
