// Stand-in for the device's calendar provider (CalendarContract, authority com.android.calendar).
package calendarprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the rows written to each table (calendars, events, ...) in memory and gives them back.
 * A selection is read as "column = ?" terms joined by AND; the sort order is not applied.
 * Tests register it with Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY).
 */
public class CalendarProviderStub extends ContentProvider {

    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(BaseColumns._ID, nextId++);
        rows(uri).add(row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), row.getAsLong(BaseColumns._ID));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows(uri)) {
            if (matches(row, selection, selectionArgs)) found.add(row);
        }
        // With a null projection, the stub returns only the columns present in the matched rows,
        // and none when no row matches. The real calendar provider returns its full default column
        // set instead.
        if (projection == null) {
            Set<String> columns = new LinkedHashSet<>();
            for (ContentValues row : found) columns.addAll(row.keySet());
            projection = columns.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : found) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        for (ContentValues row : rows(uri)) {
            if (matches(row, selection, selectionArgs)) {
                row.putAll(values);
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Iterator<ContentValues> it = rows(uri).iterator(); it.hasNext(); ) {
            if (matches(it.next(), selection, selectionArgs)) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The table is the uri's first path segment. */
    private List<ContentValues> rows(Uri uri) {
        // Only the first segment is read, so a URI such as events/5 acts on the whole events
        // table. Unlike the real provider, the stub does not restrict the call to row 5.
        String table = uri.getPathSegments().get(0);
        if (!tables.containsKey(table)) tables.put(table, new ArrayList<ContentValues>());
        return tables.get(table);
    }

    private static boolean matches(ContentValues row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) return true;
        String[] terms = selection.split("(?i)\\s+AND\\s+");
        for (int i = 0; i < terms.length; i++) {
            String column = terms[i].replaceAll("[()\\s]", "").replace("=?", "");
            if (!String.valueOf(row.get(column)).equals(args[i])) return false;
        }
        return true;
    }
}
