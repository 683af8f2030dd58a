/*
 * Wraps an EditText in the text control with a null tag, adding nothing else.
 */
package app.ui.widget;

import android.content.Context;
import android.widget.EditText;

/**
 * Edit box control.
 */
public class EditTextControl extends TextViewControl {
	public EditTextControl(Context objContext, EditText objView) {
		super(objContext, objView, null);
	}
}
