/*
 * Two int constants: STATE_OFF is 0 and STATE_ON is 1.
 */
package app.ui.widget;

public class StateFlags {
	public final static int STATE_OFF = 0;
	public final static int STATE_ON = 1;
}
