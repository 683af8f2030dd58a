package app.ui.widget;

import android.content.Context;
import android.widget.Button;

/**
 * Button control.
 */
public class rg_ann extends TextViewControl {
	public rg_ann(Context objContext, Button objView) {
		super(objContext, objView, null);
	}
}
