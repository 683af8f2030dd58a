/*
 * Makes image button controls: sNewInstance builds a new ImageButton, and
 * sNewInstanceAndAttachView wraps a given one. Both run onInitControlContent with the same tag, so
 * the OnInitView hook sees it, and return the ready control.
 */
package app.ui.widget;

import android.content.Context;
import android.widget.ImageButton;

/**
 * Image button control.
 */
public class ImageButtonControl extends ImageViewControl {
	public ImageButtonControl(Context objContext, ImageButton objView) {
		// A control built through the constructors alone skips onInitControlContent.
		this(objContext, objView, null);
	}

	public ImageButtonControl(Context objContext, ImageButton objView, Object objTag) {
		super(objContext, objView, objTag);
	}

	public static ImageButtonControl sNewInstance(Context objContext, Object objTag) {
		ImageButton objView = new ImageButton(objContext);

		return sNewInstanceAndAttachView(objContext, objView, objTag);
	}

	public static ImageButtonControl sNewInstanceAndAttachView(
			Context objContext, ImageButton objView, Object objTag) {
		ImageButtonControl objControl = new ImageButtonControl(objContext, objView, objTag);
		objControl.onInitControlContent(objContext, objTag);

		return objControl;
	}
}
