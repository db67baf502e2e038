/*
 * Wraps one SQLite database file of seven tables (search history, followers, followings, mutual
 * friends, user profile, user images and viewers) and gives each table insert, update, query or
 * delete helpers. DatabaseHelper creates every table from the CREATE strings below when the file
 * is first made, and drops and rebuilds them all when the version changes. A caller builds an
 * adapter, calls open() to set the shared static db handle, then uses the helpers, all of which go
 * through that handle. Query helpers hand back open Cursors for the caller to close, while the two
 * existence checks close their own.
 */
package com.melrelix.instamutual.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	/**
	 * Autoincrement primary key in every table; the update, get-single and delete helpers that
	 * take a long rowIndex match against this column.
	 */
	private static final String ROW_ID = "id";
	/**
	 * Holds the same column name as INSTAID, so in MUTUALFRIEND_TABLE the column written through
	 * FRIENDID by insertMutualData is the one read back through INSTAID by the getters.
	 */
	private static final String FRIENDID = "InstaID";
	private static final String INSATANAME = "InsataName";
	private static final String FULLNAME = "FullName";
	private static final String INSTAIMAGE = "InstaImage";
	private static final String MUTUALFOLLOWERS = "MutualFollowers";
	private static final String MUTUALFOLLOWING = "MutualFollowing";
	private static final String DATEMILLIS = "dateMillis";
	private static final String BOTH = "Both";
	private static final String IMAGEID = "imageID";
	private static final String IMAGE_URL = "imagesUrl";
	private static final String LARGEURL = "largeUrl";
	private static final String TYPE = "Type";
	private static final String INSTADATE = "InstaDate";
	private static final String LIKES = "likes";
	private static final String CREATETIME = "createTime";
	private static final String FOLLOWERCOUNT = "followerCount";
	private static final String FOLLOWINGCOUNT = "followingCount";
	private static final String PHOTOCOUNT = "photoCount";
	/**
	 * Only MUTUALFRIEND_TABLE's CREATE string uses this constant, and the mutual getters filter on
	 * it, but it names the same column as FRIENDID.
	 */
	private static final String INSTAID = "InstaID";
	private static final String MUTUALFRIENDID = "MutualFriendId";
	private static final String MUTUALFRIENDNAME = "MutualFriendName";
	private static final String MUTUALFRIENDPROFILE = "MutualFriendProfile";
	private static final String INSTAFULLNAME = "InstaFullName";
	
	private static final String TAG = "DBAdapter";
	private static final String DATABASE_NAME = "instamutual.db";
	/**
	 * SQLiteOpenHelper compares this against the version stored in the file and runs onUpgrade
	 * when it is higher, which wipes every table.
	 */
	private static final int DATABASE_VERSION = 1;
	public static final String SEARCH_TABLE = "SearchHistoryTable";
	public static final String FOLLOWERS_TABLE = "FollowersTable";
	public static final String FOLLOWINGS_TABLE = "FollowingsTable";
	public static final String MUTUALFRIEND_TABLE = "MutualFriendTable";
	public static final String USER_TABLE = "UserTable";
	public static final String USERIMAGESTABLE_TABLE = "UserImagesTable";
	public static final String VIEWER_TABLE = "ViewerTable";
	/**
	 * The counts are declared TEXT, so they keep whatever string the caller passes, while
	 * dateMillis is integer so the ORDER BY in getAllHistory sorts numerically.
	 */
	private static final String Table_search = "create table "
			+ SEARCH_TABLE + " (" + ROW_ID
			+ " integer primary key autoincrement, " + FRIENDID + " TEXT,"
			+ INSATANAME + " TEXT," + FULLNAME + " TEXT," + INSTAIMAGE
			+ " TEXT," + MUTUALFOLLOWERS + " TEXT,"+ MUTUALFOLLOWING +" TEXT,"+ BOTH
			+ " Text, " +DATEMILLIS+ " integer, "
					+ PHOTOCOUNT+ " Text, "
					+ FOLLOWERCOUNT+ " Text, "
					+ FOLLOWINGCOUNT+ " Text);";
	
	 private static final String Table_followers = "create table "
	            + FOLLOWERS_TABLE + " (" + ROW_ID
	            + " integer primary key autoincrement, " + FRIENDID + " TEXT,"
				+ INSATANAME + " TEXT," + FULLNAME + " TEXT," + INSTAIMAGE
				+ " TEXT);";
	 
		 private static final String Table_followings = "create table "
		            + FOLLOWINGS_TABLE + " (" + ROW_ID
		            + " integer primary key autoincrement, " + FRIENDID + " TEXT,"
					+ INSATANAME + " TEXT," + FULLNAME + " TEXT," + INSTAIMAGE
					+ " TEXT);";
		
		 /**
		  * Type holds the label that getFollowingMutual and getFollowersMutual match exactly, so a
		  * row is found only when its Type is the literal 'Mutual Following' or 'Mutual
		  * Followers'.
		  */
		 private static final String Table_MutualFriends = "create table "
		            + MUTUALFRIEND_TABLE + " (" + ROW_ID
		            + " integer primary key autoincrement, " 
		            + INSTAID + " TEXT, "
		            + MUTUALFRIENDID +" TEXT ,"
		            +MUTUALFRIENDNAME +" TEXT, "
		            + MUTUALFRIENDPROFILE +" TEXT, "
		            +TYPE+ " TEXT, "
		            +INSTAFULLNAME+ " TEXT);";

		 
		 private static final String Table_User = "create table "
		            + USER_TABLE + " (" + ROW_ID
		            + " integer primary key autoincrement, " + FRIENDID + " TEXT,"
					+ INSATANAME + " TEXT," + FULLNAME + " TEXT," + INSTAIMAGE
					+ " TEXT, "
					+ PHOTOCOUNT+ " Text, "
					+ FOLLOWERCOUNT+ " Text, "
					+ FOLLOWINGCOUNT+ " Text);";

		 	    private static final String Table_images = "create table "
			            + USERIMAGESTABLE_TABLE + " (" + ROW_ID
			            + " integer primary key autoincrement, " + FRIENDID + " TEXT,"
			            + IMAGEID + " TEXT, "
						+ IMAGE_URL + " TEXT," + LARGEURL + " Text, "+ LIKES+ " Text, "
						+ CREATETIME + " Text);";
		 
		 	    /**
		 	     * The DATE type gives this column numeric affinity in SQLite, while
		 	     * insertViewerData stores a caller-supplied String in it.
		 	     */
		 	    private static final String Table_Viewer = "create table "
			            + VIEWER_TABLE + " (" + ROW_ID
			            + " integer primary key autoincrement, " + FRIENDID + " TEXT,"
						+ INSATANAME + " TEXT," + FULLNAME + " TEXT," + INSTAIMAGE
						+ " TEXT, "
						+ INSTADATE + " DATE);";
	
	private final Context context;
	private DatabaseHelper DBHelper;
	/**
	 * Static, so every DBAdapter instance shares the handle set by the most recent open(); it
	 * stays null until then, and any helper called before open() throws a NullPointerException.
	 */
	private static SQLiteDatabase db;

	/**
	 * Only builds the helper; no database file is opened or created until open() is called.
	 */
	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs once, when the database file does not yet exist, executing the seven CREATE
		 * statements on the connection SQLiteOpenHelper passes in.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(Table_search);
			db.execSQL(Table_followers);
			db.execSQL(Table_followings);
			db.execSQL(Table_MutualFriends);
			db.execSQL(Table_images);
			db.execSQL(Table_User);
			db.execSQL(Table_Viewer);
		}

		/**
		 * Drops all seven tables and recreates them through onCreate, so a version bump loses
		 * every stored row; IF EXISTS keeps the drops from failing on a table that was never
		 * created.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG,
					"Upgrading database from version " + oldVersion + " to "
							+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + SEARCH_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + FOLLOWERS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + FOLLOWINGS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + MUTUALFRIEND_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + USERIMAGESTABLE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + VIEWER_TABLE);
			onCreate(db);
		}
	}

	// ---opens the database---
	public DBAdapter open() throws SQLException {
		// The first call creates the file and triggers onCreate; the returned handle replaces the
		// static db for all instances.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		// Closes the helper's connection, which is the same one the static db holds.
		DBHelper.close();
	}
	
	public void dropDatabase() {
		// Deletes the whole database file by name through Context.deleteDatabase, whose boolean
		// result is ignored, rather than emptying the tables as deleteAllData does.
		context.deleteDatabase(DATABASE_NAME); 
	}

	/**
	 * Adds one search-history row and returns the new row id from SQLiteDatabase.insert, or -1 if
	 * the insert fails. It performs no duplicate check, so callers use isUserExist to decide
	 * between this and updateHistoryData.
	 */
	public long insertHistoryData(String friendId, String insataName,
			String fullName, String instaImage, String mutualFollowers,String mutualFollowing,
			String both, long dateMillis, String photoCount, String followerCount, String followingCount) {
		ContentValues initialValues = new ContentValues();
		try {
			initialValues.put(FRIENDID, friendId);
			initialValues.put(INSATANAME, insataName);
			initialValues.put(FULLNAME, fullName);
			initialValues.put(INSTAIMAGE, instaImage);
			initialValues.put(MUTUALFOLLOWERS, mutualFollowers);
			initialValues.put(MUTUALFOLLOWING, mutualFollowing);
			initialValues.put(BOTH, both);
			initialValues.put(DATEMILLIS, dateMillis);
			initialValues.put(PHOTOCOUNT, photoCount);
			initialValues.put(FOLLOWERCOUNT, followerCount);
			initialValues.put(FOLLOWINGCOUNT, followingCount);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.insert(SEARCH_TABLE, null, initialValues);
	}
	
	/**
	 * The table name is joined into the SQL unescaped, so it must be one of the table constants;
	 * each of the seven tables has an InstaID column. The result is true when at least one row
	 * matches, and the cursor is closed on both paths.
	 */
	public boolean isUserExist(String userId, String table) {
		String query = "SELECT * from " + table + " where " + FRIENDID + "=?";
		// String.valueOf on a null String gives the text "null", so a null id matches rows whose
		// InstaID is that four-letter string, not SQL NULL.
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(userId) });
		if (c.moveToFirst()) {
			c.close();
			return true;
		}
		c.close();
		return false;
	}

	/**
	 * Overwrites every column of the history row whose id equals rowIndex. The result is true when
	 * at least one row changed, so an unknown rowIndex returns false.
	 */
	public boolean updateHistoryData(long rowIndex, String friendId, String insataName,
			String fullName, String instaImage, String mutualFollowers,String mutualFollowing,
			String both, long dateMillis, String photoCount, String followerCount, String followingCount) {
		ContentValues args = new ContentValues();
		try {
			args.put(FRIENDID, friendId);
			args.put(INSATANAME, insataName);
			args.put(FULLNAME, fullName);
			args.put(INSTAIMAGE, instaImage);
			args.put(MUTUALFOLLOWERS, mutualFollowers);
			args.put(MUTUALFOLLOWING, mutualFollowing);
			args.put(BOTH, both);
			args.put(DATEMILLIS, dateMillis);
			args.put(PHOTOCOUNT, photoCount);
			args.put(FOLLOWERCOUNT, followerCount);
			args.put(FOLLOWINGCOUNT, followingCount);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// rowIndex is a long, so joining it into the WHERE clause can only produce a number.
		return db.update(SEARCH_TABLE, args, ROW_ID + "=" + rowIndex, null) > 0;
	}

	/**
	 * Returns every history row for the InstaID, possibly several because inserts do not
	 * deduplicate; the caller must move the cursor and close it.
	 */
	public Cursor getSingleHistory(String friendId) {
		String query = "SELECT * from " + SEARCH_TABLE  + " where " + FRIENDID + "=?";
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(friendId) });
		return c;
	}

	public Cursor getAllHistory() throws SQLException {
		// Returns at most the 50 newest rows by dateMillis, newest first; older rows stay in the
		// table until deleteRow or deleteSearch removes them.
		String query = "select * from " + SEARCH_TABLE + " ORDER BY " + DATEMILLIS + " DESC LIMIT 50";
		Cursor c = db.rawQuery(query, null);
		return c;
	}

	/**
	 * Removes at most one history row, because id is the primary key; a missing id silently
	 * deletes nothing.
	 */
	public void deleteRow(long rowIndex) {
		db.execSQL("delete from " + SEARCH_TABLE + " where " + ROW_ID + "="
				+ rowIndex);
	}
	/**
	 * Adds a followers row without checking for duplicates and returns its new id, or -1 on
	 * failure.
	 */
	public long insertFollowesData(String friendId, String insataName,
			String fullName,String instaImage) {
		ContentValues initialValues = new ContentValues();
		try {
			initialValues.put(FRIENDID, friendId);
			initialValues.put(INSATANAME, insataName);
			initialValues.put(FULLNAME, fullName);
			initialValues.put(INSTAIMAGE, instaImage);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.insert(FOLLOWERS_TABLE, null, initialValues);
	}
	
	/**
	 * Rewrites the followers row with id rowIndex and returns true only if a row was changed.
	 */
	public boolean updateFollowesData(long rowIndex, String friendId, String insataName,
			String fullName,String instaImage) {
		ContentValues args = new ContentValues();
		try {
			args.put(FRIENDID, friendId);
			args.put(INSATANAME, insataName);
			args.put(FULLNAME, fullName);
			args.put(INSTAIMAGE, instaImage);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.update(FOLLOWERS_TABLE, args, ROW_ID + "=" + rowIndex, null) > 0;
	}
	
	/**
	 * Looks up by the autoincrement id, not by InstaID, so the cursor holds zero or one row.
	 */
	public Cursor getSingleFollowers(long rowIndex) {
		
		String query = "SELECT * from " + FOLLOWERS_TABLE  + " where " + ROW_ID + "=" + rowIndex ;
		Cursor c = db.rawQuery(query, null);
		return c;
	}

	public Cursor getAllFollowers() throws SQLException {
		String query = "select * from " + FOLLOWERS_TABLE;
		Cursor c = db.rawQuery(query, null);
		return c;
	}

	/**
	 * Deletes by id; callers need the row id from a followers cursor, not the account id.
	 */
	public void deleteFollowersRow(long rowIndex) {
		db.execSQL("delete from " + FOLLOWERS_TABLE + " where " + ROW_ID + "="
				+ rowIndex);
	}
	
	/**
	 * Same shape as insertFollowesData, but writes to FOLLOWINGS_TABLE.
	 */
	public long insertFollowingsData(String friendId, String insataName,
			String fullName,String instaImage) {
		ContentValues initialValues = new ContentValues();
		try {
			initialValues.put(FRIENDID, friendId);
			initialValues.put(INSATANAME, insataName);
			initialValues.put(FULLNAME, fullName);
			initialValues.put(INSTAIMAGE, instaImage);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.insert(FOLLOWINGS_TABLE, null, initialValues);
	}
	
	/**
	 * Returns false when no followings row has id rowIndex.
	 */
	public boolean updateFollowingsData(long rowIndex, String friendId, String insataName,
			String fullName,String instaImage) {
		ContentValues args = new ContentValues();
		try {
			args.put(FRIENDID, friendId);
			args.put(INSATANAME, insataName);
			args.put(FULLNAME, fullName);
			args.put(INSTAIMAGE, instaImage);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.update(FOLLOWINGS_TABLE, args, ROW_ID + "=" + rowIndex, null) > 0;
	}
	
	public Cursor getSingleFollowings(long rowIndex) {
		
		String query = "SELECT * from " + FOLLOWINGS_TABLE  + " where " + ROW_ID + "=" + rowIndex ;
		Cursor c = db.rawQuery(query, null);
		return c;
	}

	public Cursor getAllFollowings() throws SQLException {
		String query = "select * from " + FOLLOWINGS_TABLE;
		Cursor c = db.rawQuery(query, null);
		return c;
	}

	/**
	 * Removes at most one followings row, matched on its primary key.
	 */
	public void deleteFollowingsRow(long rowIndex) {
		db.execSQL("delete from " + FOLLOWINGS_TABLE + " where " + ROW_ID + "="
				+ rowIndex);
	}

		
	/**
	 * The name argument fills InstaFullName, and friendId fills the InstaID column that the mutual
	 * getters filter on; no duplicate check is made here, so callers pair this with
	 * isUserExistMutual.
	 */
	public long insertMutualData(String friendId, String mutualFriendId, String mutualFriendName,String mutualFriendProfile, String type, String name) {
		ContentValues initialValues = new ContentValues();
		try {
			initialValues.put(FRIENDID, friendId);
			initialValues.put(MUTUALFRIENDID, mutualFriendId);
			initialValues.put(MUTUALFRIENDNAME, mutualFriendName);
			initialValues.put(MUTUALFRIENDPROFILE, mutualFriendProfile);
			initialValues.put(TYPE, type);
			initialValues.put(INSTAFULLNAME, name);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.insert(MUTUALFRIEND_TABLE, null, initialValues);
	}
	
	/**
	 * Matches on InstaID alone, so every mutual row stored for friendId, of both types, is
	 * overwritten with the same mutual friend, type and name; InstaID itself is left unchanged.
	 */
	public boolean updateMutualData(String friendId, String mutualFriendId, String mutualFriendName,String mutualFriendProfile, String type, String name) {
		ContentValues args = new ContentValues();
		try {
			args.put(MUTUALFRIENDID, mutualFriendId);
			args.put(MUTUALFRIENDNAME, mutualFriendName);
			args.put(MUTUALFRIENDPROFILE, mutualFriendProfile);
			args.put(TYPE, type);
			args.put(INSTAFULLNAME, name);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.update(MUTUALFRIEND_TABLE, args, FRIENDID + "= ?", new String[] { String.valueOf(friendId) }) > 0;
	}

	
	// distinct rows for the user, one per mutual friend
	public Cursor getBothMutual(String mutualId) {
	// Passing true for distinct and MutualFriendId as the group-by column collapses a friend
	// stored under both types into one row. With all columns selected, SQLite picks which of the
	// grouped rows supplies the non-grouped values, such as Type.
	Cursor mCursor =
	db.query(true, MUTUALFRIEND_TABLE, null ,
	INSTAID + " = ?", new String[] { String.valueOf(mutualId) },
	MUTUALFRIENDID, null, null, null);
	return mCursor;
				  
	}
	
	public Cursor getFollowingMutual(String mutualId) {
		
		// Only rows whose Type equals the literal text exactly are returned, so a row inserted
		// with any other spelling or case is skipped.
		String query = "SELECT * from " + MUTUALFRIEND_TABLE  + " where " + INSTAID +"=? and "+ TYPE +"='Mutual Following'";
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(mutualId) });
		return c;
	}
	
	public Cursor getFollowersMutual(String mutualId) {
		
		String query = "SELECT * from " + MUTUALFRIEND_TABLE  + " where " + INSTAID +"=? and "+ TYPE +"='Mutual Followers'";
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(mutualId) });
		return c;
	}
	

	/**
	 * Returns every mutual row for every user, without filtering or ordering.
	 */
	public Cursor getAllMutual() throws SQLException {
		String query = "select * from " + MUTUALFRIEND_TABLE;
		Cursor c = db.rawQuery(query, null);
		return c;
	}

	/**
	 * Deletes one mutual row by its primary key rather than by InstaID.
	 */
	public void deleteMutualRow(long rowIndex) {
		db.execSQL("delete from " + MUTUALFRIEND_TABLE + " where " + ROW_ID + "="
				+ rowIndex);
	}
	
	/**
	 * Empties six tables but leaves VIEWER_TABLE untouched; deleteViewerTable clears that one
	 * separately. Each statement runs on its own, outside any transaction.
	 */
	public void deleteAllData() {
		db.execSQL("delete from " + SEARCH_TABLE);
		db.execSQL("delete from " + FOLLOWERS_TABLE);
		db.execSQL("delete from " + FOLLOWINGS_TABLE);
		db.execSQL("delete from " + MUTUALFRIEND_TABLE);
		db.execSQL("delete from " + USERIMAGESTABLE_TABLE);
		db.execSQL("delete from " + USER_TABLE);
		
	}
	
	/**
	 * Clears only the search history. Autoincrement ids keep rising afterwards, because SQLite
	 * does not reuse them.
	 */
	public void deleteSearch() {
		db.execSQL("delete from " + SEARCH_TABLE);
		
	}
	
	
	/**
	 * True when a row already links this mutual friend, with this type, to the user mainId; the
	 * type is part of the key, so the same friend can exist once as follower and once as
	 * following.
	 */
	public boolean isUserExistMutual(String mutualFriendId, String type, String mainId) {
		String query = "SELECT * from " + MUTUALFRIEND_TABLE + " where " + MUTUALFRIENDID + "=? AND "
				+ TYPE + "=? AND " + FRIENDID + "=?";
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(mutualFriendId), String.valueOf(type),
				String.valueOf(mainId) });
		if (c.moveToFirst()) {
			c.close();
			return true;
		}
		c.close();
		return false;
	}
	
	//user Images
	public long insertImagesData(String friendId,  String id, String imagesUrl, String largeUrl, String likes,String createTime) {
		ContentValues initialValues = new ContentValues();
		try {
			initialValues.put(FRIENDID, friendId);
			initialValues.put(IMAGEID, id);
			initialValues.put(IMAGE_URL, imagesUrl);
			initialValues.put(LARGEURL, largeUrl);
			initialValues.put(LIKES, likes);
			initialValues.put(CREATETIME, createTime);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.insert(USERIMAGESTABLE_TABLE, null, initialValues);
	}
	
	/**
	 * Rewrites the image row with id rowIndex and returns true when one changed; the local is
	 * named initialValues but is used as update arguments.
	 */
	public boolean updateImagesData(long rowIndex, String friendId,  String id, String imagesUrl, String largeUrl, String likes,String createTime) {
		ContentValues initialValues = new ContentValues();
		try {
			initialValues.put(FRIENDID, friendId);
			initialValues.put(IMAGEID, id);
			initialValues.put(IMAGE_URL, imagesUrl);
			initialValues.put(LARGEURL, largeUrl);
			initialValues.put(LIKES, likes);
			initialValues.put(CREATETIME, createTime);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.update(USERIMAGESTABLE_TABLE, initialValues, ROW_ID + "=" + rowIndex, null) > 0;
	}
	
	
	
	/**
	 * Returns image rows for all users at once; rows are not filtered by InstaID.
	 */
	public Cursor getAllImages() throws SQLException {
		String query = "select * from " + USERIMAGESTABLE_TABLE + " DESC LIMIT 21";
		Cursor c = db.rawQuery(query, null);
		return c;
	}
	
	//User table data
	public long insertUserData(String friendId, String insataName,
			String fullName, String instaImage, String photoCount, String followerCount, String followingCount) {
		ContentValues initialValues = new ContentValues();
		try {
			initialValues.put(FRIENDID, friendId);
			initialValues.put(INSATANAME, insataName);
			initialValues.put(FULLNAME, fullName);
			initialValues.put(INSTAIMAGE, instaImage);
			initialValues.put(PHOTOCOUNT, photoCount);
			initialValues.put(FOLLOWERCOUNT, followerCount);
			initialValues.put(FOLLOWINGCOUNT, followingCount);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.insert(USER_TABLE, null, initialValues);
	}
	
	/**
	 * Keyed on InstaID rather than the row id, so every user row with that id is updated; the
	 * InstaID column itself is not rewritten.
	 */
	public boolean updateUserData(String friendId, String insataName,
			String fullName, String instaImage, String photoCount, String followerCount, String followingCount) {
		ContentValues args = new ContentValues();
		try {
			args.put(INSATANAME, insataName);
			args.put(FULLNAME, fullName);
			args.put(INSTAIMAGE, instaImage);
			args.put(PHOTOCOUNT, photoCount);
			args.put(FOLLOWERCOUNT, followerCount);
			args.put(FOLLOWINGCOUNT, followingCount);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.update(USER_TABLE, args, FRIENDID + "=?", new String[] { String.valueOf(friendId) }) > 0;
	}
	
	/**
	 * Reads by the autoincrement id, returning zero or one row.
	 */
	public Cursor getSingleUser(long rowIndex) {
		
		String query = "SELECT * from " + USER_TABLE  + " where " + ROW_ID + "=" + rowIndex ;
		Cursor c = db.rawQuery(query, null);
		return c;
	}

	/**
	 * Returns every stored profile row, in no set order.
	 */
	public Cursor getAllUser() throws SQLException {
		String query = "select * from " + USER_TABLE;
		Cursor c = db.rawQuery(query, null);
		return c;
	}

	
	
	//viewer
	public long insertViewerData(String friendId, String insataName,
			String fullName, String instaImage,String date) {
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put(FRIENDID, friendId);
			initialValues.put(INSATANAME, insataName);
			initialValues.put(FULLNAME, fullName);
			initialValues.put(INSTAIMAGE, instaImage);
			initialValues.put(INSTADATE, date);

		} catch (Exception e){
			e.printStackTrace();
		}
		return db.insert(VIEWER_TABLE, null, initialValues);
	}
	
	/**
	 * Changes only name, full name and image for every viewer row with this InstaID; the stored
	 * InstaDate is kept as first inserted.
	 */
	public boolean updateViewerData(String friendId, String insataName,
			String fullName, String instaImage){
		ContentValues args = new ContentValues();
		try {
			args.put(INSATANAME, insataName);
			args.put(FULLNAME, fullName);
			args.put(INSTAIMAGE, instaImage);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return db.update(VIEWER_TABLE, args, FRIENDID + "=?", new String[] { String.valueOf(friendId) }) > 0;
	}
	
	/**
	 * Zero or one row, matched on the primary key.
	 */
	public Cursor getSingleViewer(long rowIndex) {
		
		String query = "SELECT * from " + VIEWER_TABLE  + " where " + ROW_ID + "=" + rowIndex ;
		Cursor c = db.rawQuery(query, null);
		return c;
	}

	public Cursor getAllViewer() throws SQLException {
		String query = "select * from " + VIEWER_TABLE;
		Cursor c = db.rawQuery(query, null);
		return c;
	}
	
	/**
	 * Empties the viewer table.
	 */
	public void deleteViewerTable() {
		db.execSQL("delete from " + VIEWER_TABLE);
	}
	
	/**
	 * Picks up to row viewers in a fresh random order on each call; for example, row 5 with 3
	 * stored viewers returns all 3, shuffled. In SQLite a negative LIMIT means no limit, so a
	 * negative row returns every viewer.
	 */
	public Cursor getselectedViewer(int row) throws SQLException {
		String query = "select * from " + VIEWER_TABLE + " ORDER BY RANDOM() LIMIT " + row;
		Cursor c = db.rawQuery(query, null);
		return c;
	}
}
