/*
 * Stores and reads ad rows in the ad table of the database that HMSDBHelper opens. Each method
 * gets a writable handle, runs one statement, and closes the handle before it returns, so no
 * connection stays open between calls and the methods can be called in any order. insert writes
 * one row from the six fields of an Ad. isExist looks for a row by image URL. getAdList rebuilds
 * Ad objects for one adtype in orderby order. clear and isEmpty act on the whole table.
 */
package com.evveria.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evveria.app.model.Ad;

import java.util.ArrayList;

public class AdDBHelper extends HMSDBHelper
{
	private String tableName=AD;
	/**
	 * The column order must match the bindArgs order in insert; id is left out so SQLite assigns
	 * it as the integer primary key.
	 */
	String columns="adtype ,eventtype ,eventid ,imgurl ,orderby,content ";
	/**
	 * @param myCtx
	 * 设置上下文，继承 sqliteopehlper
	 */
	public AdDBHelper(Context myCtx)
	{
		super(myCtx);
	}
	
	/**
	 * 插入
	 * 
	 * @param state
	 * @return
	 */
	public boolean insert(Ad state)
	{
		String sql = "insert into " + tableName + " (" + columns
				+ ") values (?,?,?,?,?,?)";
		Object[] bindArgs = { state.getAdtype(), state.getEventtype(),
				state.getEventid(), state.getImgurl(),
				state.getOrderby(),state.getContent() };
		SQLiteDatabase db = getWritableDatabase();
		boolean ret = true;
		try
		{
			db.execSQL(sql, bindArgs);
		} catch (SQLException e)
		{
			
			// A failed insert is reported as false instead of being thrown, and the handle is
			// still closed below.
			ret = false;
		}
		// 关闭数据库
		db.close();
		return ret;
	}	
	
	
	/**
	 * 判断是否存在
	 * 
	 * @param state
	 * @return
	 */
	public boolean isExist(Ad state)
	{
		String url = state.getImgurl();
		String sql = "select * from " + tableName+ " where imgurl=?";
		SQLiteDatabase db = getWritableDatabase();
		// String.valueOf turns a null URL into the text "null", so such a call only matches rows
		// whose imgurl is literally that text.
		Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(url)});
		boolean ret = false;
		// Any number of rows with this URL counts, so duplicates also give true.
		if(cursor.getCount()>0)
		{
			ret = true;
		}
		cursor.close();
		db.close();
		return ret;
	}
	
	/**
	 * 按类型查询广告列表
	 * 
	 * @return
	 */
	public ArrayList<Ad> getAdList(String type)
	{
		ArrayList<Ad> mAds =new ArrayList<Ad>();
		SQLiteDatabase db = getWritableDatabase();
		
		Cursor cursor =null;
		// For type "3" the query adds limit 0,9, so at most the nine lowest orderby rows come
		// back; other types return every matching row.
		if("3".equals(type))
			cursor = db.rawQuery("select * from  " + tableName+ " where adtype="+type+" order by orderby asc limit 0,9", null);
		else{
			cursor = db.rawQuery("select * from  " + tableName+ " where adtype="+type+" order by orderby asc", null);
		}
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String eventtype = cursor.getString(cursor.getColumnIndex("eventtype"));
				String imgurl = cursor.getString(cursor.getColumnIndex("imgurl"));
				// orderby is read as an int and turned back into text, e.g. 5 becomes "5".
				String orderby =cursor.getInt(cursor.getColumnIndex("orderby"))+"";
				String eventid =cursor.getString(cursor.getColumnIndex("eventid"));
				String content =cursor.getString(cursor.getColumnIndex("content"));
				
				Ad ad =new Ad();
				// adtype comes from the argument and not the cursor, since every row matched it in
				// the where clause.
				ad.setAdtype(type);
				ad.setEventid(eventid);
				ad.setEventtype(eventtype);
				ad.setImgurl(imgurl);
				ad.setOrderby(orderby);
				ad.setContent(content);
				mAds.add(ad);
			}
			cursor.close();
		}
		db.close();
		return mAds;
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
}
