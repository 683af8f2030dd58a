/*
 * Shows a searchable list of note records and opens a chosen one in FloatNoteActivity. onStartup
 * prepares the database file and connection, fills the list with every record and may show a
 * notice. Submitting a search rebuilds the list from title matches, and closing the search view
 * restores the full list. Each row is built by addRecordRow and carries its record tag as its view
 * id, which onRowAction passes on when the row is clicked.
 */
package com.brilarix.glory;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import hsh.Java.jb.ArrayUtil;
import hsh.Java.jb.IdUtil;
import app.ui.widget.AndComActivity;
import app.ui.widget.AndroidView;
import app.ui.widget.AndroidViewGroup;
import app.ui.widget.AppUtil;
import app.ui.widget.BaseActivity;
import app.ui.widget.ColorConstants;
import app.ui.widget.EllipsizeMode;
import app.ui.widget.FileUtil;
import app.ui.widget.ImageViewControl;
import app.ui.widget.LinearLayoutControl;
import app.ui.widget.SearchViewControl;
import app.ui.widget.SpaceControl;
import app.ui.widget.TextViewControl;
import app.ui.widget.VerticalScrollView;
import app.ui.widget.VerticalScrollViewControl;

import java.io.File;

public class SearchActivity extends BaseActivity
{
	public SearchActivity()
	{
		
	}
	public static final String themeSnippet = "<. android:theme = \"@style/AppTheme\" />";
	protected LinearLayoutControl rootContainer;
	protected LinearLayoutControl headerBar;
	protected LinearLayoutControl filterBar;
	protected SearchViewControl searchView;
	protected LinearLayoutControl resultsHeader;
	protected VerticalScrollViewControl scrollView;
	protected LinearLayoutControl listContainer;
	/**
	 * rowCount and lastRowIndex grow together, and pendingTags collects tags, only when
	 * addRecordRow runs with framedMode set.
	 */
	protected int lastRowIndex;
	protected int rowCount;
	protected boolean showFrame;
	protected boolean framedMode;
	protected String[] pendingTags;
	protected String lastQuery = "";
	/**
	 * Created with the field, so the helper exists before onStartup calls ensureDatabase.
	 */
	protected NoteDatabase noteDb = new NoteDatabase();
	
	@Override
	public AndroidViewGroup GetAndroidActivityContainer()
	{
		return rootContainer;
	}
	@Override
	protected boolean onInitAndroidActivity()
	{
		if (!super.onInitAndroidActivity())
		{
			return false;
		}
		setContentView(R.layout.rg_qdl);
		rootContainer = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_qdl));
		rootContainer.onInitControlContent(this, null);
		headerBar = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n18129));
		headerBar.onInitControlContent(this, null);
		headerBar.setBackgroundResource(R.drawable.uuu);
		// Handlers registered with what 0 reach onRowAction, which acts only on 5, so clicks on
		// this bar and on the other containers do nothing.
		headerBar.setClickHandler(new AndroidView.ClickHandler()
			{
				@Override
				public int dispatch(AndroidView v, int what)
				{
					return onRowAction((LinearLayoutControl)v, what);
				}
			}, 0);
		filterBar = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n18130));
		filterBar.onInitControlContent(this, null);
		filterBar.setClickHandler(new AndroidView.ClickHandler()
			{
				@Override
				public int dispatch(AndroidView v, int what)
				{
					return onRowAction((LinearLayoutControl)v, what);
				}
			}, 0);
		searchView = new SearchViewControl(this, (android.widget.SearchView)findViewById(R.id.rg_n18131));
		searchView.onInitControlContent(this, null);
		searchView.setBackgroundColor(0xff0080c0);
		// Submitting a query rebuilds the list from title matches.
		searchView.setQuerySubmitHandler(new SearchViewControl.QuerySubmitHandler()
			{
				@Override
				public int dispatch(SearchViewControl v, int what, String query)
				{
					return onSearchSubmit(v, what, query);
				}
			}, 0);
		// Closing the search view restores the full list.
		searchView.setCloseHandler(new SearchViewControl.CloseHandler()
			{
				@Override
				public int dispatch(SearchViewControl v, int what)
				{
					return onSearchCleared(v, what);
				}
			}, 0);
		resultsHeader = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n18132));
		resultsHeader.onInitControlContent(this, null);
		resultsHeader.setClickHandler(new AndroidView.ClickHandler()
			{
				@Override
				public int dispatch(AndroidView v, int what)
				{
					return onRowAction((LinearLayoutControl)v, what);
				}
			}, 0);
		scrollView = new VerticalScrollViewControl(this, (VerticalScrollView)findViewById(R.id.rg_n18133));
		scrollView.onInitControlContent(this, null);
		listContainer = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n18139));
		listContainer.onInitControlContent(this, null);
		listContainer.setClickHandler(new AndroidView.ClickHandler()
			{
				@Override
				public int dispatch(AndroidView v, int what)
				{
					return onRowAction((LinearLayoutControl)v, what);
				}
			}, 0);
		return true;
	}

	/**
	 * Appends one clickable row to tagholder. The row is a horizontal bar a tenth of the screen
	 * tall, split by weights out of 100 into a left icon column of 20, a text column of 60 and a
	 * right icon column of 20. w1, w2 and s1 fill the three text lines from top to bottom, and tag
	 * becomes the row id used when the row is clicked.
	 */
	public void addRecordRow(LinearLayoutControl tagholder, String tag, String w1, String w2, String s1)
	{
		// Only framed rows are counted and have their tags collected; framedMode also picks the
		// row background below.
		if (framedMode)
		{
			rowCount++;
			lastRowIndex = rowCount;
			pendingTags = ArrayUtil.append(pendingTags, tag);
		}
		LinearLayoutControl row = LinearLayoutControl.sNewInstance(this, null);
		tagholder.addChild(row, null);
		row.setId(1);
		row.setLayoutMode(LinearLayout.HORIZONTAL);
		row.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		row.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		android.util.DisplayMetrics dm = AppUtil.getResources().getDisplayMetrics();
		// For example, a screen 1920 pixels tall gives rows 192 pixels high, however many rows
		// there are.
		row.setHeight(dm.heightPixels / 10);
		if (framedMode)
		{
			row.setBackgroundResource(R.drawable.jbq_16);
			row.setDescription("有框");
		}
		else
		{
			row.setDescription("无框");
			row.setBackgroundResource(R.drawable.jbq_15);
		}
		row.setWeightTotal(100);
		row.setClickable(true);
		row.setFocusable(true);
		row.tag = tag;
		row.setMargins(50, -1, 50, -1);
		LinearLayoutControl leftIcons = LinearLayoutControl.sNewInstance(this, null);
		row.addChild(leftIcons, null);
		row.setChildWeight(leftIcons, 20);
		leftIcons.setLayoutMode(LinearLayout.VERTICAL);
		leftIcons.setWeightTotal(90);
		leftIcons.setHorizontalGravity(Gravity.LEFT);
		// A width of 0 with a weight makes the columns share the row width by weight: a row 1000
		// pixels wide gives 200, 600 and 200.
		leftIcons.setWidth(0);
		leftIcons.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayoutControl textColumn = LinearLayoutControl.sNewInstance(this, null);
		row.addChild(textColumn, null);
		row.setChildWeight(textColumn, 60);
		textColumn.setLayoutMode(LinearLayout.VERTICAL);
		textColumn.setWeightTotal(90);
		textColumn.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		textColumn.setWidth(0);
		textColumn.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayoutControl rightIcons = LinearLayoutControl.sNewInstance(this, null);
		row.addChild(rightIcons, null);
		row.setChildWeight(rightIcons, 20);
		rightIcons.setLayoutMode(LinearLayout.VERTICAL);
		rightIcons.setWeightTotal(90);
		rightIcons.setHorizontalGravity(Gravity.RIGHT);
		rightIcons.setWidth(0);
		rightIcons.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayoutControl leftTopCell = LinearLayoutControl.sNewInstance(this, null);
		leftIcons.addChild(leftTopCell, null);
		// leftIcons has a weight total of 90 and three children of 30, so each takes a third of its
		// height.
		leftIcons.setChildWeight(leftTopCell, 30);
		leftTopCell.setLayoutMode(LinearLayout.VERTICAL);
		leftTopCell.setWeightTotal(100);
		leftTopCell.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		leftTopCell.setVerticalGravity(Gravity.CENTER_VERTICAL);
		leftTopCell.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		leftTopCell.setHeight(0);
		// The spacer takes the middle third, so the two icons sit in the top and bottom thirds of
		// the column.
		SpaceControl leftSpacer = SpaceControl.sNewInstance(this, null);
		leftIcons.addChild(leftSpacer, null);
		leftIcons.setChildWeight(leftSpacer, 30);
		leftSpacer.setHeight(0);
		LinearLayoutControl leftBottomCell = LinearLayoutControl.sNewInstance(this, null);
		leftIcons.addChild(leftBottomCell, null);
		leftIcons.setChildWeight(leftBottomCell, 30);
		leftBottomCell.setLayoutMode(LinearLayout.VERTICAL);
		leftBottomCell.setWeightTotal(100);
		leftBottomCell.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		leftBottomCell.setVerticalGravity(Gravity.CENTER_VERTICAL);
		leftBottomCell.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		leftBottomCell.setHeight(0);
		// Each icon is 30 by 30 and centred in its cell; all four icons use the same drawable.
		ImageViewControl icon = ImageViewControl.sNewInstance(this, null);
		leftTopCell.addChild(icon, null);
		icon.setWidth(30);
		icon.setHeight(30);
		icon.setBackgroundResource(R.drawable.jbq_14);
		icon = ImageViewControl.sNewInstance(this, null);
		leftBottomCell.addChild(icon, null);
		icon.setWidth(30);
		icon.setHeight(30);
		icon.setBackgroundResource(R.drawable.jbq_14);
		// The right column repeats the three-part layout of the left column, with its own top and
		// bottom icons.
		LinearLayoutControl rightTopCell = LinearLayoutControl.sNewInstance(this, null);
		rightIcons.addChild(rightTopCell, null);
		rightIcons.setChildWeight(rightTopCell, 30);
		rightTopCell.setLayoutMode(LinearLayout.VERTICAL);
		rightTopCell.setWeightTotal(100);
		rightTopCell.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		rightTopCell.setVerticalGravity(Gravity.CENTER_VERTICAL);
		rightTopCell.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		rightTopCell.setHeight(0);
		SpaceControl rightSpacer = SpaceControl.sNewInstance(this, null);
		rightIcons.addChild(rightSpacer, null);
		rightIcons.setChildWeight(rightSpacer, 30);
		rightSpacer.setHeight(0);
		LinearLayoutControl rightBottomCell = LinearLayoutControl.sNewInstance(this, null);
		rightIcons.addChild(rightBottomCell, null);
		rightIcons.setChildWeight(rightBottomCell, 30);
		rightBottomCell.setLayoutMode(LinearLayout.VERTICAL);
		rightBottomCell.setWeightTotal(100);
		rightBottomCell.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		rightBottomCell.setVerticalGravity(Gravity.CENTER_VERTICAL);
		rightBottomCell.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		rightBottomCell.setHeight(0);
		icon = ImageViewControl.sNewInstance(this, null);
		rightTopCell.addChild(icon, null);
		icon.setWidth(30);
		icon.setHeight(30);
		icon.setBackgroundResource(R.drawable.jbq_14);
		icon = ImageViewControl.sNewInstance(this, null);
		rightBottomCell.addChild(icon, null);
		icon.setWidth(30);
		icon.setHeight(30);
		icon.setBackgroundResource(R.drawable.jbq_14);
		// Each of the three text lines takes weight 30 of the column's 90. The first line is
		// magenta and the other two are cyan.
		TextViewControl tv = TextViewControl.sNewInstance(this, null);
		textColumn.addChild(tv, null);
		textColumn.setChildWeight(tv, 30);
		tv.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		tv.setVerticalGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor2(ColorConstants.COLOR_MAGENTA);
		tv.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		tv.setHeight(0);
		tv.setText2(w1);
		tv.setSingleLine2(true);
		tv.setEllipsize2(EllipsizeMode.MODE_END);
		tv = TextViewControl.sNewInstance(this, null);
		textColumn.addChild(tv, null);
		textColumn.setChildWeight(tv, 30);
		tv.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		tv.setVerticalGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor2(ColorConstants.COLOR_CYAN);
		tv.setSingleLine2(true);
		tv.setEllipsize2(EllipsizeMode.MODE_END);
		tv.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		tv.setHeight(0);
		tv.setText2(w2);
		// The third line is smaller, at size 11, and unlike the first two it has no end ellipsis
		// set.
		tv = TextViewControl.sNewInstance(this, null);
		textColumn.addChild(tv, null);
		textColumn.setChildWeight(tv, 30);
		tv.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		tv.setVerticalGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor2(ColorConstants.COLOR_CYAN);
		tv.setTextSize2(11);
		tv.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		tv.setSingleLine2(true);
		tv.setText2(s1);
		// the row's view id carries the record tag; onRowAction reads it back
		row.setId(IdUtil.toInt(tag));
		// Rows register with what 5, the one value that onRowAction turns into opening a note.
		row.setClickHandler(new AndroidView.ClickHandler()
			{
				@Override
				public int dispatch(AndroidView v, int what)
				{
					return onRowAction((LinearLayoutControl)v, what);
				}
			}, 5);
	}

	/**
	 * When value is 5, opens FloatNoteActivity for the clicked row. It passes the row's view id,
	 * which addRecordRow set from the record tag, as a decimal string under yxid. Any other value
	 * returns 0 with no effect.
	 */
	protected int onRowAction(LinearLayoutControl v, int value)
	{
		Bundle bundle = new Bundle();
		if (value == 5)
		{
			bundle.putString("yxid", v.GetView().getId() + "");
			AndComActivity.sStartNewActivity(this, FloatNoteActivity.class, bundle, 0, 0);
			AndComActivity.applyTransition(this, 6);
		}
		return 0;
	}

	/**
	 * When no file exists at DbPath's path, copies the bundled s.db asset into the files directory
	 * as yxc.db, then opens the connection. A failed copy only shows a message, and the open is
	 * attempted either way; an open result of 1 adds a toast.
	 */
	protected void ensureDatabase()
	{
		File dbFile = new File(DbPath.getDbPath());
		if (!dbFile.exists())
		{
			FileUtil.copyAsset("s.db", AppUtil.getContext().getFilesDir().getPath(), "yxc.db");
			// The file is checked again to learn whether the copy produced it.
			if (!dbFile.exists())
			{
				AppUtil.showMessage("文件无法正确定位", false);
			}
		}
		int openResult = noteDb.openDatabase();
		if (openResult == 1)
		{
			AndComActivity.showToast(this, "数据无法连接请");
		}
	}

	/**
	 * Rebuilds the list from every record, showing each title as the row's second line. An empty
	 * result deletes the database file, so the next ensureDatabase copies the asset again, and
	 * then shows a toast and calls exitActivity.
	 */
	protected void loadAllRecords()
	{
		final NoteRecord[] records = noteDb.loadAllRecords();
		int recordCount = records.length;
		if (recordCount == 0)
		{
			File dbFile = new File(DbPath.getDbPath());
			dbFile.delete();
			AndComActivity.showToast(this, "载入错误，请重启试一下");
			// Execution continues after the exit call and clears the list; with zero records the
			// loop then adds no rows.
			AndComActivity.exitActivity(this);
		}
		// Clearing first stops rows from an earlier search or load from staying in the list.
		listContainer.removeAllChildren();
		for (int i1 = 0; i1 < recordCount; i1++)
		{
			addRecordRow(listContainer, records[i1].tag, "", records[i1].title, "");
		}
	}

	/**
	 * Replaces the list with the records whose title matches query, each shown by title on the
	 * second line, as in the full list. With no match the list is left empty and a toast appears;
	 * returns 0 in both cases.
	 */
	protected int onSearchSubmit(SearchViewControl v, int qid, String query)
	{
		NoteRecord [] results = noteDb.searchRecordsByTitle(query);
		int resultCount = results.length;
		listContainer.removeAllChildren();
		for (int i1 = 0; i1 < resultCount; i1++)
		{
			addRecordRow(listContainer, results[i1].tag, "", results[i1].title, "");
		}
		if (resultCount < 1)
		{
			AndComActivity.showToast(this, "暂时没有搜索到建议加QQ群123456789获取更新交流");
		}
		return 0;
	}

	/**
	 * Runs when the search view is closed and puts the full list back. If the database is empty
	 * here, the file is also deleted and the activity exits, as in loadAllRecords.
	 */
	protected int onSearchCleared(SearchViewControl v, int qid)
	{
		loadAllRecords();
		return 0;
	}

	/**
	 * Shows a notice when the current time in epoch milliseconds is past the fixed limit in tm_s1;
	 * before that it does nothing. The check runs on each call, so the notice appears on every
	 * startup once the limit has passed.
	 */
	protected void showSeasonNotice()
	{
		long tnow = System.currentTimeMillis();
		long tm_s1 = 1610726215000L;
		boolean expired = tnow > tm_s1;
		if (expired)
		{
			AppUtil.showMessage("新赛季可能会有所变动建议加QQ群123456789获取更新交流", false);
		}
	}

	/**
	 * The order matters: ensureDatabase sets the shared connection that loadAllRecords queries,
	 * and the base startup runs last, after the list is filled.
	 */
	@Override
	public void onStartup(Intent intent, Object[] args, int what)
	{
		ensureDatabase();
		loadAllRecords();
		showSeasonNotice();
		super.onStartup(intent, args, what);
	}
}
