/*
 * A single callback that the ad helper calls when an ad is over, fails or cannot be shown.
 */
package com.selrito.androidtv.adutil;

public interface AdListener {
    /**
     * 关闭广告
     */
    void onClose();
}
