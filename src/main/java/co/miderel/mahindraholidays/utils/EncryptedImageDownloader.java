/*
 * A Universal Image Loader downloader that adds HTTP headers on top of the library's default
 * connection setup.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Image downloader for the protected media server: the request headers a display call passes as
 * its extra for the downloader (the media headers) are sent with each image request.
 */
public class EncryptedImageDownloader extends BaseImageDownloader {

    public EncryptedImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        // Any other extra, null included, leaves the request unchanged. Keys and values become
        // strings through String.valueOf, so a null value is sent as the text "null".
        if (extra instanceof Map) {
            for (Map.Entry<?, ?> header : ((Map<?, ?>) extra).entrySet()) {
                connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
        }
        return connection;
    }
}
