/*
 * Immutable value holder for one tuner reading: strength, quality, a Ber string, frequency, symbol
 * rate and modulation, set once in the constructor and read through getters.
 */
package com.alrato.system;

public class TunerInfo
{
    private int mStrength;
    private int mQuality;
    private String mBer;
    private int mFrequency;
    private int mSymbolRate;
    private int mModulation;
    
    /**
     * Argument order differs from field order: frequency, rate and modulation come first, then st
     * for strength, qu for quality, and ber; swapping the int arguments still compiles.
     */
    public TunerInfo(int frequency, int rate, int modulation, int st,
            int qu, String ber) {
        mStrength = st;
        mQuality = qu;
        mBer = ber;
        mFrequency = frequency;
        mSymbolRate = rate;
        mModulation = modulation;
    }

    public int getStrength() {
        return mStrength;
    }

    public int getQuality() {
        return mQuality;
    }

    /**
     * Kept as a String, not a number, so callers parse or display it as given.
     */
    public String getBer() {
        return mBer;
    }

    /**
     * @return the mFrequency
     */
    public int getFrequency() {
        return mFrequency;
    }

    /**
     * @return the mSymbolRate
     */
    public int getSymbolRate() {
        return mSymbolRate;
    }

    /**
     * @return the mModulation
     */
    public int getModulation() {
        return mModulation;
    }
}
