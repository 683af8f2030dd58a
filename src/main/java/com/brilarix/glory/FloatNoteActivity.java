/*
 * Loads one note into a title field and a content field, then can mirror the content in a floating
 * overlay window. onInitAndroidActivity binds every control from the layout and must run before
 * onStartup, which opens the note store and fills both fields from the record whose id arrives in
 * the intent. The toggle button checks overlay permission, builds the window with
 * createFloatWindow, shows the text, then sends the task to the background. Inside the window,
 * taps on the floating button swap between showFloatText and showFloatIcon through its tag,
 * touches feed dragHelper so dragging moves the window, and a long press closes it.
 */
package com.brilarix.glory;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import hsh.Java.jb.IdUtil;
import hsh.anzh.gn.xfch.FloatWindow;
import app.ui.widget.AndComActivity;
import app.ui.widget.AndroidView;
import app.ui.widget.AndroidViewGroup;
import app.ui.widget.ButtonControl;
import app.ui.widget.BaseActivity;
import app.ui.widget.VerticalScrollView;
import app.ui.widget.EditTextControl;
import app.ui.widget.DividerControl;
import app.ui.widget.DragTracker;
import app.ui.widget.ImageButtonControl;
import app.ui.widget.TextViewControl;
import app.ui.widget.LinearLayoutControl;
import app.ui.widget.AppUtil;
import app.ui.widget.VerticalScrollViewControl;
import app.ui.widget.DimensionUtil;

/**
 * Editing screen for one note. It can also mirror the content in a floating window, whose
 * floatButton switches between text state "1" and icon state "2" through tag.
 */
public class FloatNoteActivity extends BaseActivity {

	/**
	 * Returns rootLayout, which stays null until onInitAndroidActivity has bound it.
	 */
	@Override
	public AndroidViewGroup GetAndroidActivityContainer() {
		return rootLayout;
	}
	
	protected static int floatState;
	protected String pendingTitle = "";
	protected String pendingContent = "";
	protected String pendingExtra = "";
	/**
	 * Opened and queried in onStartup; nothing else in this class reads it.
	 */
	protected NoteDatabase noteStore = new NoteDatabase();
	protected String pendingText = "";
	protected LinearLayoutControl rootLayout;
	protected LinearLayoutControl headerLayout;
	protected LinearLayoutControl leftLayout;
	protected LinearLayoutControl centerLayout;
	protected LinearLayoutControl rightLayout;
	protected ImageButtonControl backButton;
	protected LinearLayoutControl spacerLayout;
	protected ImageButtonControl settingsButton;
	protected ImageButtonControl saveButton;
	protected ButtonControl floatToggleButton;
	protected DividerControl titleDivider;
	protected VerticalScrollViewControl contentScroll;
	protected LinearLayoutControl editLayout;
	protected EditTextControl titleInput;
	protected DividerControl contentDivider;
	protected EditTextControl contentInput;
	protected LinearLayoutControl bottomLayout;
	/**
	 * Null until createFloatWindow runs, which only happens from the toggle button, so onDestroy
	 * and onFloatDismiss test it before closing.
	 */
	protected FloatWindow floatWindow;
	/**
	 * Its tag reads "1" after showFloatText and "2" after showFloatIcon, and onFloatButtonClick
	 * reads that tag to switch to the other state.
	 */
	protected ImageButtonControl floatButton;
	protected TextViewControl floatTextView;
	protected LinearLayoutControl floatLayout;

	@Override
		protected boolean onInitAndroidActivity() {
		// When the base setup fails, every control field below stays null.
		if (!super.onInitAndroidActivity()){
			return false;
		}
		// The layout must be inflated first, or each findViewById lookup below would find nothing
		// to wrap.
		setContentView(R.layout.rg_tjbq);
		rootLayout=new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_tjbq));
		rootLayout.onInitControlContent(this,null);
		headerLayout=new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n18248));
		headerLayout.onInitControlContent(this,null);
		headerLayout.setBackgroundResource(R.drawable.jbq_25);
		// The header and each other layout container send taps to onContentLayoutClick, so a tap
		// on any empty area focuses the content field and raises the keyboard.
		headerLayout.setClickHandler(new AndroidView.ClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onContentLayoutClick((LinearLayoutControl)view,id);
			}}, 0);
		leftLayout=new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n18249));
		leftLayout.onInitControlContent(this,null);
		leftLayout.setClickHandler(new AndroidView.ClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onContentLayoutClick((LinearLayoutControl)view,id);
			}}, 0);
		centerLayout=new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n18250));
		centerLayout.onInitControlContent(this,null);
		centerLayout.setClickHandler(new AndroidView.ClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onContentLayoutClick((LinearLayoutControl)view,id);
			}}, 0);
		rightLayout=new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n18251));
		rightLayout.onInitControlContent(this,null);
		rightLayout.setClickHandler(new AndroidView.ClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onContentLayoutClick((LinearLayoutControl)view,id);
			}}, 0);
		backButton=new ImageButtonControl(this,(ImageButton)findViewById(R.id.rg_n18252));
		backButton.onInitControlContent(this,null);
		backButton.setBackgroundResource(R.drawable.jbq_18);
		backButton.setFocusable(true);
		// The three header buttons reuse the floating button's handlers but register with id 0. In
		// onFloatButtonClick that id matches neither id branch, so only the backButton test acts.
		// In onFloatButtonTouch they are ignored, and a long press closes the floating window if
		// one exists.
		backButton.setClickHandler(new AndroidView.ClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onFloatButtonClick((ImageButtonControl)view,id);
			}}, 0);
		backButton.setTouchHandler(new AndroidView.TouchHandler() {
			@Override
			public int dispatch(AndroidView view, int id, final android.view.MotionEvent event) {
				return onFloatButtonTouch((ImageButtonControl)view,id,event);
			}}, 0);
		backButton.setLongClickHandler(new AndroidView.LongClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onFloatDismiss((ImageButtonControl)view,id);
			}}, 0);
		spacerLayout=new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n18253));
		spacerLayout.onInitControlContent(this,null);
		spacerLayout.setClickHandler(new AndroidView.ClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onContentLayoutClick((LinearLayoutControl)view,id);
			}}, 0);
		settingsButton=new ImageButtonControl(this,(ImageButton)findViewById(R.id.rg_n18254));
		settingsButton.onInitControlContent(this,null);
		settingsButton.setBackgroundResource(R.drawable.jbq_19);
		settingsButton.setFocusable(true);
		settingsButton.setClickHandler(new AndroidView.ClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onFloatButtonClick((ImageButtonControl)view,id);
			}}, 0);
		settingsButton.setTouchHandler(new AndroidView.TouchHandler() {
			@Override
			public int dispatch(AndroidView view, int id, final android.view.MotionEvent event) {
				return onFloatButtonTouch((ImageButtonControl)view,id,event);
			}}, 0);
		settingsButton.setLongClickHandler(new AndroidView.LongClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onFloatDismiss((ImageButtonControl)view,id);
			}}, 0);
		saveButton=new ImageButtonControl(this,(ImageButton)findViewById(R.id.rg_n18255));
		saveButton.onInitControlContent(this,null);
		saveButton.setBackgroundResource(R.drawable.jbq_20);
		saveButton.setFocusable(true);
		saveButton.setClickHandler(new AndroidView.ClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onFloatButtonClick((ImageButtonControl)view,id);
			}}, 0);
		saveButton.setTouchHandler(new AndroidView.TouchHandler() {
			@Override
			public int dispatch(AndroidView view, int id, final android.view.MotionEvent event) {
				return onFloatButtonTouch((ImageButtonControl)view,id,event);
			}}, 0);
		saveButton.setLongClickHandler(new AndroidView.LongClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onFloatDismiss((ImageButtonControl)view,id);
			}}, 0);
		floatToggleButton=new ButtonControl(this,(Button)findViewById(R.id.rg_n18256));
		floatToggleButton.onInitControlContent(this,null);
		floatToggleButton.setFocusable(true);
		// The only route into onFloatToggleClick.
		floatToggleButton.setClickHandler(new AndroidView.ClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onFloatToggleClick((ButtonControl)view,id);
			}}, 0);
		titleDivider=new DividerControl(this,findViewById(R.id.rg_n18257));
		titleDivider.onInitControlContent(this,null);
		titleDivider.setBackgroundColor(Color.WHITE);
		contentScroll=new VerticalScrollViewControl(this,(VerticalScrollView)findViewById(R.id.rg_n18258));
		contentScroll.onInitControlContent(this,null);
		editLayout=new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n18259));
		editLayout.onInitControlContent(this,null);
		editLayout.setClickHandler(new AndroidView.ClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onContentLayoutClick((LinearLayoutControl)view,id);
			}}, 0);
		titleInput=new EditTextControl(this,(EditText)findViewById(R.id.rg_n18260));
		titleInput.onInitControlContent(this,null);
		titleInput.setHint2("标 题");
		titleInput.setHintTextColor2(Color.rgb(192,192,192));
		titleInput.setTextColor2(-32768);
		titleInput.setTextSize2(20d);
		titleInput.setPadding(0);
		contentDivider=new DividerControl(this,findViewById(R.id.rg_n18261));
		contentDivider.onInitControlContent(this,null);
		contentDivider.setBackgroundColor(Color.WHITE);
		contentInput=new EditTextControl(this,(EditText)findViewById(R.id.rg_n18262));
		contentInput.onInitControlContent(this,null);
		contentInput.setTextColor2(-32768);
		contentInput.setHint2("内 容");
		contentInput.setHintTextColor2(Color.rgb(192,192,192));
		contentInput.setPadding(0);
		bottomLayout=new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n18263));
		bottomLayout.onInitControlContent(this,null);
		// Made clickable explicitly so taps on this area reach its click handler.
		bottomLayout.setClickable(true);
		bottomLayout.setClickHandler(new AndroidView.ClickHandler() {
			@Override
			public int dispatch(AndroidView view, int id) {
			return onContentLayoutClick((LinearLayoutControl)view,id);
			}}, 0);
		return true;
	}

		@Override
	public void onStartup(android.content.Intent intent, Object[] refParams, int intentRequestCode) {

		// Reads the note id from the "yxid" extra, defaulting to an empty string when that key is
		// absent. The intent must carry extras.
		String 号码= intent.getExtras().getString("yxid","");
		noteStore.openDatabase();
		NoteRecord[] 查=noteStore.queryRecordsById(号码);
		// Only an exact single match fills the fields. Zero or several matches show the toast and
		// leave both fields empty, showing their hints.
		if(查.length==1){
			titleInput.setText2(查[0].title);
			contentInput.setText2(查[0].content);
		}else
			AndComActivity.showToast(this,"读取错误");
			
		// The base startup runs after the fields are filled.
		super.onStartup(intent, refParams, intentRequestCode);
		}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The window exists only if the toggle was used. Closing it here keeps the overlay from
		// outliving the activity.
		if (floatWindow != null) {
			floatWindow.close();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 1025 is the request code passed to FloatWindow.requestPermission in onFloatToggleClick.
		if (requestCode == 1025) {
			// 用户从系统设置页面返回时检查权限
			if (!FloatWindow.canDrawOverlays()) {
				AndComActivity.showToast(this,"没有获得显示于其它应用权限，无法开启悬浮模式");
			} else {
				// Granting permission here does not open the window; the toggle has to be tapped
				// again.
				AppUtil.showMessage("注意是否被后台优化停止该程序",false);
			}
		}
	}
	
		public void createFloatWindow(){
			floatWindow=FloatWindow.create(this,-1);
			// Lays the window's root out horizontally.
			floatWindow.getRootLayout().setLayoutMode(LinearLayout.HORIZONTAL);
			
			floatButton = ImageButtonControl.sNewInstance(this, null);
			floatTextView = TextViewControl.sNewInstance(this, null);
			floatLayout = LinearLayoutControl.sNewInstance(this, null);
			// The window holds floatLayout, which in turn holds the button first and the text view
			// second.
			floatWindow.addChild(floatLayout,null);

			floatLayout.addChild(floatButton,null);
			floatLayout.addChild(floatTextView,null);

			floatButton.setClickable(true);
			floatButton.setFocusable(true);
			// 0x3e9 is the id all three handlers receive. onFloatButtonClick and onFloatDrag test
			// for it to recognise the floating button.
			floatButton.setClickHandler(new AndroidView.ClickHandler() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onFloatButtonClick((ImageButtonControl) view, id);
				}
			}, 0x3e9);
			floatButton.setTouchHandler(new AndroidView.TouchHandler() {
				@Override
				public int dispatch(AndroidView view, int id, final android.view.MotionEvent event) {
					return onFloatButtonTouch((ImageButtonControl) view, id, event);
				}
			}, 0x3e9);
			floatButton.setLongClickHandler(new AndroidView.LongClickHandler() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onFloatDismiss((ImageButtonControl) view, id);
				}
			}, 0x3e9);

			
			
			android.util.DisplayMetrics displayMetrics = AppUtil.getResources().getDisplayMetrics();
			// If dpToPx(230.0) yields 690 on a 1080 px wide screen, x = 1080 - 690 = 390.
			floatWindow.setX(displayMetrics.widthPixels - (int) DimensionUtil.dpToPx(230.0));
			
			// Starts at the top edge of the screen.
			floatWindow.setY(0);
		}
		
		/**
		 * Text state: sets the button to 30 by 30 dp, shows the upper-cased content beside it,
		 * sizes the window from the longest line, and sets tag "1" so the next tap collapses it.
		 */
		protected void showFloatText(String str){
			floatButton.setSize((int)DimensionUtil.dpToPx(30.0),(int)DimensionUtil.dpToPx(30.0));
			floatTextView.setText2(str.toUpperCase());
			floatTextView.setVisibility(android.view.View.VISIBLE);
			floatButton.tag="1";

			floatTextView.setBackgroundColor(Color.parseColor("#45241F21"));
			floatButton.setBackgroundColor(Color.parseColor("#AA7E7E7E"));
			floatButton.setBackgroundResource(R.drawable.sj2);
		
			floatTextView.setTextSize2(15);
			floatTextView.setLetterSpacing2(0.3);
			
			
			// Width comes from the character count of the longest line, not from measured text.
			// For "ab\ncdef" the count is 4. If spToPx(15) is 45, 4 * 45 = 180.
			int 文字宽度=(int)(longestLineLength(str)*DimensionUtil.spToPx(15));
 						// The text view wraps its content, while the window's own width is set
 						// explicitly below.
 						floatTextView.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Adds room for the 30-unit button and 2 units of padding. Using the numbers above
			// with dpToPx(30.0) = 90 and dpToPx(2.0) = 6, the width is 180 + 90 + 6 = 276.
			floatWindow.setWidth(文字宽度+(int) DimensionUtil.dpToPx(30.0) + (int) DimensionUtil.dpToPx(2.0));
			// Height is fixed at five times spToPx(15), whatever the number of lines.
			floatWindow.setHeight((int) (DimensionUtil.spToPx(15) * 5.0));
			// Applies the new size and makes the window visible.
			floatWindow.show();
		}

		/**
		 * Splits on "\n" and returns the length of the longest piece. For "ab\ncdef\nxy" the
		 * pieces are 2, 4 and 2 long, giving 4. An empty string yields [""] and so 0.
		 */
		protected int longestLineLength(String input) {
			String[] lines = input.split("\n");
			String longestLine = lines.length > 0 ? lines[0] : "";

			// The strict comparison keeps the earliest of equally long lines.
			for (int i = 1; i < lines.length; i++) {
				if (longestLine.length() < lines[i].length()) {
					longestLine = lines[i];
				}
			}

			return longestLine.length();
		}

		/**
		 * Icon state: swaps the background, hides the text and shrinks the button to 20 by 30 dp.
		 * Tag "2" makes the next tap restore the text. The window takes the button view's measured
		 * width and height.
		 */
		protected void showFloatIcon() {
			floatButton.setBackgroundResource(R.drawable.zk2);
			floatButton.tag="2";
			floatTextView.setVisibility(android.view.View.GONE);
			floatButton.setSize((int)DimensionUtil.dpToPx(20.0),(int)DimensionUtil.dpToPx(30.0));
			floatWindow.setWidth(floatButton.GetView().getMeasuredWidth());
			floatWindow.setHeight(floatButton.GetView().getMeasuredHeight());
			floatWindow.show();
		}

		protected int onContentLayoutClick(LinearLayoutControl control, int id) {
			// Focus is requested before showSoftInput, because the keyboard attaches to the view
			// that holds focus.
			contentInput.requestFocus();
			android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);

			imm.showSoftInput(contentInput.GetView(), 0);
			return 0;
		}


		protected int onFloatButtonClick(ImageButtonControl control, int id) {
			// Leaving the activity does not return early. The id checks below still run, but
			// backButton's id 0 matches neither.
			if(control == backButton){
				AndComActivity.exitActivity(this);
			}
			if (id == 0x3ea) {
				AppUtil.showMessage("11022", false);
			} else if (id == 0x3e9) {
				// Switching back to text reads the content field again, so edits made since the
				// window opened appear.
				if(control.tag.equals("1")){
					showFloatIcon();
				}else if(control.tag.equals("2")){
					showFloatText(String.valueOf(contentInput.GetTextView().getText()));
					
				}
			}
			return 0;
	}
		/**
		 * Moves the window only when the tracker's current id converts to 0x3e9. show() is called
		 * in every case so the latest position is applied.
		 */
		protected int onFloatDrag(DragTracker handler, final int dragId, final android.view.MotionEvent start, final android.view.MotionEvent current, double deltaX, double deltaY) {
	int 控件ID=IdUtil.toInt(handler.getCurrentId());
	if(控件ID == 0x3e9){
		// The window moves so the button's centre follows the finger. The y position also
		// subtracts AndComActivity.getStatusBarHeight(this).
		floatWindow.setX((int)current.getRawX() - floatButton.GetView().getLeft() - floatButton.GetView().getMeasuredWidth() / 2);
		floatWindow.setY((int)current.getRawY() - AndComActivity.getStatusBarHeight(this) - floatButton.GetView().getMeasuredHeight() / 2);
	}
	floatWindow.show();
	return 0;
}

/**
 * Filled in by the instance initializer that follows. Field and initializer blocks run in source
 * order, so dragHelper already exists when the handler is attached.
 */
protected DragTracker dragHelper = new DragTracker();

{
		// Registered at construction, before any touch event can reach onFloatButtonTouch.
		dragHelper.setDragHandler(new DragTracker.DragHandler() {
			@Override
			public int dispatch(DragTracker handler, int dragId,final android.view.MotionEvent start, final android.view.MotionEvent current, double deltaX, double deltaY) {
	return onFloatDrag(handler, dragId,start, current, deltaX, deltaY);
	}
	}, 0);

}
	
		/**
		 * Only the floating button feeds the tracker, so dragging any other button does nothing.
		 */
		protected int onFloatButtonTouch(ImageButtonControl control, int id, final android.view.MotionEvent event) {
			if(control==floatButton)
				dragHelper.track(event,id);
			return 0;
		}
		
		protected int onFloatToggleClick(ButtonControl control, int id) {
			if(control==floatToggleButton){
			boolean permissionGranted=false;
			// 检查悬浮窗口权限
			if (FloatWindow.canDrawOverlays()) {
				permissionGranted=true;
			}else{
				AndComActivity.showToast(this,"开启悬浮窗可以使内容悬浮于其它应用窗口上面，方便你随时查看，但是此时没有有该权限，如果要使用此功能需要您授于该权限");
				// The outcome of the settings page is handled in onActivityResult under the same code
				// 1025.
				FloatWindow.requestPermission(this,
				1025);
				// Checked again right after the request. If permission is still missing, nothing
				// more happens here, and onActivityResult reports the result under code 1025.
				if (FloatWindow.canDrawOverlays()) {
				permissionGranted = true;
			} else {
				permissionGranted = false;
			}
			}
			if(permissionGranted){
				// Continues only when the button label is "开启悬浮". The label is replaced below, so
				// later taps test a different text.
				if (!String.valueOf(control.GetTextView().getText()).equals("开启悬浮")) {
					return 0;
				}
					// The window and its child controls must exist before showFloatText, which
					// uses floatButton, floatTextView and floatWindow.
					createFloatWindow();
					showFloatText(String.valueOf(contentInput.GetTextView().getText()));
					// Disabling clicks and changing the label keeps a second window from being
					// created on this screen.
					floatToggleButton.setClickable(false);
					floatToggleButton.setText2("请勿点击返回，直接切换应用");
				
				// Sends the task to the background without finishing the activity, so onDestroy
				// does not run and the overlay stays on screen over other apps.
				moveTaskToBack(true);
			}}
			return 0;
	}
		/**
		 * Closes the window but leaves the field set. The toggle button stays disabled, so the
		 * window cannot be reopened from this screen.
		 */
		protected int onFloatDismiss(ImageButtonControl control, int id) {
			if (floatWindow != null) {
				floatWindow.close();
			}
			return 0;
		}
}
