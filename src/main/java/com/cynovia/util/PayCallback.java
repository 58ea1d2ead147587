/*
 * A Serializable listener with no-op defaults, passed through intent extras and saved state so the
 * payment page can report success and dismissal.
 */
package com.cynovia.util;

import java.io.Serializable;

public abstract class PayCallback implements Serializable {
    /**
     * 支付成功
     */
    public void paySuccess() {}

    /**
     * 关闭
     */
    public void dismiss() {}
}
