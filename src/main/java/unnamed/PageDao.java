/*
 * Stores ReportData rows in one SQLite table through DatabaseHelper, using a single lazily created
 * instance reached from getInstance. insertPage writes type, content, status and the current time
 * inside a transaction. query maps matching rows back into ReportData objects, and updateStatus
 * changes one row's status by id. insertPage and updateStatus are synchronized on the instance;
 * query is not.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.connection.StringFog;

public class PageDao extends AbstractDao<ReportData> {
    static final String tableName = StringFog.decrypt(new byte[]{}, new byte[]{});
    static final String idColumn = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static PageDao instance;

    @Override
    public String getTableName() {
        return tableName;
    }

    /**
     * Double-checked locking under the class lock creates the instance once; the first caller's
     * context goes to the constructor, and later contexts are ignored.
     */
    static PageDao getInstance(Context context) {
        if (instance == null) {
            synchronized (PageDao.class) {
                if (instance == null) {
                    instance = new PageDao(context);
                }
            }
        }
        return instance;
    }

    private PageDao(Context context) {
        super(context);
    }


    /**
     * Returns -1 for null input and otherwise the row id from SQLiteDatabase.insert, which itself
     * reports -1 when the row could not be inserted.
     */
    public synchronized long insertPage(ReportData data) {
        if (data == null) {
            return -1;
        }
        SQLiteDatabase db = null;
        try {
            long id;
            db = DatabaseHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();

            cv.put(StringFog.decrypt(new byte[]{}, new byte[]{}), data.getType());
            cv.put(StringFog.decrypt(new byte[]{}, new byte[]{}), data.getContent());
            cv.put(StringFog.decrypt(new byte[]{}, new byte[]{}), data.getStatus());
            cv.put(StringFog.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());

            id = db.insert(tableName, null, cv);
            // Success is marked before logging, so if logging then throws, the method returns -2
            // but the finally block still commits the row.
            db.setTransactionSuccessful();
            if (data.getContent().length() >= Logger2.maxChunkSize)
                Logger2.logLong(PerformanceMonitor.LABEL, new StringBuilder(StringFog.decrypt(new byte[]{}, new byte[]{})).append(data.getContent()));
            else
                Logger2.debug(PerformanceMonitor.LABEL, StringFog.decrypt(new byte[]{}, new byte[]{}) + data.getContent());
            return id;
        } catch (Exception e) {
            Logger2.error(PerformanceMonitor.LABEL, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
            return -2; // 返回-2代表异常
        } finally {
            // Ending the transaction commits it when it was marked successful and rolls it back
            // otherwise; failures here are swallowed so they cannot replace the return value.
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public List<ReportData> query(String selection, String[] selectionArgs, String orderBy, int limit) {
        List<ReportData> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A positive limit is passed on as a string row limit, and zero or a negative value
            // means no limit; the null column list selects every column.
            if (limit > 0)
                cursor = DatabaseHelper.queryWithLimit(tableName, null, selection, selectionArgs, null, null, orderBy, limit + "");
            else
                cursor = DatabaseHelper.query(tableName, null, selection, selectionArgs, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ReportData data = new ReportData();
                    data.setId(cursor.getLong(cursor.getColumnIndex(StringFog.decrypt(new byte[]{}, new byte[]{}))));
                    data.setStatus(cursor.getInt(cursor.getColumnIndex(StringFog.decrypt(new byte[]{}, new byte[]{}))));
                    data.setContent(cursor.getString(cursor.getColumnIndex(StringFog.decrypt(new byte[]{}, new byte[]{}))));
                    data.setType(cursor.getInt(cursor.getColumnIndex(StringFog.decrypt(new byte[]{}, new byte[]{}))));
                    data.setTime(cursor.getLong(cursor.getColumnIndex(StringFog.decrypt(new byte[]{}, new byte[]{}))));
                    list.add(data);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // After an error the list holds only the rows read so far, and the error is logged
            // only when Logger2 is enabled; an empty result gives an empty list, never null.
            if (Logger2.isEnabled())
                Logger2.error(StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Sets the status column on the row whose id is passed as a string selection argument; returns
     * true only when the update count is above zero.
     */
    synchronized boolean updateStatus(long id, int status) {
        ContentValues cv = new ContentValues();
        cv.put(StringFog.decrypt(new byte[]{}, new byte[]{}), status);
        return DatabaseHelper.update(getTableName(), cv, StringFog.decrypt(new byte[]{}, new byte[]{}), new String[]{"" + id}) > 0;
    }

}
