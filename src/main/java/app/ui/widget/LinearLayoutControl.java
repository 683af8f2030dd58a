/*
 * Wraps a LinearLayout: the factories create or take the layout, construct the control and run its
 * init hook, and the setters forward orientation, gravity and weights to it. Weights share out the
 * space left along the orientation.
 */
package app.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The layout mode is LinearLayout.HORIZONTAL (a row) or LinearLayout.VERTICAL (a column).
 */
public class LinearLayoutControl extends AndroidViewGroup {
	public LinearLayoutControl(Context objContext, LinearLayout objView) {
		// The constructors alone skip onInitControlContent; the factories run it.
		this(objContext, objView, null);
	}

	public LinearLayoutControl(Context objContext, LinearLayout objView, Object objTag) {
		super(objContext, objView, objTag);
	}

	public static LinearLayoutControl sNewInstance(Context objContext,
			Object objTag) {
		LinearLayout objView = new LinearLayout(objContext);

		return sNewInstanceAndAttachView(objContext, objView, objTag);
	}

	public static LinearLayoutControl sNewInstanceAndAttachView(
			Context objContext, LinearLayout objView, Object objTag) {
		LinearLayoutControl objControl = new LinearLayoutControl(objContext, objView, objTag);
		objControl.onInitControlContent(objContext, objTag);

		return objControl;
	}

	public LinearLayout GetLinearLayout() {
		return (LinearLayout) GetView();
	}

	public void setLayoutMode(int mode) {
		GetLinearLayout().setOrientation(mode);
	}

	/**
	 * Positions all the children together inside the layout, for example Gravity.CENTER_HORIZONTAL
	 * centres a column's contents.
	 */
	public void setHorizontalGravity(int gravity) {
		GetLinearLayout().setHorizontalGravity(gravity);
	}

	public void setVerticalGravity(int gravity) {
		GetLinearLayout().setVerticalGravity(gravity);
	}

	/**
	 * With a total of 0 or less the layout adds up the children's weights instead.
	 */
	public void setWeightTotal(int weightTotal) {
		GetLinearLayout().setWeightSum(weightTotal);
	}

	/**
	 * The child must already be in this layout, so its params are LinearLayout.LayoutParams, or
	 * the cast throws; in a row with total 3, a child of weight 1 and width 0 gets a third of the
	 * width.
	 */
	public void setChildWeight(AndroidView objChild, int weight) {
		LinearLayout.LayoutParams objParams = (LinearLayout.LayoutParams) objChild.GetView().getLayoutParams();
		objParams.weight = weight;
		objChild.GetView().setLayoutParams(objParams);
	}
}
