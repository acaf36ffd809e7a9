/*
 * Wraps an existing URLConnection in an HttpURLConnection that forwards almost every call to the
 * wrapped connection while sending request timing to the network logger. Construction records a
 * start time under the request's URL. On disconnect the wrapper reads the response code, reports
 * the finished request and then closes the wrapped connection. If connect or a stream or content
 * getter throws IOException, the wrapper reports it as an error, which drops the pending entry,
 * and rethrows it. HTTP-only calls return fixed values or do nothing when the wrapped connection
 * is not an HttpURLConnection.
 */
package com.talrazo.android.apm.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import rum.util.RumManager;

/**
 * Settings and headers are written to and read from the delegate, not the inherited fields, so
 * they must always go through it.
 */
@SuppressWarnings("unchecked")
final class LoggingURLConnection extends HttpURLConnection {

    private final URLConnection delegate;

    LoggingURLConnection(URLConnection delegate) {
        // This sets the inherited url field, which the error and response reports use as their
        // key, while getURL below asks the delegate instead.
        super(delegate.getURL());
        this.delegate = delegate;
        // The clock starts at construction, so the load time covers everything the caller does
        // before disconnect. The logger keys the entry by the URL without its query, so a second
        // wrapper for the same path replaces the first one's start time.
        Site24x7NetworkLogger.startRequest(delegate.getURL().toExternalForm(),System.currentTimeMillis());
    }

    @Override
    public void addRequestProperty(String key, String value) {
        delegate.addRequestProperty(key, value);
    }

    @Override
    public void connect() throws IOException {
        try {
            delegate.connect();
        } catch (IOException e) {
            // Reporting the failure removes the pending entry, so a later disconnect on this
            // wrapper sends nothing; the exception is rethrown unchanged.
            Site24x7NetworkLogger.reportError(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(),e.getMessage());
            throw e;
        }
    }

    @Override
    public void disconnect() {
        // The response code is read from the delegate before it is disconnected below, and the
        // current time marks the end of the request.
        int responsecode = RumManager.getResponseCode2(delegate);
        // Only a request still pending in the logger produces a record; after an error, a purge,
        // an ignored URL or an earlier disconnect nothing is sent.
        Site24x7NetworkLogger.reportResponse(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(), responsecode);
        if (delegate instanceof HttpURLConnection) {
            ((HttpURLConnection) delegate).disconnect();
        }
    }

    public boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
    }

    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    public Object getContent() throws IOException {
        try {
            return delegate.getContent();
        } catch( IOException e) {
            Site24x7NetworkLogger.reportError(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(),e.getMessage());
            throw e;
        }
    }

    public Object getContent(Class classes[]) throws IOException {
        try {
            return delegate.getContent(classes);
        } catch (IOException e) {
            Site24x7NetworkLogger.reportError(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(),e.getMessage());
            throw e;
        }
    }

    public String getContentEncoding() {
        return delegate.getContentEncoding();
    }

    public int getContentLength() {
        return delegate.getContentLength();
    }

    public String getContentType() {
        return delegate.getContentType();
    }

    public long getDate() {
        return delegate.getDate();
    }

    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    public InputStream getErrorStream() {
        if (delegate instanceof HttpURLConnection) {
            HttpURLConnection urlCon = (HttpURLConnection) delegate;
            return urlCon.getErrorStream();
        }
        return null;
    }

    public long getExpiration() {
        return delegate.getExpiration();
    }

    public String getHeaderField(int pos) {
        return delegate.getHeaderField(pos);
    }

    public String getHeaderField(String key) {
        return delegate.getHeaderField(key);
    }

    public long getHeaderFieldDate(String field, long defaultValue) {
        return delegate.getHeaderFieldDate(field, defaultValue);
    }

    public int getHeaderFieldInt(String field, int defaultValue) {
        return delegate.getHeaderFieldInt(field, defaultValue);
    }

    public String getHeaderFieldKey(int posn) {
        return delegate.getHeaderFieldKey(posn);
    }

    public Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }

    public long getIfModifiedSince() {
        return delegate.getIfModifiedSince();
    }

    public InputStream getInputStream() throws IOException {
        try {
            return delegate.getInputStream();
        } catch (IOException e) {
            // The standard HttpURLConnection throws here for an error status, so such responses go
            // through reportError and are dropped rather than recorded with their code.
            Site24x7NetworkLogger.reportError(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(),e.getMessage());

            throw e;
        }
    }

    public boolean getInstanceFollowRedirects() {
        if (delegate instanceof HttpURLConnection) {
            HttpURLConnection urlCon = (HttpURLConnection) delegate;
            return urlCon.getInstanceFollowRedirects();
        }
        return true;
    }

    public long getLastModified() {
        return delegate.getLastModified();
    }

    public OutputStream getOutputStream() throws IOException {
        try {
            return delegate.getOutputStream();
        } catch (IOException e) {
            Site24x7NetworkLogger.reportError(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(),e.getMessage());
            throw e;
        }
    }

    public java.security.Permission getPermission() throws IOException {
        try {
            return delegate.getPermission();
        } catch (IOException e) {
            Site24x7NetworkLogger.reportError(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(), e.getMessage());
            throw e;
        }
    }

    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    /**
     * The reports record this value as the method, so requests on non-HTTP delegates are always
     * recorded as GET.
     */
    public String getRequestMethod() {
        if (delegate instanceof HttpURLConnection) {
            HttpURLConnection urlCon = (HttpURLConnection) delegate;
            return urlCon.getRequestMethod();
        }
        return "GET";
    }

    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    public String getRequestProperty(String field) {
        return delegate.getRequestProperty(field);
    }

    public int getResponseCode() throws IOException {
        if (delegate instanceof HttpURLConnection) {
            HttpURLConnection urlCon = (HttpURLConnection) delegate;
            return urlCon.getResponseCode();
        }
        // HttpURLConnection itself uses -1 when no valid status can be read, so a non-HTTP
        // delegate looks like a response without a status.
        return -1;
    }

    public String getResponseMessage() throws IOException {
        if (delegate instanceof HttpURLConnection) {
            HttpURLConnection urlCon = (HttpURLConnection) delegate;
            return urlCon.getResponseMessage();
        }
        return "";
    }

    public java.net.URL getURL() {
        return delegate.getURL();
    }

    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    public void setAllowUserInteraction(boolean newValue) {
        delegate.setAllowUserInteraction(newValue);
    }

    /**
     * For a non-HTTP delegate, the streaming-mode setters, setInstanceFollowRedirects and
     * setRequestMethod do nothing, so those settings are lost rather than rejected.
     */
    public void setChunkedStreamingMode(int chunkLength) {
        if (delegate instanceof HttpURLConnection) {
            HttpURLConnection urlCon = (HttpURLConnection) delegate;
            urlCon.setChunkedStreamingMode(chunkLength);
        }
    }

    public void setConnectTimeout(int timeoutMillis) {
        delegate.setConnectTimeout(timeoutMillis);
    }

    public void setDefaultUseCaches(boolean newValue) {
        delegate.setDefaultUseCaches(newValue);
    }

    public void setDoInput(boolean newValue) {
        delegate.setDoInput(newValue);
    }

    public void setDoOutput(boolean newValue) {
        delegate.setDoOutput(newValue);
    }

    public void setFixedLengthStreamingMode(int contentLength) {
        if (delegate instanceof HttpURLConnection) {
            HttpURLConnection urlCon = (HttpURLConnection) delegate;
            urlCon.setFixedLengthStreamingMode(contentLength);
        }
    }

    public void setIfModifiedSince(long newValue) {
        delegate.setIfModifiedSince(newValue);
    }

    public void setInstanceFollowRedirects(boolean followRedirects) {
        if (delegate instanceof HttpURLConnection) {
            HttpURLConnection urlCon = (HttpURLConnection) delegate;
            urlCon.setInstanceFollowRedirects(followRedirects);
        }
    }

    public void setReadTimeout(int timeoutMillis) {
        delegate.setReadTimeout(timeoutMillis);
    }

    /**
     * A ProtocolException from the delegate, such as for an unknown method, reaches the caller
     * without being reported.
     */
    public void setRequestMethod(String method) throws ProtocolException {
        if (delegate instanceof HttpURLConnection) {
            HttpURLConnection urlCon = (HttpURLConnection) delegate;
            urlCon.setRequestMethod(method);
        }
    }

    public void setRequestProperty(String field, String newValue) {
        delegate.setRequestProperty(field, newValue);
    }

    public void setUseCaches(boolean newValue) {
        delegate.setUseCaches(newValue);
    }

    public boolean usingProxy() {
        if (delegate instanceof HttpURLConnection) {
            HttpURLConnection urlCon = (HttpURLConnection) delegate;
            return urlCon.usingProxy();
        }
        return false;
    }

}
