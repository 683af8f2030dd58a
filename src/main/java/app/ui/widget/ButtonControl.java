/*
 * Wraps a Button in the text control, always with a null tag.
 */
package app.ui.widget;

import android.content.Context;
import android.widget.Button;

/**
 * Button control.
 */
public class ButtonControl extends TextViewControl {
	public ButtonControl(Context objContext, Button objView) {
		super(objContext, objView, null);
	}
}
