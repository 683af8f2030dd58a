package app.ui.widget;

import android.content.Context;
import android.widget.ImageButton;

/**
 * Image button control.
 */
public class rg_tpann extends ImageViewControl {
	public rg_tpann(Context objContext, ImageButton objView) {
		this(objContext, objView, null);
	}

	public rg_tpann(Context objContext, ImageButton objView, Object objTag) {
		super(objContext, objView, objTag);
	}

	public static rg_tpann sNewInstance(Context objContext, Object objTag) {
		ImageButton objView = new ImageButton(objContext);

		return sNewInstanceAndAttachView(objContext, objView, objTag);
	}

	public static rg_tpann sNewInstanceAndAttachView(
			Context objContext, ImageButton objView, Object objTag) {
		rg_tpann objControl = new rg_tpann(objContext, objView, objTag);
		objControl.onInitControlContent(objContext, objTag);

		return objControl;
	}
}
