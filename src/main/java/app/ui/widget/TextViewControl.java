/*
 * Wraps an Android TextView and exposes setters that may be called from any thread. Each setter
 * checks UiThreadHelper.sIsUiThread. On the UI thread it changes the view at once; otherwise it
 * wraps the same change in a Runnable for UiThreadHelper.sRunOnUiThread and returns without
 * waiting. In both paths any exception thrown while touching the view is caught and discarded, so
 * a failed change leaves no trace. The factories build or accept a TextView and run
 * onInitControlContent before returning the control.
 */
package app.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextViewControl extends AndroidView {
	protected int minInputType = InputType.TYPE_NULL;
	protected int maxInputType = InputType.TYPE_NULL;
	
	public TextViewControl() {

	}

	public TextViewControl(Context objContext, TextView objView) {
		this(objContext, objView, null);
	}

	public TextViewControl(Context objContext, TextView objView, Object objTag) {
		super(objContext, objView, objTag);
	}

	public static TextViewControl sNewInstance(Context objContext) {
		return sNewInstance(objContext, null);
	}

	public static TextViewControl sNewInstance(Context objContext,
			Object objTag) {
		TextView objView = new TextView(objContext);

		return sNewInstanceAndAttachView(objContext, objView, objTag);
	}

	public static TextViewControl sNewInstanceAndAttachView(
			Context objContext, TextView objView) {
		return sNewInstanceAndAttachView(objContext, objView, null);
	}

	public static TextViewControl sNewInstanceAndAttachView(
			Context objContext, TextView objView, Object objTag) {
		TextViewControl objControl = new TextViewControl(objContext, objView, objTag);
		objControl.onInitControlContent(objContext, objTag);
		
		return objControl;
	}

	public TextView GetTextView() {
		return (TextView) GetView();
	}

	/**
	 * The parameter is final so the Runnable can capture it. Off the UI thread the text is applied
	 * later, so reading the view right after this call may still show the old text.
	 */
	public void setText2(final String content) {
		if (UiThreadHelper.sIsUiThread()) {
			try {
				GetTextView().setText(content);
			} catch (Exception e) {

			}
		} else {
			UiThreadHelper.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetTextView().setText(content);
					} catch (Exception e) {

					}
				}
			});
		}
	}

	TextWatcher m_objTextWatcher;

	public void setSingleLine2(final boolean isSingleLine) {
		if (UiThreadHelper.sIsUiThread()) {
			try {
				GetTextView().setSingleLine(isSingleLine);
			} catch (Exception e) {

			}
		} else {
			UiThreadHelper.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetTextView().setSingleLine(isSingleLine);
					} catch (Exception e) {

					}
				}
			});
		}
	}

	/**
	 * Maps the EllipsizeMode code to a TruncateAt value: 3 gives END and 4 gives MARQUEE.
	 * MODE_NONE or any unlisted code such as 7 leaves null, which setEllipsize takes as no
	 * ellipsizing.
	 */
	public void setEllipsize2(final int ellipsizeMode) {
		TextUtils.TruncateAt at = null;
		
		if (ellipsizeMode == EllipsizeMode.MODE_START) {
			at = TextUtils.TruncateAt.START;
		} else if (ellipsizeMode == EllipsizeMode.MODE_MIDDLE) {
			at = TextUtils.TruncateAt.MIDDLE;
		} else if (ellipsizeMode == EllipsizeMode.MODE_END) {
			at = TextUtils.TruncateAt.END;
		} else if (ellipsizeMode == EllipsizeMode.MODE_MARQUEE) {
			at = TextUtils.TruncateAt.MARQUEE;
		}
		
		// Copied into a final local because the anonymous Runnable cannot capture at, which is
		// reassigned above.
		final TextUtils.TruncateAt atFinal = at;
		if (UiThreadHelper.sIsUiThread()) {
			try {
				GetTextView().setEllipsize(atFinal);
			} catch (Exception e) {
				
			}
		} else {
			UiThreadHelper.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetTextView().setEllipsize(atFinal);
					} catch (Exception e) {
						
					}
				}
			});
		}		
	}

	/**
	 * The double is narrowed to float, and TextView.setTextSize(float) reads it as scaled pixels,
	 * so 14.0 means 14sp.
	 */
	public void setTextSize2(final double size) {
		if (UiThreadHelper.sIsUiThread()) {
			try {
				GetTextView().setTextSize((float)size);
			} catch (Exception e) {
				
			}
		} else {
			UiThreadHelper.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetTextView().setTextSize((float)size);
					} catch (Exception e) {
						
					}
				}
			});
		}		
	}

	/**
	 * Takes an ARGB int such as ColorConstants.COLOR_GRAY; an alpha byte of 0, as in
	 * COLOR_TRANSPARENT, makes the text invisible.
	 */
	public void setTextColor2(final int color) {
		if (UiThreadHelper.sIsUiThread()) {
			try {
				GetTextView().setTextColor(color);
			} catch (Exception e) {
				
			}
		} else {
			UiThreadHelper.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetTextView().setTextColor(color);
					} catch (Exception e) {
						
					}
				}
			});
		}		
	}

	// Clears the horizontal gravity bits before applying the new ones
	public void setHorizontalGravity (final int gravity) {
		if (UiThreadHelper.sIsUiThread()) {
			try {
				// With current gravity 0x31 and gravity 0x05, 0x31 & ~0x80000f is 0x30, and OR
				// 0x05 gives 0x35. The argument's bits are ORed in without masking.
				GetTextView().setGravity((GetTextView().getGravity() & (~0x80000f)) | gravity);
			} catch (Exception e) {
				
			}
		} else {
			// This path reads getGravity when the Runnable runs, not at call time, so gravity
			// changes queued before it are kept. Because OR is commutative, it computes the same
			// value as the direct path.
			UiThreadHelper.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetTextView().setGravity(gravity | (GetTextView().getGravity() & (~0x80000f)));
					} catch (Exception e) {
						
					}
				}
			});
		}
	}
	
	// Clears the vertical gravity bits before applying the new ones
	public void setVerticalGravity (final int gravity) {
		if (UiThreadHelper.sIsUiThread()) {
			try {
				// With current gravity 0x35 and gravity 0x50, 0x35 & ~0xf0 is 0x05, and OR 0x50
				// gives 0x55; the low four bits pass through unchanged.
				GetTextView().setGravity((GetTextView().getGravity() & (~0xf0)) | gravity);
			} catch (Exception e) {
				
			}
		} else {
			UiThreadHelper.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetTextView().setGravity(gravity | (GetTextView().getGravity() & (~0xf0)));
					} catch (Exception e) {
						
					}
				}
			});
		}
	}

	public void setHint2(final String hint) {
		if (UiThreadHelper.sIsUiThread()) {
			try {
				GetTextView().setHint(hint);
			} catch (Exception e) {
				
			}
		} else {
			UiThreadHelper.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetTextView().setHint(hint);
					} catch (Exception e) {
						
					}
				}
			});
		}		
	}

	public void setHintTextColor2(final int color) {
		if (UiThreadHelper.sIsUiThread()) {
			try {
				GetTextView().setHintTextColor(color);
			} catch (Exception e) {
				
			}
		} else {
			UiThreadHelper.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetTextView().setHintTextColor(color);
					} catch (Exception e) {
						
					}
				}
			});
		}		
	}

	/**
	 * Narrowed to float, and TextView measures letter spacing in ems, so 0.1 adds a tenth of the
	 * text size between letters.
	 */
	public void setLetterSpacing2(final double spacing) {
		if (UiThreadHelper.sIsUiThread()) {
			try {
				GetTextView().setLetterSpacing((float)spacing);
			} catch (Exception e) {
				
			}
		} else {
			UiThreadHelper.sRunOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GetTextView().setLetterSpacing((float)spacing);
					} catch (Exception e) {
						
					}
				}
			});
		}		
	}
}
