/*
 * Uploads either an image or a video to the media endpoint as a multipart request on a background
 * AsyncTask. While it runs, a non-cancelable progress dialog is shown, and the server's response
 * string is then passed back to a fragment callback. The constructor stores the inputs, picks the
 * listener and builds the AsyncTask, and start() runs it once. For images, the bitmap is decoded,
 * turned upright with fixOrientation and re-encoded as JPEG before it is added; for videos, the
 * file at the given path is attached directly. The callback receives null when no HTTP client is
 * available or an exception is thrown.
 */
package co.miderel.mahindraholidays.utils.tasks;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import co.miderel.mahindraholidays.Fragments.AccountFragment;
import co.miderel.mahindraholidays.Fragments.BookingFragment;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.upload.HttpUploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class ImageUploadTask {

    /**
     * Set to get back the result
     */
    private UploadCallback listener;
    private HashMap<String, String> params;
    private Uri fileUri;
    private Context context;
    /**
     * Written by the background thread and returned from doInBackground; it stays null when the
     * client is missing or an exception is thrown before the upload returns.
     */
    private String result = null;
    private AsyncTask<String, Void, String> uploadTask;
    private final String logTag = ImageUploadTask.class.getSimpleName();
    private Dialog progressDialog;
    private boolean isImage;
    private String videoPath;

    /**
     * Set to get back the result
     */
    public interface UploadCallback {
        public void onUploadFinished(boolean fromGallery, String result);
    }

    /**
     * Only a BookingFragment or AccountFragment is kept as the listener; any other fragment leaves
     * it null, so the upload still runs but no callback fires. The path argument is used only when
     * isImage is false.
     */
    public ImageUploadTask(Context context, Uri fileUri, HashMap<String, String> params, Fragment listener, boolean isImage, String path) {
        this.context = context;
        this.fileUri = fileUri;
        this.params = params;

        if (listener instanceof BookingFragment) {
            this.listener = (UploadCallback) listener;
        } else if (listener instanceof AccountFragment) {
            this.listener = (UploadCallback) listener;
        }
        this.isImage = isImage;
        videoPath = path;
        progressDialog = CommonUtils.createProgressDialog(context);

        uploadTask = new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                if (progressDialog == null)
                    return;
                progressDialog.show();
                // Made non-cancelable so the dialog stays up until onPostExecute dismisses it.
                progressDialog.setCancelable(false);
            }

            @Override
            protected String doInBackground(String... urls) {

                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                FileBody fileBody = null;

                if (isImage) {
                    try {
                        // An empty path skips adding any part, yet the upload below is still sent
                        // with an empty entity.
                        if (fileUri.getPath().length() > 0) {

                            Bitmap image = null;
                            // A path containing a dot is decoded as a file directly; if that
                            // yields null, the bitmap is loaded through the content resolver
                            // instead.
                            if (fileUri.getPath().contains(".")) {

                                image = BitmapFactory.decodeFile(fileUri.getPath());
                                if (image == null) {
                                    image = MediaStore.Images.Media.getBitmap(context.getContentResolver(), fileUri);
                                }
                                image = fixOrientation(image, context, fileUri);

                            } else {

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 4 decodes at a quarter of each side, so a 4000x3000
                                // image becomes 1000x750, one sixteenth of the pixels.
                                options.inSampleSize = 4;
                                image = BitmapFactory.decodeFile(CommonUtils.getImagePathFromUri(fileUri, context), options);
                                image = fixOrientation(image, context, fileUri);
                            }

                            // getByteCount is the decoded bitmap's memory size, not the file size:
                            // 1000x750 at 4 bytes per pixel logs 3000000.
                            Logger.logError(logTag, "image size: " + image.getByteCount() + "bytes");

                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // Re-encoded as JPEG at quality 100 whatever the source format, which
                            // is why the part is always named temp.jpg.
                            image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            byte[] data = bos.toByteArray();
                            ByteArrayBody bab = new ByteArrayBody(data, "temp.jpg");

                            entity.addPart("uploaded", bab);
                            entity.addPart("photoCaption", new StringBody("dummyText"));
                        }

                        // The HTTP client comes from the application's request manager; when it is
                        // null nothing is sent and the callback receives null.
                        if (((ApplicationClass) context.getApplicationContext()).getRequestManager().getDefaultHttpClient() != null) {
                            result = HttpUploader.uploadMultipart(((ApplicationClass) context.getApplicationContext()).getRequestManager().getDefaultHttpClient(), ApiEndpoints.MEDIA_URPLAODING_URL, entity, RequestPayloads.mediaApiHeaders(context));
                        } else {
                            result = null;
                            Logger.logError(logTag, "http client is null");
                        }
                    } catch (Exception e) {
                        Logger.logError("Exception", e.toString());
                    }
                } else {
                    try {


                        // The video is sent from videoPath as a file part, with title and
                        // description parts added alongside it.
                        fileBody = new FileBody(new File(videoPath));
                        StringBody fileName = new StringBody("Filename: " + videoPath);
                        StringBody desc = new StringBody("This is a description of the video");
                        entity.addPart("videoFile", fileBody);
                        entity.addPart("title", fileName);
                        entity.addPart("description", desc);

                        if (((ApplicationClass) context.getApplicationContext()).getRequestManager().getDefaultHttpClient() != null) {
                            result = HttpUploader.uploadMultipart(((ApplicationClass) context.getApplicationContext()).getRequestManager().getDefaultHttpClient(), ApiEndpoints.MEDIA_URPLAODING_URL, entity, RequestPayloads.mediaApiHeaders(context));
                        } else {
                            result = null;
                            Logger.logError(logTag, "http client is null");
                        }
                    } catch (Exception e) {
                        Logger.logError(logTag, "http client is null");
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the main thread after the upload; isImage is passed as the fromGallery
                // argument.
                if (progressDialog.isShowing()) progressDialog.dismiss();
                if (ImageUploadTask.this.listener != null)
                    ImageUploadTask.this.listener.onUploadFinished(isImage, result);
            }
        };
    }

    /**
     * Rotates with filtering on; a 90 or 270 degree turn swaps width and height, so 1000x750
     * becomes 750x1000.
     */
    private static Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * For content URIs the MediaStore orientation column already holds degrees and is passed
     * straight to rotateBitmap. For any other scheme, or none, the EXIF orientation tag is read
     * from the path and only the 90, 180 and 270 rotation values are applied, while every other
     * value returns the bitmap unchanged.
     */
    public static Bitmap fixOrientation(Bitmap mBitmap, Context c, Uri uri) throws IOException {
        if (uri.getScheme() != null) {
            if (uri.getScheme().equals("content")) {
                String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
                Cursor mCursor = c.getContentResolver().query(uri, projection, null, null, null);
                if (mCursor.moveToFirst()) {
                    int orientation = mCursor.getInt(0);
                    mCursor.close();
                    return rotateBitmap(mBitmap, orientation);
                }
            } else {
                ExifInterface ei = new ExifInterface(uri.getPath());
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return rotateBitmap(mBitmap, 90);

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return rotateBitmap(mBitmap, 180);

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return rotateBitmap(mBitmap, 270);

                    default:
                        return mBitmap;
                }
            }
        } else {
            ExifInterface ei = new ExifInterface(uri.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateBitmap(mBitmap, 90);

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateBitmap(mBitmap, 180);

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateBitmap(mBitmap, 270);

                default:
                    return mBitmap;
            }
        }
        // Reached only for a content URI whose query has no first row, leaving the bitmap
        // unrotated.
        return mBitmap;
    }


    /**
     * On Honeycomb and later the thread-pool executor lets this upload run alongside other
     * AsyncTasks instead of queueing behind them. The AsyncTask is created once in the
     * constructor, so calling start a second time throws IllegalStateException.
     */
    public void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            uploadTask.execute();
    }
}
