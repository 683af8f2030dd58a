/*
 * Makes Space controls, views that draw nothing and only take room: sNewInstance builds a new
 * Space, sNewInstanceAndAttachView wraps a given one, and both run onInitControlContent with the
 * tag before returning. Size one with setSize once it is in a parent.
 */
package app.ui.widget;

import android.content.Context;
import android.widget.Space;

public class SpaceControl extends AndroidView {
	public SpaceControl(Context objContext, Space objView, Object objTag) {
		super(objContext, objView, objTag);
	}

	public static SpaceControl sNewInstance(Context objContext, Object objTag) {
		Space objView = new Space(objContext);

		return sNewInstanceAndAttachView(objContext, objView, objTag);
	}

	public static SpaceControl sNewInstanceAndAttachView(
			Context objContext, Space objView, Object objTag) {
		SpaceControl objControl = new SpaceControl(objContext, objView, objTag);
		objControl.onInitControlContent(objContext, objTag);

		return objControl;
	}
}
