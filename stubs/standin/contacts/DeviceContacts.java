/*
 * Stand-in for the device's contacts provider (android.provider.ContactsContract, authority
 * "com.android.contacts"), which every phone has and Robolectric does not: it holds the phone's
 * address book, read from contacts.tsv beside it (name, number), and
 * answers queries on the phone numbers (Phone.CONTENT_URI) with the columns asked for. The start
 * command and the tests register it for the authority (Robolectric.buildContentProvider(...).create).
 */
package standin.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DeviceContacts extends ContentProvider {

    public static final String AUTHORITY = ContactsContract.AUTHORITY;

    /** The address book: {name, number} pairs. */
    private static final List<String[]> CONTACTS = new ArrayList<>();

    static {
        try (InputStream in = DeviceContacts.class.getResourceAsStream("contacts.tsv")) {
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] cells = line.split("\t");
                    if (!line.startsWith("#") && cells.length == 2) {
                        CONTACTS.add(cells);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and the sort order are ignored, so every contact comes back in
        // file order, unlike the Android provider, which filters and sorts by them; a photo
        // thumbnail column stays null.
        String[] columns = projection != null ? projection
                : new String[] {Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME, Phone.PHOTO_THUMBNAIL_URI};
        MatrixCursor cursor = new MatrixCursor(columns);
        if (!uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            return cursor;
        }
        synchronized (DeviceContacts.class) {
            for (int i = 0; i < CONTACTS.size(); i++) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    if (Phone.CONTACT_ID.equals(columns[c]) || "_id".equals(columns[c])) {
                        row[c] = i + 1;
                    } else if (Phone.NUMBER.equals(columns[c])) {
                        row[c] = CONTACTS.get(i)[1];
                    } else if (Phone.DISPLAY_NAME.equals(columns[c])) {
                        row[c] = CONTACTS.get(i)[0];
                    }
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the stand-in address book is read-only; use add()");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes and updates here change nothing and give 0, unlike the Android provider, which
        // changes the matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
