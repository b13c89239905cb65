/*
 * Declares the native entry points through which Java reports purchase outcomes by index and the
 * user's exit-dialog choice.
 */
package so.boo.game;

public class MyCallbacks {
	
	public static native void paySuccess(int iapIdx);
	public static native void payFailed(int iapIdx);
	public static native void payCancel(int iapIdx);

	public static native void onConfirmExitGame();
	public static native void onCancelExitGame();
	
}
