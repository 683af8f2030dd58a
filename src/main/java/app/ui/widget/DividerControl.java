package app.ui.widget;

import android.content.Context;

/**
 * Divider control.
 */
public class DividerControl extends AndroidView {
	public DividerControl(Context objContext, rg_anzhzdychkzj objView) {
		super(objContext, objView, null);
	}
}
