/*
 * Saves a progress percentage per URL in the play table and reads it back. insertOrUpdate calls
 * isExist to check for the URL, then runs update or insert. Each of these calls opens and closes
 * its own writable handle, so the check and the write happen on separate connections. select
 * returns a PlayState with percent 0 when the URL has no row, so callers always get an object
 * back.
 */
package com.evveria.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evveria.app.model.PlayState;

public class PlayDBHelper extends HMSDBHelper
{
	private String tableName=PLAY;
	String columns="url,percent";
	/**
	 * update binds url and then percent in this order, and the third bound value fills the where
	 * clause.
	 */
	String updateColumns="url=?,percent=?";
	/**
	 * @param myCtx
	 * 设置上下文，继承 sqliteopehlper
	 */
	public PlayDBHelper(Context myCtx)
	{
		super(myCtx);
	}
	
	/**
	 * 插入或更新
	 * 
	 * @param state
	 * @return
	 */
	public boolean insertOrUpdate(PlayState state){
		// For example, the first save of URL X at 30 inserts a row; a later save of X at 60
		// updates that row to 60.
		return isExist(state) ? update(state) : insert(state);
	}
	
	/**
	 * 插入
	 * 
	 * @param state
	 * @return
	 */
	public boolean insert(PlayState state)
	{
		String sql = "insert into " + tableName + " (" + columns
				+ ") values (?,?)";
		Object[] bindArgs = { state.getUrl(), state.getPercent()};
		SQLiteDatabase db = getWritableDatabase();
		boolean ret = true;
		try
		{
			db.execSQL(sql, bindArgs);
		} catch (SQLException e)
		{
			// A failed insert returns false instead of throwing, and the handle is still closed.
			ret = false;
		}
		db.close();
		return ret;
	}	
	/**
	 * 更新
	 * 
	 * @param state
	 * @return
	 */
	public boolean update(PlayState state)
	{
		String url = state.getUrl();
		String conditions = " where url=?";
		String sql = "update " + tableName + " set " + updateColumns + conditions;
		// The url column is set to its own value, so in effect only percent changes; every row
		// with this URL is updated.
		Object[] bindArgs = { state.getUrl(), state.getPercent(), String.valueOf(url) };
		SQLiteDatabase db = getWritableDatabase();
		boolean ret = true;
		try
		{
			db.execSQL(sql, bindArgs);
		} catch (SQLException e)
		{
			ret = false;
		}
		db.close();
		return ret;
	}	
	/**
	 * 判断是否存在
	 * 
	 * @param state
	 * @return
	 */
	public boolean isExist(PlayState state)
	{
		String url = state.getUrl();
		String sql = "select * from " + tableName+ " where url=?";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(url)});
		boolean ret = false;
		if(cursor.getCount()>0)
		{
			ret = true;
		}
		cursor.close();
		db.close();
		return ret;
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
	
	/**
	 * 是否为空
	 * @return
	 */
	public boolean isEmpty()
	{
		boolean ret = false;
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery("select * from " + tableName, null);
		if (cur.getCount() == 0)
			ret = true;
		cur.close();
		db.close();
		return ret;
	}

	public PlayState select(String url) {
		String conditions = " where url=?";
		String sql = "select " + columns + " from " + tableName + conditions;
		SQLiteDatabase db = getWritableDatabase();
		// The default of 0 is kept when no row matches the URL.
		PlayState state = new PlayState(url,0);
		Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(url)});
		if(cursor!=null && cursor.getCount()>0){
			cursor.moveToFirst();
			// Index 1 is percent because the select lists url,percent. If duplicate rows exist,
			// only the first one is read.
			state.setPercent(cursor.getInt(1));
		}
		if(cursor!=null){
			cursor.close();
		}
		db.close();
		return state;
	}
}
