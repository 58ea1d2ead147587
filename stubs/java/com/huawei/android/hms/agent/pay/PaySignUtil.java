// Stand-in for the HMS agent's PaySignUtil: a real SHA256withRSA check of the payment result's
// content against the merchant's Base64 (X.509) public key.
package com.huawei.android.hms.agent.pay;

import android.util.Base64;

import com.huawei.hms.support.api.pay.PayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class PaySignUtil {
    public static boolean checkSign(PayResultInfo info, String pubKey) {
        if (info == null || info.sign == null || pubKey == null) return false;
        String content = "amount=" + info.amount + "&orderID=" + info.orderID + "&requestId=" + info.requestId;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(pubKey, Base64.DEFAULT))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(info.sign, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
