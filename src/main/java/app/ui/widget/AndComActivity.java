/*
 * Static helpers that act on whatever Activity is passed in, not on this instance: start another
 * screen for a result, change its transition, show a short toast, finish it, and read the status
 * bar height.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class AndComActivity extends Activity {
	/**
	 * The bundle goes in as the new screen's extras.
	 */
	public static void sStartNewActivity(Activity objActivity, Class<?> objClass, Bundle objExtras,
			int nFlags, int nRequestCode) {
		Intent objIntent = new Intent(objActivity, objClass);
		objIntent.putExtras(objExtras);
		objIntent.addFlags(nFlags);
		// Started for a result, so nRequestCode comes back to the calling activity's
		// onActivityResult.
		objActivity.startActivityForResult(objIntent, nRequestCode);
	}

	// Type 6 fades the screens; other types keep the system's transition
	public static void applyTransition(Activity objActivity, int nType) {
		// overridePendingTransition only changes the transition just begun, so call this straight
		// after sStartNewActivity or exitActivity.
		if (nType == 6) {
			objActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	public static void showToast(Activity objActivity, String text) {
		Toast.makeText(objActivity, text, Toast.LENGTH_SHORT).show();
	}

	public static void exitActivity(Activity objActivity) {
		objActivity.finish();
	}

	// Status bar height in px
	public static int getStatusBarHeight(Activity objActivity) {
		// getIdentifier gives 0 when the platform has no such dimension, and getDimensionPixelSize
		// then throws Resources.NotFoundException.
		int nResId = objActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return objActivity.getResources().getDimensionPixelSize(nResId);
	}
}
