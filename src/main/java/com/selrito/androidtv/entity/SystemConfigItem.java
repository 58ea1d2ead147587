package com.selrito.androidtv.entity;

/**
 * 系统配置项 (about image, urgent notice) with the fetch's return code and message.
 */
public class SystemConfigItem {

	/**
	 * Same return code and message pairing as ProgramItemData and TopicInfoData.
	 */
	private int returnCode;
	private String returnMsg;
	/**
	 * Value of the config item, such as the about image or the notice text.
	 */
	private String content;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
