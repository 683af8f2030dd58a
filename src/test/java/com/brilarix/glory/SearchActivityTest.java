/*
 * Robolectric tests of the list screen. Setting up SearchActivity copies the database to yxc.db in
 * the files folder and lists one row per record, with the record ID as the row id. Tests change
 * that file between starts to check reuse, search, deletion of a database without records and an
 * open failure. The last two tests check the wrappers: text setters called from another thread are
 * posted to the main looper, and each SearchViewControl handler gets back its own tag.
 */
package com.brilarix.glory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ui.widget.SearchViewControl;
import app.ui.widget.TextViewControl;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	/**
	 * Each call builds a new activity, while the database file stays between calls within one
	 * test.
	 */
	private SearchActivity start() {
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	private ViewGroup list(SearchActivity activity) {
		return activity.findViewById(R.id.rg_n18139);
	}

	private String title(ViewGroup row) {
		return ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(1)).getText().toString();
	}

	private File dbFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "yxc.db");
	}

	@Test
	public void startCopiesDatabaseAndListsEveryRecord() {
		SearchActivity activity = start();
		assertTrue(dbFile().exists());
		ViewGroup list = list(activity);
		assertEquals(3, list.getChildCount());
		// Row ids are the record IDs, so row 1 holds record 2.
		assertEquals(2, list.getChildAt(1).getId());
		assertEquals("对线技巧", title((ViewGroup) list.getChildAt(1)));
		// showedToast looks at every toast shown, not only the latest.
		assertTrue(ShadowToast.showedToast("新赛季可能会有所变动建议加QQ群123456789获取更新交流"));
	}

	@Test
	public void laterStartReusesTheCopy() {
		start();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// After record 1 is deleted from the copy, a new start lists 2 rows, so an existing copy
		// is not overwritten by the asset.
		db.execSQL("DELETE FROM trec WHERE ID=?", new Object[] {1});
		db.close();
		assertEquals(2, list(start()).getChildCount());
	}

	@Test
	public void searchListsMatchingTitlesOrSaysNothingFound() {
		SearchActivity activity = start();
		SearchView search = activity.findViewById(R.id.rg_n18131);
		// An empty query lists every record again.
		search.setQuery("", true);
		assertEquals(3, list(activity).getChildCount());
		// The query matches one title, that of record 2.
		search.setQuery("线", true);
		assertEquals(1, list(activity).getChildCount());
		assertEquals(2, list(activity).getChildAt(0).getId());
		// No match empties the list and shows the not-found toast.
		search.setQuery("无此标题", true);
		assertEquals(0, list(activity).getChildCount());
		assertEquals("暂时没有搜索到建议加QQ群123456789获取更新交流", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closingSearchBringsWholeListBack() {
		SearchActivity activity = start();
		SearchView search = activity.findViewById(R.id.rg_n18131);
		// Expanding first makes the close button available; clicking it clears the search and all
		// 3 rows come back.
		search.setIconified(false);
		search.setQuery("线", true);
		search.findViewById(search.getResources().getIdentifier("search_close_btn", "id", "android")).performClick();
		assertEquals(3, list(activity).getChildCount());
	}

	@Test
	public void tappingRowOpensItsNote() {
		SearchActivity activity = start();
		list(activity).getChildAt(2).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FloatNoteActivity.class.getName(), intent.getComponent().getClassName());
		// The record id travels as the string extra yxid.
		assertEquals("3", intent.getStringExtra("yxid"));
		// fade_in is the enter animation that applyTransition sets for type 6.
		assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void databaseWithoutRecordsIsDeletedAndScreenCloses() {
		// First a trec table with no rows, then a database with no trec at all; both count as
		// having no records.
		String[] broken = {"CREATE TABLE trec (ID INTEGER, ztittle TEXT, content TEXT)", "CREATE TABLE other (x)"};
		for (String sql : broken) {
			// Reset so showedToast sees only this round's toasts.
			ShadowToast.reset();
			// The files folder is made so the database can be created before any start.
			dbFile().getParentFile().mkdirs();
			// Since the file already exists, start keeps it rather than copying the asset, so the
			// broken database is the one loaded.
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile(), null);
			db.execSQL(sql);
			db.close();
			SearchActivity activity = start();
			assertFalse(dbFile().exists());
			assertTrue(ShadowToast.showedToast("载入错误，请重启试一下"));
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void databaseThatCannotOpenIsReported() {
		// A directory at the database path exists but cannot be opened as a database.
		assertTrue(dbFile().mkdirs());
		start();
		assertTrue(ShadowToast.showedToast("数据连接失败"));
		assertTrue(ShadowToast.showedToast("数据无法连接请"));
	}

	@Test
	public void textSettersFromOtherThreadsArePostedToUiThread() throws Exception {
		SearchActivity activity = start();
		final TextViewControl text = TextViewControl.sNewInstance(activity, null);
		// The worker calls setText2 and setTextColor2, and join waits for it; the text still being
		// empty afterwards shows the calls were posted, not applied.
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				text.setText2("posted");
				text.setTextColor2(0xff00ffff);
			}
		});
		worker.start();
		worker.join();
		assertEquals("", text.GetTextView().getText().toString());
		// Idling the main looper runs the posted calls.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("posted", text.GetTextView().getText().toString());
		assertEquals(0xff00ffff, text.GetTextView().getCurrentTextColor());
	}

	@Test
	public void searchViewHandlersGetTheirTags() {
		SearchActivity activity = start();
		SearchViewControl control = SearchViewControl.sNewInstance(activity, null);
		final StringBuilder seen = new StringBuilder();
		control.setQueryChangeHandler(new SearchViewControl.QueryChangeHandler() {
			@Override
			public int dispatch(SearchViewControl v, int tag, String query) {
				seen.append("change" + tag + query + ";");
				return 0;
			}
		}, 7);
		control.setSearchClickHandler(new SearchViewControl.SearchClickHandler() {
			@Override
			public int dispatch(SearchViewControl v, int tag) {
				seen.append("click" + tag + ";");
				return 0;
			}
		}, 8);
		control.setFocusChangeHandler(new SearchViewControl.FocusChangeHandler() {
			@Override
			public int dispatch(SearchViewControl v, int tag, boolean hasFocus) {
				seen.append("focus" + tag + hasFocus + ";");
				return 0;
			}
		}, 9);
		control.setSuggestionClickHandler(new SearchViewControl.SuggestionClickHandler() {
			@Override
			public int dispatch(SearchViewControl v, int tag, int position, String content) {
				seen.append("suggestion" + tag + position + content + ";");
				return 0;
			}
		}, 10);
		control.setSuggestionSelectHandler(new SearchViewControl.SuggestionSelectHandler() {
			@Override
			public int dispatch(SearchViewControl v, int tag, int position, String content) {
				seen.append("selected" + tag + position + content + ";");
				return 0;
			}
		}, 11);
		activity.setContentView(control.GetView());
		// Expanding fires the search click handler (click8) and focuses the query box
		// (focus9true).
		control.GetSearchView().setIconified(false);
		// With submit false, setQuery fires only the change handler, with ab.
		control.GetSearchView().setQuery("ab", false);
		// CursorAdapter needs an _id column.
		MatrixCursor suggestions = new MatrixCursor(new String[] {"_id", "text"});
		suggestions.addRow(new Object[] {1, "abc"});
		suggestions.addRow(new Object[] {2, "abd"});
		control.GetSearchView().setSuggestionsAdapter(new SimpleCursorAdapter(activity, android.R.layout.simple_list_item_1,
				suggestions, new String[] {"text"}, new int[] {android.R.id.text1}, 0));
		AutoCompleteTextView text = control.GetSearchView().findViewById(activity.getResources().getIdentifier("search_src_text", "id", "android"));
		// The listeners are called directly, with position 1 and then 0, which give abd and abc,
		// the rows at those positions.
		text.getOnItemClickListener().onItemClick(null, null, 1, 2);
		text.getOnItemSelectedListener().onItemSelected(null, null, 0, 1);
		// The message argument prints the whole log when an assertion fails.
		assertTrue(seen.toString(), seen.toString().contains("suggestion101abd;"));
		assertTrue(seen.toString(), seen.toString().contains("selected110abc;"));
		assertTrue(seen.toString(), seen.toString().contains("click8;"));
		assertTrue(seen.toString(), seen.toString().contains("focus9true;"));
		assertTrue(seen.toString(), seen.toString().contains("change7ab;"));
	}
}
