/*
 * ARGB color ints with alpha in the top byte: 0xFF… values are opaque and 0x00000000 is fully
 * transparent.
 */
package app.ui.widget;

public class ColorConstants {
	public final static int COLOR_BLACK = 0xFF000000;
	public final static int COLOR_GRAY = 0xFF888888;
	public final static int COLOR_CYAN = 0xFF00FFFF;
	public final static int COLOR_MAGENTA = 0xFFFF00FF;
	public final static int COLOR_TRANSPARENT = 0x00000000;
}
