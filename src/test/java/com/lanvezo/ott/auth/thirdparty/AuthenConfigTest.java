/*
 * Robolectric tests of AuthenConfig.initAuthParams, which fills a request map with device and
 * account fields. The params helper runs it under a forced time zone, rebuilds each expected value
 * from the MAC and IP that AuthenConfig reports, and decrypts the Authenticator field to check its
 * layout and timestamp. The token cases then check which of UserID, OSProfile and OpenParam are
 * present.
 */
package com.lanvezo.ott.auth.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.lanvezo.ott.auth.thirdparty.utils.AuthenKeyUtils;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthenConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Map<String, String> params(String token) throws Exception {
        Map<String, String> map = new HashMap<>();
        // the box's clock reads 15:xx, an afternoon hour
        TimeZone zone = TimeZone.getDefault();
        // Picks the whole-hour offset that puts local time at hour 15: at 09:xx UTC, (15 - 9) mod
        // 24 = 6, giving UTC+6; at 21:xx UTC the result 18 is above 14 and becomes 18 - 24 = -6.
        int offset = Math.floorMod(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        TimeZone afternoon = TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset));
        TimeZone.setDefault(afternoon);
        try {
            AuthenConfig.initAuthParams(context, map, token);
        } finally {
            // The default zone is restored even if initAuthParams throws, so later tests keep the
            // machine's zone.
            TimeZone.setDefault(zone);
        }
        String mac = AuthenConfig.getMAC(context);
        // The expected TVID is a fixed prefix, then YT plus the MAC, upper-cased.
        String tvid = "yogatime$OTT$" + ("YT" + mac).toUpperCase(Locale.US);
        assertEquals(tvid, map.get("TVID"));
        assertEquals("FirmwareVersion/1.0", map.get("TVProfile"));
        // An empty MAC must leave no MAC value in the map; otherwise the value is the MAC text in
        // Base64.
        assertEquals(mac.isEmpty() ? null : Base64.getEncoder().encodeToString(mac.getBytes()),
                map.get("MAC"));
        assertEquals("1201", map.get("BCTIVersion"));
        // The DESede key is built from the SHA1 text of the token, or of a fixed fallback when the
        // token is null; Authenticator is the ciphertext in hex.
        byte[] source = AuthenKeyUtils.decrypt(
                AuthenKeyUtils.SHA1(token == null ? "000000" : token).getBytes(),
                HexFormat.of().parseHex(map.get("Authenticator")), "DESede");
        String fields = Pattern.quote((token == null ? "" : token) + "$" + tvid + "$"
                + AuthenConfig.getIPAddress() + "$$");
        // The plain text must be digits, $, the token, $, the TVID, $, the IP, two $, a 14-digit
        // yyyyMMddHHmmss time, then a fixed suffix.
        Matcher matcher = Pattern.compile("\\d+\\$" + fields + "(\\d{14})\\$BesTV").matcher(new String(source));
        assertTrue(matcher.matches());
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");
        time.setTimeZone(afternoon);
        // The stamp is parsed in the forced afternoon zone and must fall within 60 seconds of now,
        // which shows it was written in local time.
        assertTrue(Math.abs(time.parse(matcher.group(1)).getTime() - Instant.now().toEpochMilli()) < 60000);
        return map;
    }

    @Test
    public void withoutTokenTvidIsTheOpenParam() throws Exception {
        Map<String, String> map = params(null);
        // Without a token, no UserID is sent and OpenParam repeats the TVID.
        assertEquals(map.get("TVID"), map.get("OpenParam"));
        assertFalse(map.containsKey("UserID"));
    }

    @Test
    public void withTokenSendsUserIdAndOsProfile() throws Exception {
        Map<String, String> map = params("tok123");
        assertEquals("tok123", map.get("UserID"));
        // With a token, OSProfile carries the build id and OpenParam is left out.
        assertEquals("OSVersion/" + Build.ID, map.get("OSProfile"));
        assertFalse(map.containsKey("OpenParam"));
    }

    @Test
    public void emptyForceOpenFallsBackToProviderOnly() {
        // With no force-open setting in the test environment, the login mode is expected to be
        // provider-only.
        assertEquals(AuthenConfig.OPEN_PROVIDER_ONLY_REQUIRED, AuthenConfig.getOpenLoginMode(context));
    }
}
