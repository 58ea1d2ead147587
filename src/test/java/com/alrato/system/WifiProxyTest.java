/*
 * Checks WifiProxy's password lookup, password update and defaults against a stub radio set that
 * is placed in its static mHardWifiAp field by reflection.
 */
package com.alrato.system;

import static org.junit.Assert.assertEquals;

import com.alrato.net.wifi.HardWifiAp;
import com.alrato.net.wifi.WifiApConfigure;

import java.lang.reflect.Field;

import org.junit.Test;

public class WifiProxyTest {

	/** The box's radios: the 2.4G radio answers with its configuration, the 5.8G radio with none. */
	static class Radios extends HardWifiAp {
		final WifiApConfigure ap24 = new WifiApConfigure();

		@Override
		public WifiApConfigure getWifiApConfigure(int nSwitch) {
			// Switch 1 is the 2.4G radio; every other switch, the 5.8G one included, answers null.
			return nSwitch == 1 ? ap24 : null;
		}
	}

	@Test
	public void secondSsidPasswordIsItsOwnAndARadioWithoutConfigurationGetsDefaults() throws Exception {
		Radios radios = new Radios();
		radios.ap24.ssids[0].pwd = "first";
		radios.ap24.ssids[1].pwd = "second";
		// The field is static, so set takes null as its object; it must hold the stub before the
		// proxy is used.
		Field device = WifiProxy.class.getDeclaredField("mHardWifiAp");
		device.setAccessible(true);
		device.set(null, radios);

		WifiProxy proxy = WifiProxy.getInstance();
		assertEquals("second", proxy.getProperty(WifiProxy.AP1_SSID2_CONFIG_PWD));
		proxy.setProperty(WifiProxy.AP1_SSID2_CONFIG_PWD, "changed");
		assertEquals("changed", radios.ap24.ssids[1].pwd);
		assertEquals("first", proxy.getProperty(WifiProxy.AP1_SSID1_CONFIG_PWD));
		// The 5.8G radio has no configuration, so the name of its first SSID is expected to be the
		// default "Alrato_".
		assertEquals("Alrato_", proxy.getProperty(WifiProxy.AP2_SSID1_CONFIG_NAME));
	}
}
