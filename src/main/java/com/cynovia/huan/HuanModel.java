/*
 * Serializable carrier of string fields describing a payment: product, order key and serial
 * number, notification address, account and validation data, and signing type. It travels as an
 * intent extra: HuanUtil.start puts it under "background_activity_model", and
 * HuanPayActivity.intentTo puts it under "model". HuanPayActivity then copies its values into a
 * PayInfo. Every field, counts and prices included, is a String, so any parsing happens in the
 * code that reads it.
 */
package com.cynovia.huan;

import java.io.Serializable;

public class HuanModel implements Serializable {
    /**
     * Read by HuanPayActivity through Utils.parseInt. A value of 2 makes that activity fill the
     * validation fields from device queries instead of from this model.
     */
    private String huan;

    private String appPayKey;
    private String appSerialNo;
    private String productName;
    /**
     * Count and price are kept as text and copied unchanged into PayInfo, so no numeric check
     * happens on this path.
     */
    private String productCount;
    private String productPrice;
    private String noticeUrl;
    /**
     * validateType, validateParam, termUnitParam and accountID reach PayInfo only when huan does
     * not parse to 2. Otherwise HuanPayActivity builds those four values itself and ignores these
     * fields.
     */
    private String validateType;
    private String validateParam;
    private String termUnitParam;
    private String accountID;
    private String signType;

    public String getAppSerialNo() {
        return appSerialNo;
    }

    public void setAppSerialNo(String appSerialNo) {
        this.appSerialNo = appSerialNo;
    }

    public String getAppPayKey() {
        return appPayKey;
    }

    public void setAppPayKey(String appPayKey) {
        this.appPayKey = appPayKey;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getValidateType() {
        return validateType;
    }

    public void setValidateType(String validateType) {
        this.validateType = validateType;
    }

    public String getHuan() {
        return huan;
    }

    public void setHuan(String huan) {
        this.huan = huan;
    }

    public String getTermUnitParam() {
        return termUnitParam;
    }

    public void setTermUnitParam(String termUnitParam) {
        this.termUnitParam = termUnitParam;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getValidateParam() {
        return validateParam;
    }

    public void setValidateParam(String validateParam) {
        this.validateParam = validateParam;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
