/*
 * Holds the settings for one program: carrier parameters, service and stream identifiers,
 * elementary stream PIDs, CA flag, channel number and codec types. Every field is a plain int with
 * a getter and setter that store and return it without checks or conversion, so a field that was
 * never set reads as 0.
 */
package org.alrato.media;

public class PlayParameters
{
	/**
	 * Carrier tuning values; nothing here converts them, so their units and encodings are whatever
	 * the code filling the object uses.
	 */
	private int mFrequency;
	private int mSymbolRate;
	private int mModulation;
	/**
	 * Service-locating identifiers; like every field here, any int is accepted, including
	 * negatives.
	 */
	private int mServiceID;
	private int mPMTPID;
	private int mNetworkID;
	private int mTsID;
	private int mTpIndex;
	/**
	 * Audio, video and PCR stream PIDs, copied in and out unchanged.
	 */
	private int mAudioPid;
	private int mVideoPid;
	private int mPcrPid;
	private int mCAFlag;
	private int mLCN;
	
	/**
	 * Codec type codes, kept separate from the PIDs; this class does not interpret their values.
	 */
	private int mAudioType;
	private int mVideoType;
	
	public int getmFrequency()
	{
		return mFrequency;
	}
	
	public void setmFrequency(int mFrequency)
	{
		this.mFrequency = mFrequency;
	}
	
	public int getmSymbolRate()
	{
		return mSymbolRate;
	}
	
	public void setmSymbolRate(int mSymbolRate) 
	{
		this.mSymbolRate = mSymbolRate;
	}
	
	public int getmModulation() 
	{
		return mModulation;
	}
	
	public void setmModulation(int mModulation) 
	{
		this.mModulation = mModulation;
	}
	
	public int getmServiceID()
	{
		return mServiceID;
	}
	
	public void setmServiceID(int mServiceID)
	{
		this.mServiceID = mServiceID;
	}
	
	public int getmPMTPID() 
	{
		return mPMTPID;
	}
	
	public void setmPMTPID(int mPMTPID) 
	{
		this.mPMTPID = mPMTPID;
	}
	
	public int getmNetworkID() 
	{
		return mNetworkID;
	}
	
	public void setmNetworkID(int mNetworkID) 
	{
		this.mNetworkID = mNetworkID;
	}
	
	public int getmTsID() 
	{
		return mTsID;
	}
	
	public void setmTsID(int mTsID) 
	{
		this.mTsID = mTsID;
	}
	
	public int getmTpIndex() 
	{
		return mTpIndex;
	}
	
	public void setmTpIndex(int mTpIndex)
	{
		this.mTpIndex = mTpIndex;
	}
	
	public int getmAudioPid() 
	{
		return mAudioPid;
	}
	
	public void setmAudioPid(int mAudioPid) 
	{
		this.mAudioPid = mAudioPid;
	}
	
	public int getmVideoPid() 
	{
		return mVideoPid;
	}
	
	public void setmVideoPid(int mVideoPid) 
	{
		this.mVideoPid = mVideoPid;
	}
	
	public int getmPcrPid() 
	{
		return mPcrPid;
	}
	
	public void setmPcrPid(int mPcrPid) 
	{
		this.mPcrPid = mPcrPid;
	}
	
	public int getmCAFlag() 
	{
		return mCAFlag;
	}
	
	public void setmCAFlag(int mCAFlag)
	{
		this.mCAFlag = mCAFlag;
	}
	
	public int getmLCN() {
		return mLCN;
	}

	public void setmLCN(int mLCN) {
		this.mLCN = mLCN;
	}

	public int getmAudioType() {
		return mAudioType;
	}

	public void setmAudioType(int mAudioType) {
		this.mAudioType = mAudioType;
	}

	public int getmVideoType() {
		return mVideoType;
	}

	public void setmVideoType(int mVideoType) {
		this.mVideoType = mVideoType;
	}	
}
