/*
 * Adds child handling to AndroidView by casting the wrapped view to ViewGroup, which the
 * constructor requires. Children go in by their wrapped views, and removeAllChildren detaches
 * every child view.
 */
package app.ui.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A control whose view holds child controls.
 */
public class AndroidViewGroup extends AndroidView {
	public AndroidViewGroup(Context objContext, ViewGroup objView, Object objTag) {
		super(objContext, objView, objTag);
	}

	public ViewGroup GetViewGroup() {
		return (ViewGroup) GetView();
	}

	/**
	 * Null params let the group make its default ones.
	 */
	public void addChild(AndroidView objChild, ViewGroup.LayoutParams objParams) {
		if (objParams == null) {
			GetViewGroup().addView(objChild.GetView());
		} else {
			// Params given here replace any the child view had.
			GetViewGroup().addView(objChild.GetView(), objParams);
		}
	}

	public void removeAllChildren() {
		GetViewGroup().removeAllViews();
	}
}
