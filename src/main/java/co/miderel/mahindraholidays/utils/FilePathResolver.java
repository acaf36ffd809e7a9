/*
 * Turns a content or file URI into a filesystem path when it can, and returns null otherwise.
 * Document URIs from the external storage, downloads and media providers are first rewritten into
 * a direct path or into a MediaStore query. Any remaining content URI is queried for its DATA
 * column, and file URIs give their own path.
 */
package co.miderel.mahindraholidays.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FilePathResolver {
    public static String getFilePath(Context context, Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        // Document URIs exist from KitKat (Android 4.4) on and have to be resolved per provider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Document ids look like "primary:DCIM/a.jpg"; the text after the colon is
                // appended to the external storage directory, giving ".../DCIM/a.jpg". An id
                // without a colon throws ArrayIndexOutOfBoundsException.
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // "raw:/storage/x.pdf" keeps its leading slash and yields "/storage/x.pdf"; ids
                // starting with "msf:" return null, and any other id must be numeric because
                // Long.valueOf throws on anything else.
                if (id.startsWith("raw:/")) {
                    return id.substring("raw:".length());
                } else if (id.startsWith("msf:")) {
                    return null;
                } else {
                    uri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                // For "image:42" the query targets the images table with _id=42; an unknown type
                // keeps the document URI but still applies the _id selection.
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        // The finally block closes the cursor on every exit; a missing DATA column throws from
        // getColumnIndexOrThrow.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme, such as http, gives null.
        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
