/*
 * Keeps a copy of the latest ACTION_DOWN and measures each ACTION_MOVE from it in raw screen
 * coordinates. Moves that come before any down, or while no handler is set, are dropped.
 */
package app.ui.widget;

import android.view.MotionEvent;

/**
 * Drag tracker. Each touch is fed to track() with an id; every move dispatches the handler with
 * the down event, the current one and the raw distance moved since the down event.
 */
public class DragTracker {
	public interface DragHandler {
		public int dispatch(DragTracker objTracker, int nHandlerTag, MotionEvent start,
				MotionEvent current, double deltaX, double deltaY);
	}

	private DragHandler dragHandler;
	private int dragHandlerTag;
	private MotionEvent downEvent;
	private int currentId;

	public void setDragHandler(DragHandler objHandler, int nHandlerTag) {
		dragHandler = objHandler;
		dragHandlerTag = nHandlerTag;
	}

	public void track(MotionEvent event, int id) {
		// Set before the handler runs, so getCurrentId inside dispatch gives this event's id.
		currentId = id;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// obtain makes a copy, because the event passed in is recycled by the platform after
			// dispatch.
			downEvent = MotionEvent.obtain(event);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downEvent != null && dragHandler != null) {
			// Down at raw (10, 10) then a move at raw (300, 400) gives deltaX 290 and deltaY 390.
			dragHandler.dispatch(this, dragHandlerTag, downEvent, event,
					event.getRawX() - downEvent.getRawX(), event.getRawY() - downEvent.getRawY());
		}
	}

	// The id fed with the current event
	public Object getCurrentId() {
		return currentId;
	}
}
