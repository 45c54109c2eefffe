package mm.yp.purchasesdk.util;

import android.util.Log;

/**
 * Writes the SDK's log lines while SdkInfo's logging is on.
 */
public class MMLogger {

	/**
	 * The level is ignored, so every line is written at info level.
	 */
	public static void log(int level, String tag, String msg) {
		log(tag, msg);
	}

	public static void log(String tag, String msg) {
		if (SdkInfo.getLogEnabled()) {
			Log.i(tag, msg);
		}
	}
}
