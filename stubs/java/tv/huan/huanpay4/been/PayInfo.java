// Stand-in for the Huan pay SDK's (huanpay4) order data: the fields HuanPayActivity sets.
package tv.huan.huanpay4.been;

public class PayInfo {
    public String productName;
    public String productCount;
    public String productPrice;
    public String appSerialNo;
    public String appPayKey;
    public String noticeUrl;
    public String validateType;
    public String termUnitParam;
    public String accountID;
    public String validateParam;
    public String signType;
}
