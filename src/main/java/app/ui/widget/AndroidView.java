/*
 * Wraps an Android View in a control object that the other controls extend. A factory or subclass
 * constructs the control, onInitControlContent then runs the OnInitView hook, and the setters
 * forward to the wrapped view. Handlers are turned into platform listeners that call back with
 * this control and the stored int tag. The size and margin setters edit the view's existing layout
 * params, so the view needs params, normally from being added to a parent, before they are called.
 */
package app.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the controls: holds the context, the wrapped view and the tag object. Sizes are in px;
 * -1 fills the parent and -2 wraps the content. Each handler is stored with an int tag that is
 * passed back on every dispatch.
 */
public class AndroidView {
	/**
	 * Whatever dispatch returns is ignored for clicks.
	 */
	public interface ClickHandler {
		public int dispatch(AndroidView objControl, int nHandlerTag);
	}

	/**
	 * Long press. The press is consumed, so no click follows it.
	 */
	public interface LongClickHandler {
		public int dispatch(AndroidView objControl, int nHandlerTag);
	}

	/**
	 * Every touch event. Returning 0 leaves the event to the view, so click and long press still
	 * work.
	 */
	public interface TouchHandler {
		public int dispatch(AndroidView objControl, int nHandlerTag, MotionEvent event);
	}

	protected Context m_objContext;
	protected View m_objView;
	protected Object m_objTag;
	public String tag;

	/**
	 * Leaves the view null, so every forwarding method throws NullPointerException unless a
	 * subclass assigns m_objView.
	 */
	public AndroidView() {

	}

	public AndroidView(Context objContext, View objView, Object objTag) {
		m_objContext = objContext;
		m_objView = objView;
		m_objTag = objTag;
	}

	public View GetView() {
		return m_objView;
	}

	/**
	 * The factories call this right after construction; it only forwards to the OnInitView hook,
	 * which subclasses override to build their content.
	 */
	public void onInitControlContent(Context objContext, Object objTag) {
		OnInitView(objContext, objTag);
	}

	protected void OnInitView(Context objContext, Object objTag) {

	}

	/**
	 * The view keeps one click listener, so this replaces any earlier one; setting it also makes
	 * the view clickable.
	 */
	public void setClickHandler(final ClickHandler objHandler, final int nHandlerTag) {
		m_objView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				objHandler.dispatch(AndroidView.this, nHandlerTag);
			}
		});
	}

	public void setLongClickHandler(final LongClickHandler objHandler, final int nHandlerTag) {
		m_objView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The handler's return value is discarded here; the listener answers true whatever
				// it returns.
				objHandler.dispatch(AndroidView.this, nHandlerTag);
				return true;
			}
		});
	}

	public void setTouchHandler(final TouchHandler objHandler, final int nHandlerTag) {
		m_objView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any nonzero value consumes the event, so returning 1 on ACTION_DOWN keeps the
				// view's own click and long-press detection from seeing that gesture.
				return objHandler.dispatch(AndroidView.this, nHandlerTag, event) != 0;
			}
		});
	}

	public void setBackgroundResource(int nResId) {
		m_objView.setBackgroundResource(nResId);
	}

	public void setBackgroundColor(int color) {
		m_objView.setBackgroundColor(color);
	}

	public void setClickable(boolean isClickable) {
		m_objView.setClickable(isClickable);
	}

	public void setFocusable(boolean isFocusable) {
		m_objView.setFocusable(isFocusable);
	}

	public void setId(int nId) {
		m_objView.setId(nId);
	}

	public void setDescription(String description) {
		m_objView.setContentDescription(description);
	}

	/**
	 * The height is taken unchanged from the current params, which must already exist.
	 */
	public void setWidth(int width) {
		setSize(width, m_objView.getLayoutParams().height);
	}

	public void setHeight(int height) {
		setSize(m_objView.getLayoutParams().width, height);
	}

	/**
	 * Writes both sizes into the existing params object and sets it back so a new layout is
	 * requested; for example setSize(-1, -2) fills the parent's width and wraps the height.
	 */
	public void setSize(int width, int height) {
		ViewGroup.LayoutParams objParams = m_objView.getLayoutParams();
		objParams.width = width;
		objParams.height = height;
		m_objView.setLayoutParams(objParams);
	}

	// A negative margin keeps the current one on that side
	public void setMargins(int left, int top, int right, int bottom) {
		// The cast needs margin-capable params, such as those of a LinearLayout child, or it
		// throws ClassCastException; setMargins(8, -1, 8, -1) sets left and right to 8 px and
		// keeps top and bottom.
		ViewGroup.MarginLayoutParams objParams = (ViewGroup.MarginLayoutParams) m_objView.getLayoutParams();
		objParams.setMargins(left < 0 ? objParams.leftMargin : left, top < 0 ? objParams.topMargin : top,
				right < 0 ? objParams.rightMargin : right, bottom < 0 ? objParams.bottomMargin : bottom);
		m_objView.setLayoutParams(objParams);
	}

	// View.VISIBLE, INVISIBLE or GONE
	public void setVisibility(int visibility) {
		m_objView.setVisibility(visibility);
	}

	public void requestFocus() {
		m_objView.requestFocus();
	}

	/**
	 * The same px value goes on all four sides.
	 */
	public void setPadding(int padding) {
		m_objView.setPadding(padding, padding, padding, padding);
	}
}
