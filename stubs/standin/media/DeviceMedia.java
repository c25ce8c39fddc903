/*
 * Stand-in for the device's media provider (android.provider.MediaStore, authority "media"), which
 * every phone has and Robolectric does not: it answers queries on the pictures
 * (MediaStore.Images.Media.EXTERNAL_CONTENT_URI) with the picture files found in the phone's camera
 * folder (DCIM/Camera of the external storage), newest first, with the columns asked for. The tests
 * register it for the authority (Robolectric.buildContentProvider(...).create).
 */
package standin.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

/**
 * Answers image queries with rows built from the picture files in the camera folder, newest first;
 * apart from one MIME-type check, the selection and sortOrder are ignored, unlike the real media
 * provider, which filters and orders by them.
 */
public class DeviceMedia extends ContentProvider {

    public static final String AUTHORITY = MediaStore.AUTHORITY;

    /** The phone's camera folder, where the pictures it takes are kept. */
    public static File cameraFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        File[] files = cameraFolder().listFiles();
        if (!uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) || files == null) {
            return cursor;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName().toLowerCase();
            String mime = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
            boolean noGif = selection != null && selection.contains(MediaStore.Images.Media.MIME_TYPE) && selectionArgs != null && selectionArgs[0].equals(mime);
            if (!name.matches(".*\\.(jpe?g|png|gif)") || noGif) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case MediaStore.Images.Media._ID: row[c] = i + 1; break;
                    case MediaStore.Images.Media.DATA: row[c] = files[i].getPath(); break;
                    case MediaStore.Images.Media.BUCKET_ID: row[c] = String.valueOf(cameraFolder().getPath().hashCode()); break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = cameraFolder().getName(); break;
                    case MediaStore.Images.Media.DATE_ADDED: row[c] = files[i].lastModified() / 1000; break;
                    case MediaStore.Images.Media.MIME_TYPE: row[c] = mime; break;
                    default: break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return MediaStore.Images.Media.CONTENT_TYPE;
    }

    /**
     * Nothing is stored and null comes back, while the real media provider inserts a row and
     * returns its Uri.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
