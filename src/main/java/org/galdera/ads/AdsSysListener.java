package org.galdera.ads;

/**
 * Callbacks come from AdsDataBase.AdsEventCallback. notifyStbInfo is used only for type index
 * AdsType.MAXCOUNT.
 */
public interface AdsSysListener
{
	public void notifyChange(AdsChangeEvent changeEvent);
	public void notifyStbInfo(AdsStbInfoEvent stbInfoEvent);
}
