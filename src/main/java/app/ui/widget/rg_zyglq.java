package app.ui.widget;

import android.util.TypedValue;

/**
 * Converts dp (rg_n9700) and sp (rg_n9704) to px.
 */
public class rg_zyglq {
	public static double rg_n9700(double dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, AppUtil.getResources().getDisplayMetrics());
	}

	public static double rg_n9704(double sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) sp, AppUtil.getResources().getDisplayMetrics());
	}
}
