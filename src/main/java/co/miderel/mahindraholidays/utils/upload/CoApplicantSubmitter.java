/*
 * Sends a co-applicant's attachments and identity fields to the save endpoint as one Volley
 * multipart POST, with a non-cancelable progress dialog shown while it runs. The hosting Context
 * must implement SubmitCallback, which is told on success; failures show an error dialog instead.
 * getFileParams turns each attachment into a file part, either its raw bytes or a re-encoded
 * image, and getParams adds the member id, category name, token and a hash of token and timestamp.
 * If the first attempt fails with response headers, the server's token header is stored and submit
 * runs once more with it.
 */
package co.miderel.mahindraholidays.utils.upload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.FilePathResolver;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.network.MultipartRequest;
import co.miderel.mahindraholidays.utils.network.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CoApplicantSubmitter {

    private static final String LOG_TAG = "e";
    private final Context context;
    private ArrayList<RaiseRequestModel.RequestCategory> attachments;
    /**
     * Fixed at construction, so the headers and hash of a retry use the same time value as the
     * first attempt.
     */
    private String timestamp = String.valueOf(System.currentTimeMillis());
    private Dialog progressDialog;
    /**
     * Empty for the first attempt; replaced by the token header of a failed response before the
     * retry.
     */
    private String token = "";
    /**
     * Cleared before the single retry, so a second failed response goes to the error dialog rather
     * than another submit.
     */
    private boolean firstAttempt = true;

    public CoApplicantSubmitter(Context context, ArrayList<RaiseRequestModel.RequestCategory> attachments) {
        this.context = context;
        this.attachments = attachments;
        // The cast throws ClassCastException here if the Context does not implement
        // SubmitCallback.
        this.callback = (SubmitCallback) context;
        this.progressDialog = CommonUtils.createProgressDialog(context);
    }

    public interface SubmitCallback {
        void onSuccess(String message);
    }

    private SubmitCallback callback;

    /**
     * Copies the stream into a byte array in 1024-byte chunks until read returns -1; an empty
     * stream yields an empty array.
     */
    private byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];  // buffer size
        int b;
        while ((b = in.read(buff)) != -1) {
            bos.write(buff, 0, b);
        }
        return bos.toByteArray();
    }

    /**
     * Any exception from the dialog is logged and swallowed, so the response handlers always go on
     * to the callback or error dialog.
     */
    public void dismissDialog() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError(LOG_TAG, e.toString());
        }
    }

    /**
     * Can be called again by the error listener; each call builds and queues a new request that
     * reads the current token.
     */
    public void submit() {
        try {
            // Without a dialog nothing is sent, because this return leaves submit before the
            // request is built.
            if (null == progressDialog) {
                return;
            }
            progressDialog.show();
            progressDialog.setCancelable(false);
        } catch (Exception e) {
            Logger.logError(LOG_TAG, e.toString());
        }

        MultipartRequest multipartRequest = new MultipartRequest(Request.Method.POST, ApiEndpoints.SAVE_DATA, RequestPayloads.multipartHeaders(timestamp),
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        // The response body is not inspected; any response Volley delivers as a
                        // success reaches the callback.
                        dismissDialog();
                        callback.onSuccess("Sucess");
                    }
                },
                e -> {
                    // A failed response that carries headers triggers the token retry; a null
                    // networkResponse, as on a timeout or lost connection, goes straight to the
                    // error dialog.
                    NetworkResponse networkResponse = e.networkResponse;
                    if (networkResponse != null && networkResponse.headers != null) {
                        // If the header is absent, token becomes null for the retry.
                        token = networkResponse.headers.get("token");

                        // retry once with the token returned by the server
                        if (firstAttempt) {
                            firstAttempt = false;
                            submit();
                        } else {
                            dismissDialog();
                            CommonUtils.showSingleButtonHtmlDialog(context.getResources().getString(R.string.server_error_from_api),
                                    context.getResources().getString(R.string.ok), context ,(dialog, which) -> dialog.dismiss());
                        }
                    } else {
                        dismissDialog();
                        CommonUtils.showSingleButtonHtmlDialog(context.getResources().getString(R.string.server_error_from_api),
                                context.getResources().getString(R.string.ok), context,(dialog, which) -> dialog.dismiss());
                    }
                }) {

            @Override
            protected Map<String, DataPart> getFileParams() throws AuthFailureError {
                // Keyed by fileName, so two attachments with the same name leave only the later
                // one's part.
                Map<String, DataPart> params = new HashMap<>();

                for (RaiseRequestModel.RequestCategory category : attachments) {
                    // Attachments without a name or with an empty URI path add no part and raise
                    // no error.
                    if (category.fileName != null && category.fileUri.getPath() != null && category.fileUri.getPath().length() > 0) {

                        // Uploaded entries are sent byte for byte under a .pdf name; an
                        // IOException while reading only drops that part.
                        if (category.isUploaded) {
                            try {
                                InputStream iStream = context.getContentResolver().openInputStream(category.fileUri);
                                byte[] inputData = CoApplicantSubmitter.this.readStream(iStream);

                                params.put(category.fileName, new DataPart(category.fileName+ ".pdf" , inputData));
                            } catch (IOException e) {
                                Logger.logError(LOG_TAG, e.toString());
                            }
                        } else {
                            Bitmap bitmap = null;

                            // Matches the extension anywhere in the path and is checked before
                            // .png, so a path containing both is sent as JPEG.
                            if (category.fileUri.getPath().contains(".jpg") || category.fileUri.getPath().contains(".jpeg")) {
                                try {
                                    // Tries the URI path as a file first and falls back to the
                                    // resolver's path when that decode returns null.
                                    bitmap = BitmapFactory.decodeFile(category.fileUri.getPath());
                                    if (bitmap == null) {
                                        bitmap = BitmapFactory.decodeFile(FilePathResolver.getFilePath(context, category.fileUri));
                                    }
                                } catch (Exception e) {
                                    Logger.logError(LOG_TAG, e.toString());
                                }

                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                if (bitmap != null) {
                                    // Re-encodes at quality 100; a decode failure leaves bitmap
                                    // null and fails the request, so the error dialog shows.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                                    byte[] inputData = byteArrayOutputStream.toByteArray();
                                    BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(inputData));

                                    params.put(category.fileName, new DataPart(category.fileName + ".jpeg", byteArrayOutputStream.toByteArray()));
                                } else {
                                    throw new AuthFailureError("Could not decode " + category.fileName);
                                }
                            } else if (category.fileUri.getPath().contains(".png")) {
                                try {
                                    bitmap = BitmapFactory.decodeFile(category.fileUri.getPath());
                                    if (bitmap == null) {
                                        bitmap = BitmapFactory.decodeFile(FilePathResolver.getFilePath(context, category.fileUri));
                                    }
                                } catch (Exception e) {
                                    Logger.logError(LOG_TAG, e.toString());
                                }

                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                if (bitmap != null) {
                                    // PNG output is lossless, so the quality argument has no
                                    // effect; the part is named fileName plus .png.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

                                    byte[] inputData = byteArrayOutputStream.toByteArray();
                                    BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(inputData));

                                    params.put(category.fileName, new DataPart(category.fileName + ".png", byteArrayOutputStream.toByteArray()));
                                } else {
                                    throw new AuthFailureError("Could not decode " + category.fileName);
                                }
                            } else {
                                // paths without a known image extension are decoded downsampled and sent as JPEG
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // Keeps every fourth pixel in each direction, so a 4000x3000 image
                                // decodes as 1000x750, one sixteenth of the pixels.
                                options.inSampleSize = 4;

                                try {
                                    bitmap = BitmapFactory.decodeFile(category.fileUri.getPath(), options);
                                    if (bitmap == null) {
                                        bitmap = BitmapFactory.decodeFile(FilePathResolver.getFilePath(context, category.fileUri), options);
                                    }
                                    // A failed decode makes this throw NullPointerException, which
                                    // the catch below turns into a failed request.
                                    Logger.logError(LOG_TAG, "image size: " + bitmap.getByteCount() + "bytes");
                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                                    byte[] inputData = bos.toByteArray();
                                    BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(inputData));

                                    String mimeType = null;
                                    try {
                                        // The guessed type is only logged; the part is sent as
                                        // .jpeg whatever it says.
                                        mimeType = URLConnection.guessContentTypeFromStream(bis);
                                        Logger.logError(LOG_TAG, "mimeType" + mimeType + "bytes");
                                    } catch (IOException e) {
                                        Logger.logError(LOG_TAG, e.toString());
                                    }

                                    params.put(category.fileName, new DataPart(category.fileName + ".jpeg", inputData));
                                } catch (Exception e) {
                                    Logger.logError(LOG_TAG, e.toString());
                                    // Wrapping in AuthFailureError lets the exception leave
                                    // getFileParams, which is declared to throw only that type.
                                    throw new AuthFailureError(e.toString(), e);
                                }
                            }
                        }
                    }
                }
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // An empty stored co-applicant name selects the new-co-applicant category; any
                // stored name selects the existing one.
                if (core.common.util.StringUtils.isEmpty(AppPreferences.getCoApplicantName(context))) {
                    params.put("catName", "newcoapplicant");
                } else {
                    params.put("catName", "existingcoapplicant");
                }
                params.put("memberId", AppPreferences.getMemberId(context));
                // Uses the same token and timestamp as the fields around it, so between the first
                // attempt and the retry the hash changes only through the token.
                params.put("hash", CommonUtils.hashWithTokenAndTime(token, timestamp));
                params.put("token", token);
                return params;
            }
        };
        // 75000 ms timeout with zero Volley retries, so the only resend is the token retry in the
        // error listener.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(75000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        VolleySingleton.getInstance(context).addToRequestQueue(multipartRequest);
    }
}
