/*
 * Robolectric tests of BackgroundActivity as the host that starts the Huan pay screen for a
 * result. They check that it swallows back, keeps its model across a new intent and a recreation,
 * starts no second order after being recreated, passes a paid result to the callback, and can be
 * closed through PayActivityManage.
 */
package com.cynovia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.cynovia.huan.HuanModel;
import com.cynovia.huan.HuanPayActivity;
import com.cynovia.huan.HuanUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {
    static class Cb extends PayCallback {
        static int paid;

        @Override public void paySuccess() { paid++; }
    }

    /**
     * Starts the Huan flow from a throwaway caller and builds BackgroundActivity from the intent
     * it launched; the model sets only a product name, which the recreation check reads back.
     */
    private static ActivityController<BackgroundActivity> startHuanPay() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HuanModel model = new HuanModel();
        model.setProductName("Yoga month");
        HuanUtil.start(caller, model, new Cb());
        return Robolectric.buildActivity(BackgroundActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    /** Takes the screens started so far and counts the Huan pay screens (orders) among them. */
    private static int huanOrders(Activity page) {
        int orders = 0;
        // getNextStartedActivityForResult removes each entry it returns, so this drains the queue;
        // a later call on the same page counts only screens started since.
        for (ShadowActivity.IntentForResult s; (s = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
            orders += HuanPayActivity.class.getName().equals(s.intent.getComponent().getClassName()) ? 1 : 0;
        }
        return orders;
    }

    @Test
    public void swallowsBackKeepsStateAndClosesFromManager() {
        ActivityController<BackgroundActivity> bg = startHuanPay();
        bg.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        bg.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back is swallowed, so the screen stays open while it waits for the pay result.
        assertFalse(bg.get().isFinishing());

        bg.newIntent(new Intent());
        // Recreation destroys this instance and builds a new one from saved state; bg.get() then
        // returns the new page, which must still hold the model.
        bg.recreate();
        BackgroundActivity page = bg.get();
        assertEquals("Yoga month", ((HuanModel) page.getModel()).getProductName());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(HuanPayActivity.class.getName(), started.intent.getComponent().getClassName());
        // the page destroyed by the recreation started no order of its own
        assertEquals(0, huanOrders(page));
        // RESULT_OK with a non-zero state counts as paid.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("state", 1));
        assertEquals(1, Cb.paid);

        // The manager is expected to track the current page, so finish() through it closes that
        // page.
        assertEquals(page, PayActivityManage.getInstance().getActivity());
        PayActivityManage.getInstance().finish();
        assertTrue(page.isFinishing());
    }

    @Test
    public void recreatedWhileThePayScreenShowsClosesOnReturnWithoutASecondOrder() {
        ActivityController<BackgroundActivity> bg = startHuanPay();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, huanOrders(bg.get()));
        // The order was already started before recreation, so the new instance finishes at once
        // and, after the looper runs, has started no second pay screen.
        bg.recreate();
        assertTrue(bg.get().isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, huanOrders(bg.get()));
    }
}
