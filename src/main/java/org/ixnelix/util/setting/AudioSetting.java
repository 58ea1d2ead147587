/*
 * Static facade for audio output settings. Volume, channel mode, SPDIF mode and mute state are
 * forwarded to native functions from the media_jni library. The output-interface methods answer
 * from fixed values in Java without calling native code. The library is loaded once, when the
 * class is first initialized, so it must be available before any method here is used.
 */
package org.ixnelix.util.setting;

public class AudioSetting
{
    /**
     * Channel mode codes 0 to 4; setOutputChannelMode passes its int to native code without
     * checking it against this range.
     */
    public static final int CHANNEL_STEREO = 0;
    public static final int CHANNEL_LEFT = 1;
    public static final int CHANNEL_RIGHT = 2;
    public static final int CHANNEL_MIXED_MONO = 3;
    public static final int CHANNEL_SURROUND = 4;
    
    private static final String TAG = "AudioSetting";
    
    /**
     * Runs on first use of the class; if media_jni cannot be loaded, System.loadLibrary throws
     * UnsatisfiedLinkError and class initialization fails, so no method here can run.
     */
    static
    {
        System.loadLibrary("media_jni");
    }
    
    /**
     * Builds a new array on each call, so a caller may change the returned list without affecting
     * later calls.
     */
    public static String[] getOutputInterfaceList()
    {
        String aa[] = new String[]{"ANALOG", "SPDIF", "HDMI"};
        return aa;
	}
    
    public static boolean getOutputInterfaceStatus(String port)
    {
        return true;
	}

    /**
     * Returns false regardless of port; enableOutputInterface and getOutputInterfaceStatus return
     * true.
     */
    public static boolean disableOutputInterface(String port)
    {
        return false;
	}

    public static boolean enableOutputInterface(String port)
    {
        return true;
	}

    public static int getOutputVolume()
    {
		return native_audio_getOutputVolume();
	}

    public static boolean setOutputVolume(int volume)
    {
        return native_audio_setOutputVolume(volume);
	}

    public static int getOutputChannelMode()
    {
        return native_audio_getOutputChannelMode();
	}

    public static boolean setOutputChannelMode(int type)
    {
		return native_audio_setOutputChannelMode(type);
	}

    public static int getOutputSPDIFMode()
    {
    return native_audio_getOutputSPDIFMode();
    }

    public static boolean setOutputSPDIFMode(int mode)
    {
                      return native_audio_setOutputSPDIFMode(mode);
    }

    public static boolean isMute()
    {
        return native_audio_isMute();
	}

    public static boolean mute()
    {
        return native_audio_mute();
	}

    public static boolean unMute()
    {
        return native_audio_unMute();
	}
    
    private static native int native_audio_getOutputChannelMode();
    private static native int native_audio_getOutputSPDIFMode();
    private static native int native_audio_getOutputVolume();
    private static native boolean native_audio_isMute();
    private static native boolean native_audio_mute();
    private static native boolean native_audio_unMute();
    private static native boolean native_audio_disableOutputInterface(String port);
    private static native boolean native_audio_enableOutputInterface(String port);
    private static native Object[] native_audio_getOutputInterfaceList();
    private static native boolean native_audio_getOutputInterfaceStatus(String port);
    private static native boolean native_audio_setOutputChannelMode(int type);
    private static native boolean native_audio_setOutputSPDIFMode(int mode);
    private static native boolean native_audio_setOutputVolume(int volume);

}
