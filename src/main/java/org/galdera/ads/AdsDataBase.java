/*
 * Fetches ads from native code by AdsType and relays native ad events to a single listener. getAds
 * picks an AdsImage, AdsText or AdsTextImage for the type and has native code fill it. The static
 * AdsEventCallback turns each event into an AdsStbInfoEvent or an AdsChangeEvent for the listener
 * held in the static mAdsListener.
 */
package org.galdera.ads;

import android.util.Log;

public class AdsDataBase
{
	private static final String TAG = "AdsDataBase";
	private static final boolean DEBUG = true;
	private static final boolean ERROR = true;
	private AdsControl mAdsControl;
	/**
	 * This field is static, so every instance and the static callback share one listener.
	 */
	static AdsSysListener mAdsListener = null;
	
	public AdsDataBase()
	{
		// Constructing any AdsDataBase clears the shared listener, which detaches a listener added
		// through another instance.
		mAdsListener = null;
	}	
	
	/**
	 * 添加UI层侦听器.
	 */
	public void addListener(AdsSysListener l)
	{
		// A failed native registration is only logged, and the listener is stored either way.
		if ( 0 != native_AdsAddListener(l) ) {
			Log.i(TAG, "native_AdsAddListener Failed.");
		}
		mAdsListener = l;
	}
	
	public native int native_AdsAddListener(AdsSysListener l);

	/**
	 * 从UI层删除侦听器
	 *
	 */
	public void removeListener(AdsSysListener l)
	{
		// The match is by reference, so removing a different listener leaves the current one in
		// place.
		if (mAdsListener == l) {
			DebugInfo("removeListener Success.");
			mAdsListener = null;
		} else {
			ErrorInfo("removeListener Failed.");
		}
	}
	
	/**
	 * Returns the Ads of the given type
	 * 
	 * @param nType int
	 * 
	 * @return Ads instance, or null if the type is unsupported or loading failed
	 */
	public Ads getAds(int nType) 
	{
		Ads pAds = null;
		DebugInfo("getAds Enter. type = " + nType);
		
		// For FLOAT_TEXT, an empty AdsText is passed to native_GetText. A nonzero result makes the
		// method return null, and zero returns the filled object.
		switch(nType) {
			case AdsType.CHANNEL_BAR:
			case AdsType.CHANNEL_BAR_DETAIL:
			case AdsType.FLOAT_IMAGE1:
			case AdsType.FLOAT_IMAGE2:
			case AdsType.FLOAT_IMAGE3:
			case AdsType.FLOAT_IMAGE4:
			case AdsType.OK_LIST:
			case AdsType.OK_LIST_DETAIL:
			case AdsType.VOLUME_BAR:
			{
				pAds = new AdsImage();
				if (native_GetImage(nType, (AdsImage)pAds) != 0) {
				     ErrorInfo("getAds Failed1.");
				     pAds = null;
				     break;
				}
				DebugInfo("getAds Exit.");
				break;
			}
			case AdsType.FLOAT_TEXT:
			{
				pAds = new AdsText();
				if (native_GetText(nType, (AdsText)pAds) != 0) {
					ErrorInfo("getAds Failed2.");
					pAds = null;
					break;
				}
				DebugInfo("getAds Exit.");
				break;
			}
			case AdsType.POWER_ON:
			{
				pAds = new AdsImage();
				if (native_GetImage(nType, (AdsImage)pAds) != 0) {
					ErrorInfo("getAds Failed1.");
					pAds = null;
					break;
				}
				DebugInfo("getAds Exit.");
				break;
			}
			case AdsType.RECOMMENDATION:
			{
				pAds = new AdsTextImage();
				if (native_GetImageText(nType, (AdsTextImage)pAds) != 0) {
					ErrorInfo("getAds Failed1.");
					pAds = null;
					break;
				}
				break;
			}
			// EPG1, EPG2, MAINMENU_LOG, MAINMENU_VIDEO, NVOD, RADIO and unknown values return null
			// without any native call.
			default: {
				DebugInfo("getAds Exit. type = " + nType);
				break;
			}
		}
		
		return pAds;
	}
	public native int native_GetImage(int type, AdsImage image);

	public native int native_GetText(int type, AdsText text);

	public native int native_GetImageText(int type, AdsTextImage image);

	public AdsControl getAdsControl()
	{
		// Created lazily, once per AdsDataBase, with a fresh AdsSystemParameterInfo.
		if (null == mAdsControl)
		{
			mAdsControl = new AdsControl();
		}
		
		return mAdsControl;
	}
	
	/**
	 * Called with a type index and event code. Index MAXCOUNT carries set-top box info, and event
	 * code 3 means closed.
	 */
	public static void AdsEventCallback(int nTypeIndex, int nEvent)
	{
		if (null == mAdsListener) {
			ErrorInfo("AdsEventCallback: mAdsListener is NULL!!!");
			return;
		}
		DebugInfo("AdsEventCallback: adsType = " + nTypeIndex + ", callbackType = " + nEvent);
		// The pair (19, 1) calls notifyStbInfo with open set to true, and (8, 3) calls
		// notifyChange with type 8 and open set to false.
		if (nTypeIndex == AdsType.MAXCOUNT) {
			AdsStbInfoEvent stbInfoEvent = new AdsStbInfoEvent(nEvent == 3 ? false : true);
			mAdsListener.notifyStbInfo(stbInfoEvent);
		} else {
			AdsChangeEvent changeEvent = new AdsChangeEvent(nTypeIndex, (nEvent == 3 ? false : true));
			mAdsListener.notifyChange(changeEvent);
		}
	}
	
	private static void DebugInfo(String message)
	{
		if (DEBUG) {
			Log.d(TAG, message);
		}
	}

	/**
	 * Errors are logged at debug level, like DebugInfo.
	 */
	private static void ErrorInfo(String message)
	{
		if (ERROR) {
			Log.d(TAG, message);
		}
	}
}
