/*
 * Downloads an image from the URL in the intent and saves it as a PNG under external storage,
 * using the folder and file name also taken from the intent. IntentService runs this on its worker
 * thread, one intent at a time. Before anything is written, the target path is checked with
 * canonical paths against the storage root. Every failure is logged and none is rethrown.
 */
package co.miderel.mahindraholidays.utils;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageIntentService extends IntentService {

    public ImageIntentService() {
        super("MyService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // Gets data from the incoming Intent

        InputStream input = null;
        String imageURL = "";
        String RESORT_ID = "";
        String FOLDER_NAME = "";

        if (workIntent != null) {

            imageURL = workIntent.getStringExtra("IMAGE_URL");
            RESORT_ID = workIntent.getStringExtra("RESORT_ID_FIOR_IMAGE_NAME");
            FOLDER_NAME = workIntent.getStringExtra("FOLDER_NAME");

        }
        try {
            if (imageURL != null) {
                // Spaces are percent-encoded, so "a b.jpg" becomes "a%20b.jpg". A missing extra
                // leaves imageURL null, and a null intent leaves it "". In both cases new URL
                // throws, and the outer catch logs it.
                imageURL = imageURL.replaceAll(" ", "%20");
            }
            URL url = new URL(imageURL);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            int fileLength = httpURLConnection.getContentLength();
            // Content length is -1 when the server does not send it
            input = fileLength > 0
                    ? new BufferedInputStream(url.openStream(), fileLength)
                    : new BufferedInputStream(url.openStream());

            // decodeStream returns null for data it cannot decode; the compress call below then
            // throws, and the inner catch logs it.
            Bitmap bitmap = BitmapFactory.decodeStream(input);

            File SDCardRoot = Environment.getExternalStorageDirectory();

            // FOLDER_NAME is appended directly to the root path, so it needs a leading separator.
            // For example, "/storage/emulated/0" plus "/Resorts" gives
            // "/storage/emulated/0/Resorts".
            File dirPath = new File(SDCardRoot.getAbsolutePath() + FOLDER_NAME);
            File imageFile = new File(dirPath, RESORT_ID);
            // Canonical paths resolve ".." and links, so a folder name such as "/../x" or a file
            // name such as "../a.png" that lands outside the root is refused. An empty RESORT_ID
            // makes the file path equal the folder, which is also refused.
            if (!isWithin(SDCardRoot, dirPath) || !isWithin(dirPath, imageFile)
                    || imageFile.getCanonicalPath().equals(dirPath.getCanonicalPath())) {
                Logger.logError("Exception", "Image path is outside the storage folder");
                return;
            }
            // The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream
            // constructor throws and the error is logged.
            dirPath.mkdirs();
            OutputStream output = null;

            try {
                output = new FileOutputStream(imageFile);
                // PNG is lossless, so the encoder ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

                output.flush();
                output.close();

            } catch (Exception e) {
                Logger.logError("Exception", e.toString());
            }
        } catch (Exception e) {
            Logger.logError("Exception", e.toString());
        }


    }

    /**
     * Returns true when the file is the base itself or lies below it. The trailing separator stops
     * "/data/apple" from counting as inside "/data/app".
     */
    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }
}
