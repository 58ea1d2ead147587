package org.galdera.ads;

/**
 * Base of the ads that AdsDataBase returns: AdsImage, AdsText and AdsTextImage.
 */
public abstract class Ads
{
	/**
	 * Where the ads is shown; null when the kind of ads gives none.
	 */
	public AdsLocation getAdsLocation()
	{
		return null;
	}

	/**
	 * The app that the ads activates; null when the kind of ads gives none.
	 */
	public String getActivationAppID(int adsType)
	{
		// The base ignores adsType and always returns null.
		return null;
	}
}
