/*
 * Wraps any plain View as a control with a null tag and nothing added.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * Divider control.
 */
public class DividerControl extends AndroidView {
	public DividerControl(Context objContext, View objView) {
		super(objContext, objView, null);
	}
}
