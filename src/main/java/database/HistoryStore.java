/*
 * Stores saved searches in one SQLite table, history, with an autoincrement id and type, value and
 * date columns, all kept as text. addHistory inserts one row per entry, getHistory reads every row
 * back into new entry objects with the highest id first, and clear empties the table without
 * dropping it. Each call opens the database through the helper, and onCreate builds the table the
 * first time the database file is created.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import models.SearchHistoryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved searches, in SQLite. The newest search comes first.
 */
public class HistoryStore extends SQLiteOpenHelper {

    public HistoryStore(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, value TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addHistory(SearchHistoryEntry entry) {
        ContentValues values = new ContentValues();
        values.put("type", entry.getType());
        values.put("value", entry.getValue());
        values.put("date", entry.getDate());
        getWritableDatabase().insert("history", null, values);
    }

    public List<SearchHistoryEntry> getHistory() {
        List<SearchHistoryEntry> entries = new ArrayList<>();
        // The columns are asked for in the order type, value, date, which is what the cursor
        // indexes 0, 1 and 2 below rely on. Sorting on id rather than date gives insertion order
        // whatever text the date holds.
        Cursor cursor = getReadableDatabase().query("history", new String[] {"type", "value", "date"}, null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            SearchHistoryEntry entry = new SearchHistoryEntry();
            entry.setType(cursor.getString(0));
            entry.setValue(cursor.getString(1));
            entry.setDate(cursor.getString(2));
            entries.add(entry);
        }
        cursor.close();
        return entries;
    }

    /**
     * A null where clause deletes every row. Because the id is AUTOINCREMENT, ids given after
     * clear keep counting up from the last one used rather than starting at 1 again.
     */
    public void clear() {
        getWritableDatabase().delete("history", null, null);
    }
}
