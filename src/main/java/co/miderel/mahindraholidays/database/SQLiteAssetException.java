/*
 * A SQLiteException subtype whose only constructor takes no arguments, so it carries no message.
 */
package co.miderel.mahindraholidays.database;

import android.database.sqlite.SQLiteException;

public class SQLiteAssetException extends SQLiteException {

	public SQLiteAssetException() {}
}
