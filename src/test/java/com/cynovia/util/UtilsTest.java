/*
 * Robolectric tests of the Utils helpers: JSON round trips through toJson and fromJson, number
 * parsing that falls back to zero, and package checks against a package manager shadow holding one
 * fake package with one activity.
 */
package com.cynovia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    static class Item {
        String name;
        int count;
    }

    @Test
    public void jsonGoesBothWays() {
        Item item = new Item();
        // The angle brackets are expected back exactly as written in the JSON text, not escaped.
        item.name = "a<b>";
        item.count = 2;
        String json = Utils.toJson(item);
        // Fields are expected in declaration order, with no spaces.
        assertEquals("{\"name\":\"a<b>\",\"count\":2}", json);
        Item back = Utils.fromJson(json, Item.class);
        assertEquals("a<b>", back.name);
        assertEquals(2, back.count);
        // Truncated JSON gives null instead of an exception.
        assertNull(Utils.fromJson("{\"name\":", Item.class));
    }

    @Test
    public void parseHelpersFallBackToZero() {
        assertEquals(12, Utils.parseInt("12"));
        // A decimal string is not an int and falls back to 0, as do a non-number and null in the
        // lines below.
        assertEquals(0, Utils.parseInt("1.5"));
        assertEquals(2.5, Utils.parseDouble("2.5"), 0);
        assertEquals(0, Utils.parseDouble("x"), 0);
        assertEquals(0, Utils.parseDouble(null), 0);
        assertEquals(0, Utils.parseLong(null));
    }

    @Test
    public void packageChecksFindOnlyWhatIsInstalled() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.pay";
        shadowOf(context.getPackageManager()).installPackage(info);
        // The package and its activity are registered separately: checkPackageInfo needs only the
        // package, while checkApkExist also needs the named activity.
        shadowOf(context.getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.example.pay", "com.example.pay.Main"));
        assertTrue(Utils.checkPackageInfo(context, "com.example.pay"));
        assertFalse(Utils.checkPackageInfo(context, "com.example.none"));
        // An empty package name is reported as not installed.
        assertFalse(Utils.checkPackageInfo(context, ""));
        assertTrue(Utils.checkApkExist(context, "com.example.pay", "com.example.pay.Main"));
        assertFalse(Utils.checkApkExist(context, "com.example.pay", "com.example.pay.None"));
    }
}
