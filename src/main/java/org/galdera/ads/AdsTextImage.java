/*
 * A recommendation ad that carries both an image part and a text part, each with its own location,
 * plus the text display properties. AdsDataBase creates it through the no-argument constructor,
 * which leaves all fields null for native_GetImageText to fill. The getters and setters read or
 * replace one part each.
 */
package org.galdera.ads;

/**
 * 当adsType=18，表明该ads是一个推荐广告
 * 
 * 含文本和图像两部分，即其本质还是AdsText+AdsImage的组合。
 */
public class AdsTextImage extends Ads 
{
	public final static int IMAGE_BLOCK_TAG = 0xC4;
	
	private byte[] imgData;
	private AdsLocation imgLocation;
	
	private String txt;
	private AdsTextDisplayPropoty txtDspPropoty;
	private AdsLocation txtLocation;

	/**
	 * The two AdsLocation arguments come first and have the same type, so swapping imgLoc and
	 * txtLoc still compiles but places each part at the other's location.
	 */
	public AdsTextImage(AdsLocation imgLoc, AdsLocation txtLoc, AdsTextDisplayPropoty dispPropoty, 
						byte[] imgData, String text) 
	{
		this.imgLocation = imgLoc;
		this.txtLocation = txtLoc;
		this.txtDspPropoty = dispPropoty;
		this.imgData = imgData;
		this.txt = text;
	}
	
	public AdsTextImage()
	{
		super();
	}

	public AdsLocation getAdsImageLocation() 
	{
		return this.imgLocation;
	}
	
	public void setAdsImageLocation(AdsLocation loc)
	{
		imgLocation = loc;
	}

	public AdsLocation getAdsTextLocation() 
	{
		return this.txtLocation;
	}
	
	public void setAdsTextLocation(AdsLocation loc)
	{
		txtLocation = loc;
	}

	public AdsTextDisplayPropoty getDisplayPropoty() 
	{
		return txtDspPropoty;
	}
	
	public void setDisplayPropoty(AdsTextDisplayPropoty propoty)
	{
		this.txtDspPropoty = propoty;
	}
	
	public byte[] getImageData()
	{
		return this.imgData;
	}
	
	public void setImageData(byte[] imgData)
	{
		this.imgData = imgData;
	}

	public String getText()
	{
		return this.txt;
	}
	
	public void setText(String txt)
	{
		this.txt = txt;
	}
}
