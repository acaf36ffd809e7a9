/*
 * Uploads either one image or one video file to the media endpoint on a background thread, showing
 * a non-cancelable progress dialog meanwhile and reporting the server's text reply to an
 * UploadListener. Images are decoded at quarter resolution, rotated upright from MediaStore or
 * EXIF data and re-encoded as one part; videos are sent from their path with title and description
 * parts. The HTTP work goes to HttpUploader using the application's shared client. Call execute
 * once per instance, since the wrapped AsyncTask cannot be run twice.
 */
package co.miderel.mahindraholidays.utils.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.FilePathResolver;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.FilePathResolver;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MediaUploadTask {

    private boolean isImage;
    private String videoPath;
    private Context context;
    private Dialog progressDialog;
    private Uri fileUri;
    private HashMap<String, String> extraParams = new HashMap<>();
    private UploadListener listener;
    /**
     * Stays null unless an upload runs, so the listener receives null when the client is missing
     * or an exception occurs first.
     */
    private String uploadResponse = null;

    private final String logTag = MediaUploadTask.class.getSimpleName();

    private AsyncTask<String, Void, String> uploadTask = new AsyncTask<String, Void, String>() {

        @Override
        protected String doInBackground(String... params) {

            Bitmap bitmap = null;
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            if (isImage) {

                try {
                    // An empty path adds no parts, but the request is still sent with an empty
                    // entity.
                    if (fileUri.getPath().length() > 0) {

                        // Paths with a dot are taken as real files and decoded directly first,
                        // then rotated; one that is no file is resolved and decoded unrotated.
                        // Others are resolved first and rotated. All are downsampled by 4.
                        if (fileUri.getPath().contains(".")) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                            if (bitmap == null) {
                                bitmap = BitmapFactory.decodeFile(FilePathResolver.getFilePath(context, fileUri), options);
                            } else {
                                bitmap = correctOrientation(bitmap, context, fileUri);
                            }
                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            bitmap = BitmapFactory.decodeFile(FilePathResolver.getFilePath(context, fileUri), options);
                            if (bitmap == null) {
                                // This fallback decodes at full size, without the sample size used
                                // above.
                                bitmap = BitmapFactory.decodeFile(fileUri.getPath());
                            }
                            bitmap = correctOrientation(bitmap, context, fileUri);
                        }


                        // Throws when every decode failed, and the catch below then skips the
                        // upload, so the listener gets null.
                        Logger.logError(logTag, "image size: " + bitmap.getByteCount() + "bytes");
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        if (bitmap != null) {
                            // The bytes are PNG-encoded while the part's file name is temp.jpg;
                            // the quality argument has no effect for PNG.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        }
                        byte[] data = bos.toByteArray();
                        multipartEntity.addPart("uploaded", new ByteArrayBody(data, "temp.jpg"));
                        multipartEntity.addPart("photoCaption", new StringBody("dummyText"));
                    }

                    // The shared client is fetched from the application object; without one no
                    // request is made.
                    if (((ApplicationClass) context.getApplicationContext()).getRequestManager().getDefaultHttpClient() != null) {
                        uploadResponse = HttpUploader.uploadMultipart(((ApplicationClass) context.getApplicationContext()).getRequestManager().getDefaultHttpClient(),
                                ApiEndpoints.MEDIA_URPLAODING_URL, multipartEntity, RequestPayloads.mediaApiHeaders(context));
                    } else {
                        uploadResponse = null;
                        Logger.logError(logTag, "http client is null");
                    }
                } catch (Exception e) {
                    Logger.logError("Exception", e.toString());
                }
            } else {

                try {
                    File file = new File(videoPath);
                    FileBody fb = new FileBody(file);

                    // The title carries the video path; the description is a fixed string.
                    StringBody filename = new StringBody("Filename: " + videoPath);
                    StringBody size = new StringBody("This is a description of the video");

                    multipartEntity.addPart("videoFile", fb);
                    multipartEntity.addPart("title", filename);
                    multipartEntity.addPart("description", size);

                    if (((ApplicationClass) context.getApplicationContext()).getRequestManager().getDefaultHttpClient() != null) {
                        uploadResponse = HttpUploader.uploadMultipart(((ApplicationClass) context.getApplicationContext()).getRequestManager().getDefaultHttpClient(),
                                ApiEndpoints.MEDIA_URPLAODING_URL, multipartEntity, RequestPayloads.mediaApiHeaders(context));
                    } else {
                        uploadResponse = null;
                        Logger.logError(logTag, "http client is null");
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing video file, is logged here and leaves the
                    // result null.
                    Logger.logError(logTag, "http client is null");
                }
            }

            return uploadResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Runs on the main thread after doInBackground; the dialog is dismissed before the
                // listener runs, and s is null on the failures above or empty when HttpUploader
                // failed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (null != listener) {
                    listener.onUploadResult(isImage, s);
                }
            } catch (Exception e) {
                Logger.logError("Exception", e.toString());
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Without a dialog the upload still proceeds; only the progress display is
                // skipped.
                if (null == progressDialog) {
                    return;
                }
                progressDialog.show();
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                Logger.logError("Exception", e.toString());
            }
        }
    };

    public MediaUploadTask(Context context, Uri fileUri, HashMap<String, String> extraParams, Activity activity, boolean isImage, String videoPath) {
        this.context = context;
        this.fileUri = fileUri;
        this.extraParams = extraParams;
        // The activity must implement UploadListener or this cast throws; the progress dialog is
        // also built on the activity.
        this.listener = (UploadListener) activity;
        this.isImage = isImage;
        this.videoPath = videoPath;
        this.progressDialog = CommonUtils.createProgressDialog(activity);
    }

    public interface UploadListener {
        void onUploadResult(boolean isImage, String result);
    }


    /**
     * Rotates clockwise by the given degrees with filtering; for 90 or 270 the width and height
     * swap, so 1000x750 becomes 750x1000.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {

        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }

    public static Bitmap correctOrientation(Bitmap bitmap, Context context, Uri uri) throws IOException {
        int orientation;
        // Content URIs read the MediaStore orientation column, which already holds degrees; other
        // URIs read the EXIF tag from the path as a file.
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // An empty result falls through to return the bitmap unchanged.
            if (cursor.moveToFirst()) {
                orientation = cursor.getInt(0);
                cursor.close();
                return rotateBitmap(bitmap, orientation);
            }
        } else {
            ExifInterface exif = new ExifInterface(uri.getPath());
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are corrected; mirrored or transposed EXIF values
            // return the bitmap as is.
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    return rotateBitmap(bitmap, 180);
                }
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    return rotateBitmap(bitmap, 90);
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    return rotateBitmap(bitmap, 270);
                }
                case ExifInterface.ORIENTATION_NORMAL:
                    //Normal orientation
                default: {
                    return bitmap;
                }
            }
        }
        return bitmap;
    }

    public void execute() {
        // Runs on the shared thread pool, so it is not queued behind other AsyncTasks on the
        // serial executor.
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
