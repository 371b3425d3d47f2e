/*
 * Defines the shared SQLite file hms.db and its five tables. Subclasses such as AdDBHelper and
 * PlayDBHelper pick their table through the protected name constants. SQLiteOpenHelper calls
 * onCreate when the file is first made and onUpgrade when the stored version is below
 * DATABASEVERSION. onUpgrade drops every table and rebuilds them through onCreate, so any version
 * change discards all stored rows.
 */
package com.evveria.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HMSDBHelper extends SQLiteOpenHelper
{
	private final static String DBNAME="hms.db";
	// 数据库版本
	private final static int DATABASEVERSION=9;
	/**
	 * Subclasses use these names as their table. onCreate and onUpgrade create and drop the tables
	 * through the same constants.
	 */
	protected final static String USER="user";
	protected final static String SYSINITINFO="sysinfo";
	protected final static String SYS_CASCADE_SEARCH="sys_cascade_search";
	protected final static String PLAY="play";
	protected final static String AD="ad";
	public HMSDBHelper(Context context) 
	{
		// Passing DATABASEVERSION (9) means raising that number makes onUpgrade run on devices
		// that hold an older file.
		super(context, DBNAME,null, DATABASEVERSION);
	}


		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			// sysinfo gets id integer primary key followed by these 21 text columns; the leading
			// space keeps them apart from the comma after the key.
			StringBuilder systemsql =new StringBuilder();
			systemsql.append(" sys_web_service text,sys_plugins text,start_img text,android_must_update text,android_last_version text," +
					"iphone_must_update text,iphone_last_version text,sys_chat_ip text,sys_chat_port text,sys_pagesize text," +
					"sys_service_phone text,android_update_url text,iphone_update_url text,apad_update_url text,ipad_update_url text," +
					"iphone_comment_url text,msg_invite text,short_auth text,sys_service_qq text,msg_share1 text, msg_share2 text");
			StringBuilder sysdze=new StringBuilder();
			sysdze.append("create table ").append(SYSINITINFO).append(" (")
			.append("id integer primary key,"+systemsql.toString()+")");
			db.execSQL(sysdze.toString());
			
			// The user table has no primary key; every column is text, including id, so rows are
			// told apart only by SQLite's rowid.
			StringBuilder users =new StringBuilder();
			users.append(" token text,id text,username text,email text,nickname text,mobile text,password text,charindex text," +
					"sex text,age text,avatar text,avatarbig text,backimg text,district_name text,onlineflag text,validflag text," +
					"devicetype text,deviceid text,lastlogintime text,lastloginversion text,regdate text," +
					"bankuser text,bankname text,bankcard text,bankaddress text,alipay text,authtype text,realname text,authcode text," +
					"imgurl0 text,imgbigurl0 text,imgurl1 text,imgbigurl1 text," +
					"feeaccount text,score text,buycount text,couponcount text,formalflag text,bindflag text,birthday text");
			
			StringBuilder userdze=new StringBuilder();
			userdze.append("create table ").append(USER).append(" (")
			.append(users.toString()+")");
			db.execSQL(userdze.toString());
			
			
			// The search table has a single searchname column and no key, so the same name can be
			// stored more than once.
			StringBuilder searchs =new StringBuilder();
			searchs.append("searchname text");
			
			StringBuilder searchsql=new StringBuilder();
			searchsql.append("create table ").append(SYS_CASCADE_SEARCH).append(" (")
			.append(searchs.toString()+")");
			db.execSQL(searchsql.toString());
			
			// The play table has no unique constraint on url; PlayDBHelper.insertOrUpdate checks
			// for the URL before it inserts.
			StringBuilder play =new StringBuilder();
			play.append("url text,percent integer");
			
			StringBuilder playSQL=new StringBuilder();
			playSQL.append("create table ").append(PLAY).append(" (")
			.append(play.toString()+")");
			db.execSQL(playSQL.toString());
			
			// Apart from sysinfo, ad is the only table with an id primary key; AdDBHelper leaves
			// id out of its inserts.
			StringBuilder ad =new StringBuilder();
			ad.append("adtype text,eventtype text,eventid text,imgurl text,orderby integer,content text");
			
			StringBuilder adSQL=new StringBuilder();
			adSQL.append("create table ").append(AD).append(" (")
			.append("id integer primary key," +ad.toString()+")");
			db.execSQL(adSQL.toString());
			
		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// These drops run the same way whatever oldVersion and newVersion are, so every
			// upgrade wipes all five tables before onCreate rebuilds them.
			db.execSQL("DROP TABLE IF EXISTS "+SYSINITINFO);
			db.execSQL("DROP TABLE IF EXISTS "+USER);
			db.execSQL("DROP TABLE IF EXISTS "+SYS_CASCADE_SEARCH);
			db.execSQL("DROP TABLE IF EXISTS "+PLAY);
			db.execSQL("DROP TABLE IF EXISTS "+AD);
			onCreate(db);
		}
}
