/*
 * Robolectric tests of the Huan payment path. HuanUtil.start launches BackgroundActivity, which,
 * once the main looper runs, starts HuanPayActivity for a result with request code TYPE_HUAN. That
 * screen renders the order fields into its HuanPayView page, and its result comes back through
 * HuanUtil.onActivityResult to the PayCallback. The tests drive each hop by hand, taking started
 * intents from shadows and feeding results back, and also cover the Bigpad account source, the
 * back key and a start without a model.
 */
package com.cynovia.huan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.cynovia.util.BackgroundActivity;
import com.cynovia.util.PayCallback;
import com.letv.core.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tv.huan.huanpay4.HuanPayView;

@RunWith(RobolectricTestRunner.class)
public class HuanPayTest {
    static class Cb extends PayCallback {
        /**
         * Counters are static because the test only hands a fresh Cb to the code under test; the
         * tests read Cb.paid and Cb.dismissed instead of an instance.
         */
        static int paid, dismissed;

        @Override public void paySuccess() { paid++; }

        @Override public void dismiss() { dismissed++; }
    }

    /** Answers each Bigpad URI with its last path segment. */
    public static class Bigpad extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        /**
         * Returns one row with one column holding the last path segment, so a query ending in
         * uname yields "uname"; huanTwoTakesAccountFromBigpad expects those segment names in the
         * page.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
            cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues v) { return null; }

        @Override public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Activity caller;

    @Before
    public void setUp() {
        // The static counters outlive each test, so they are reset here.
        Cb.paid = Cb.dismissed = 0;
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * huan picks the account source: "1" keeps the model's account and validation values, and "2"
     * replaces them with Bigpad values.
     */
    private static HuanModel model(String huan) {
        HuanModel model = new HuanModel();
        model.setHuan(huan);
        model.setProductName("Yoga month");
        model.setProductPrice("9.90");
        model.setAccountID("acc-1");
        model.setValidateParam("model-param");
        return model;
    }

    /**
     * Sends a full down and up pair, as a real back press does.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Reads the HTML text the pay view last loaded through loadDataWithBaseURL, which the web-view
     * shadow records.
     */
    private static String page(HuanPayActivity activity) {
        HuanPayView view = activity.findViewById(R.id.order_hpv_webview);
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void paidOrderReachesCallerThenPageCloses() {
        HuanUtil.start(caller, model("1"), new Cb());
        ActivityController<BackgroundActivity> bg =
                Robolectric.buildActivity(BackgroundActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // The pay screen is only started once the main looper runs, so the looper is advanced two
        // seconds before the started intent is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult started = shadowOf(bg.get()).getNextStartedActivityForResult();
        assertEquals(BackgroundActivity.TYPE_HUAN, started.requestCode);

        HuanPayActivity pay = Robolectric.buildActivity(HuanPayActivity.class, started.intent).setup().get();
        assertTrue(page(pay).contains("productName: Yoga month"));
        assertTrue(page(pay).contains("accountID: acc-1"));
        ((HuanPayView) pay.findViewById(R.id.order_hpv_webview)).setPaid(true);
        // Pausing and stopping the background screen matches it being covered by the pay screen;
        // the restart and resume below are the return to it.
        bg.pause().stop();
        back(pay);
        assertTrue(pay.isFinishing());
        // Robolectric does not route results between activities here, so the pay screen's result
        // code and intent are handed to the background screen by hand.
        shadowOf(bg.get()).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(1, Cb.paid);

        // After the result, coming back to the foreground makes the background screen finish, and
        // destroying it reports dismiss once.
        bg.restart().resume();
        assertTrue(bg.get().isFinishing());
        bg.pause().stop().destroy();
        assertEquals(1, Cb.dismissed);
    }

    @Test
    public void onlyOkWithNonZeroStateIsPaid() {
        Cb cb = new Cb();
        // Cancelled, OK without a state extra, and OK with state 0 each count as unpaid.
        HuanUtil.onActivityResult(Activity.RESULT_CANCELED, null, cb);
        HuanUtil.onActivityResult(Activity.RESULT_OK, new Intent(), cb);
        HuanUtil.onActivityResult(Activity.RESULT_OK, new Intent().putExtra("state", 0), cb);
        assertEquals(0, Cb.paid);
        // A null callback with a paid state must not throw, and only the call with cb raises the
        // count to 1.
        HuanUtil.onActivityResult(Activity.RESULT_OK, new Intent().putExtra("state", 2), null);
        HuanUtil.onActivityResult(Activity.RESULT_OK, new Intent().putExtra("state", 2), cb);
        assertEquals(1, Cb.paid);
    }

    @Test
    public void huanTwoTakesAccountFromBigpad() {
        // Registers the Bigpad provider under the tv.huan.bigpad authority, the one that huan "2"
        // is expected to query.
        Robolectric.buildContentProvider(Bigpad.class).create("tv.huan.bigpad");
        HuanPayActivity.intentTo(caller, model("2"), BackgroundActivity.TYPE_HUAN);
        HuanPayActivity pay = Robolectric.buildActivity(HuanPayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(page(pay).contains("validateType: BIGPAD"));
        assertTrue(page(pay).contains("accountID: uname"));
        assertTrue(page(pay).contains("termUnitParam: dm"));
        assertTrue(page(pay).contains("validateParam: uname|utk|appid|appkey"));
        // When the account comes from Bigpad, the model's own validateParam must not appear.
        assertFalse(page(pay).contains("model-param"));
    }

    @Test
    public void backPassesWhenPayViewHidden() {
        HuanPayActivity.intentTo(caller, model("1"), BackgroundActivity.TYPE_HUAN);
        HuanPayActivity hidden = Robolectric.buildActivity(HuanPayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // With the pay view gone, back is not taken by it and finishes the screen with
        // RESULT_CANCELED.
        hidden.findViewById(R.id.order_hpv_webview).setVisibility(View.GONE);
        back(hidden);
        assertTrue(hidden.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hidden).getResultCode());
    }

    @Test
    public void intentToWithoutModelOpensNothing() {
        // The intent carries a type but no model, so BackgroundActivity.intentTo is expected to
        // show the missing-data toast and start nothing.
        Intent intent = new Intent().putExtra("background_activity_type", BackgroundActivity.TYPE_HUAN);
        BackgroundActivity.intentTo(caller, intent);
        assertEquals("数据不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
