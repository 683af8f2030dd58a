/*
 * Builds SearchActivity through Robolectric, then prints the row count, each row's id and the text
 * of child 1 inside its child 1, and the latest toast.
 */
package com.brilarix.glory;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: launches SearchActivity as Android does and prints what the screen shows.
 * Run it with mvn test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void start() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ViewGroup list = activity.findViewById(R.id.rg_n18139);
		System.out.println("Notes listed: " + list.getChildCount());
		for (int i = 0; i < list.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) list.getChildAt(i);
			// Depends on the row layout keeping that TextView at child 1 of child 1; another
			// layout breaks these casts.
			TextView title = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(1);
			System.out.println("  [" + row.getId() + "] " + title.getText());
		}
		// Only the last toast is printed, so an earlier one does not appear.
		System.out.println("Shown at start: " + ShadowToast.getTextOfLatestToast());
	}
}
