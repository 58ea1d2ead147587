/*
 * An image ad carrying either raw image bytes or a Bitmap, plus its screen location. Each data
 * constructor fills only one of the two, leaving the other null. The no-argument form leaves all
 * fields null so native_GetImage can fill them.
 */
package org.galdera.ads;

import android.graphics.Bitmap;

/**
 *   当adsType=0 or 1等等，表明该ads是一个图片
 */
public class AdsImage extends Ads 
{
	public final static int IMAGE_BLOCK_TAG = 0xC2;
	
	private byte[] imgData;
	private Bitmap mBitmap;
	private AdsLocation mLocation;

	public AdsImage(byte[] imgData, AdsLocation location) 
	{
		this.imgData = imgData;
		this.mLocation = location;
	}

	public AdsImage(Bitmap bitmap, AdsLocation location)
	{
		mBitmap = Bitmap.createBitmap(bitmap);
		this.mLocation = location;
	}
	
	public AdsImage()
	{
		super();
	}
	
	public Bitmap getBitmap()
	{
		return mBitmap;
	}
	
	public byte[] getImageData() 
	{
		return this.imgData;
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

	@Override
	public String getActivationAppID(int adsType)  
	{
		return null;
	}

}
