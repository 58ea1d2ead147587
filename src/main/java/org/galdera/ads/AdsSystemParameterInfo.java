package org.galdera.ads;

/**
 * Fields are private and have no setters, so they stay false, null and 0 unless
 * native_GetSystemParameterInfo fills them.
 */
public class AdsSystemParameterInfo 
{
	private boolean bExistAppDispTimeout;
	private int[] arrDispTimeOut;
	private int nInvalidationMask;
	
	public  boolean existAppDisplayTimeout()
	{
		return bExistAppDispTimeout;
	}
	
	/**
	 * Returns the internal array itself, so changes made by the caller alter this object.
	 */
	public int[] getDisplayTimeout()
	{
		return arrDispTimeOut;
	}
	
	public int getInvalidationMask()
	{
		return nInvalidationMask;
	}
	
}
