/*
 * One entry of a program's video_list. getProgramDetail fills it from the entry's id, name and
 * url, and each field stays null until it is set.
 */
package com.selrito.androidtv.entity;

/**
 * 节目中的一个视频
 */
public class ProgramVideoItemData {

	private String videoID;
	private String videoName;
	private String videoURL;

	public String getVideoID() {
		return videoID;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoURL() {
		return videoURL;
	}

	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}
}
