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

    @Test
    public void swallowsBackKeepsStateAndClosesFromManager() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HuanModel model = new HuanModel();
        model.setProductName("Yoga month");
        HuanUtil.start(caller, model, new Cb());
        ActivityController<BackgroundActivity> bg =
                Robolectric.buildActivity(BackgroundActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        bg.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        bg.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(bg.get().isFinishing());

        bg.newIntent(new Intent());
        bg.recreate();
        BackgroundActivity page = bg.get();
        assertEquals("Yoga month", ((HuanModel) page.getModel()).getProductName());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(HuanPayActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("state", 1));
        assertEquals(1, Cb.paid);

        assertEquals(page, PayActivityManage.getInstance().getActivity());
        PayActivityManage.getInstance().finish();
        assertTrue(page.isFinishing());
    }
}
