package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain custom view that layouts can name.
 */
public class rg_anzhzdychkzj extends View {
	public rg_anzhzdychkzj(Context objContext, AttributeSet attrs) {
		super(objContext, attrs);
	}
}
