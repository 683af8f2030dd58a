package com.brilarix.glory;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ui.widget.AppUtil;
import app.ui.widget.CursorUtil;
import app.ui.widget.SqliteHelper;

/**
 * The SQLiteDatabase handle is static, so all instances share it, and each openDatabase call
 * replaces it.
 */
public class NoteDatabase
{
    protected static SQLiteDatabase database;
    public NoteDatabase()
    {
        
    }
    
    /**
     * Returns 0 on success and 1 when the helper yields no database.
     */
    public int openDatabase()
    {
        int result = 0;
        
        database = SqliteHelper.openOrCreate(DbPath.getDbPath(), null);
        if (database == null)
        {
            AppUtil.showMessage("数据连接失败", false);
            result = 1;
        }
        return result;
    }
    
    /**
     * Column 0 is the integer ID, column 1 the title and column 2 the content. The ID is kept as a
     * decimal string in tag.
     */
    public NoteRecord[] queryRecordsById(String id)
    {
        NoteRecord[] result;
        String tsql = "SELECT * FROM trec WHERE ID=" + id;
        Cursor cw = SqliteHelper.rawQuery(database, tsql, null);
        result = new NoteRecord[CursorUtil.getCount(cw)];
        
        for (int i = 0; i < CursorUtil.getCount(cw); i++)
        {
            CursorUtil.moveToNext(cw);
            NoteRecord yxc = new NoteRecord();
            yxc.tag = String.valueOf(CursorUtil.getInt(cw, 0));
            yxc.title = CursorUtil.getString(cw, 1);
            yxc.content = CursorUtil.getString(cw, 2);
            result[i] = yxc;
        }
        CursorUtil.close(cw);
        return result;
    }

    /**
     * Substring match on ztittle; for example, "ab" matches "cab". An empty query matches every
     * row with a non-null title.
     */
    public NoteRecord[] searchRecordsByTitle(String query)
    {
        NoteRecord[] wca;
        String tsql = "SELECT * FROM  trec WHERE  trec.ztittle LIKE '%[{替换}]%'";
        // quotes are doubled so the search text stays inside the SQL string literal
        tsql = tsql.replace("[{替换}]", query.replace("'", "''"));
        Cursor cw = SqliteHelper.rawQuery(database, tsql, null);
        wca = new NoteRecord[CursorUtil.getCount(cw)];
        int i = 0;
        while (i < CursorUtil.getCount(cw))
        {
            // The cursor is advanced once per row, so index i matches the cursor position.
            CursorUtil.moveToNext(cw);
            NoteRecord bd = new NoteRecord();
            bd.tag = String.valueOf(CursorUtil.getInt(cw, 0));
            bd.title = CursorUtil.getString(cw, 1);
            bd.content = CursorUtil.getString(cw, 2);
            wca[i] = bd;
            i++;
        }
        CursorUtil.close(cw);
        return wca;
    }

    /**
     * Only tag and title are filled; content is left unset. The extra rowid column comes last, so
     * columns 0 and 1 are unchanged.
     */
    public NoteRecord[] loadAllRecords()
    {
        String tsql = "SELECT *, _ROWID_ \"NAVICAT_ROWID\" FROM \"trec\"";
        Cursor cw = SqliteHelper.rawQuery(database, tsql, null);
        NoteRecord[] wca = new NoteRecord[CursorUtil.getCount(cw)];
        NoteRecord[] dbi = new NoteRecord[CursorUtil.getCount(cw)];
        for (int i = 0; i < CursorUtil.getCount(cw); i++)
        {
            CursorUtil.moveToNext(cw);
            dbi[i] = new NoteRecord();
            dbi[i].tag = String.valueOf(CursorUtil.getInt(cw, 0));
            dbi[i].title = CursorUtil.getString(cw, 1);
        }
        CursorUtil.close(cw);
        return dbi;
    }
}
