/*
 * Declares a DVB database provider with a static instance slot and a getInstance accessor, plus
 * three boolean calls: notifyUpdateCompleted for an int update type, and two on/off switches for
 * SI channel updates and PSI EPG updates. The Context and the instance sit in static fields, so
 * they are shared by every DvbProvider in the process.
 */
package com.alrato.system;

import android.content.Context;

public class DvbProvider 
{
	private static final String TAG = "database-DvbProvider";

	/**
	 * Static, so a Context stored here outlives any single instance and is seen by all of them.
	 */
	private static Context mContext = null;
	private static DvbProvider mDvbProvider = null;
	
	/**
	 * Public, unlike PlayerFactory's constructor, so instances are not limited to the one
	 * getInstance exposes.
	 */
	public DvbProvider()
	{
		throw new Error("Unresolved compilation problems: \n\tThe import com.jiuzhou cannot be resolved\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n");
	}
	
	public static DvbProvider getInstance() 
	{		
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public boolean notifyUpdateCompleted(int type)
	{
		throw new Error("Unresolved compilation problems: \n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n");
	}

	public boolean enableSIChannelsUpdate(boolean on)
	{
		throw new Error("Unresolved compilation problems: \n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n");
	}

	public boolean enablePSIEpgUpdate(boolean on)
	{
		throw new Error("Unresolved compilation problems: \n\tTvPlayer cannot be resolved to a type\n\tTvPlayer cannot be resolved to a type\n");
	}
	
	
}
