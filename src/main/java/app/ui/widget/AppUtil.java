/*
 * One static Context, set from outside, for code that has no Activity; getResources and
 * showMessage throw NullPointerException before it is set, and getContext returns null.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

/**
 * The application context, set by BaseActivity when a screen is created.
 */
public class AppUtil {
	static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	public static Resources getResources() {
		return sContext.getResources();
	}

	public static void showMessage(String text, boolean isLong) {
		Toast.makeText(sContext, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
