/*
 * Checks order fields with validate methods that either return true or throw, and flattens the
 * same fields either to a map or to an ampersand-joined query. Validation and serialization are
 * independent: toString calls no validate method, so callers needing the checks must run them
 * first. Numeric fields such as price and payAmount stay text and are parsed only when read or
 * checked. The query form also carries sign, randomnum, wifi_mac and android_id, which
 * getRequestData leaves out, while getRequestData keeps unset fields as null entries that toString
 * skips.
 */
package com.selnolix.tvpay.data;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds every order field as a string and serializes it to the key=value query passed to the pay
 * screen, with each value URL-encoded.
 */
public class Request {
    private String accessToken; // 用户认证令牌
    private String openId; // 用户唯一标识
    private String deviceId; // 设备唯一标识
    private String wifi_mac;  //网卡地址
    private String androidId; //android_id

    public String getWifi_mac() {
        return wifi_mac;
    }

    public void setWifi_mac(String wifi_mac) {
        this.wifi_mac = wifi_mac;
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    private String randomNum; // 随机数
    private String sign; // 签名

    private String cpId; // 应用 cpId
    private String appId; // 应用 appId
    private String goodsId; // 商品ID
    private String goodsName; // 商品名称

    private String cpOrderId; // CP订单号
    private String price; // 单价
    /**
     * The int setter formats this value and getPayAmount parses it back. A value set through
     * setPayAmount(String) that is not an integer makes getPayAmount throw NumberFormatException.
     */
    private String payAmount;  //购买商品数量
    private String appUserId;
    /**
     * The boolean setter stores "0" or "1" here, but the String setter stores any text as given.
     */
    private String useSelnolixUserSys; // 是否使用康佳用户系统
    private String distributionChannels;// 渠道号
    private String cpPrivateInfo; // 私有信息
    private String notifyUrl; // 异步通知地址

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getPrice() {
        return this.price;
    }

    /**
     * Stores the decimal text, e.g. 3 becomes "3".
     */
    public void setPayAmount(int payAmount) {
        this.payAmount = String.valueOf(payAmount);
    }

    public int getPayAmount() {
        // Integer.valueOf throws NumberFormatException when payAmount is null or not an integer,
        // e.g. "2.5".
        return Integer.valueOf(this.payAmount);
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setUseSelnolixUserSys(boolean useSelnolixUserSys) {
        // The flag is inverted on storage: true is kept as "0" and false as "1". isUseSelnolixUserSys
        // reads it back the same way.
        this.useSelnolixUserSys = useSelnolixUserSys ? "0" : "1";
    }

    public boolean isUseSelnolixUserSys() {
        // True only for the exact text "0"; null or any other stored string reads as false.
        return TextUtils.equals(this.useSelnolixUserSys, "0");
    }

    public void setDistributionChannels(String distributionChannels) {
        this.distributionChannels = distributionChannels;
    }

    public String getDistributionChannels() {
        return this.distributionChannels;
    }

    public void setCpPrivateInfo(String cpPrivateInfo) {
        this.cpPrivateInfo = cpPrivateInfo;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getCpId() {
        return cpId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCpPrivateInfo() {
        return cpPrivateInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getRandomNum() {
        return randomNum;
    }

    public String getSign() {
        return sign;
    }

    public String getUseSelnolixUserSys() {
        return this.useSelnolixUserSys;
    }

    /**
     * Stores the raw text with no mapping, unlike the boolean overload.
     */
    public void setUseSelnolixUserSys(String useSelnolixUserSys) {
        this.useSelnolixUserSys = useSelnolixUserSys;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Never returns false. Empty or null throws NullPointerException, and anything
     * TextUtils.isDigitsOnly rejects throws IllegalStateException; e.g. "1024" passes while "10a"
     * fails.
     */
    public boolean validateCpId() {
        if (TextUtils.isEmpty(cpId)) {
            throw new NullPointerException("cp_id should not be NULL!");
        } else if (TextUtils.isDigitsOnly(cpId)) {
            return true;
        } else {
            throw new IllegalStateException("invalid cp_id!");
        }
    }

    /**
     * Applies the same rules as validateCpId, this time to appId.
     */
    public boolean validateAppId() {
        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("app_id should not be NULL!");
        } else if (TextUtils.isDigitsOnly(appId)) {
            return true;
        } else {
            throw new IllegalStateException("invalid app_id!");
        }
    }

    /**
     * Checks presence only; any non-empty text passes.
     */
    public boolean validateGoodsId() {
        if (TextUtils.isEmpty(goodsId)) {
            throw new NullPointerException("goods_id should not be NULL!");
        }
        return true;
    }

    /**
     * 商品名称验证
     *
     * @return 合法时返回true，不合法时抛出异常
     */
    public boolean validateGoodsName() {
        if (TextUtils.isEmpty(goodsName)) {
            throw new NullPointerException("goods_name should not be NULL!");
        }
        return true;
    }

    public boolean validateCpOrderId() {
        if (TextUtils.isEmpty(cpOrderId)) {
            throw new NullPointerException("cp_order_id should not be NULL!");
        }
        return true;
    }

    /**
     * Float.valueOf parses the text, so a non-numeric price throws NumberFormatException before
     * the sign check. For example, "-0.5" throws IllegalStateException while "0" passes.
     */
    public boolean validatePrice() {
        if (TextUtils.isEmpty(price)) {
            throw new NullPointerException("price should not be EMPTY!");
        }
        if (Float.valueOf(price) < 0) {
            throw new IllegalStateException("invalid price!");
        }
        return true;
    }

    /**
     * Zero passes here, and only negatives fail. The value is parsed through getPayAmount, which
     * throws NumberFormatException for non-integer text.
     */
    public boolean validatePayAmount() {
        if (TextUtils.isEmpty(payAmount)) {
            throw new NullPointerException("pay_amount should not be EMPTY!");
        }

        if (getPayAmount() < 0) {
            throw new IllegalStateException("invalid pay_amount!");
        }
        return true;
    }

    /**
     * Checks presence only, so with the boolean setter both "0" and "1" pass.
     */
    public boolean validateUseSelnolixUserSys() {
        if (TextUtils.isEmpty(useSelnolixUserSys)) {
            throw new NullPointerException("use_selnolix_user_sys should not be EMPTY!");
        }
        return true;
    }

    public boolean validateDistributionChannels() {
        if (TextUtils.isEmpty(distributionChannels)) {
            throw new NullPointerException("distributionChannels should not be EMPTY!");
        }
        return true;
    }

    /**
     * Checks presence only; toString appends sign whether or not this check would pass.
     */
    public boolean validateSign() {
        if (TextUtils.isEmpty(sign)) {
            throw new NullPointerException("sign should not be EMPTY!");
        }
        return true;
    }

    /**
     * Builds a HashMap, so entry order is unspecified and unset fields stay in as null values.
     * Values are not URL-encoded, and there are no randomnum, sign, wifi_mac or android_id
     * entries.
     */
    public Map<String, String> getRequestData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", accessToken);
        map.put("openid", openId);
        map.put("device_id", deviceId);
        map.put("cp_id", cpId);
        map.put("app_id", appId);
        map.put("goods_id", goodsId);
        map.put("goods_name", goodsName);
        map.put("cp_order_id", cpOrderId);
        map.put("price", price);
        map.put("pay_amount", payAmount);
        map.put("use_selnolix_user_sys", useSelnolixUserSys);
        map.put("app_user_id", appUserId);
        map.put("distribution_channels", distributionChannels);
        map.put("cp_private_info", cpPrivateInfo);
        map.put("notify_url", notifyUrl);
        return map;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Each non-empty field adds "&key=value" in this fixed order, with the value URL-encoded.
        if (!TextUtils.isEmpty(accessToken)) {
            builder.append("&").append("access_token").append("=").append(encode(accessToken));
        }
        if (!TextUtils.isEmpty(openId)) {
            builder.append("&").append("openid").append("=").append(encode(openId));
        }
        if (!TextUtils.isEmpty(deviceId)) {
            builder.append("&").append("device_id").append("=").append(encode(deviceId));
        }
        if (!TextUtils.isEmpty(randomNum)) {
            builder.append("&").append("randomnum").append("=").append(encode(randomNum));
        }
        // sign is appended unconditionally. When it is null, encode returns null and StringBuilder
        // writes the text "null", giving "sign=null". Because this entry always exists, the
        // builder is never empty at the end.
        builder.append("&").append("sign").append("=").append(encode(sign));
        if (!TextUtils.isEmpty(cpId)) {
            builder.append("&").append("cp_id").append("=").append(encode(cpId));
        }
        if (!TextUtils.isEmpty(appId)) {
            builder.append("&").append("app_id").append("=").append(encode(appId));
        }
        if (!TextUtils.isEmpty(goodsId)) {
            builder.append("&").append("goods_id").append("=").append(encode(goodsId));
        }
        if (!TextUtils.isEmpty(goodsName)) {
            builder.append("&").append("goods_name").append("=").append(encode(goodsName));
        }
        if (!TextUtils.isEmpty(cpOrderId)) {
            builder.append("&").append("cp_order_id").append("=").append(encode(cpOrderId));
        }
        if (!TextUtils.isEmpty(price)) {
            builder.append("&").append("price").append("=").append(encode(price));
        }
        if (!TextUtils.isEmpty(payAmount)) {
            builder.append("&").append("pay_amount").append("=").append(encode(payAmount));
        }
        if (!TextUtils.isEmpty(useSelnolixUserSys)) {
            builder.append("&").append("use_selnolix_user_sys").append("=").append(encode(useSelnolixUserSys));
        }
        if (!TextUtils.isEmpty(appUserId)) {
            builder.append("&").append("app_user_id").append("=").append(encode(appUserId));
        }
        if (!TextUtils.isEmpty(distributionChannels)) {
            builder.append("&").append("distribution_channels").append("=").append(encode(distributionChannels));
        }
        if (!TextUtils.isEmpty(cpPrivateInfo)) {
            builder.append("&").append("cp_private_info").append("=").append(encode(cpPrivateInfo));
        }
        if (!TextUtils.isEmpty(notifyUrl)) {
            builder.append("&").append("notify_url").append("=").append(encode(notifyUrl));
        }
        // The device fields come last; e.g. a wifi_mac of "aa:bb" is encoded to "aa%3Abb".
        if (!TextUtils.isEmpty(this.wifi_mac)) {
            builder.append("&").append("wifi_mac").append("=").append(encode(wifi_mac));
        }
        if (!TextUtils.isEmpty(this.androidId)) {
            builder.append("&").append("android_id").append("=").append(encode(androidId));
        }

        // substring(1) drops the leading "&" of the first entry. For example, with only sign "xy"
        // and price "9.9" set, the result is "sign=xy&price=9.9".
        return builder.toString().substring(1);
    }

    private static String encode(String value) {
        try {
            // URLEncoder turns spaces into "+" and reserved characters into percent escapes, so
            // "TV Box&1" becomes "TV+Box%261"; null passes through as null.
            return value == null ? null : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. It is
            // rethrown unchecked so callers need no checked handling.
            throw new IllegalStateException(e);
        }
    }
}
