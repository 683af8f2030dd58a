/*
 * Base screen: onCreate stores the application context in AppUtil before anything else, then runs
 * the onInitAndroidActivity hook and calls onStartup only when it returns true.
 */
package app.ui.widget;

import android.content.Intent;
import android.os.Bundle;

/**
 * On create it sets up the screen with onInitAndroidActivity, then calls onStartup with the
 * starting intent.
 */
public abstract class BaseActivity extends AndComActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.sContext = getApplicationContext();
		if (onInitAndroidActivity()) {
			// From this path args is always null and what is always 0.
			onStartup(getIntent(), null, 0);
		}
	}

	protected boolean onInitAndroidActivity() {
		return true;
	}

	public void onStartup(Intent intent, Object[] args, int what) {

	}

	public abstract AndroidViewGroup GetAndroidActivityContainer();
}
