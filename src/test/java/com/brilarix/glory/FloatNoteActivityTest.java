/*
 * Robolectric tests of the note screen. Each opens FloatNoteActivity as a user would, by tapping a
 * SearchActivity row and starting the captured intent, then checks the fields shown, the overlay
 * permission flow and the floating window, which shows the content in upper case. floating()
 * grants the overlay permission, taps the rg_n18256 toggle and idles the main looper so posted
 * work has run before asserting. The list and controller fields keep the screens last built, so a
 * test can destroy the note later.
 */
package com.brilarix.glory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.ui.widget.DimensionUtil;

@RunWith(RobolectricTestRunner.class)
public class FloatNoteActivityTest {
	private SearchActivity list;
	private ActivityController<FloatNoteActivity> controller;

	// Opens the note of a list row as a user would, by tapping it
	private FloatNoteActivity open(int row) {
		// setup runs create, start and resume, so the rows exist before the click; the intent that
		// the click started is then read from the list's shadow.
		list = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((ViewGroup) list.findViewById(R.id.rg_n18139)).getChildAt(row).performClick();
		controller = Robolectric.buildActivity(FloatNoteActivity.class, shadowOf(list).getNextStartedActivity());
		// controller is kept so longPressOrLeavingTheNoteClosesTheWindow can destroy this note.
		return controller.setup().get();
	}

	private String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private FloatNoteActivity floating() {
		// Without the permission the toggle asks for it instead of floating, as
		// withoutPermissionTheSettingsPageIsAsked checks.
		ShadowSettings.setCanDrawOverlays(true);
		FloatNoteActivity note = open(1);
		note.findViewById(R.id.rg_n18256).performClick();
		// Runs work posted to the main looper, so the window is up before the helper returns.
		shadowOf(Looper.getMainLooper()).idle();
		return note;
	}

	private WindowManager.LayoutParams window(FloatNoteActivity note) {
		// The window's params are read back from the floating root view.
		return (WindowManager.LayoutParams) note.floatWindow.getRootLayout().GetView().getLayoutParams();
	}

	@Test
	public void opensTheTappedNote() {
		FloatNoteActivity note = open(1);
		// Row 1 holds record 2, whose title and content fill the two edit boxes.
		assertEquals("对线技巧", text(note, R.id.rg_n18260));
		assertEquals("control the wave\nwatch the map\nback when low", text(note, R.id.rg_n18262));
		assertEquals("内 容", ((EditText) note.findViewById(R.id.rg_n18262)).getHint().toString());
	}

	@Test
	public void unknownIdIsAReadError() {
		// yxid is passed as a string, and 99 matches no record.
		Intent intent = new Intent().putExtra("yxid", "99");
		// Setting up SearchActivity first puts the database copy in place, as
		// startCopiesDatabaseAndListsEveryRecord checks.
		Robolectric.buildActivity(SearchActivity.class).setup();
		FloatNoteActivity note = Robolectric.buildActivity(FloatNoteActivity.class, intent).setup().get();
		assertEquals("读取错误", ShadowToast.getTextOfLatestToast());
		// After a read error both boxes stay empty.
		assertEquals("", text(note, R.id.rg_n18260));
		assertEquals("", text(note, R.id.rg_n18262));
	}

	@Test
	public void backClosesTheNote() {
		FloatNoteActivity note = open(0);
		note.findViewById(R.id.rg_n18252).performClick();
		// isFinishing turns true once finish is called, before the activity is destroyed.
		assertTrue(note.isFinishing());
	}

	@Test
	public void tappingLayoutFocusesContentWithKeyboard() {
		FloatNoteActivity note = open(0);
		note.findViewById(R.id.rg_n18263).performClick();
		assertTrue(note.findViewById(R.id.rg_n18262).isFocused());
		InputMethodManager imm = (InputMethodManager) note.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void withoutPermissionTheSettingsPageIsAsked() {
		FloatNoteActivity note = open(0);
		note.findViewById(R.id.rg_n18256).performClick();
		// Only the start of the toast text is compared.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("开启悬浮窗可以使内容悬浮于其它应用窗口上面"));
		ShadowActivity.IntentForResult asked = shadowOf(note).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
		assertEquals(1025, asked.requestCode);
		// No window is made while the permission is missing.
		assertNull(note.floatWindow);

		// receiveResult delivers to onActivityResult: with the permission still off the refusal
		// toast shows, and after granting it a second result gives the other toast.
		shadowOf(note).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
		assertEquals("没有获得显示于其它应用权限，无法开启悬浮模式", ShadowToast.getTextOfLatestToast());
		ShadowSettings.setCanDrawOverlays(true);
		shadowOf(note).receiveResult(asked.intent, Activity.RESULT_OK, null);
		assertEquals("注意是否被后台优化停止该程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withPermissionTheTextFloatsOverOtherApps() {
		FloatNoteActivity note = floating();
		View root = note.floatWindow.getRootLayout().GetView();
		assertTrue(root.isAttachedToWindow());
		// TYPE_APPLICATION_OVERLAY is the window type that draws over other apps.
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, window(note).type);
		assertEquals("CONTROL THE WAVE\nWATCH THE MAP\nBACK WHEN LOW", note.floatTextView.GetTextView().getText().toString());
		int widthPixels = note.getResources().getDisplayMetrics().widthPixels;
		// The window starts 230 dp in from the right edge; at width 480 px and density 1.5, x is
		// 480 - 345 = 135.
		assertEquals(widthPixels - (int) DimensionUtil.dpToPx(230.0), window(note).x);
		// 16 letters in the longest line, beside the 30 dp button and 2 dp
		assertEquals((int) (16 * DimensionUtil.spToPx(15)) + (int) DimensionUtil.dpToPx(30.0) + (int) DimensionUtil.dpToPx(2.0),
				window(note).width);
		// Five lines of 15 sp text; at density and font scale 1.0 that is 75 px.
		assertEquals((int) (DimensionUtil.spToPx(15) * 5.0), window(note).height);
		Button toggle = note.findViewById(R.id.rg_n18256);
		assertEquals("请勿点击返回，直接切换应用", toggle.getText().toString());
		// While floating, the toggle is no longer clickable.
		assertFalse(toggle.isClickable());
		assertTrue(shadowOf(note).isTaskMovedToBack());
	}

	@Test
	public void floatButtonSwitchesBetweenIconAndText() {
		FloatNoteActivity note = floating();
		View button = note.floatButton.GetView();
		// The first click hides the text, puts zk2 on the button and shrinks the window to the
		// button's measured width.
		button.performClick();
		assertEquals(View.GONE, note.floatTextView.GetView().getVisibility());
		assertEquals(R.drawable.zk2, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(button.getMeasuredWidth(), window(note).width);
		((EditText) note.findViewById(R.id.rg_n18262)).setText("edited");
		button.performClick();
		assertEquals(View.VISIBLE, note.floatTextView.GetView().getVisibility());
		assertEquals("EDITED", note.floatTextView.GetTextView().getText().toString());
	}

	@Test
	public void draggingFloatButtonMovesWindowUnderFinger() {
		FloatNoteActivity note = floating();
		View button = note.floatButton.GetView();
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 400, 0));
		// The button's centre lands under the finger: with left 0 and width 60, x is 300 - 0 - 30
		// = 270, and y also subtracts the status bar height.
		assertEquals(300 - button.getLeft() - button.getMeasuredWidth() / 2, window(note).x);
		assertEquals(400 - app.ui.widget.AndComActivity.getStatusBarHeight(note) - button.getMeasuredHeight() / 2, window(note).y);
	}

	@Test
	public void longPressOrLeavingTheNoteClosesTheWindow() {
		FloatNoteActivity note = floating();
		View root = note.floatWindow.getRootLayout().GetView();
		// performLongClick returns true because AndroidView's long-click listener always consumes
		// the press.
		assertTrue(note.floatButton.GetView().performLongClick());
		// Idle so any removal posted to the main looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(root.isAttachedToWindow());

		note = floating();
		root = note.floatWindow.getRootLayout().GetView();
		// Destroying the note must take the floating window down too.
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(root.isAttachedToWindow());
	}
}
