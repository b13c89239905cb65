/*
 * Connects the native game to the carrier billing SDK. onCreate stores the activity in static
 * fields and initialises the SDK. After that, static methods called from native code start
 * purchases, show notices, report activation and open the exit dialog. Purchase and exit results
 * go back to native code through MyCallbacks. The static mContext and instance stay null until
 * onCreate runs.
 */
package so.boo.game;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class angrykingkongcm extends Cocos2dxActivity {

	private static angrykingkongcm instance;
	public static Context mContext = null;
	public static String[] str = {"yidongpingshen", ""};
	
	static {
		System.loadLibrary("game");
	}
	
	public static int getConfigParams(int strNum) {
		return 1;
	}
	
	public static void popWeb() {
		GameInterface.viewMoreGames(mContext);
	}
	
	// 在主线程中显示 Toast
	static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String message = (String) msg.obj;
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Any idx other than 0 or 1 posts an empty message.
	 */
	public static void showToast(int idx) {
		String message = "";
		if(idx == 0) {
			message = "您的技能已经是最高级了，请不要重复购买。";
		} else if(idx == 1) {
			message = "您已拥有超级大鼻涕技能，请不要重复购买。";
		}
		
		Message msg = new Message();
		msg.what = 1;
		msg.obj = message;
		handler.sendMessage(msg);
	}
	
	// 计费
	public static void doBilling(final int idx) {
		// Indices 10 and 11 only show a repeat-purchase notice and start no payment. This branch
		// builds the Toast directly rather than through the handler, so the calling thread needs a
		// looper.
		if(idx == 10) {
			Toast.makeText(mContext, "您的技能已经是最高级了，请不要重复购买。", Toast.LENGTH_SHORT).show();
		} else if(idx == 11) {
			Toast.makeText(mContext, "您已拥有超级大鼻涕技能，请不要重复购买。", Toast.LENGTH_SHORT).show();
		} else {
			GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
				@Override
				public void onResult(int resultCode, String billingIndex, Object obj) {
					// Billing codes are built as "00" + idx, so dropping the first two characters
					// recovers idx: "005" gives 5.
					int iapIdx = Integer.parseInt(billingIndex.substring(2));
					String result = "";
					// Code 1 is handled as success and 2 as failure, and any other code is treated
					// as a cancel.
					switch (resultCode) {
					case 1: 
						result = "购买成功！";
						MyCallbacks.paySuccess(iapIdx);
						break;
					case 2:
						result = "购买失败！";
						MyCallbacks.payFailed(iapIdx);
						break;
					default:
						result = "购买取消！";
						MyCallbacks.payCancel(iapIdx);
						break;
					}
					Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
				}};
			
			// Only indices 1 and 9 pass false as the third argument; every other index passes
			// true.
			if(idx == 1 || idx == 9) {
				GameInterface.doBilling(mContext, true, false, "00" + idx, payCallback);
			} else {
				GameInterface.doBilling(mContext, true, true, "00" + idx, payCallback);
			}
		}
	}
	
	
	// 计费点 001 是否已激活 ( 1:是，0:不是 )
	public static int getActivateFlag() {
		return GameInterface.getActivateFlag("001") ? 1 : 0;
	}
	
	// cmgame初始化
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every static method that reaches the SDK or shows a Toast reads these fields.
		instance = this;
		mContext = this;
		
		GameInterface.initializeApp(this);
	}
	
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
	
	// 弹出退出对话框
	public static void exitByGameInterface() {
		// Throws NullPointerException if called before onCreate has set instance.
		instance.exitGame();
	}
	
	private void exitGame() {
		GameInterface.exit(this, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				// 用户在游戏中确定退出
				MyCallbacks.onConfirmExitGame();
				System.exit(0);
			}

			@Override
			public void onCancelExit() {
				// 用户在游戏中取消退出
				MyCallbacks.onCancelExitGame();
			}
		});
	}

	// 按下键时
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the SDK exit dialog instead of finishing the activity, and returning true
			// consumes the key event.
			exitGame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
