/*
 * Exercises the game activity's static entry points for billing, toasts, activation, more games
 * and exit under Robolectric, checking both what the user sees and what ShadowMyCallbacks records
 * for the native side. Two static states carry between calls: ShadowMyCallbacks.calls, cleared
 * before each test, and GameInterface's pending result, which falls back to failure after every
 * doBilling. Because of that fallback, each test sets answerNextBilling right before the one
 * purchase it should affect. Toasts go through the main looper, so every toast read idles it
 * first.
 */
package so.boo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import so.boo.ExitTrap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyCallbacks.class)
public class JobsTest {

	/**
	 * Exact toast texts expected for purchase indexes 10 and 11 and for showToast 0 and 1.
	 */
	private static final String MAX_LEVEL = "您的技能已经是最高级了，请不要重复购买。";
	private static final String SUPER_SKILL = "您已拥有超级大鼻涕技能，请不要重复购买。";

	private angrykingkongcm activity;

	@Before
	public void start() {
		// The list is static and outlives a test, so without clearing it the exact-list assertions
		// would see earlier tests' calls.
		ShadowMyCallbacks.calls.clear();
		activity = Robolectric.buildActivity(angrykingkongcm.class).setup().get();
	}

	private static String latestToast() {
		// Toasts appear only after posted work runs, so reading the text before idling would
		// return the previous toast or null.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void buyingShowsTheAnswerAndTellsTheNativeSide() {
		// No answer is set, so GameInterface replies with its default code 2 and the activity
		// reports a failure.
		angrykingkongcm.doBilling(3);
		assertEquals("购买失败！", latestToast());

		// Code 1 applies to the next doBilling only; afterwards the answer drops back to 2.
		GameInterface.answerNextBilling(1);
		angrykingkongcm.doBilling(3);
		assertEquals("购买成功！", latestToast());

		GameInterface.answerNextBilling(3);
		angrykingkongcm.doBilling(3);
		assertEquals("购买取消！", latestToast());

		// One callback per purchase, in purchase order: 2 gives payFailed, 1 gives paySuccess and
		// 3 gives payCancel.
		assertEquals(Arrays.asList("payFailed 3", "paySuccess 3", "payCancel 3"), ShadowMyCallbacks.calls);
	}

	@Test
	public void repeatPurchasesOnlyShowTheirToast() {
		angrykingkongcm.doBilling(10);
		assertEquals(MAX_LEVEL, latestToast());
		angrykingkongcm.doBilling(11);
		assertEquals(SUPER_SKILL, latestToast());

		// Indexes 10 and 11 only show a toast and never reach the native side.
		assertEquals(Collections.emptyList(), ShadowMyCallbacks.calls);
	}

	@Test
	public void gameToastsAreShownOnTheMainThread() {
		angrykingkongcm.showToast(0);
		// A count of zero before idling shows that showToast posts the toast rather than showing
		// it at once.
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(MAX_LEVEL, latestToast());

		angrykingkongcm.showToast(1);
		assertEquals(SUPER_SKILL, latestToast());

		angrykingkongcm.showToast(5);
		// An index with no message of its own still shows a toast, with empty text, which makes
		// the count three.
		assertEquals("", latestToast());
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void activationFollowsPurchaseOfPointOne() {
		assertEquals(0, angrykingkongcm.getActivateFlag());

		GameInterface.answerNextBilling(1);
		// Code 1 makes GameInterface add the billing index to its activated set, which
		// getActivateFlag then reads.
		angrykingkongcm.doBilling(1);

		assertEquals(1, angrykingkongcm.getActivateFlag());
	}

	@Test
	public void moreGamesHandsTheGameToTheSdk() {
		angrykingkongcm.popWeb();

		// GameInterface logs the context's toString, so a match proves the activity itself was
		// passed.
		assertTrue(ShadowLog.getLogsForTag("GameInterface").stream()
				.anyMatch(log -> log.msg.equals("viewMoreGames " + activity)));
	}

	@Test
	public void backKeyOpensTheExitDialogAndCancelGoesOn() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Collections.singletonList("onCancelExitGame"), ShadowMyCallbacks.calls);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void confirmedExitTellsTheNativeSideAndEndsTheProcess() {
		angrykingkongcm.exitByGameInterface();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		// The trap goes in only after the dialog is up, so only the click path can end in
		// System.exit.
		System.setSecurityManager(new ExitTrap());
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("System.exit was not called");
		} catch (ExitTrap.Exit exit) {
			assertEquals(0, exit.status);
		} finally {
			// Removing the trap lets later tests and the runner exit normally.
			System.setSecurityManager(null);
		}
		// The callback is recorded before the exit call throws.
		assertEquals(Collections.singletonList("onConfirmExitGame"), ShadowMyCallbacks.calls);
	}
}
