/*
 * Uploads one PDF or image, picked by URI, as a multipart POST together with the CV number, a
 * token and a hash of token and upload id, and reports the outcome to an UploadListener.
 * uploadDocument builds and queues the request; Volley later calls its getFileParams and getParams
 * to build the body. When an error carries response headers, the "token" header is stored and the
 * whole request is sent once more, and the retryAllowed flag makes a second failure final.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.FileUploadResponse;
import co.miderel.mahindraholidays.utils.network.MultipartRequest;
import co.miderel.mahindraholidays.utils.network.VolleySingleton;
import co.miderel.mahindraholidays.utils.upload.CoApplicantSubmitter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DocumentUploader {

    private static final String TAG = CoApplicantSubmitter.class.getSimpleName();
    private final Context context;
    private Uri fileUri;
    private UploadListener listener;
    /**
     * Fixed at construction from the clock; the multipart headers and the hash both reuse it, so a
     * retry sends the same id.
     */
    private String uploadId = String.valueOf(System.currentTimeMillis());
    /**
     * Starts empty, so the first request is hashed with an empty token; the error handler fills it
     * from the server's "token" header before the retry.
     */
    private String token = "";
    private boolean retryAllowed = true;
    private Boolean isPdf = false;
    private String cvNumber;

    public DocumentUploader(Context context, Uri fileUri, String cvNumber, Boolean isPdf, UploadListener listener) {
        this.context = context;
        this.fileUri = fileUri;
        this.listener = listener;
        this.isPdf = isPdf;
        this.cvNumber = cvNumber;
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1, so the whole file
     * ends up in one byte array.
     */
    private byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    public MultipartRequest uploadDocument() {
        MultipartRequest multipartRequest = new MultipartRequest(
                Request.Method.POST,
                ApiEndpoints.UPLOAD_DOC,
                RequestPayloads.multipartHeaders(uploadId),
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body is decoded with the platform default charset and parsed as
                        // FileUploadResponse; response codes other than 200 or 404 produce no
                        // listener callback.
                        String resultResponse = new String(response.data);
                        Logger.logVerbose("upload_progress_success", resultResponse);
                        final FileUploadResponse serverResponse = new Gson().fromJson(resultResponse,
                                FileUploadResponse.class);
                        if (serverResponse.getResponseCode().intValue() == 200) {
                            Logger.logVerbose("upload_progress_success", resultResponse);
                            listener.onUploadProgress(100, serverResponse);
                        } else if (serverResponse.getResponseCode().intValue() == 404) {
                            listener.onUploadError(serverResponse.getResponseMessage());
                        }
                    }
                },
                error -> {
                    // A failure with headers is treated as a token refresh: the new token feeds
                    // getParams on the retry, and the listener gets 40 as interim progress. Only
                    // one retry happens because retryAllowed is cleared before the recursive call.
                    if (error.networkResponse != null && error.networkResponse.headers != null) {
                        token = error.networkResponse.headers.get("token");
                        if (retryAllowed) {
                            retryAllowed = false;
                            uploadDocument();
                            listener.onUploadProgress(40, null);
                            return;
                        }
                        listener.onUploadError(context.getResources().getString(R.string.server_error_from_api));
                        CommonUtils.showSingleButtonHtmlDialog(context.getResources().getString(R.string.server_error_from_api), context.getResources().getString(R.string.ok), context, (dialog, which) -> dialog.dismiss());
                    } else {
                        // Failures with no response or no headers go straight to an error callback
                        // and a dialog, without a retry.
                        listener.onUploadError(context.getResources().getString(R.string.server_error_from_api));
                        CommonUtils.showSingleButtonHtmlDialog(context.getResources().getString(R.string.server_error_from_api), context.getResources().getString(R.string.ok), context, (dialog, which) -> dialog.dismiss());
                    }
                }
        ) {

            @Override
            protected Map<String, DataPart> getFileParams() {
                Map<String, DataPart> params = new HashMap<>();

                // PDF bytes are sent unchanged; if the stream can't be read, the IOException is
                // logged and the request goes out without a file part.
                if (isPdf) {
                    try {
                        InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
                        byte[] bytes = readStream(inputStream);
                        params.put("uploadDocFile", new DataPart("uploadDocFile.pdf", bytes));
                    } catch (IOException e) {
                        Logger.logError("IOException", e.toString());
                    }
                } else {
                    // A path containing a dot is decoded directly as a file path first, and only
                    // when that gives null is the path from FilePathResolver tried.
                    if (Objects.requireNonNull(fileUri.getPath()).contains(".")) {
                        Bitmap uploadDocImg = null;
                        try {
                            uploadDocImg = BitmapFactory.decodeFile(fileUri.getPath());
                            if (uploadDocImg == null) {
                                uploadDocImg = BitmapFactory.decodeFile(FilePathResolver.getFilePath(context, fileUri));
                            }
                        } catch (Exception e) {
                            Logger.logError("IOException", e.toString());
                        }
                        if (uploadDocImg != null) {
                            ByteArrayOutputStream stream = null;
                            try {
                                stream = new ByteArrayOutputStream();
                                // The decoded bitmap is re-encoded as JPEG at quality 100, so
                                // images are uploaded as JPEG whatever their source format.
                                uploadDocImg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                byte[] bytes = stream.toByteArray();
                                BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(bytes));
                                params.put("uploadDocFile", new DataPart("uploadDocFile.jpeg", bytes));
                            } catch (Exception e) {
                                Logger.logError(TAG, e.toString());
                            }
                        }
                    } else {
                        // Paths without a dot are resolved and decoded at inSampleSize 4, which
                        // keeps every fourth pixel in each direction: a 4000x3000 photo becomes
                        // 1000x750, one sixteenth of the pixels. A null decode throws at
                        // getByteCount and is caught, leaving no file part.
                        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                        bfOptions.inSampleSize = 4;
                        Bitmap uploadDocImg = null;
                        try {
                            uploadDocImg = BitmapFactory.decodeFile(FilePathResolver.getFilePath(context, fileUri),
                                    bfOptions);
                            Logger.logError(TAG, "image size: " + uploadDocImg.getByteCount() + "bytes");
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            uploadDocImg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] imageInByteArray = baos.toByteArray();
                            BufferedInputStream bis = new BufferedInputStream(
                                    new ByteArrayInputStream(imageInByteArray)
                            );

                            try {
                                // The guessed type is only logged; it changes neither the part
                                // name nor the file name.
                                String mimeType = URLConnection.guessContentTypeFromStream(bis);
                                Logger.logError(TAG, "mimeType" + mimeType + "bytes");
                            } catch (IOException e) {
                                Logger.logError("IOException", e.toString());
                            }
                            params.put("uploadDocFile", new DataPart("uploadDocFile.jpeg", imageInByteArray));
                        } catch (Exception e) {
                            Logger.logError("Exception", e.toString());
                        }
                    }
                }
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The hash combines the current token and uploadId, so it differs between the
                // first attempt and the retry once the token has been set.
                params.put("CVNumber", cvNumber);
                params.put("hash", CommonUtils.hashWithTokenAndTime(token, uploadId));
                params.put("token", token);
                return params;
            }
        };
        // 75-second timeout with 0 Volley retries; the only resend is the manual one in the error
        // listener.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                75 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        VolleySingleton.getInstance(context).addToRequestQueue(multipartRequest);
        // The request is already queued when returned; a retry builds a separate request that is
        // not returned to the caller.
        return multipartRequest;
    }

    /**
     * onUploadProgress gets 40 with a null response when a retry starts and 100 with the parsed
     * response on success; onUploadError gets the server message or the localized fallback.
     */
    public interface UploadListener {
        void onUploadProgress(int progress, FileUploadResponse serverResponse);

        void onUploadError(String errorDescription);
    }
}
