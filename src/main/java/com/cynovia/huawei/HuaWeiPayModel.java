/*
 * A serializable bean of payment request fields, all held as strings with one getter and one
 * setter each. The setters store values exactly as given, with no trimming, parsing or checks, and
 * every field stays null until its setter is called. No field is computed from another, so the
 * caller must fill in each value itself, including sign and payPubKey.
 */
package com.cynovia.huawei;

import java.io.Serializable;

/**
 * Carried as a Serializable intent extra under the key "background_activity_model", so every field
 * must stay serializable; all values are strings, and sdkChannel is parsed only when the request
 * is built.
 */
public class HuaWeiPayModel implements Serializable {
    private String productName;
    private String productDesc;
    private String merchantId;
    private String applicationID;
    /**
     * Kept as text, so "10.00" comes back as "10.00" and "10" as "10". Nothing here checks that
     * the value is a number.
     */
    private String amount;
    /**
     * Nothing in this class makes this value unique. It is whatever string the caller sets.
     */
    private String requestId;
    private String country;
    private String currency;
    /**
     * Stored as raw text, so a value that does not parse is accepted here without error.
     */
    private String sdkChannel;
    private String url;
    private String urlVer;
    private String merchantName;
    private String serviceCatalog;
    private String extReserved;
    /**
     * Passed unchanged to the payment and the order query, so it must be made over the same values.
     */
    private String sign;
    private String keyType;
    /**
     * An opaque string. This class neither formats nor checks it.
     */
    private String time;
    /**
     * Base64 public key that the payment result's signature is checked against.
     */
    private String payPubKey;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlVer() {
        return urlVer;
    }

    public void setUrlVer(String urlVer) {
        this.urlVer = urlVer;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getServiceCatalog() {
        return serviceCatalog;
    }

    public void setServiceCatalog(String serviceCatalog) {
        this.serviceCatalog = serviceCatalog;
    }

    public String getExtReserved() {
        return extReserved;
    }

    public void setExtReserved(String extReserved) {
        this.extReserved = extReserved;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Nothing recomputes sign when another setter runs. If amount, requestId or any other field
     * changes after this call, the stored sign no longer matches those values.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPayPubKey() {
        return payPubKey;
    }

    /**
     * Stored as given. This class does not decode or check the Base64.
     */
    public void setPayPubKey(String payPubKey) {
        this.payPubKey = payPubKey;
    }
}
