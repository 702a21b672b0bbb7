/*
 * Mutable holder for one video's id, thumbnail URL, title, duration and description, all strings
 * with no checks. A field whose setter is never called reads back as null, as with a duration the
 * source does not give.
 */
package com.Selnenor.newtoppunjabimujray.Datamodel;

/**
 * One video of the list, as parsed from the video API.
 */
public class Vide_DataModel {
	private String id;
	private String thumbnail_url;
	private String title;
	private String duration;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
