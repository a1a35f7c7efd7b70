/*
 * Keeps one process-wide SQLiteOpenHelper for the reports file and passes queries and updates
 * through it. init must run first: getWritableDatabase reads the static instance unchecked, so an
 * earlier call throws a NullPointerException. Each query and update opens the writable database.
 * The table is made on first open, with an autoincrement id, so row ids start at 1.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the reports handed on for upload (PageDao's table). PageDao names the table
 * and its id column; the other columns are named after ReportData's fields.
 */
public final class DatabaseHelper {
    private static final String NAME = "reports.db";
    private static SQLiteOpenHelper instance;

    private DatabaseHelper() {
    }

    /**
     * The synchronized null check builds one helper even under concurrent calls; later calls keep
     * the first helper, whatever context they pass.
     */
    static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SQLiteOpenHelper(context.getApplicationContext(), NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // IF NOT EXISTS lets this run on a file that already holds the table.
                    db.execSQL("CREATE TABLE IF NOT EXISTS " + PageDao.tableName + " (" + PageDao.idColumn
                            + " INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, content TEXT, status INTEGER, time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static SQLiteDatabase getWritableDatabase() {
        return instance.getWritableDatabase();
    }

    public static Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                               String groupBy, String having, String orderBy) {
        return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public static Cursor queryWithLimit(String table, String[] columns, String selection, String[] selectionArgs,
                                        String groupBy, String having, String orderBy, String limit) {
        // limit is SQL text, e.g. "20", or "10,20" for 20 rows after skipping 10.
        return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public static int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // Returns the count of changed rows; a null whereClause changes every row.
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }
}
