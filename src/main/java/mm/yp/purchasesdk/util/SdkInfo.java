/*
 * Keeps process-wide billing settings and device data in static fields, and builds transaction IDs
 * from them. Methods that reach the Context (app version, package name, display metrics, IMEI and
 * IMSI) depend on setContext having been called first. generateTransactionId stamps payType with
 * the base-36 seconds since 2010. It strips symbols from the channel code, CP code, IMEI and IMSI,
 * converts them and the item price to base 36, and passes them with the trade ID to
 * IdentifyApp.generateTransactionID. In test mode, the phone number and trade ID getters overwrite
 * their stored values with a fixed string.
 */
package mm.yp.purchasesdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mm.yp.purchasesdk.PayInfo;
import mm.yp.purchasesdk.fingerprint.IdentifyApp;

public class SdkInfo {
	public static int errorCode = -1;

	public static Boolean debug = false;
	private static Boolean logEnabled = true;
	private static Context mContext;
	private static String appId = "";
	private static String appKey = "";
	private static int mode = 1;
	private static String partnerId = "";
	private static String sdkVersion = "1.5.0";
	private static Boolean smsEnabled = false;
	private static String appCode = "15985";
	/**
	 * Fixed at 25; there is no setter, only getRetryCount.
	 */
	private static int retryCount = 25;
	private static Boolean testMode = false;
	private static String feeInfo = "";
	private static String appName = "";
	private static String cpCode = "";
	private static String channelCode = "";
	private static String payType = "";
	private static String serial = "";
	private static boolean initialized = false;
	/**
	 * Build.VERSION.SDK is the API level as a string, read once when the class loads.
	 */
	public static String androidSdk = Build.VERSION.SDK;
	public static String deviceModel = Build.MODEL;

	private static boolean payEnabled = true;
	private static String imsi="";
	private static String imei="";
	private static String phoneNumber="";
	private static String tradeId="";
	private static Boolean sandbox = false;

	
	private static int networkType = -1;
	
	
	public static void setPayEnabled(boolean enabled) {
		payEnabled = enabled;
	}

	public static boolean isPayEnabled() {
		return payEnabled;
	}

	public static Boolean isTestMode() {
		return testMode;
	}

	public static void setTestMode(Boolean enabled) {
		testMode = enabled;
	}

	public static int getMode() {
		return mode;
	}

	public static void setSmsEnabled(Boolean enabled) {
		smsEnabled = enabled;
	}

	public static void setLogEnabled(Boolean enabled) {
		logEnabled = enabled;
	}

	public static Boolean getLogEnabled() {
		return logEnabled;
	}

	public static Boolean getSmsEnabled() {
		return smsEnabled;
	}

	public static int getRetryCount() {
		return retryCount;
	}

	public static String getAppId() {
		return appId;
	}

	public static void setAppId(String id) {
		if (id == null)
			return;
		appId = id;
	}

	public static String getPartnerId() {
		return partnerId;
	}

	public static void setMode(int newMode) {
		mode = newMode;
	}

	public static void setPartnerId(String id) {
		partnerId = id;
	}

	public static String getPayChannel() {
		// Always returns "SMS", whatever payType or mode hold.
		return "SMS";
	}

	public static String getSerial() {

		return serial;
	}

	/**
	 * Returns the value it just stored, so a caller can set and use the serial in one expression.
	 */
	public static String setSerial(String string) {
		serial = string;
		return serial;
	}
	
	public static int getNetworkType() {
		return  networkType;
	}
	

	public static String getSdkVersion() {

		return sdkVersion;
	}

	public static Context getContext() {
		return mContext;
	}

	public static String getPlaceholder() {
		return "";
	}

	public static String getNoticeText() {
		return "尊敬的用户，欢迎使用中国移动手机话费支付，您的支付请求将通过短信加密方式发送给中国移动支付系统。支付成功后，您可登陆mm.10086.cn或拨打10086查询购买记录。 ";
	}

	public static void setCpCode(String string) {
		cpCode = string;
	}

	public static String getCpCode() {
		return cpCode;
	}

	public static String getPayType() {
		return payType;
	}

	public static void setPayType(String string) {
		payType = string;
	}

	public static void setContext(Context context) {
		mContext = context;
	}

	public static void setPhoneNumber(String phoneNumber) {
		SdkInfo.phoneNumber = phoneNumber;
	}
	public static String getPhoneNumber() {
		// Test mode writes "99999999" into the stored field itself, so turning test mode off later
		// still returns it until setPhoneNumber is called.
		if (isTestMode()) {
			phoneNumber = "99999999";
		}
		return phoneNumber;
	}
	
	public static void setTradeId(String tradeId) {
		SdkInfo.tradeId = tradeId;
	}
	public static String getTradeId() {
		// Like getPhoneNumber, this overwrites the stored trade ID, which then flows into
		// generateTransactionId.
		if (isTestMode()) {
			tradeId = "99999999";
		}
		return tradeId;
	}
	
	public static String getAppName() {
		return appName;
	}

	public static void setAppName(String name) {
		appName = name;
	}
	
	public static String getAppVersionName() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getContext().getPackageManager().getPackageInfo(
					getContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}
	
	
	public static String getPackageName() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getContext().getPackageManager().getPackageInfo(
					getContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.packageName;
	}
	
	
	
	
	public static void setFeeInfo(String info) {
		if (info.trim().length() == 0)
			feeInfo = null;
		feeInfo = info;
	}

	public static String getFeeInfo() {
		return feeInfo;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return getContext().getResources().getDisplayMetrics();
	}

	/**
	 * parseInt throws NumberFormatException for text that is not a number. Only 1 to 1295 pass
	 * the check, and 1295 is "ZZ", the largest two-digit base-36 value.
	 */
	public static void setChannelCode(String code) throws Exception{
		int value = Integer.parseInt(code);
		if (value >= 1296 || value <= 0) {
			throw new Exception("PutChannel Error! you must input 0-1295 numbers");
		}
		// Stores the text as given, so leading zeros such as "007" are kept; generateTransactionId
		// parses it again later.
		channelCode = code;
	}

	public static String getChannelCode() {
		return channelCode;
	}

	public static String fetchImei() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		MMLogger.log(0,"MMBillingSDk","mImei-->"+imei);
		if (imei==null||imei.equals("")) {
			// An empty or null device ID becomes "10086", so the later base-36 conversion still
			// gets digits.
			imei = "10086";
		}
		return imei;
	}

	
	
	public static String fetchImsi() {
		TelephonyManager tm=(TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	    imsi= tm.getSubscriberId();
	    if (imsi==null||imsi.equals("")) {
	    	imsi="10086";
		}
	    MMLogger.log(0, "MMBillingSDk", "Imsi-->"+imsi);
		return imsi;
		
	}

	public static String removeSymbols(String text) {
		// Removes ASCII letters and the listed ASCII and full-width punctuation, but keeps digits,
		// spaces, '-', '_' and '"'. For example, "12.34" becomes "1234"; anything left that is not
		// a number makes the caller's Long.parseLong throw NumberFormatException.
		return text.replaceAll(
				"[a-zA-Z`~!@#$%^&*()+=|{}':;',.\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’，。、？]", "");
	}

	public static String toBase36(long value) {
		MMLogger.log("MMBillingSDk", "t10=  " + value);
		long remaining = value;
		// The first digit is taken before the loop so that 0 yields "0". Digits are collected
		// least significant first: 100 gives 'S' (28), then '2', so the string is "S2".
		String result = toBase36Digit(remaining % 36);
		remaining /= 36;
		while (remaining > 0) {
			result += toBase36Digit(remaining % 36);
			remaining /= 36;
		}
		MMLogger.log("MMBillingSDk", "tt=  " + value);
		// Reversing puts the most significant digit first: "S2" becomes "2S", and 2*36+28 = 100.
		StringBuilder reresult = new StringBuilder(result).reverse();
		MMLogger.log("MMBillingSDk", "result=  " + result);
		MMLogger.log("MMBillingSDk", "reresult=  " + reresult);
		MMLogger.log("MMBillingSDk", "result.length()=  " + result.length());
		return reresult.toString();
	}

	public static String toBase36Digit(long digit) {
		if (digit < 10) {
			return String.valueOf(digit);
		}
		// Remainders from 10 to 35 map to 'A' to 'Z'. Callers pass a remainder modulo 36, which
		// keeps this range.
		return String.valueOf((char) (digit + 'A' - 10));
	}
	
	
	// Seconds elapsed since 2010-01-01, in base 36
	public static String currentTimestamp() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date startDate = new Date();
		try {
			// The start date is parsed in the device's default time zone; if parsing failed,
			// startDate would keep the current time and the result would be near "0".
			startDate = formatter.parse("2010-01-01 0:0:0");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Millisecond difference divided by 1000, truncating to whole seconds.
		long second = ((new Date().getTime() - startDate.getTime()) / 1000);
		return toBase36(second);
	}
	
	public static String generateTransactionId() {
		String channel = getChannelCode();

		// payType is overwritten on every call, and getPayType reads the new timestamp back below.
		setPayType(currentTimestamp());
		// An empty channel code is passed through as an empty string; otherwise a code such as
		// "100" becomes "2S".
		if (channel.length()>0) {
			channel = toBase36(Long.parseLong(removeSymbols(channel)));
		}
		
		// IMEI and IMSI are queried from TelephonyManager and logged again on every call, each
		// falling back to "10086" when the device gives none.
		return IdentifyApp.generateTransactionID(getPayType(),
				getTradeId(), 
				toBase36(PayInfo.getItemPrice()), 
				toBase36(Long.parseLong(removeSymbols(getCpCode()))),
				channel, 
				toBase36(Long.parseLong(removeSymbols(fetchImei()))),
				toBase36(Long.parseLong(removeSymbols(fetchImsi()))));

	}
	
}
