// Stand-in for the outside library hsh: a small working replacement of its floating window, a
// window over other apps through Android's WindowManager.
package hsh.anzh.gn.xfch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.ui.widget.AndroidView;
import app.ui.widget.AppUtil;
import app.ui.widget.LinearLayoutControl;

public class FloatWindow {
	private final WindowManager windowManager;
	private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	private final LinearLayoutControl root;
	private boolean shown;

	private FloatWindow(Context objContext, int type) {
		windowManager = (WindowManager) objContext.getSystemService(Context.WINDOW_SERVICE);
		// -1 takes the window type for showing over other apps
		params.type = type == -1 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : type;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		root = LinearLayoutControl.sNewInstance(objContext, null);
	}

	// Whether the app may show windows over other apps
	public static boolean canDrawOverlays() {
		return Settings.canDrawOverlays(AppUtil.getContext());
	}

	// Opens the system page that grants the permission; its return comes to onActivityResult
	public static void requestPermission(Activity objActivity, int requestCode) {
		objActivity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
				Uri.parse("package:" + objActivity.getPackageName())), requestCode);
	}

	public static FloatWindow create(Context objContext, int type) {
		return new FloatWindow(objContext, type);
	}

	// The window's root layout
	public LinearLayoutControl getRootLayout() {
		return root;
	}

	public void addChild(AndroidView objChild, ViewGroup.LayoutParams objParams) {
		root.addChild(objChild, objParams);
	}

	public void setX(int x) {
		params.x = x;
	}

	public void setY(int y) {
		params.y = y;
	}

	public void setWidth(int width) {
		params.width = width;
	}

	public void setHeight(int height) {
		params.height = height;
	}

	// Shows the window, or applies the new place and size when it is shown
	public void show() {
		if (shown) {
			windowManager.updateViewLayout(root.GetView(), params);
		} else {
			windowManager.addView(root.GetView(), params);
			shown = true;
		}
	}

	public void close() {
		if (shown) {
			windowManager.removeView(root.GetView());
			shown = false;
		}
	}
}
