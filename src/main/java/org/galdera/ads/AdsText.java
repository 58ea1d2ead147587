/*
 * A scrolling text ad holding its text, display properties and location. AdsDataBase creates it
 * through the no-argument constructor, which leaves every field null for native_GetText to fill.
 * getActivationAppID returns null whatever the type passed in.
 */
package org.galdera.ads;

/**
 * 当adsType=8等等，表明该ads是一个字幕滚动广告
 * 与AdsImage不同，不支持图片。
 */
public class AdsText extends Ads 
{
	public final static int TEXT_BLOCK_TAG = 0xC1;
	
	private String txt;
	private AdsTextDisplayPropoty disProp;
	private AdsLocation mLocation;
	
	public AdsText(String txt, AdsTextDisplayPropoty disProp, AdsLocation location) 
	{
		this.txt = txt;
		this.disProp = disProp;
		this.mLocation = location;
	}
	
	public AdsText()
	{
		super();
	}

	public String getText()
	{
		return this.txt;
	}
	
	public void setText(String text)
	{
		this.txt = text;
	}
	
	public AdsTextDisplayPropoty getDisplayPropoty()
	{
		return this.disProp;
	}
	
	public void setDisplayPropoty(AdsTextDisplayPropoty disProp)
	{
		this.disProp = disProp;
	}

	@Override
	public  String getActivationAppID(int adsType)
	{
		return null;
	}

	@Override
	public AdsLocation getAdsLocation()
	{
		return mLocation;
	}
	
	public void setAdsLocation(AdsLocation loc)
	{
		mLocation = loc;
	}

}
