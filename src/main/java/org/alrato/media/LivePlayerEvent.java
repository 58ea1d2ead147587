/*
 * Adds live-playback event codes on top of PlayerEvent, numbered 50 to 57: front-end start and
 * stop, signal lost and connected, CA card in and out, and the two CA entitlement codes.
 */
package org.alrato.media;

public class LivePlayerEvent extends PlayerEvent 
{	
	/**
	 * 硬前端信号锁定时的事件类型
	 */
	public final static int TYPE_SINAL_CONNECTED = 53;
	public final static int TYPE_SINAL_LOST	= 52;
	public final static int TYPE_FRONT_START = 51;
	public final static int TYPE_FRONT_STOP	= 50;
    /**
     * CA 卡存在和不存在
     */
    public final static int TYPE_CACARD_IN = 54;
    public final static int TYPE_CACARD_OUT = 55;
    /**
     * CA 未授权和加扰信息用户无权限提供
     */
    public final static int TYPE_CA_NOENTITLE = 56;
    public final static int TYPE_CA_EXCEPTION = 57;
    
	
	public LivePlayerEvent(Object source)
	{	
		super(source);
	}
}
