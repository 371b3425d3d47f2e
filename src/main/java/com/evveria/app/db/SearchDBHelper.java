/*
 * Stores search terms in a SQLite table and reads them back newest first. Each method opens the
 * database, runs one statement and closes it, so an instance holds no open connection between
 * calls.
 */
package com.evveria.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 搜索历史，存于 hms.db 的 sys_cascade_search 表。
 */
public class SearchDBHelper extends HMSDBHelper
{
	private String tableName=SYS_CASCADE_SEARCH;

	public SearchDBHelper(Context myCtx)
	{
		super(myCtx);
	}

	public static SearchDBHelper get(Context context)
	{
		// Returns a new helper on each call.
		return new SearchDBHelper(context);
	}

	/**
	 * 插入
	 */
	public void insert(String searchname)
	{
		SQLiteDatabase db = getWritableDatabase();
		// The term is bound as a parameter; a repeated term is stored again, so the list can hold
		// duplicates.
		db.execSQL("insert into " + tableName + " (searchname) values (?)", new Object[]{searchname});
		db.close();
	}

	/**
	 * 查询全部，最近的在前
	 */
	public ArrayList<String> select()
	{
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = getWritableDatabase();
		// Newest first relies on rowid order following insertion order.
		Cursor cursor = db.rawQuery("select searchname from " + tableName + " order by rowid desc", null);
		while (cursor.moveToNext())
		{
			list.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * 删除全部记录
	 */
	public void clear()
	{
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from " + tableName);
		db.close();
	}
}
