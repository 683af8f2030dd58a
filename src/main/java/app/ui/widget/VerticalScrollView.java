/*
 * Supplies the two-argument constructor that inflating from a layout calls; a ScrollView takes at
 * most one direct child.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that layouts can name.
 */
public class VerticalScrollView extends ScrollView {
	public VerticalScrollView(Context objContext, AttributeSet attrs) {
		super(objContext, attrs);
	}
}
