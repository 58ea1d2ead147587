/*
 * Holds the ad type index and the open or closed flag that AdsDataBase.AdsEventCallback passes to
 * notifyChange.
 */
package org.galdera.ads;

public class AdsChangeEvent
{
	private int nTypeIndex;
	private boolean bIsOpenAds;
	
	public AdsChangeEvent(int nTypeIndex, boolean bIsOpenAds)
	{
		this.nTypeIndex = nTypeIndex;
		this.bIsOpenAds = bIsOpenAds;
	}
	
	public int getTypeIndex()
	{
		return this.nTypeIndex;
	}
	
	public boolean isOpenAds()
	{
		return this.bIsOpenAds;
	}
}
