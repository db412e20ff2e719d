/*
 * Stores the app's video records in three SQLite tables: video, favorito and down. The static
 * helpers work on an SQLiteDatabase the caller has already opened. The insert helpers stamp each
 * row with the current time as day/month/year hour:minute text. The query helpers return open
 * cursors, so the caller reads columns by position and closes the cursor. onCreate and onUpgrade
 * build or rebuild the schema.
 */
package net.syleto.streamcloudplayerproto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.syleto.streamcloudplayerproto.vo.Videos;

public class DBManagerUrl extends SQLiteOpenHelper {
	/**
	 * These strings match the column names and sort directions that callers pass as the action and
	 * name arguments of the getData methods. SQLite compares column names without case, so "id"
	 * matches the ID column.
	 */
	public static String NAME = "name";
	public static String DESC = "desc";
	public static String ASC = "asc";
	public static String SERVER = "server";
	public static String ID = "id";

	/**
	 * ID autoincrements, so ordering by id descending lists the newest rows first.
	 */
	String sqlCreate =
			"CREATE TABLE video (ID INTEGER PRIMARY KEY   AUTOINCREMENT,"
					+ "name TEXT, " +
					"urlvideo TEXT," +
					"server Text," +
					"date Text)";
	/**
	 * insertFav always writes view = 0, and getDataFav only selects rows where view = 0.
	 */
	String sqlCreateFav =
			"CREATE TABLE favorito (ID INTEGER PRIMARY KEY   AUTOINCREMENT,"
					+ "name TEXT, " +
					"urlvideo TEXT,  " +
					"view integer," +
					"server Text," +
					"date Text)";
	/**
	 * path holds the local file location, and complete is 0 until updateDownStatus sets it to 1.
	 */
	String sqlCreateDown =
			"CREATE TABLE down (ID INTEGER PRIMARY KEY   AUTOINCREMENT,"
					+ "name TEXT," +
					"urlvideo TEXT, " +
					" path TEXT, " +
					"complete integer," +
					"date Text)";

	public DBManagerUrl(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Values are bound as arguments. Apostrophes in the name become spaces, and a null name throws
	 * NullPointerException before any insert. Returns true whenever execSQL does not throw.
	 */
	public static boolean insert(SQLiteDatabase db, String name, String url,
			String server) {
		// Generate a date string for "date" column in the database.
		 DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		 Date date = new Date();

		db.execSQL("INSERT INTO video (name ,urlvideo,server,date) VALUES (?,?,?,?)",
				new Object[] { name.replace("'", " "), url, server, dateFormat.format(date) });
		return true;
	}
	
	public static boolean insertFav(SQLiteDatabase db, String name, String url,
			String server) {
		// Generate a date string for "date" column in the database.
			 DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			 Date date = new Date();
		db.execSQL("INSERT INTO favorito (name ,urlvideo,view,server,date) VALUES (?,?,0,?,?)",
				new Object[] { name.replace("'", " "), url, server, dateFormat.format(date) });
		return true;
	}
	
	public static boolean insertDown(SQLiteDatabase db, String name, String url,
			String path,Integer complete) {
		// Generate a date string for "date" column in the database.
			 DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			 Date date = new Date();
		db.execSQL("INSERT INTO down(name ,urlvideo,path,complete,date) VALUES (?,?,?,?,?)",
				new Object[] { name.replace("'", " "), url, path, complete, dateFormat.format(date) });
		return true;
	}

	/**
	 * action is spliced in as the ORDER BY column and name as the direction, so "name" and "asc"
	 * give "order by name asc". A null or empty action falls back to id descending and ignores
	 * name.
	 */
	public static Cursor getDataFile(SQLiteDatabase db, String action, String name) {
		Cursor c;
		if (action == null || action.equals("")) {
			c = db.rawQuery("SELECT name,urlvideo,path,id,complete,date FROM down order by id desc "
					, null);
		} else	c = db.rawQuery("SELECT name,urlvideo,path,id,complete,date FROM down order by " + action + " " + name + " "
				, null);
		return c;
	}
	/**
	 * Runs pathwhere as a LIKE pattern and returns the first row whose path equals it exactly,
	 * which is the highest id, with server set to "". On an empty cursor moveToFirst fails and
	 * getString throws CursorIndexOutOfBoundsException; this is caught and the method returns
	 * null. The finally block closes the cursor even on the early return.
	 */
	public static Videos geturlVideoDown(SQLiteDatabase db, String pathwhere) {
		
			Cursor c = db.rawQuery("SELECT name,urlvideo,path,id,date FROM down where path like ? order by id desc "
					, new String[] { pathwhere });
			
			Videos down = null;
			String path;
			try {
				if (c != null) {
					c.moveToFirst();
					do {
						path = c.getString(2);
						// LIKE treats % and _ as wildcards and can match other paths, so an exact
						// comparison picks the row.
						if (path.equals(pathwhere)) {
							String name = c.getString(0);
							String url = c.getString(1);
							String date = c.getString(4);
							Integer id = c.getInt(3);
							String server = "";
							down = new Videos(id, 0, path, url, name, date,server);

							return down;
						}
					} while (c.moveToNext());
				
			}} catch (CursorIndexOutOfBoundsException e) {

			} finally {
				if (c != null) c.close();
			}

			return down;
		}
	
	/**
	 * Uses the same ordering scheme as getDataFile, on the video table, with columns name,
	 * urlvideo, server, date, id.
	 */
	public static Cursor getDataHistorial(SQLiteDatabase db, String action, String name) {
		Cursor c;
		if (action == null || action.equals("")) {
			c = db.rawQuery("SELECT name,urlvideo,server,date,id FROM video order by id desc "
					, null);
		}else
		c = db.rawQuery("SELECT name,urlvideo,server,date,id FROM video order by " + action + " " + name + " "
				, null);
		return c;
	}
	
	public static Cursor getDataFav(SQLiteDatabase db, String action, String name) {
		Cursor c;
		if (action == null || action.equals("")) {
			c = db.rawQuery("SELECT name,urlvideo,server,date,id FROM favorito where  view = 0 order by id desc "
					, null);
		}else
		c = db.rawQuery("SELECT name,urlvideo,server,date,id FROM favorito where  view = 0 order by " + action + " " + name + " "
				, null);
		return c;
	}
	
	/**
	 * The id is appended into the where clause; a null id throws NullPointerException.
	 */
	public static void deleteVideoFav(SQLiteDatabase db,  Integer id) {
		
		db.delete("favorito", "id=" + id.toString(), null);
	}
	
	public static void deleteHistory(SQLiteDatabase db,  Integer id) {
		
		db.delete("video", "id=" + id.toString(), null);
	}
	public static void deleteDown(SQLiteDatabase db,  Integer id) {
		
		db.delete("down", "id=" + id.toString(), null);
	}
	
	/**
	 * updateFav, updateVideo and updateDown only rewrite the name column of the row whose id
	 * matches myVideo.
	 */
	public static void updateFav(SQLiteDatabase db,Videos myVideo) {
		ContentValues data = new ContentValues();
		data.put("name", myVideo.getName());
		db.update("favorito", data, "id=" + myVideo.getId(), null);
	}
	public static void updateVideo(SQLiteDatabase db, Videos myVideo) {
		ContentValues data = new ContentValues();
		data.put("name", myVideo.getName());
		db.update("video", data, "id=" + myVideo.getId(), null);
	}
	
	public static void updateDown(SQLiteDatabase db,Videos myVideo) {
		ContentValues data = new ContentValues();
		data.put("name", myVideo.getName());
		db.update("down", data, "id=" + myVideo.getId(), null);
	}
	
	/**
	 * Flags the download row as finished once DownFileThread's transfer ends.
	 */
	public static void updateDownStatus(SQLiteDatabase db,Videos myVideo) {
		ContentValues data = new ContentValues();
		data.put("complete", 1);
		db.update("down", data, "id=" + myVideo.getId(), null);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sqlCreateDown);
		db.execSQL(sqlCreate);
		db.execSQL(sqlCreateFav);
	}

	/**
	 * Only an upgrade from version 5 adds the date column to each table and keeps the existing
	 * rows. Every other old version drops all three tables and recreates them, so their rows are
	 * lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Usar ALTER TABLE para actualizar la base de datos
		if (oldVersion == 5 && newVersion > oldVersion) {
			db.execSQL("ALTER TABLE " +
					"down ADD COLUMN date TEXT ");
			db.execSQL("ALTER TABLE " +
					"favorito ADD COLUMN date TEXT ");
			db.execSQL("ALTER TABLE " +
					"video ADD COLUMN date TEXT ");
		} else {
			db.execSQL("DROP TABLE IF EXISTS down");
			db.execSQL("DROP TABLE IF EXISTS favorito");
			db.execSQL("DROP TABLE IF EXISTS video");
			db.execSQL(sqlCreateDown);
			db.execSQL(sqlCreate);
			db.execSQL(sqlCreateFav);
		}
	}
}
