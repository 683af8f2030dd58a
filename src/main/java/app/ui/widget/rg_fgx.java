package app.ui.widget;

import android.content.Context;

/**
 * Divider control.
 */
public class rg_fgx extends AndroidView {
	public rg_fgx(Context objContext, rg_anzhzdychkzj objView) {
		super(objContext, objView, null);
	}
}
