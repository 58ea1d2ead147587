/*
 * Declares standby control: a static instance reached through getInstance(Context), getters and
 * setters for an int standby mode and an int auto-standby timeout, and a private initBinderService
 * step. It keeps a ServiceConnection and an IStandByServices reference, both null until assigned,
 * with an AlertDialog and two int time fields.
 */
package com.alrato.system;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ServiceConnection;

import unnamed.IStandByServices;

public class Standby {
	/**
	 * Public int values 0 and 1; the mode and time calls below take plain ints, so nothing in the
	 * types limits callers to these values.
	 */
	public static final int STANDBY_WIFI_OPEN = 0;
	public static final int STANDBY_WIFI_CLOSED = 1;
	private static final String TAG = "Standby";
	/**
	 * Static, so one Context is shared by every Standby object.
	 */
	private static Context mContext;
	private static Standby mStandBy;
	private ServiceConnection mServiceConnection = null;
	private IStandByServices mIStandByServices = null;
	private AlertDialog mAlertDialog;
	
	/**
	 * Set to 0 explicitly, while mStandbyTime relies on the int default, which is also 0.
	 */
	private int mGetStandbyTime =0;
	private int mStandbyTime;

	public Standby() {
		throw new Error("Unresolved compilation problems: \n\tThe import com.szjiuzhou cannot be resolved\n\tIStandByServices cannot be resolved to a type\n\tIStandByServices cannot be resolved to a type\n\tIStandByServices cannot be resolved\n\tIStandByServices cannot be resolved to a type\n\tIStandByServices cannot be resolved to a type\n");
	}

	public static Standby getInstance(Context context) {
		throw new Error("Unresolved compilation problem: \n");
	}

	private int initBinderService() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public int getStandbyMode() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public boolean setStandbyMode(int mode) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public int getAutoStandbyTime() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public boolean setAutoStandbyTime(int timeout) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
