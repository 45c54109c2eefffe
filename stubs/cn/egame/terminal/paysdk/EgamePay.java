// Stand-in for the Egame carrier billing SDK, which can't be had here. Its pay dialog answers
// unpaid: only a test's own call of setPaid(true) makes a confirmed payment succeed.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static final String TAG = "EgamePay";
	private static final int ERROR_UNPAID = -1;
	private static boolean paid = false;

	public static void setPaid(boolean value) {
		paid = value;
	}

	public static void init(Activity activity) {
		Log.i(TAG, "init " + activity.getPackageName());
	}

	public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Pay for " + params.get("toolsAlias") + "?")
				.setPositiveButton("Pay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (paid) {
							listener.paySuccess(params);
						} else {
							listener.payFailed(params, ERROR_UNPAID);
						}
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.payCancel(params);
					}
				})
				.show();
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Quit the game?")
				.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				})
				.show();
	}

	public static void moreGame(Activity activity) {
		Log.i(TAG, "moreGame");
	}
}
