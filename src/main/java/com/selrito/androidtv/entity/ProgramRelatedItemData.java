/*
 * Holds a related tile's name, image URL and fee type behind getters only. Nothing in the class
 * assigns them, so a new instance returns null, null and 0.
 */
package com.selrito.androidtv.entity;

/**
 * 相关节目: what a related-program tile shows.
 */
public class ProgramRelatedItemData {

	private String relatedName;
	private String relatedImageURL;
	private int feeType;

	public String getRelatedName() {
		return relatedName;
	}

	public String getRelatedImageURL() {
		return relatedImageURL;
	}

	public int getFeeType() {
		return feeType;
	}
}
