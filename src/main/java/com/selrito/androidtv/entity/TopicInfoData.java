/*
 * Holds a topic's two tile lists and the fetch status. getTopicInfo fills both lists from the
 * answer's data only when the code is 0.
 */
package com.selrito.androidtv.entity;

import java.util.ArrayList;

/**
 * 主题信息 with the fetch's return code and message.
 */
public class TopicInfoData {

	private int returnCode;
	private String returnMsg;
	/**
	 * Both lists start empty, and getTopicInfo replaces them only on success, so after a failed
	 * fetch the getters return empty lists rather than null.
	 */
	private ArrayList<ProgramItemData> recommendList = new ArrayList<ProgramItemData>();
	private ArrayList<ProgramItemData> programList = new ArrayList<ProgramItemData>();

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

	public ArrayList<ProgramItemData> getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(ArrayList<ProgramItemData> recommendList) {
		this.recommendList = recommendList;
	}

	public ArrayList<ProgramItemData> getProgramList() {
		return programList;
	}

	public void setProgramList(ArrayList<ProgramItemData> programList) {
		this.programList = programList;
	}
}
