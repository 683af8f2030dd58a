/*
 * Reads note rows from the SQLite table trec through one static connection that every instance
 * shares. openDatabase must run first to set that connection. Each of the three query methods then
 * runs its SQL, copies each cursor row into a NoteRecord and closes the cursor before returning
 * the array.
 */
package com.brilarix.glory;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ui.widget.AppUtil;
import app.ui.widget.CursorUtil;
import app.ui.widget.SqliteHelper;

public class NoteDatabase
{
    /**
     * Static, so a connection opened through one instance is also used by queries on any other
     * instance.
     */
    protected static SQLiteDatabase database;
    public NoteDatabase()
    {
        
    }
    
    /**
     * Returns 0 on success. When the helper gives back no connection, it shows a message and
     * returns 1; callers test for 1.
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
    
    public NoteRecord[] queryRecordsById(String id)
    {
        NoteRecord[] result;
        String tsql = "SELECT * FROM trec WHERE ID=" + id;
        Cursor cursor = SqliteHelper.rawQuery(database, tsql, null);
        // The array is sized from the cursor's row count. Each loop pass steps the cursor one row
        // forward before reading columns 0, 1 and 2 as tag, title and content.
        result = new NoteRecord[CursorUtil.getCount(cursor)];
        
        for (int i = 0; i < CursorUtil.getCount(cursor); i++)
        {
            CursorUtil.moveToNext(cursor);
            NoteRecord record = new NoteRecord();
            record.tag = String.valueOf(CursorUtil.getInt(cursor, 0));
            record.title = CursorUtil.getString(cursor, 1);
            record.content = CursorUtil.getString(cursor, 2);
            result[i] = record;
        }
        CursorUtil.close(cursor);
        return result;
    }

    public NoteRecord[] searchRecordsByTitle(String query)
    {
        NoteRecord[] records;
        // The marker text is replaced with the escaped query, so ztittle matches when it contains
        // the query anywhere. An empty query matches every row whose ztittle is not null.
        String tsql = "SELECT * FROM  trec WHERE  trec.ztittle LIKE '%[{替换}]%'";
        // quotes are doubled so the search text stays inside the SQL string literal
        tsql = tsql.replace("[{替换}]", query.replace("'", "''"));
        Cursor cursor = SqliteHelper.rawQuery(database, tsql, null);
        records = new NoteRecord[CursorUtil.getCount(cursor)];
        int i = 0;
        while (i < CursorUtil.getCount(cursor))
        {
            CursorUtil.moveToNext(cursor);
            NoteRecord record = new NoteRecord();
            record.tag = String.valueOf(CursorUtil.getInt(cursor, 0));
            record.title = CursorUtil.getString(cursor, 1);
            record.content = CursorUtil.getString(cursor, 2);
            records[i] = record;
            i++;
        }
        CursorUtil.close(cursor);
        return records;
    }

    public NoteRecord[] loadAllRecords()
    {
        // The row id is added as an extra trailing column. Only columns 0 and 1 are read, so
        // content stays unset on these records.
        String tsql = "SELECT *, _ROWID_ \"NAVICAT_ROWID\" FROM \"trec\"";
        Cursor cursor = SqliteHelper.rawQuery(database, tsql, null);
        NoteRecord[] records = new NoteRecord[CursorUtil.getCount(cursor)];
        for (int i = 0; i < CursorUtil.getCount(cursor); i++)
        {
            CursorUtil.moveToNext(cursor);
            records[i] = new NoteRecord();
            records[i].tag = String.valueOf(CursorUtil.getInt(cursor, 0));
            records[i].title = CursorUtil.getString(cursor, 1);
        }
        CursorUtil.close(cursor);
        return records;
    }
}
