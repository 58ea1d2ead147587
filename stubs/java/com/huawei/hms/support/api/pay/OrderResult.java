// Stand-in for the HMS order-query answer; its caller reads nothing from it.
package com.huawei.hms.support.api.pay;

public class OrderResult {
}
