package app.ui.widget;

import android.content.Context;
import android.widget.EditText;

/**
 * Edit box control.
 */
public class rg_bjk extends TextViewControl {
	public rg_bjk(Context objContext, EditText objView) {
		super(objContext, objView, null);
	}
}
