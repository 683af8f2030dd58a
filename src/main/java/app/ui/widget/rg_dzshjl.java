package app.ui.widget;

import android.view.MotionEvent;

/**
 * A touch's raw screen x (rg_n6983) and y (rg_n6985).
 */
public class rg_dzshjl {
	public static float rg_n6983(MotionEvent event) {
		return event.getRawX();
	}

	public static float rg_n6985(MotionEvent event) {
		return event.getRawY();
	}
}
