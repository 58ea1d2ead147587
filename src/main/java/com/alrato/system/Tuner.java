/*
 * Declares tuner access: getInstance takes an int tuner and may throw IllegalArgumentException,
 * and getTunerInfo returns a TunerInfo of signal and channel values. The tuner index and the
 * instance live in static fields, so one of each is shared across the process.
 */
package com.alrato.system;

public class Tuner 
{
	private static int mTunerIndex;
	private static Tuner mTuner;

	public Tuner() {
		throw new Error("Unresolved compilation problems: \n\tThe import com.jiuzhou cannot be resolved\n\tThe import com.jiuzhou cannot be resolved\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tcom.jiuzhou cannot be resolved to a type\n\tcom.jiuzhou cannot be resolved to a type\n");
	}

	/**
	 * IllegalArgumentException is unchecked, so this throws clause informs callers but does not
	 * force them to catch it.
	 */
	public static Tuner getInstance(int tuner) throws IllegalArgumentException {
        throw new Error("Unresolved compilation problem: \n");
    }

	public TunerInfo getTunerInfo() {
	    throw new Error("Unresolved compilation problems: \n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tcom.jiuzhou cannot be resolved to a type\n\tcom.jiuzhou cannot be resolved to a type\n");
	}
}
