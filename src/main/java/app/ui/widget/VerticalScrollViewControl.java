/*
 * Wraps a VerticalScrollView as a group control with a null tag; give it one child only.
 */
package app.ui.widget;

import android.content.Context;

public class VerticalScrollViewControl extends AndroidViewGroup {
	public VerticalScrollViewControl(Context objContext, VerticalScrollView objView) {
		super(objContext, objView, null);
	}
}
