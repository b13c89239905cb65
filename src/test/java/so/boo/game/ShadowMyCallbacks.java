/*
 * Replaces MyCallbacks' static methods under Robolectric with methods that append a readable line
 * to one shared list, so tests can assert order and arguments.
 */
package so.boo.game;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Records what the Java side tells the native game.
@Implements(MyCallbacks.class)
public class ShadowMyCallbacks {

	/**
	 * Static and shared by every shadowed call, so tests clear it before each run.
	 */
	static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void paySuccess(int iapIdx) {
		calls.add("paySuccess " + iapIdx);
	}

	@Implementation
	protected static void payFailed(int iapIdx) {
		calls.add("payFailed " + iapIdx);
	}

	@Implementation
	protected static void payCancel(int iapIdx) {
		calls.add("payCancel " + iapIdx);
	}

	@Implementation
	protected static void onConfirmExitGame() {
		calls.add("onConfirmExitGame");
	}

	@Implementation
	protected static void onCancelExitGame() {
		calls.add("onCancelExitGame");
	}
}
