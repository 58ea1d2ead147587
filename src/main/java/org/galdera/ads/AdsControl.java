/*
 * Wraps native calls for ad control: the definition value, the system parameters and starting ads
 * for a DVB locator.
 */
package org.galdera.ads;

import android.util.Log;

import org.davic.net.dvb.DvbLocator;

public class AdsControl
{
	private int nDefinition;
	private AdsSystemParameterInfo sysParaInfo;
	
	/**
	 * Keeps the caller's sysParaInfo, which getSystemParameterInfo then fills.
	 */
	public AdsControl(int definition, AdsSystemParameterInfo sysParaInfo)
	{
		this.nDefinition = definition;
		this.sysParaInfo = sysParaInfo;
	}
	
	public AdsControl()
	{
		this.nDefinition = 0;
		this.sysParaInfo = new AdsSystemParameterInfo();
	}
	
	/**
	 * The definition is fetched from native code on every call and cached in nDefinition.
	 */
	public int getDefinition()
	{
		nDefinition = native_getDefinition();
		return nDefinition;
	}
	
	/**
	 * The same object is returned each time and is refilled in place, so earlier callers see the
	 * new values.
	 */
	public AdsSystemParameterInfo getSystemParameterInfo()
	{
		native_GetSystemParameterInfo(sysParaInfo);
		return this.sysParaInfo;
	}
	
	/**
	 * A null locator fails at getServiceId before the native call, and the native return code is
	 * ignored.
	 */
	public void start(DvbLocator loc)
	{
		Log.i("AdsControl", "DvbLocator.nServiceId = " + loc.getServiceId());
		native_AdsStart(loc);
	}
	
    private native int native_getDefinition();
    private native int native_AdsStart(DvbLocator loc);
    private native int native_GetSystemParameterInfo(AdsSystemParameterInfo sysParaInfo);
}
