package app.ui.widget;

import android.view.MotionEvent;

/**
 * Drag tracker. Each touch is fed to rg_n7250 with an id; every move dispatches the handler with
 * the down event, the current one and the raw distance moved since the down event.
 */
public class rg_shshshjl {
	public interface re_n7278 {
		public int dispatch(rg_shshshjl objTracker, int nHandlerTag, MotionEvent start,
				MotionEvent current, double deltaX, double deltaY);
	}

	private re_n7278 dragHandler;
	private int dragHandlerTag;
	private MotionEvent downEvent;
	private int currentId;

	public void rl_shshshjl_n7278(re_n7278 objHandler, int nHandlerTag) {
		dragHandler = objHandler;
		dragHandlerTag = nHandlerTag;
	}

	public void rg_n7250(MotionEvent event, int id) {
		currentId = id;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downEvent = MotionEvent.obtain(event);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downEvent != null && dragHandler != null) {
			dragHandler.dispatch(this, dragHandlerTag, downEvent, event,
					event.getRawX() - downEvent.getRawX(), event.getRawY() - downEvent.getRawY());
		}
	}

	// The id fed with the current event
	public Object rg_n7253() {
		return currentId;
	}
}
