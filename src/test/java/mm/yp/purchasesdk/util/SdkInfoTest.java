/*
 * Robolectric tests of SdkInfo's static settings and device lookups, with a freshly set-up
 * SkyriseDX as its context. The context is set before each test because the IMEI, IMSI, package
 * and display values are read through it. Test mode and logging are static, so they are restored
 * after each test to keep one test from changing the next. The shadow TelephonyManager supplies
 * the device ids.
 */
package mm.yp.purchasesdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zennenor.skyrise.SkyriseDX;

import java.sql.Timestamp;

import mm.yp.purchasesdk.PayInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkInfoTest {
	private SkyriseDX activity;

	@Before
	public void setContext() {
		activity = Robolectric.buildActivity(SkyriseDX.class).setup().get();
		SdkInfo.setContext(activity);
	}

	@After
	public void reset() {
		SdkInfo.setTestMode(false);
		SdkInfo.setLogEnabled(true);
	}

	private static String base36(long value) {
		// Long.toString with radix 36 gives lowercase digits, so the result is uppercased to match
		// the id. For example 100 = 2·36 + 28 gives "2S", and 1295 = 35·36 + 35 gives "ZZ".
		return Long.toString(value, 36).toUpperCase();
	}

	private void setDeviceIds(String imei, String imsi) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Both ids are set on the shadow, so fetchImei and fetchImsi read them back without a real
		// device.
		shadowOf(tm).setDeviceId(imei);
		shadowOf(tm).setSubscriberId(imsi);
	}

	@Test
	public void transactionIdJoinsTheBase36Parts() throws Exception {
		SdkInfo.setCpCode("712345");
		SdkInfo.setChannelCode("1295");
		SdkInfo.setTradeId("T42");
		PayInfo.setItemPrice(100);
		setDeviceIds("356938035643809", "460001234567890");

		String id = SdkInfo.generateTransactionId();
		// The parts are joined in this order with no separator: pay type, trade id as given, price
		// 100 as "2S", CP code in base 36, channel 1295 as "ZZ", then IMEI and IMSI in base 36.
		assertEquals(SdkInfo.getPayType() + "T42" + "2S" + base36(712345) + "ZZ"
				+ base36(356938035643809L) + base36(460001234567890L), id);
		// The pay type must parse as base-36 seconds since 2010-01-01 in the default time zone; a
		// 5-second tolerance covers the gap between generating the id and checking it.
		long seconds = (System.currentTimeMillis() - Timestamp.valueOf("2010-01-01 00:00:00").getTime()) / 1000;
		assertTrue(Math.abs(seconds - Long.parseLong(SdkInfo.getPayType(), 36)) < 5);
	}

	@Test
	public void missingDeviceIdsFallBackTo10086() {
		// A null IMEI and an empty IMSI both fall back to "10086", while real ids pass through
		// unchanged.
		setDeviceIds(null, "");
		assertEquals("10086", SdkInfo.fetchImei());
		assertEquals("10086", SdkInfo.fetchImsi());
		setDeviceIds("356938035643809", "460001234567890");
		assertEquals("356938035643809", SdkInfo.fetchImei());
		assertEquals("460001234567890", SdkInfo.fetchImsi());
	}

	@Test
	public void channelCodeMustBe1To1295() throws Exception {
		SdkInfo.setChannelCode("1");
		assertEquals("1", SdkInfo.getChannelCode());
		SdkInfo.setChannelCode("1295");
		assertEquals("1295", SdkInfo.getChannelCode());
		// The range is 1 to 1295 inclusive, the values that fit in two base-36 digits; a rejected
		// value throws and keeps the previous code.
		assertThrows(Exception.class, () -> SdkInfo.setChannelCode("0"));
		assertThrows(Exception.class, () -> SdkInfo.setChannelCode("1296"));
		assertEquals("1295", SdkInfo.getChannelCode());
		// Non-numeric input fails while parsing, with NumberFormatException.
		assertThrows(NumberFormatException.class, () -> SdkInfo.setChannelCode("abc"));
	}

	@Test
	public void appInfoComesFromTheManifest() {
		assertEquals("com.zennenor.skyrise", SdkInfo.getPackageName());
		assertEquals("1.0", SdkInfo.getAppVersionName());
		assertTrue(SdkInfo.getDisplayMetrics().widthPixels > 0);
	}

	@Test
	public void testModeGivesFixedPhoneNumberAndTradeId() {
		SdkInfo.setPhoneNumber("13800000000");
		SdkInfo.setTradeId("T42");
		SdkInfo.setTestMode(true);
		// Test mode overrides both values with "99999999", whatever was set before.
		assertEquals("99999999", SdkInfo.getPhoneNumber());
		assertEquals("99999999", SdkInfo.getTradeId());
	}

	@Test
	public void loggerWritesOnlyWhileLoggingIsOn() {
		SdkInfo.setLogEnabled(false);
		SdkInfo.fetchImei();
		// fetchImei writes one line under the tag "MMBillingSDk", and only while logging is on.
		assertTrue(ShadowLog.getLogsForTag("MMBillingSDk").isEmpty());
		SdkInfo.setLogEnabled(true);
		SdkInfo.fetchImei();
		assertEquals(1, ShadowLog.getLogsForTag("MMBillingSDk").size());
	}
}
