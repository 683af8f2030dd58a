/*
 * Uses the display metrics of AppUtil's context, which must be set first; at density 2.0,
 * dpToPx(30) gives 60, and spToPx also applies the font scale.
 */
package app.ui.widget;

import android.util.TypedValue;

/**
 * Converts dp and sp to px.
 */
public class DimensionUtil {
	public static double dpToPx(double dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, AppUtil.getResources().getDisplayMetrics());
	}

	public static double spToPx(double sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) sp, AppUtil.getResources().getDisplayMetrics());
	}
}
