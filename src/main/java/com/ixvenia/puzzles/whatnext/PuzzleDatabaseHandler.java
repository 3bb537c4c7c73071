/*
 * Stores puzzles and progress in one SQLite file through SQLiteOpenHelper. createDataBase must run
 * first. It reads the asset script only when the file is missing, and then getWritableDatabase
 * makes SQLiteOpenHelper call onCreate, which runs that script. openDataBase keeps the writable
 * handle that every query and update below uses, so calling them before it throws a
 * NullPointerException. Progress is one row read and written one column at a time.
 */
package com.ixvenia.puzzles.whatnext;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The puzzles and the player's progress, in one database file of the app. A new database is built from
 * the SQL script in assets; an existing one is kept as it is, since it holds the player's progress.
 */
public class PuzzleDatabaseHandler extends SQLiteOpenHelper {
	private static final String DB_NAME = "whatnext.db";
	private static final String DB_SCRIPT = "puzzles.sql";
	private final Context myContext;
	private String script;
	private SQLiteDatabase myDataBase;

	public PuzzleDatabaseHandler(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	public void createDataBase() throws IOException {
		// When the file already exists, script stays null. onCreate runs only for a new database,
		// so the asset is read only when it is needed.
		if (myContext.getDatabasePath(DB_NAME).exists()) {
			return;
		}
		InputStream input = myContext.getAssets().open(DB_SCRIPT);
		try {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as one token; an empty asset makes it throw NoSuchElementException.
			script = new Scanner(input, "UTF-8").useDelimiter("\\A").next();
		} finally {
			input.close();
		}
		// Creates the file and runs onCreate
		getWritableDatabase();
	}

	public void openDataBase() throws SQLException {
		// Every getter and updater below uses the handle stored here.
		myDataBase = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Splits on every semicolon, so the script must hold none inside a literal or a trigger
		// body. Blank pieces, such as the text after the last semicolon, are skipped.
		for (String statement : script.split(";")) {
			if (statement.trim().length() > 0) {
				db.execSQL(statement);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public int getTotalNumberofPuzzle() {
		// COUNT(*) comes back as a long and is cut to int.
		return (int) DatabaseUtils.longForQuery(myDataBase, "SELECT COUNT(*) FROM puzzle", null);
	}

	/** Returns null when there is no puzzle for the level. */
	public Puzzle getPuzzle(int level) {
		// The level is bound as a parameter. When several rows share a level, only the first row
		// returned is used.
		Cursor cursor = myDataBase.rawQuery("SELECT possiblechar, answer, image FROM puzzle WHERE level = ?",
				new String[] { String.valueOf(level) });
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// The column order in the SELECT above matches the constructor's order: possiblechar,
			// answer, image.
			return new Puzzle(cursor.getString(0), cursor.getString(1), cursor.getString(2));
		} finally {
			cursor.close();
		}
	}

	public int getCurrentLevel() {
		return getProgress("currentlevel");
	}

	public void updateCurrentLevel(int level) {
		updateProgress("currentlevel", level);
	}

	public int getCurrentCoins() {
		return getProgress("coins");
	}

	public void updateCurrentCoins(int coins) {
		updateProgress("coins", coins);
	}

	public int getCurrentSkipLevel() {
		return getProgress("skiplevel");
	}

	public void updateCurrentSkipLevel(int skipLevel) {
		updateProgress("skiplevel", skipLevel);
	}

	public int getCurrentCoinLevel() {
		return getProgress("coinlevel");
	}

	public void updateCurrentCoinLevel(int coinLevel) {
		updateProgress("coinlevel", coinLevel);
	}

	// The progress table holds one row; column is always one of the names above.
	private int getProgress(String column) {
		// longForQuery reads the first column of the first row; an empty progress table makes it
		// throw SQLiteDoneException.
		return (int) DatabaseUtils.longForQuery(myDataBase, "SELECT " + column + " FROM progress", null);
	}

	private void updateProgress(String column, int value) {
		// With no WHERE clause this sets every row, which is the single progress row; on an empty
		// table it writes nothing.
		myDataBase.execSQL("UPDATE progress SET " + column + " = ?", new Object[] { value });
	}
}
