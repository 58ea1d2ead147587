// Stand-in for the HMS payment result. Its signed content is
// "amount=<amount>&orderID=<orderID>&requestId=<requestId>"; sign is the Base64 SHA256withRSA
// signature of that content (see PaySignUtil).
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    public String orderID;
    public String amount;
    public String requestId;
    public String sign;
}
