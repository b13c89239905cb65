// Stand-in for the carrier's game billing SDK, which is not rebuilt here. It answers unpaid:
// every purchase fails unless a test's own call to answerNextBilling sets another result.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	private static final String TAG = "GameInterface";
	private static final int FAILED = 2;

	private static final Set<String> activated = new HashSet<String>();
	private static int nextResult = FAILED;

	// For tests only: the result code that the next doBilling answers with.
	public static void answerNextBilling(int resultCode) {
		nextResult = resultCode;
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp " + activity);
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames " + context);
	}

	public static void doBilling(Context context, boolean firstFlag, boolean secondFlag,
			String billingIndex, IPayCallback callback) {
		int resultCode = nextResult;
		nextResult = FAILED;
		if (resultCode == 1) {
			activated.add(billingIndex);
		}
		callback.onResult(resultCode, billingIndex, null);
	}

	public static boolean getActivateFlag(String billingIndex) {
		return activated.contains(billingIndex);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
			.setMessage("Exit the game?")
			.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.onConfirmExit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.onCancelExit();
				}
			})
			.show();
	}
}
