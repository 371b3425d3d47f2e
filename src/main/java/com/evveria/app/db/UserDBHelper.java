/*
 * Saves the logged-in user as a table row and rebuilds a User from it by turning each column into
 * a JSON string field. insert adds a row without removing others, and select reads only the first
 * row. Keeping a single saved user therefore depends on calling clear before insert.
 */
package com.evveria.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evveria.app.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户，存于 hms.db 的 user 表（只保存一条）。
 */
public class UserDBHelper extends HMSDBHelper
{
	private String tableName=USER;
	/**
	 * 列的顺序与 insert 中 bindArgs 的顺序一致
	 */
	String columns="token,id,username,nickname,password,sex,age,avatar,alipay,authtype,realname,authcode," +
			"feeaccount,score,formalflag,bindflag";

	public UserDBHelper(Context myCtx)
	{
		super(myCtx);
	}

	/**
	 * 插入
	 */
	public void insert(User user)
	{
		String sql = "insert into " + tableName + " (" + columns
				+ ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// The token comes from User's static getter, not from the user object; the argument order
		// must match columns.
		Object[] bindArgs = { User.getToken(), user.getId(), user.getUsername(), user.getNickname(),
				user.getPassword(), user.getSex(), user.getAge(), user.getAvatar(), user.getAlipay(),
				user.getAuthtype(), user.getRealname(), user.getAuthcode(), user.getFeeaccount(),
				user.getScore(), user.getFormalflag(), user.getBindflag() };
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sql, bindArgs);
		db.close();
	}

	/**
	 * 读取保存的用户，没有时为null。各列按同名的键交给 User(JSONObject)。
	 */
	public User select()
	{
		User user = null;
		SQLiteDatabase db = getWritableDatabase();
		// select * returns every column of the table, so each one becomes a JSON key named after
		// the column.
		Cursor cursor = db.rawQuery("select * from " + tableName, null);
		if (cursor.moveToFirst())
		{
			JSONObject json = new JSONObject();
			try
			{
				for (int i = 0; i < cursor.getColumnCount(); i++)
				{
					// Values are read as strings, so User receives numbers as text.
					json.put(cursor.getColumnName(i), cursor.getString(i));
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// Built even if a put failed, with whatever fields were added.
			user = new User(json);
		}
		cursor.close();
		db.close();
		return user;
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
