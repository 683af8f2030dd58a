package com.brilarix.glory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Space;
import android.widget.TextView;

import hsh.Java.jb.ArrayUtil;
import hsh.Java.jb.IdUtil;
import app.ui.widget.AndComActivity;
import app.ui.widget.AndroidView;
import app.ui.widget.AndroidViewGroup;
import app.ui.widget.AppUtil;
import app.ui.widget.BaseActivity;
import app.ui.widget.FileUtil;
import app.ui.widget.ImageViewControl;
import app.ui.widget.LinearLayoutControl;
import app.ui.widget.SearchViewControl;
import app.ui.widget.SpaceControl;
import app.ui.widget.TextViewControl;
import app.ui.widget.VerticalScrollView;
import app.ui.widget.VerticalScrollViewControl;

import java.io.File;

/**
 * Search screen listing notes from the local database. Tapping a row opens FloatNoteActivity with
 * that row's record id.
 */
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
	protected int lastRowIndex;
	protected int rowCount;
	protected boolean showFrame;
	protected boolean framedMode;
	protected String[] pendingTags;
	protected String lastQuery = "";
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
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.rg_qdl);
		rootContainer = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_qdl));
		rootContainer.onInitControlContent(this, null);
		headerBar = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n18129));
		headerBar.onInitControlContent(this, null);
		headerBar.setBackgroundResource(R.drawable.uuu);
		// These containers register with code 0, but onRowAction acts only on 5, so their clicks
		// do nothing.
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
		// ARGB value with full alpha, so the search bar background is opaque.
		searchView.setBackgroundColor(0xff0080c0);
		searchView.setQuerySubmitHandler(new SearchViewControl.QuerySubmitHandler()
			{
				@Override
				public int dispatch(SearchViewControl v, int what, String query)
				{
					return onSearchSubmit(v, what, query);
				}
			}, 0);
		// Closing the search view restores the full, unfiltered list.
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
	 * Appends one tappable row to tagholder. It has three columns: two icons, three text lines
	 * (w1, w2, s1), then two more icons. The column weights are 20, 60 and 20, which add up to the
	 * row's weight total of 100.
	 */
	public void addRecordRow(LinearLayoutControl tagholder, String tag, String w1, String w2, String s1)
	{
		new LinearLayoutControl(this, new LinearLayout(this)).onInitControlContent(this, null);
		new LinearLayoutControl(this, new LinearLayout(this)).onInitControlContent(this, null);
		new LinearLayoutControl(this, new LinearLayout(this)).onInitControlContent(this, null);
		new LinearLayoutControl(this, new LinearLayout(this)).onInitControlContent(this, null);
		new LinearLayoutControl(this, new LinearLayout(this)).onInitControlContent(this, null);
		new SpaceControl(this, new Space(this)).onInitControlContent(this, null);
		new LinearLayoutControl(this, new LinearLayout(this)).onInitControlContent(this, null);
		new ImageViewControl(this, new ImageView(this)).onInitControlContent(this, null);
		new ImageViewControl(this, new ImageView(this)).onInitControlContent(this, null);
		new LinearLayoutControl(this, new LinearLayout(this)).onInitControlContent(this, null);
		new SpaceControl(this, new Space(this)).onInitControlContent(this, null);
		new LinearLayoutControl(this, new LinearLayout(this)).onInitControlContent(this, null);
		new ImageViewControl(this, new ImageView(this)).onInitControlContent(this, null);
		new ImageViewControl(this, new ImageView(this)).onInitControlContent(this, null);
		new TextViewControl(this, new TextView(this)).onInitControlContent(this, null);
		new TextViewControl(this, new TextView(this)).onInitControlContent(this, null);
		new TextViewControl(this, new TextView(this)).onInitControlContent(this, null);
		// Only framed mode counts rows and queues the tag in pendingTags. lastRowIndex ends equal
		// to the new rowCount.
		if (framedMode)
		{
			int i = rowCount;
			i++;
			rowCount = i;
			lastRowIndex = i;
			String[] holder = new String[1];
			holder[0] = tag;
			pendingTags = ArrayUtil.append(pendingTags, holder[0]);
		}
		LinearLayoutControl llrows = (LinearLayoutControl.sNewInstance(this, null));
		tagholder.addChild(llrows, null);
		// Temporary id; it is replaced by the record tag once the row is built.
		llrows.setId(1);
		llrows.setLayoutMode(0);
		llrows.setHorizontalGravity(1);
		llrows.setWidth(-1);
		android.util.DisplayMetrics dm = AppUtil.getResources().getDisplayMetrics();
		// Integer division gives a tenth of the screen height. For example, 1920 px gives 192 px
		// per row, and 1925 px also gives 192.
		llrows.setHeight(dm.heightPixels / 10);
		if (framedMode)
		{
			llrows.setBackgroundResource(R.drawable.jbq_16);
			llrows.setDescription("有框");
		}
		else
		{
			llrows.setDescription("无框");
			llrows.setBackgroundResource(R.drawable.jbq_15);
		}
		llrows.setWeightTotal(100);
		llrows.setClickable(true);
		llrows.setFocusable(true);
		llrows.tag = (tag);
		llrows.setMargins(50, -1, 50, -1);
		LinearLayoutControl lltext = (LinearLayoutControl.sNewInstance(this, null));
		llrows.addChild(lltext, null);
		llrows.setChildWeight(lltext, 20);
		lltext.setLayoutMode(1);
		lltext.setWeightTotal(90);
		lltext.setHorizontalGravity(3);
		// Zero width lets the column's weight decide its share of the row.
		lltext.setWidth(0);
		lltext.setHeight(-1);
		LinearLayoutControl lttext = (LinearLayoutControl.sNewInstance(this, null));
		llrows.addChild(lttext, null);
		llrows.setChildWeight(lttext, 60);
		lttext.setLayoutMode(1);
		lttext.setWeightTotal(90);
		lttext.setHorizontalGravity(1);
		lttext.setWidth(0);
		lttext.setHeight(-1);
		LinearLayoutControl llimage = (LinearLayoutControl.sNewInstance(this, null));
		llrows.addChild(llimage, null);
		llrows.setChildWeight(llimage, 20);
		llimage.setLayoutMode(1);
		llimage.setWeightTotal(90);
		llimage.setHorizontalGravity(5);
		llimage.setWidth(0);
		llimage.setHeight(-1);
		LinearLayoutControl lime1 = (LinearLayoutControl.sNewInstance(this, null));
		lltext.addChild(lime1, null);
		// lltext has a weight total of 90 and three children of 30, so each takes a third of its
		// height.
		lltext.setChildWeight(lime1, 30);
		lime1.setLayoutMode(1);
		lime1.setWeightTotal(100);
		lime1.setHorizontalGravity(1);
		// Android Gravity constants: 16 is CENTER_VERTICAL, 1 CENTER_HORIZONTAL, 3 LEFT and 5
		// RIGHT.
		lime1.setVerticalGravity(16);
		lime1.setWidth(-1);
		lime1.setHeight(0);
		SpaceControl tmp1 = (SpaceControl.sNewInstance(this, null));
		lltext.addChild(tmp1, null);
		lltext.setChildWeight(tmp1, 30);
		tmp1.setHeight(0);
		LinearLayoutControl lime2 = (LinearLayoutControl.sNewInstance(this, null));
		lltext.addChild(lime2, null);
		lltext.setChildWeight(lime2, 30);
		lime2.setLayoutMode(1);
		lime2.setWeightTotal(100);
		lime2.setHorizontalGravity(1);
		lime2.setVerticalGravity(16);
		lime2.setWidth(-1);
		lime2.setHeight(0);
		ImageViewControl ime = (ImageViewControl.sNewInstance(this, null));
		lime1.addChild(ime, null);
		ime.setWidth(30);
		ime.setHeight(30);
		ime.setBackgroundResource(R.drawable.jbq_14);
		ime = (ImageViewControl.sNewInstance(this, null));
		lime2.addChild(ime, null);
		ime.setWidth(30);
		ime.setHeight(30);
		ime.setBackgroundResource(R.drawable.jbq_14);
		LinearLayoutControl lime3 = (LinearLayoutControl.sNewInstance(this, null));
		llimage.addChild(lime3, null);
		llimage.setChildWeight(lime3, 30);
		lime3.setLayoutMode(1);
		lime3.setWeightTotal(100);
		lime3.setHorizontalGravity(1);
		lime3.setVerticalGravity(16);
		lime3.setWidth(-1);
		lime3.setHeight(0);
		SpaceControl tmp2 = (SpaceControl.sNewInstance(this, null));
		llimage.addChild(tmp2, null);
		llimage.setChildWeight(tmp2, 30);
		tmp2.setHeight(0);
		LinearLayoutControl lime4 = (LinearLayoutControl.sNewInstance(this, null));
		llimage.addChild(lime4, null);
		llimage.setChildWeight(lime4, 30);
		lime4.setLayoutMode(1);
		lime4.setWeightTotal(100);
		lime4.setHorizontalGravity(1);
		lime4.setVerticalGravity(16);
		lime4.setWidth(-1);
		lime4.setHeight(0);
		ime = (ImageViewControl.sNewInstance(this, null));
		lime3.addChild(ime, null);
		ime.setWidth(30);
		ime.setHeight(30);
		ime.setBackgroundResource(R.drawable.jbq_14);
		ime = (ImageViewControl.sNewInstance(this, null));
		lime4.addChild(ime, null);
		ime.setWidth(30);
		ime.setHeight(30);
		ime.setBackgroundResource(R.drawable.jbq_14);
		TextViewControl tv = (TextViewControl.sNewInstance(this, null));
		lttext.addChild(tv, null);
		lttext.setChildWeight(tv, 30);
		tv.setHorizontalGravity(1);
		tv.setVerticalGravity(16);
		tv.setTextColor2(0xffff00ff);
		tv.setWidth(-1);
		tv.setHeight(0);
		tv.setText2(w1);
		tv.setSingleLine2(true);
		tv.setEllipsize2(3);
		tv = (TextViewControl.sNewInstance(this, null));
		lttext.addChild(tv, null);
		lttext.setChildWeight(tv, 30);
		tv.setHorizontalGravity(1);
		tv.setVerticalGravity(16);
		tv.setTextColor2(0xff00ffff);
		tv.setSingleLine2(true);
		tv.setEllipsize2(3);
		tv.setWidth(-1);
		tv.setHeight(0);
		tv.setText2(w2);
		tv = (TextViewControl.sNewInstance(this, null));
		lttext.addChild(tv, null);
		lttext.setChildWeight(tv, 30);
		tv.setHorizontalGravity(1);
		tv.setVerticalGravity(16);
		tv.setTextColor2(0xff00ffff);
		tv.setTextSize2(11);
		tv.setWidth(-1);
		tv.setSingleLine2(true);
		tv.setText2(s1);
		// the row's view id carries the record tag; onRowAction reads it back
		llrows.setId(IdUtil.toInt(tag));
		llrows.setClickHandler(new AndroidView.ClickHandler()
			{
				@Override
				public int dispatch(AndroidView v, int what)
				{
					return onRowAction((LinearLayoutControl)v, what);
				}
			}, 5);
	}

	/**
	 * For code 5 it opens the note whose id is the view id, passed as a decimal string under
	 * "yxid". Every code returns 0.
	 */
	protected int onRowAction(LinearLayoutControl v, int value)
	{
		Bundle bundle = (new Bundle());
		String temp;
		if (value == 5)
		{
			temp = v.GetView().getId() + "";
			bundle.putString("yxid", temp);
			AndComActivity.sStartNewActivity(this, FloatNoteActivity.class, bundle, 0, 0);
			// The transition is applied after the new activity is started.
			AndComActivity.applyTransition(this, 6);
		}
		return 0;
	}

	/**
	 * On first run this copies the bundled s.db into the files directory as yxc.db. That target
	 * name must stay in step with DbPath. A failed copy is reported, but the open is still
	 * attempted.
	 */
	protected void ensureDatabase()
	{
		File dbFile = (new File(DbPath.getDbPath()));
		boolean b1 = dbFile.exists();
		if (!b1)
		{
			FileUtil.copyAsset("s.db", AppUtil.getContext().getFilesDir().getPath(), "yxc.db");
			dbFile = (new File(DbPath.getDbPath()));
			b1 = dbFile.exists();
			if (!b1)
			{
				AppUtil.showMessage("文件无法正确定位", false);
			}
		}
		int openResult = noteDb.openDatabase();
		// openDatabase returns 1 only when the database could not be opened.
		if (openResult == 1)
		{
			AndComActivity.showToast(this, "数据无法连接请");
		}
	}

	/**
	 * An empty table is treated as a broken copy. The file is deleted so the next start copies the
	 * asset again, and the screen is closed.
	 */
	protected void loadAllRecords()
	{
		final NoteRecord[] dbi = noteDb.loadAllRecords();
		int recordCount = dbi.length;
		if (recordCount == 0)
		{
			File dbFile = (new File(DbPath.getDbPath()));
			dbFile.delete();
			AndComActivity.showToast(this, "载入错误，请重启试一下");
			AndComActivity.exitActivity(this);
		}
		listContainer.removeAllChildren();
		for (int i1 = 0; i1 < recordCount; i1++)
		{
			addRecordRow(listContainer, dbi[i1].tag, "", dbi[i1].title, "");
		}
	}

	/**
	 * Replaces the list with the records whose title contains the query, and shows a notice when
	 * nothing matches.
	 */
	protected int onSearchSubmit(SearchViewControl v, int qid, String query)
	{
		NoteRecord [] dbw = noteDb.searchRecordsByTitle(query);
		int resultCount = dbw.length;
		listContainer.removeAllChildren();
		for (int i1 = 0; i1 < resultCount; i1++)
		{
			addRecordRow(listContainer, dbw[i1].tag, "", dbw[i1].title, "");
		}
		if (resultCount < 1)
		{
			AndComActivity.showToast(this, "暂时没有搜索到建议加QQ群123456789获取更新交流");
		}
		return 0;
	}

	protected int onSearchCleared(SearchViewControl v, int qid)
	{
		loadAllRecords();
		return 0;
	}

	/**
	 * Compares the current time with a fixed epoch-millisecond instant. After that instant, the
	 * message appears on every startup.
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

	@Override
	public void onStartup(Intent intent, Object[] args, int what)
	{
		// The database must exist and be open before loadAllRecords queries it, so this order
		// matters.
		ensureDatabase();
		loadAllRecords();
		showSeasonNotice();
		super.onStartup(intent, args, what);
	}
}
