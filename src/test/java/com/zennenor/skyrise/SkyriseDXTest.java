/*
 * Robolectric tests that drive SkyriseDX through the entry points the game calls, press buttons on
 * the latest AlertDialog, and check the results in the log and in toasts. Each test builds and
 * sets up a fresh activity, but EgamePay's paid flag is static and is cleared after every test. A
 * message sent to the game is read back as a "Unity" log line of the form
 * GameObject.method(message).
 */
package com.zennenor.skyrise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Plays the Unity game's part: calls SkyriseDX's public methods by name and answers the SDK's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SkyriseDXTest {
	private SkyriseDX activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(SkyriseDX.class).setup().get();
	}

	@After
	public void unpaid() {
		// The flag outlives the test, so a test that set it true would otherwise make later
		// payments succeed.
		EgamePay.setPaid(false);
	}

	/**
	 * Collects the game messages in the order they were logged, so a test can compare the whole
	 * sequence with an exact list.
	 */
	private static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static AlertDialog dialog() {
		// Runs the main looper's queued work first so that a dialog posted to it is showing;
		// getLatestDialog gives null when no dialog was shown, which the back-key test relies on.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void click(int button) {
		AlertDialog dialog = dialog();
		dialog.getButton(button).performClick();
		// Idles again so that work posted by the button's callback, such as the game message and
		// the toast, has run before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startInitialisesTheSdkWithTheActivity() {
		assertFalse(activity.isFinishing());
		// Index 0 because init is the first EgamePay log line; the more-games test reads index 1
		// as the line after it.
		assertEquals("init com.zennenor.skyrise", ShadowLog.getLogsForTag("EgamePay").get(0).msg);
	}

	@Test
	public void payGrantsThePaidItem() {
		EgamePay.setPaid(true);
		activity.Pay("TOOL1");
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("TOOL1"));
		click(DialogInterface.BUTTON_POSITIVE);
		// Exactly one message: the alias passed to Pay comes back as the argument of
		// Panel.GetItem.
		assertEquals(List.of("Panel.GetItem(TOOL1)"), unityMessages());
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payFailedOrCancelledTellsUnityNothing() {
		activity.Pay("TOOL1");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		activity.Pay("TOOL1");
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("购买取消", ShadowToast.getTextOfLatestToast());
		// Neither a failed nor a cancelled Pay may send the game anything; only the toast changes.
		assertTrue(unityMessages().isEmpty());
	}

	@Test
	public void pay1UnpausesOnFailureAndCancelExceptForTool8() {
		activity.Pay1("TOOL2");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		activity.Pay1("TOOL2");
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("购买取消", ShadowToast.getTextOfLatestToast());
		// Pay1 differs from Pay here: failure and cancel each send Panel.Unpause().
		assertEquals(List.of("Panel.Unpause()", "Panel.Unpause()"), unityMessages());

		for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			activity.Pay1("TOOL8");
			click(button);
		}
		// The count stays at the two earlier Unpause messages, which shows that TOOL8 sends
		// nothing on failure or cancel.
		assertEquals(2, unityMessages().size());
	}

	@Test
	public void pay1GrantsThePaidItem() {
		EgamePay.setPaid(true);
		activity.Pay1("TOOL8");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("Panel.GetItem(TOOL8)"), unityMessages());
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitGameFinishesOnlyOnConfirm() {
		activity.exitGame();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.exitGame();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyOpensTheExitDialogAndNoKeyIsConsumed() {
		// A volume key returns false and opens no dialog. The back key also returns false, but it
		// opens the exit dialog, and confirming that dialog finishes the activity.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(dialog());
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGamesReachesTheSdk() {
		activity.MoreGames();
		// Idles so that any work MoreGames posts to the main thread has run before the log is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("moreGame", ShadowLog.getLogsForTag("EgamePay").get(1).msg);
	}
}
