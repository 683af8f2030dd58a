/*
 * Wraps an Android ImageView in the AndroidView control base and adds only construction helpers
 * and a typed getter. The static factories either create a new ImageView from the context or take
 * an existing one. They then build the control and call onInitControlContent on it, so controls
 * they return come back already initialized. Calling a constructor directly skips that call.
 */
package app.ui.widget;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewControl extends AndroidView {
	public ImageViewControl() {

	}

	public ImageViewControl(Context objContext, ImageView objView) {
		this(objContext, objView, null);
	}

	public ImageViewControl(Context objContext, ImageView objView, Object objTag) {
		super(objContext, objView, objTag);
	}

	public static ImageViewControl sNewInstance(Context objContext) {
		return sNewInstance(objContext, null);
	}

	public static ImageViewControl sNewInstance(Context objContext,
			Object objTag) {
		ImageView objView = new ImageView(objContext);

		return sNewInstanceAndAttachView(objContext, objView, objTag);
	}

	public static ImageViewControl sNewInstanceAndAttachView(
			Context objContext, ImageView objView) {
		return sNewInstanceAndAttachView(objContext, objView, null);
	}

	public static ImageViewControl sNewInstanceAndAttachView(
			Context objContext, ImageView objView, Object objTag) {

		ImageViewControl objControl = new ImageViewControl(objContext, objView,
				objTag);
		objControl.onInitControlContent(objContext, objTag);

		return objControl;
	}

	public ImageView GetImageView() {
		return (ImageView) GetView();
	}
}
