/*
 * Tests the payment request's field checks and its query string. Each validate method throws
 * NullPointerException when its field is unset or empty, and IllegalStateException when the value
 * is malformed or negative. toString builds an application/x-www-form-urlencoded query string from
 * the fields that are set, and always includes sign.
 */
package com.selnolix.tvpay.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    @Test
    public void validOrderPassesAndSerialisesInOrder() {
        Request r = new Request();
        r.setAccessToken("t");
        r.setSign("s");
        r.setCpId("10");
        r.setAppId("20");
        r.setGoodsId("g");
        r.setGoodsName("Yoga");
        r.setCpOrderId("o1");
        r.setPrice("9.9");
        r.setPayAmount(3);
        // Although this is set to false, the expected string below carries
        // use_selnolix_user_sys=1.
        r.setUseSelnolixUserSys(false);
        r.setDistributionChannels("c");
        r.setAndroidId("a");
        // The validators are chained with &&, but a failing check throws rather than returning
        // false, so the whole expression only reaches assertTrue when all ten pass.
        assertTrue(r.validateCpId() && r.validateAppId() && r.validateGoodsId()
                && r.validateGoodsName() && r.validateCpOrderId() && r.validatePrice()
                && r.validatePayAmount() && r.validateUseSelnolixUserSys()
                && r.validateDistributionChannels() && r.validateSign());
        // Each set field appears once, as key=value joined by &, in the same order the setters
        // were called above.
        assertEquals("access_token=t&sign=s&cp_id=10&app_id=20&goods_id=g&goods_name=Yoga"
                + "&cp_order_id=o1&price=9.9&pay_amount=3&use_selnolix_user_sys=1"
                + "&distribution_channels=c&android_id=a", r.toString());
    }

    @Test
    public void queryStringAlwaysHasSignAndLeavesOutEmptyFields() {
        Request r = new Request();
        r.setOpenId("");
        r.setCpId("7");
        // sign is written even when unset, as the literal text null. The empty openId and the
        // unset access token are left out completely.
        assertEquals("sign=null&cp_id=7", r.toString());
    }

    @Test
    public void valuesAreEncodedSoEachStaysOneField() {
        Request r = new Request();
        r.setSign("a+b=");
        r.setGoodsName("Yoga & Tea");
        r.setCpPrivateInfo("k=v");
        r.setNotifyUrl("http://h/n?a=1&b=2");
        // Each value is form-encoded: + becomes %2B, = becomes %3D, a space becomes +, and &
        // becomes %26. This way an & or = inside a value, such as the notify URL's own query,
        // cannot split it into extra fields.
        assertEquals("sign=a%2Bb%3D&goods_name=Yoga+%26+Tea&cp_private_info=k%3Dv"
                + "&notify_url=http%3A%2F%2Fh%2Fn%3Fa%3D1%26b%3D2", r.toString());
    }

    @Test
    public void idsMustBeDigitsOnly() {
        Request r = new Request();
        // With nothing set, the id checks throw NullPointerException. Once the ids are set, "12a"
        // (a letter) and "-1" (a sign) each fail the digits-only rule with IllegalStateException.
        assertThrows(NullPointerException.class, r::validateCpId);
        assertThrows(NullPointerException.class, r::validateAppId);
        r.setCpId("12a");
        r.setAppId("-1");
        assertThrows(IllegalStateException.class, r::validateCpId);
        assertThrows(IllegalStateException.class, r::validateAppId);
    }

    @Test
    public void priceAndAmountMayBeZeroButNotNegative() {
        Request r = new Request();
        assertThrows(NullPointerException.class, r::validatePrice);
        assertThrows(NullPointerException.class, r::validatePayAmount);
        r.setPrice("0");
        r.setPayAmount("0");
        assertTrue(r.validatePrice() && r.validatePayAmount());
        r.setPrice("-0.01");
        r.setPayAmount(-1);
        // One cent below zero is already rejected.
        assertThrows(IllegalStateException.class, r::validatePrice);
        assertThrows(IllegalStateException.class, r::validatePayAmount);
    }

    @Test
    public void requiredTextFieldsMustNotBeEmpty() {
        Request r = new Request();
        // An empty goods name counts as unset, so its check throws the same NullPointerException
        // as the fields that were never set.
        r.setGoodsName("");
        assertThrows(NullPointerException.class, r::validateGoodsId);
        assertThrows(NullPointerException.class, r::validateGoodsName);
        assertThrows(NullPointerException.class, r::validateCpOrderId);
        assertThrows(NullPointerException.class, r::validateUseSelnolixUserSys);
        assertThrows(NullPointerException.class, r::validateDistributionChannels);
        assertThrows(NullPointerException.class, r::validateSign);
    }
}
