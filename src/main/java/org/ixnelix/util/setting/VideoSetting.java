/*
 * Static facade for video output settings. Match method and output standard are read and written
 * through native functions in the media_jni library, which is loaded when the class initializes.
 * The output-interface methods return fixed values in Java. Standards are queried per device, and
 * the results can be compared with the VOUT_STANDARD_ codes declared here.
 */
package org.ixnelix.util.setting;

public class VideoSetting
{
    /**
     * VOUT_SD and VOUT_HD occupy separate bits, 0x01 and 0x02, unlike the sequential match-method
     * codes 1 to 4 below.
     */
    public static final int VOUT_SD = 0x01;
    public static final int VOUT_HD = 0x02;
    public static final int MATCH_METHOD_LETTER_BOX = 1; //匹配方式，画面上下两边黑边
    public static final int MATCH_METHOD_PAN_SCAN = 2;   //匹配方式，画面左右拉伸，保持宽高，不出现黑边
    public static final int MATCH_METHOD_COMBINED = 3;   //匹配方式,画面中间出现黑边，不出现菠萝格
    public static final int MATCH_METHOD_IGNORE = 4;     //匹配方式,左右画面拉伸至全屏

    /*Unknown */
    public static final int VOUT_STANDARD_UNKNOWN = 0x00;
    /* NTSC */
    public static final int VOUT_STANDARD_NTSC_J = 0x65;
    /**
     * NTSC codes run consecutively from NTSC_J at 0x65 to 0x67.
     */
    public static final int VOUT_STANDARD_NTSC_M = 0x66;
    public static final int VOUT_STANDARD_NTSC_443 = 0x67;
    /* PAL */
    public static final int VOUT_STANDARD_PAL_B = 0xd3;
    /**
     * PAL codes run from 0xd3 to 0xde with 0xdb left unassigned between PAL_K and PAL_M, so the
     * range cannot be treated as contiguous.
     */
    public static final int VOUT_STANDARD_PAL_B1 = 0xd4;
    public static final int VOUT_STANDARD_PAL_D = 0xd5;
    public static final int VOUT_STANDARD_PAL_D1 = 0xd6;
    public static final int VOUT_STANDARD_PAL_G = 0xd7;
    public static final int VOUT_STANDARD_PAL_H = 0xd8;
    public static final int VOUT_STANDARD_PAL_I = 0xd9;
    public static final int VOUT_STANDARD_PAL_K = 0xda;
    public static final int VOUT_STANDARD_PAL_M = 0xdc;
    public static final int VOUT_STANDARD_PAL_N = 0xdd;
    public static final int VOUT_STANDARD_PAL_NC = 0xde;
    /* SECAM */
    public static final int VOUT_STANDARD_SECAM_B = 0x137;
    public static final int VOUT_STANDARD_SECAM_D = 0x138;
    public static final int VOUT_STANDARD_SECAM_G = 0x139;
    public static final int VOUT_STANDARD_SECAM_I = 0x13a;
    public static final int VOUT_STANDARD_SECAM_K = 0x13b;
    /* HD - SMPTE 274M (1920 x 1080 image size) */
    public static final int VOUT_STANDARD_SMPTE274_1080I_50 = 0x6B08;
    /**
     * The 1080-line interlaced codes are 0x6B08 to 0x6B0A and the progressive ones 0x6B12 to
     * 0x6B19, with a gap between the two groups.
     */
    public static final int VOUT_STANDARD_SMPTE274_1080I_59_94 = 0x6B09;
    public static final int VOUT_STANDARD_SMPTE274_1080I_60 = 0x6B0A;
    public static final int VOUT_STANDARD_SMPTE274_1080P_23_98 = 0x6B12;
    public static final int VOUT_STANDARD_SMPTE274_1080P_24 = 0x6B13;
    public static final int VOUT_STANDARD_SMPTE274_1080P_25 = 0x6B14;
    public static final int VOUT_STANDARD_SMPTE274_1080P_29_97 = 0x6B15;
    public static final int VOUT_STANDARD_SMPTE274_1080P_30 = 0x6B16;
    public static final int VOUT_STANDARD_SMPTE274_1080P_50 = 0x6B17;
    public static final int VOUT_STANDARD_SMPTE274_1080P_59_94 = 0x6B18;
    public static final int VOUT_STANDARD_SMPTE274_1080P_60 = 0x6B19;
    /* HD - SMPTE 295M (1920 x 1080 picture size)*/
    public static final int VOUT_STANDARD_SMPTE295_1080I_50 = 0x733c;
    /**
     * The two SMPTE 295M codes are 0x733c and 0x7346, not adjacent.
     */
    public static final int VOUT_STANDARD_SMPTE295_1080P_50 = 0x7346;
    /* HD - SMPTE 296M (1280 x 720 picture size)*/
    public static final int VOUT_STANDARD_SMPTE296_720P_23_98 = 0x73AA;
    /**
     * SMPTE 296M 720p codes run consecutively from 0x73AA to 0x73B1.
     */
    public static final int VOUT_STANDARD_SMPTE296_720P_24 = 0x73AB;
    public static final int VOUT_STANDARD_SMPTE296_720P_25 = 0x73AC;
    public static final int VOUT_STANDARD_SMPTE296_720P_29_97 = 0x73AD;
    public static final int VOUT_STANDARD_SMPTE296_720P_30 = 0x73AE;
    public static final int VOUT_STANDARD_SMPTE296_720P_50 = 0x73AF;
    public static final int VOUT_STANDARD_SMPTE296_720P_59_94 = 0x73B0;
    public static final int VOUT_STANDARD_SMPTE296_720P_60 = 0x73B1;
    
    private static final String TAG = "VideoSetting";
    
    /**
     * This is the same library AudioSetting loads; the JVM loads a given library once per class
     * loader, so whichever class initializes second does not load it again.
     */
    static
    {
        System.loadLibrary("media_jni");
    }
    
    public static String[] getOutputInterfaceList()
    {
        String aa[] = new String[]{"CVBS", "COMPONENT", "HDMI"};
        return aa;
	}

    public static boolean getOutputInterfaceStatus(String port)
    {
        return true;
	}

	/**
	 * Returns false for any port, while enableOutputInterface and getOutputInterfaceStatus return
	 * true; none of them reads its argument.
	 */
	public static boolean disableOutputInterface(String port)
    {
        return false;
	}

	public static boolean enableOutputInterface(String port)
    {
        return true;
	}

	public static int getOutputMatchMethod()
    {
		return native_video_getOutputMatchMethod();
	}

	public static int getOutputStandard(int device)
    {
        return native_video_getOutputStandard(device);
	}

	/**
	 * The returned array comes straight from native code; its length and contents depend on the
	 * device argument and the native layer.
	 */
	public static int[] getOutputStandards(int device)
    {
        return native_video_getOutputStandards(device);
	}

	/**
	 * Returns nothing, so a caller can confirm the change by reading getOutputMatchMethod
	 * afterwards.
	 */
	public static void setOutputMatchMethod(int matchMethod)
    {
		native_video_setOutputMatchMethod(matchMethod);
	}

    /**
     * Unlike the boolean setters in AudioSetting, this returns the native int result unchanged.
     */
    public static int setOutputStandard(int device, int standard)
    {
		return native_video_setOutputStandard(device, standard);
	}
    
    private static native int native_video_getOutputMatchMethod();
    private static native int native_video_getOutputStandard(int device);
    private static native int[] native_video_getOutputStandards(int device);
    private static native boolean native_video_disableOutputInterface(String port);
    private static native boolean native_video_enableOutputInterface(String port);
    private static native Object[] native_video_getOutputInterfaceList();
    private static native boolean native_video_getOutputInterfaceStatus(String port);
    private static native void native_video_setOutputMatchMethod(int matchMethod);
    private static native int native_video_setOutputStandard(int device, int standard);

}
