/*
 * Builds a Volley request whose body is a multipart/form-data payload of text fields and in-memory
 * file parts, and hands the raw network response back unchanged. getBody walks Volley's getParams
 * map and then the subclass's getFileParams map, writes each entry as a part framed by the
 * per-instance boundary, and closes the payload. getBodyContentType advertises that same boundary.
 * The params map given to the constructor is sent as HTTP headers, not as form fields.
 */
package co.miderel.mahindraholidays.utils.network;

import co.miderel.mahindraholidays.utils.Logger;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class MultipartRequest extends Request<NetworkResponse> {
    
    private Response.Listener<NetworkResponse> listener;
    private Response.ErrorListener errorListener;
    private Map<String, String> params;
    /**
     * Fixed for the life of the request, so the body and the Content-Type header always carry the
     * same value. It is plain ASCII, which writeBytes needs because it keeps only the low byte of
     * each char.
     */
    private final String boundary = "mideRel" + System.currentTimeMillis();

    public MultipartRequest(int method, String url, Map<String, String> params, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener){
        // Method.POST is passed whatever method argument is given, so every instance is sent as a
        // POST.
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.errorListener = errorListener;
        this.params = params;
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream() ;
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // This is Volley's getParams hook, not the params field, so text parts appear only if
            // a subclass overrides it. A null or empty map writes no text parts.
            Map<String, String> params = getParams();
            if (params != null && params.size() > 0) {
                writeTextParts(dataOutputStream, params, getParamsEncoding());
            }
            Map<String, DataPart> data = getFileParams();
            if(data != null && data.size() > 0) {
                writeFileParts(dataOutputStream,data);
            }
            // The closing delimiter is always written, so a request with no parts still has a body
            // of just this line.
            dataOutputStream.writeBytes("--" + boundary + "--" + "\r\n");
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Logger.logVerbose("TAG", e.getMessage()+"");
        }
        // Reached only after an IOException has been logged, so the caller gets null instead of a
        // partial payload.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // When present, the constructor's map replaces the base headers entirely.
        return params == null ? super.getHeaders() : params;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The cache entry is derived from the response headers; any failure doing so is
            // reported as a ParseError.
            return Response.success(
                    response,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }



    private void writeTextParts(DataOutputStream dataOutputStream, Map<String, String> params, String paramsEncoding) throws IOException {
        try {

            for (Map.Entry<String, String> entry : params.entrySet()) {
                buildTextPart(dataOutputStream, entry.getKey(), entry.getValue());
            }
        } catch (UnsupportedEncodingException uee) {
            // Only an unsupported encoding becomes an unchecked exception. Other IOExceptions
            // reach getBody, which logs them and returns null.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    private void buildTextPart(DataOutputStream dataOutputStream, String parameterName, String parameterValue) throws IOException {
        
            // Each text part is a boundary line, a Content-Disposition line, a blank line, then
            // the value and CRLF. For name a and value 1 that gives "--<boundary>",
            // "Content-Disposition: form-data; name="a"", "", "1".
            dataOutputStream.writeBytes("--" + boundary + "\r\n");
            dataOutputStream.write(("Content-Disposition: form-data; name=\"" + parameterName + "\"" +  "\r\n").getBytes(getParamsEncoding()));
            dataOutputStream.writeBytes("\r\n");
            // Names and values are encoded with the params encoding.
            dataOutputStream.write((parameterValue + "\r\n").getBytes(getParamsEncoding()));
        
    }

    private void writeFileParts(DataOutputStream dataOutputStream, Map<String,DataPart>fileData) throws IOException {
        for(Map.Entry<String, DataPart> entry: fileData.entrySet()){
            buildFilePart(dataOutputStream, entry.getValue(), entry.getKey());
        }
    }

    private void buildFilePart(DataOutputStream dataOutputStream, DataPart dataParams, String inputName) throws IOException {
        dataOutputStream.writeBytes("--" + boundary + "\r\n");
        dataOutputStream.write(("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + dataParams.getFileName() + "\"" +  "\r\n").getBytes(getParamsEncoding()));
        // A Content-Type line is added only for a non-null, non-blank type.
        if (dataParams.getContentType() != null && !dataParams.getContentType().trim().isEmpty()) {
            dataOutputStream.writeBytes("Content-Type: " + dataParams.getContentType() + "\r\n");
        }
        dataOutputStream.writeBytes("\r\n");

        ByteArrayInputStream fileInputStream = new ByteArrayInputStream(dataParams.getContent());
        int bytesAvailable = fileInputStream.available();

        // Content is copied in chunks of at most 1 MiB. For 2.5 MiB the loop writes 1 MiB, 1 MiB
        // and 0.5 MiB; then available() is 0, the read yields no bytes and the loop stops. Empty
        // content writes nothing before the trailing CRLF.
        int maxBufferSize = 1024 * 1024;
        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
        byte[] buffer = new byte[bufferSize];

        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

        while (bytesRead > 0) {
            dataOutputStream.write(buffer, 0, bufferSize);
            bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
        }
        dataOutputStream.writeBytes("\r\n");
    }

    /**
     * Non-static inner class, so a DataPart can only be created through an instance of a
     * MultipartRequest subclass.
     */
    public class DataPart {
        private String fileName;
        private byte[] content;
        private String contentType;

        public DataPart(String name, byte[] data) {
            fileName = name;
            content = data;
        }

        public byte[] getContent() {
            return content;
        }

        public String getFileName() {
            return fileName;
        }

        public String getContentType() {
            return contentType;
        }
    }

    /**
     * Returns file parts keyed by form field name. A null or empty map leaves only text parts and
     * the closing boundary.
     */
    protected abstract Map<String, DataPart> getFileParams()throws AuthFailureError;
}
