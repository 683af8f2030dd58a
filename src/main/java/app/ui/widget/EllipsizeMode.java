/*
 * Int codes that TextViewControl.setEllipsize2 turns into TextUtils.TruncateAt values, with
 * MODE_NONE giving null.
 */
package app.ui.widget;

public class EllipsizeMode {
	public final static int MODE_NONE = 0;
	public final static int MODE_START = 1;
	public final static int MODE_MIDDLE = 2;
	public final static int MODE_END = 3;
	public final static int MODE_MARQUEE = 4;
}
