/*
 * sIsUiThread compares this thread's looper with the main one; sRunOnUiThread always posts, so
 * even on the UI thread the runnable runs later, not at once.
 */
package app.ui.widget;

import android.os.Handler;
import android.os.Looper;

public class UiThreadHelper {
	public static boolean sIsUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static void sRunOnUiThread(Runnable objRunnable) {
		new Handler(Looper.getMainLooper()).post(objRunnable);
	}
}
