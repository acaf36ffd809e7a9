/*
 * Posts a multipart entity with the given headers through a caller-supplied Apache HTTP client,
 * wrapped by Firebase Performance for tracing, and returns the response body as text. Every
 * failure inside the request is logged and turned into an empty string.
 */
package co.miderel.mahindraholidays.utils.upload;

import co.miderel.mahindraholidays.utils.Logger;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpUploader {

    /**
     * headers must be non-null, since it is iterated before the try block; a null map throws
     * instead of returning the empty string.
     */
    public static String uploadMultipart(DefaultHttpClient httpClient, String url, MultipartEntity multipartEntity, HashMap<String, String> headers) {
        String responseString = "";

        BasicHttpParams params = new BasicHttpParams();
        // Only the connect timeout is set, at 10000 ms; this params object is set on the request,
        // so the shared client's existing settings still apply beneath it.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpPost httpRequest = new HttpPost(url);
        httpRequest.setParams(params);
        httpRequest.setEntity(multipartEntity);

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // setHeader replaces any header of the same name already on the request.
            httpRequest.setHeader(entry.getKey().toString(), entry.getValue().toString());
        }
        HttpResponse response;
        try {
            // The status line is only logged; error responses still have their body returned like
            // successful ones.
            response = FirebasePerfHttpClient.execute(httpClient,httpRequest);
            Logger.logError("", "Status " + response.getStatusLine());
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            String sResponse;
            StringBuilder s = new StringBuilder();

            // Each line gets a trailing newline, so a one-line body abc comes back as abc followed
            // by a newline.
            while ((sResponse = reader.readLine()) != null) {
                s = s.append(sResponse + "\n");
            }
            responseString = s.toString();
            reader.close();

        } catch (ClientProtocolException cpe) {
            Logger.logError("ClientProtocolException", cpe.toString());
        } catch (SocketException se) {
            Logger.logError("SocketException", se.toString());
        } catch (IOException ioe) {
            Logger.logError("IOException", ioe.toString());
        } catch (Exception e) {
            Logger.logError("Exception", e.toString());
        }
        // Stays empty when any exception occurs, including a missing entity, so callers cannot
        // tell a failure from an empty body.
        return responseString;
    }
}
