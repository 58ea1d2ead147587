/*
 * Builds hex authenticator tokens: a random number, caller fields and a timestamp are joined with
 * "$", encrypted with Triple DES in ECB mode with PKCS5 padding, and hex-encoded. The three create
 * methods differ only in the fields they join. Each passes its source to crypt and then to
 * byteArrayToHexString, and returns null when encryption fails. The other helpers give a matching
 * decrypt, an uppercase SHA-1 hex digest and a colon-free Base64 string.
 */
package com.lanvezo.ott.auth.thirdparty.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class AuthenKeyUtils
{
    private static final String TAG = "AuthenUtils";
    
    public static final String DES3 = "DESede";
    
    private static final String ECB_PKCS5_PADDING = "/ECB/PKCS5Padding";
    
    private static final SecureRandom RANDOM = new SecureRandom();
    
    /**
     * Emits two lowercase hex digits per byte, and a negative byte prints as its unsigned value,
     * so (byte) -1 becomes "ff". The loop stops at the array end or at offset + byteCount,
     * whichever comes first: offset 2 and byteCount 5 on a 4-byte array yield bytes 2 and 3 only.
     */
    public static String byteArrayToHexString(byte[] input, int offset, int byteCount)
    {
        int length = input.length;
        if (((input == null)) || (length <= 0))
        {
            return "";
        }

        String ret = "";
        for (int i = offset; i < length && i < (offset + byteCount); i++)
        {
            ret += String.format("%02x", input[i]);
        }
        return ret;
    }
    
    public static String createAuthenticator(String key, String dataProviderId,
            String dataType, String activation, String adapterId)
    {
        Log.d(TAG, "enter createAuthenticator(***, " + dataProviderId + ", "
                + dataType + ", " + activation + ", "
                + adapterId + ").");
        
        // The random field runs from 0 to 99999999 without zero-padding, so it is one to eight
        // digits wide.
        String rand = String.format("%d", RANDOM.nextInt(100000000));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(new Date()).toString();

        // The field order is random, provider id, activation, data type, adapter id, time, fixed
        // suffix, which differs from the parameter order. A null field becomes empty and leaves
        // "$$" in the source.
        String source = rand + "$" + Utils.safeString(dataProviderId) + "$" 
                + Utils.safeString(activation) + "$" + Utils.safeString(dataType) + "$" 
                + Utils.safeString(adapterId) + "$" + time + "$" + "BesTV";

        Log.d(TAG, "    authenticator source : " + source);

        // The key must give at least 24 bytes for the DESede key spec; otherwise crypt returns
        // null, and so does this method. Padding rounds up to a multiple of 8, so a 45-byte source
        // gives 48 bytes and 96 hex characters.
        byte[] buffer = crypt(Utils.safeString(key).getBytes(), 
                source.getBytes(), 
                DES3);
        String ret = null;
        if (buffer != null)
        {
            ret = byteArrayToHexString(buffer, 0, buffer.length);
        }
        Log.d(TAG, "leave createAuthenticator : return " + ret);
        return ret;
    }
    
    public static String createOperAuthenticator(String key, String dataProviderId,
            String activation, String adapterId)
    {
        Log.d(TAG, "enter createOperAuthenticator(***, " + dataProviderId + ", "
                + activation + ", " + adapterId + ").");
        
        String rand = String.format("%d", RANDOM.nextInt(100000000));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(new Date()).toString();

        // Same layout as createAuthenticator without the data type field.
        String source = rand + "$" + Utils.safeString(dataProviderId) + "$" 
                + Utils.safeString(activation) + "$" 
                + Utils.safeString(adapterId) + "$" + time + "$" + "BesTV";

        Log.d(TAG, "    authenticator source : " + source);

        byte[] buffer = crypt(Utils.safeString(key).getBytes(), 
                source.getBytes(), 
                DES3);
        String ret = null;
        if (buffer != null)
        {
            ret = byteArrayToHexString(buffer, 0, buffer.length);
        }
        Log.d(TAG, "leave createOperAuthenticator : return " + ret);
        return ret;
    }
    
    public static String createChangePwdAuthenticator(String key, String dataProviderId,
            String activation, String newPwd, String adapterId)
    {
        Log.d(TAG, "enter createChangePwdAuthenticator(***, " + dataProviderId + ", "
                + activation + ", ***, "
                + adapterId + ").");
        
        String rand = String.format("%d", RANDOM.nextInt(100000000));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(new Date()).toString();

        // The new password sits between activation and adapter id; unlike the other builders, this
        // source is not written to the log.
        String source = rand
                + "$" + Utils.safeString(dataProviderId) 
                + "$" + Utils.safeString(activation) 
                + "$" + Utils.safeString(newPwd) 
                + "$" + Utils.safeString(adapterId)
                + "$" + time + "$" + "BesTV";

        byte[] buffer = crypt(Utils.safeString(key).getBytes(), 
                source.getBytes(), 
                DES3);
        String ret = null;
        if (buffer != null)
        {
            ret = byteArrayToHexString(buffer, 0, buffer.length);
        }
        Log.d(TAG, "leave createChangePwdAuthenticator : return " + ret);
        return ret;
    }
    
    /**
     * Uses DESedeKeySpec for "DESede" and DESKeySpec for any other type, then requests
     * "<type>/ECB/PKCS5Padding". Any failure, such as a short key or an unknown type, is printed
     * and returns null.
     */
    public static byte[] crypt(byte[] key, byte[] src, String desType)
    {
        try
        {
            SecretKey deskey = null;
            if (desType.equals(DES3))
            {
                SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(DES3);
                deskey = keyfactory.generateSecret(new DESedeKeySpec(key));
            }
            else
            {
                SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(desType);
                deskey = keyfactory.generateSecret(new DESKeySpec(key));
            }

            Cipher cipher = Cipher.getInstance(desType + ECB_PKCS5_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            return cipher.doFinal(src);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * Reverses crypt with the same key and type. Input whose length is not a multiple of 8 bytes,
     * or whose padding does not check out, fails in doFinal and yields null.
     */
    public static byte[] decrypt(byte[] key, byte[] src, String desType)
    {
        try
        {
            SecretKey deskey = null;
            if (desType.equals(DES3))
            {
                SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(DES3);
                deskey = keyfactory.generateSecret(new DESedeKeySpec(key));
            }
            else
            {
                SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(desType);
                deskey = keyfactory.generateSecret(new DESKeySpec(key));
            }

            Cipher cipher = Cipher.getInstance(desType + ECB_PKCS5_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, deskey);
            return cipher.doFinal(src);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * Digests the first str.length() bytes of the default-charset encoding, which is all of them
     * for ASCII text. Returns 40 uppercase hex characters, unlike the lowercase output of
     * byteArrayToHexString.
     */
    public static String SHA1(String str) throws NoSuchAlgorithmException, 
            UnsupportedEncodingException
    {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        messageDigest.update(str.getBytes(), 0, str.length());
        return convertToHex(messageDigest.digest());
    }
    
    /**
     * Appends the high nibble, then the low one. Masking the >>> 4 shift with 0x0F drops the sign
     * extension of negative bytes, and the do-while runs twice per byte, so 0xA3 gives "A3". A
     * null array gives "".
     */
    private static String convertToHex(byte[] data)
    {
        StringBuffer buf = new StringBuffer();
        if (null != data)
        {
            for (int i = 0; i < data.length; i++)
            {
                int halfbyte = (data[i] >>> 4) & 0x0F;
                int two_halfs = 0;
                do
                {
                    if ((0 <= halfbyte) && (halfbyte <= 9))
                        buf.append((char) ('0' + halfbyte));
                    else
                        buf.append((char) ('A' + (halfbyte - 10)));
                    halfbyte = data[i] & 0x0F;
                } while ((two_halfs++) < 1);
            }
        }
        return buf.toString();
    }
    
    /**
     * Strips every colon, Base64-encodes the UTF-8 bytes and removes the line breaks
     * Base64.DEFAULT adds, so "AA:BB" becomes "QUFCQg==". Null or empty input, or an encoding
     * failure, gives null.
     */
    public static String getBase64(String mac) {
        if (!Utils.isEmpty(mac)) {
            try {
                String tempMac = mac;
                if (tempMac != null) {
                    tempMac = tempMac.replaceAll(":", "");
                }
                mac = Base64.encodeToString(tempMac.getBytes("UTF-8"), Base64.DEFAULT);
                if (!Utils.isEmpty(mac)) {
                    mac = mac.replace("\n", "");
                }
            } catch (Exception e) {
                mac = null;
                e.printStackTrace();
            }
        } else {
            mac = null;
        }
        return mac;
    }
}
