/*
 * Robolectric tests of the Huawei payment path against HMSAgent, whose static hooks Pay.setPaid,
 * Pay.getLastQuery and setUpdateFound set up and observe each run. Results are signed with a fresh
 * RSA pair, and HuaWeiPayUtil is expected to count a payment only when the signature verifies
 * against the model's public key and the signed amount matches. A verified payment is followed by
 * an order query by request id and paySuccess, and back on BackgroundActivity later ends in
 * dismiss.
 */
package com.cynovia.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.view.KeyEvent;

import com.cynovia.util.BackgroundActivity;
import com.cynovia.util.PayCallback;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiPayTest {
    static class Cb extends PayCallback {
        static int paid, dismissed;

        @Override public void paySuccess() { paid++; }

        @Override public void dismiss() { dismissed++; }
    }

    private Activity caller;
    private KeyPair keys;

    @Before
    public void setUp() throws Exception {
        Cb.paid = Cb.dismissed = 0;
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit pair per test: the public half goes into the model and the private half signs
        // results.
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    @After
    public void tearDown() {
        // These hooks are static, so they are cleared after each test to keep a paid result or an
        // update flag from leaking into the next one.
        HMSAgent.setUpdateFound(false);
        HMSAgent.Pay.setPaid(null);
    }

    private HuaWeiPayModel model() {
        HuaWeiPayModel model = new HuaWeiPayModel();
        model.setRequestId("r1");
        model.setAmount("9.90");
        model.setSdkChannel("3");
        // The public key travels as its X.509-encoded bytes in Base64 with no line breaks.
        model.setPayPubKey(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        return model;
    }

    private PayResultInfo result(String amount, KeyPair signer) throws Exception {
        PayResultInfo info = new PayResultInfo();
        info.orderID = "o1";
        info.amount = amount;
        info.requestId = "r1";
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(signer.getPrivate());
        // The signed text is fixed at amount 9.90, with fields in name order as key=value joined
        // by &; result("0.01", keys) therefore carries a signature that does not match its own
        // amount field.
        signature.update("amount=9.90&orderID=o1&requestId=r1".getBytes(StandardCharsets.UTF_8));
        info.sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        return info;
    }

    @Test
    public void signedPaymentReachesCallerThenBackDismisses() throws Exception {
        // Primes the stub with a correctly signed 9.90 result before the order starts.
        HMSAgent.Pay.setPaid(result("9.90", keys));
        HuaWeiPayUtil.start(caller, model(), new Cb());
        ActivityController<BackgroundActivity> bg =
                Robolectric.buildActivity(BackgroundActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        assertEquals(BackgroundActivity.TYPE_HUAWEL, bg.get().getIntent().getIntExtra("background_activity_type", 0));
        // The pay request runs only once the main looper is advanced.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, Cb.paid);
        // A verified payment is followed by an order query carrying the same request id, r1.
        assertEquals("r1", HMSAgent.Pay.getLastQuery().getRequestId());

        bg.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        bg.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(bg.get().isFinishing());
        // Back finished the background screen, and destroying it reports dismiss once.
        bg.pause().stop().destroy();
        assertEquals(1, Cb.dismissed);
    }

    @Test
    public void unpaidOrBadSignatureIsNoSuccess() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair other = generator.generateKeyPair();
        Cb cb = new Cb();
        // Three orders in turn: one with no result, one signed with another key, and one correctly
        // signed whose amount reads 0.01 against the signed 9.90.
        HuaWeiPayUtil.createOrder(model(), cb);
        HMSAgent.Pay.setPaid(result("9.90", other));
        HuaWeiPayUtil.createOrder(model(), cb);
        HMSAgent.Pay.setPaid(result("0.01", keys));
        HuaWeiPayUtil.createOrder(model(), cb);
        assertEquals(0, Cb.paid);
        // None of the three verified, so no order query was ever made.
        assertNull(HMSAgent.Pay.getLastQuery());
    }

    @Test
    public void initToastsOnlyWhenUpdateFound() {
        // With the update flag clear, init shows no toast; once the flag is set, init shows the
        // update toast.
        HuaWeiPayUtil.init(caller);
        assertNull(ShadowToast.getLatestToast());
        HMSAgent.setUpdateFound(true);
        HuaWeiPayUtil.init(caller);
        assertEquals("有新版本,请在应用市场下载更新", ShadowToast.getTextOfLatestToast());
    }
}
