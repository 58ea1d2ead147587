/*
 * A mutable holder that AppContext fills from backend JSON. It is used both for tiles in topic
 * lists and for full program or discovery entries. returnCode 0 means the fields were read from
 * data, and any other code leaves them at their defaults with only returnMsg set.
 */
package com.selrito.androidtv.entity;

import java.util.ArrayList;

/**
 * 节目 / 栏目项: a tile of a topic, or a program or discovery entry with its videos, and the
 * fetch's return code and message. videoJson is the program's JSON object with its video_list.
 */
public class ProgramItemData {

	/**
	 * 0 on success, 500 when the backend was unreachable, -2 when its answer was unreadable, and
	 * otherwise the server's own code.
	 */
	private int returnCode;
	private String returnMsg;
	private String id;
	private String name;
	private String image;
	private int itemType;
	/**
	 * ProgramDetailActivity grants full play only when this is 2. item passes 0 as the fallback
	 * when fee_type is absent.
	 */
	private int feeType;
	private int positionType;
	/**
	 * Starts as an empty list, so tiles and discovery entries that never get setVideoList return
	 * an empty list rather than null.
	 */
	private ArrayList<ProgramVideoItemData> videoList = new ArrayList<ProgramVideoItemData>();
	private String videoJson;
	/**
	 * Set by getDiscoveryInfo. getProgramDetail leaves it null.
	 */
	private String videoUrls;

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getFeeType() {
		return feeType;
	}

	public void setFeeType(int feeType) {
		this.feeType = feeType;
	}

	public int getPositionType() {
		return positionType;
	}

	public void setPositionType(int positionType) {
		this.positionType = positionType;
	}

	public ArrayList<ProgramVideoItemData> getVideoList() {
		return videoList;
	}

	public void setVideoList(ArrayList<ProgramVideoItemData> videoList) {
		this.videoList = videoList;
	}

	public String getVideoJson() {
		return videoJson;
	}

	public void setVideoJson(String videoJson) {
		this.videoJson = videoJson;
	}

	public String getVideoUrls() {
		return videoUrls;
	}

	public void setVideoUrls(String videoUrls) {
		this.videoUrls = videoUrls;
	}
}
