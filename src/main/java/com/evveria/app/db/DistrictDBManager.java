/*
 * Opens a district lookup database, district.db, which is filled by copying a raw app resource
 * into the app's database path. openDatabase copies the resource when the file is missing or the
 * "addaddress" preference is unset, and then sets that preference so later opens reuse the file.
 * The two getAddress overloads each open their own handle on the same path. The name overload
 * finds an id for a district name and passes it to the id overload. The id overload lists the rows
 * whose parentid equals that id as PriBean name/id pairs. The sys_cascade_district table is only
 * present once the copy has run.
 */
package com.evveria.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.evveria.app.R;
import com.evveria.app.model.PriBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;

public class DistrictDBManager {

	public final static String PACKAGE_NAME = "com.evveria.app";

	public final static String DB_NAME = "district.db";
	
	private final static String DB_TABLE = "sys_cascade_district";
	// 保存地址库的文件夹
	public final static String DB_PATH = "/data"+ Environment.getDataDirectory().getAbsolutePath() + "/"+PACKAGE_NAME+"/databases";

	/**
	 * Each read during the copy moves at most 400000 bytes; the loop repeats until read returns no
	 * more data.
	 */
	private final int BUFFER_SIZE = 400000;
	private Context context;
	private SQLiteDatabase database;

	public DistrictDBManager(Context context) {

		this.context = context;
	}

	public void openDatabase() {

		this.database = this.openDatabase(context.getDatabasePath(DB_NAME).getPath());
	}

	private SQLiteDatabase openDatabase(String dbFile) {

		SQLiteDatabase database = null;
		//数据库是否需要拷贝
		String addaddress=WFSP.get(context, "addaddress");
		try {
			// The copy also runs when the file exists but the flag is empty, and FileOutputStream
			// then overwrites the file with the resource contents.
			if (!(new File(dbFile).exists()) || WFFunc.isNull(addaddress)) {
			
				InputStream is = this.context.getResources().openRawResource(R.raw.classtest);
				FileOutputStream fos = new FileOutputStream(dbFile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				// The flag is set only after the whole copy; if an IOException stops it, the flag
				// stays unset and the next open copies again.
				WFSP.set(context, "addaddress","1");
			} 

			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		// This is null when the copy threw, which is why closeDatabase checks for null.
		return database;
	}

	public void closeDatabase() {

		if (this.database != null) {
			this.database.close();
		}
	}
	
	public ArrayList<PriBean> getAddress(String addressName){
		
		ArrayList<PriBean> dataList=null;
		
		sqldatabase = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME).getPath(), null);
		
		int id = 0;
		Cursor addressCursor = sqldatabase.query(DistrictDBManager.DB_TABLE, null,"name=?" ,new String[]{addressName},null, null, null);
		if (addressCursor != null) {
			if(addressCursor.moveToFirst())
			{
				do
				{
					// The loop keeps the id of the last matching row, so with duplicate names the
					// last one wins. An id of 0 means no match, and the method then returns null.
					id = addressCursor.getInt(addressCursor.getColumnIndex("id"));
				}while(addressCursor.moveToNext());
			}
			addressCursor.close();
			// The handle is closed before the call below, because getAddress(int) reassigns the
			// same sqldatabase field to a handle of its own.
			sqldatabase.close();
			//根据ID查询城市名
			if(id!=0){
				dataList=getAddress(id);
			}
			
			
		} else {
			sqldatabase.close();
		}
		return dataList;
	}
	
	
	/**
	 * Both getAddress overloads share this field and overwrite it each time they run.
	 */
	private SQLiteDatabase sqldatabase;

	public ArrayList<PriBean> getAddress(int id) {
		ArrayList<PriBean> dataList;
		sqldatabase = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME).getPath(), null);
		
		System.out.println(sqldatabase.getPath()+"---path"+sqldatabase.isOpen()+"-----open");
		
		Cursor addressCursor = sqldatabase.query(DistrictDBManager.DB_TABLE, null,"parentid=?" ,new String[]{""+id},null, null, null);
		if (addressCursor != null) {
			// The list is sized to the row count. With no children it comes back empty; null is
			// returned only when the cursor is null.
			final int NUM_CITY = addressCursor.getCount();
			dataList = new ArrayList<PriBean>(NUM_CITY);
			int AddressID=0;
			String AddressName="";
			if(addressCursor.moveToFirst())
			{
				do
				{
					AddressID = addressCursor.getInt(addressCursor.getColumnIndex("id"));
					AddressName = addressCursor.getString(addressCursor.getColumnIndex("name"));
					// PriBean takes the name first and the id as text second.
					PriBean ad = new PriBean(AddressName,String.valueOf(AddressID));
							
					dataList.add(ad);
				}while(addressCursor.moveToNext());
			}
			addressCursor.close();
			sqldatabase.close();
		} else {
			sqldatabase.close();
			return null;
		}
		return dataList;
	}
}
