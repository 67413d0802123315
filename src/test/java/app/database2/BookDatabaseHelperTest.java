/*
 * Checks the books table that BookDatabaseHelper builds at version 3: its defaults, its
 * gid-and-uid key, and its upgrade from a version 1 table. Real SQLite runs under Robolectric.
 */
package app.database2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookDatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newBookGetsDefaultsAndIsKeyedByGidAndUser() {
        // A row with only gid gets uid "anonymous", so a second insert of the same row clashes on
        // the gid-uid key and returns -1, while the same gid with uid u1 is a new row.
        SQLiteDatabase db = new BookDatabaseHelper(context, "books1.db", 3, null).getWritableDatabase();
        ContentValues book = new ContentValues();
        book.put("gid", "g1");
        assertTrue(db.insert(BookDatabaseHelper.TABLE_NAME, null, book) != -1);
        assertEquals(-1, db.insert(BookDatabaseHelper.TABLE_NAME, null, book));
        book.put("uid", "u1");
        assertTrue(db.insert(BookDatabaseHelper.TABLE_NAME, null, book) != -1);

        // Ordered by uid, "anonymous" sorts before "u1", so the first row is the defaulted one,
        // with download_id -1 and booktype "1".
        try (Cursor c = db.rawQuery("SELECT uid, download_id, booktype FROM books WHERE gid = ? ORDER BY uid",
                new String[] {"g1"})) {
            assertTrue(c.moveToFirst());
            assertEquals("anonymous", c.getString(0));
            assertEquals(-1, c.getInt(1));
            assertEquals("1", c.getString(2));
            assertEquals(2, c.getCount());
        }
    }

    @Test
    public void upgradeFromVersionOneAddsLaterColumns() {
        // Builds a version 1 file by hand with only gid and uid, so opening it through the helper
        // at version 3 runs the upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("books2.db"), null);
        old.execSQL("CREATE TABLE books (gid TEXT, uid TEXT NOT NULL DEFAULT 'anonymous', PRIMARY KEY(gid, uid))");
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new BookDatabaseHelper(context, "books2.db", 3, null).getWritableDatabase();
        List<String> columns = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(books)", null)) {
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        assertTrue(columns.contains("flow_duration"));
        assertTrue(columns.contains("currentcid"));
        // After the upgrade the file reports version 3.
        assertEquals(3, db.getVersion());
    }
}
