package unnamed;

import android.content.Context;

import java.util.List;

/** A table of the app's database and the rows it reads back. */
public abstract class AbstractDao<T> {
    protected final Context context;

    protected AbstractDao(Context context) {
        this.context = context.getApplicationContext();
        DatabaseHelper.init(this.context);
    }

    public abstract String getTableName();

    public abstract List<T> query(String selection, String[] selectionArgs, String orderBy, int limit);
}
