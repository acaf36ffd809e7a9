/*
 * Wraps an existing URLConnection behind the HttpsURLConnection type, so callers keep the usual
 * API while a network logger sees each request's lifecycle. The constructor logs the request start
 * at once. IOExceptions from connect, both getContent overloads, the two stream getters and
 * getPermission are reported and then rethrown. disconnect reports the response code before
 * closing the connection. Most other methods forward to the wrapped connection; the HTTP and HTTPS
 * ones do so only when it is an HttpsURLConnection, and otherwise return fixed defaults or do
 * nothing.
 */
package com.talrazo.android.apm.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.security.Permission;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

import rum.util.RumManager;

// Delegates to the wrapped connection and reports its start, failures and end to Site24x7NetworkLogger.
public class MonitoredUrlConnection extends HttpsURLConnection
{
    /**
     * Holds the real connection, where all I/O happens and where almost all settings are stored;
     * apart from url and the SSL setters, the inherited superclass fields stay at their defaults.
     */
    private final URLConnection wrappedConnection;

    public MonitoredUrlConnection(URLConnection wrappedConnection)
    {
        // Passing the wrapped URL makes the inherited url field match it, and every error and
        // response report reads the URL from that field.
        super(wrappedConnection.getURL());

        this.wrappedConnection = wrappedConnection;
        // Start is recorded when the wrapper is built, before any connect, in wall-clock
        // milliseconds; the later reportError and reportResponse calls use the same clock, so
        // differences between them are elapsed times.
        Site24x7NetworkLogger.startRequest(wrappedConnection.getURL().toExternalForm(), System.currentTimeMillis());
    }

    @Override
    public void addRequestProperty(String field, String newValue)
    {
        this.wrappedConnection.addRequestProperty(field, newValue);
    }

    @Override
    public void connect() throws IOException
    {
        try
        {
            this.wrappedConnection.connect();
        }
        catch (IOException e)
        {
            // Report first and then rethrow the same exception, so the caller's own error handling
            // is unchanged; e.getMessage() can be null and is passed through as is.
            Site24x7NetworkLogger.reportError(this.url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(), e.getMessage());

            throw e;
        }
    }

    @Override
    public void disconnect()
    {
        // Read before the disconnect below, so the reported code comes from the connection while
        // it is still open.
        int responseCode = RumManager.getResponseCode2(this.wrappedConnection);

        Site24x7NetworkLogger.reportResponse(this.url.toExternalForm(), getRequestMethod(),
            System.currentTimeMillis(), responseCode);

        // This check accepts any HttpURLConnection, unlike the HttpsURLConnection checks
        // elsewhere; for other URLConnection types the response is reported but nothing is closed.
        if ((this.wrappedConnection instanceof HttpURLConnection))
        {
            ((HttpURLConnection)this.wrappedConnection).disconnect();
        }
    }

    @Override
    public boolean getAllowUserInteraction()
    {
        return this.wrappedConnection.getAllowUserInteraction();
    }

    @Override
    public String getCipherSuite()
    {
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            return ((HttpsURLConnection)this.wrappedConnection).getCipherSuite();
        }

        // A wrapped connection that is not HTTPS yields an empty string rather than an error.
        return "";
    }

    @Override
    public int getConnectTimeout()
    {
        return this.wrappedConnection.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException
    {
        try
        {
            return this.wrappedConnection.getContent();
        }
        catch (IOException e)
        {
            // Same report-and-rethrow pattern as connect, with the time taken at the moment of
            // failure.
            Site24x7NetworkLogger.reportError(this.url.toExternalForm(), getRequestMethod(),
                System.currentTimeMillis(), e.getMessage());

            throw e;
        }
    }

    @Override
    public Object getContent(Class[] arrayOfClass) throws IOException
    {
        try
        {
            return this.wrappedConnection.getContent(arrayOfClass);
        }
        catch (IOException e)
        {
            // Same report-and-rethrow pattern; the class array is passed through unchanged.
            Site24x7NetworkLogger.reportError(this.url.toExternalForm(), getRequestMethod(),
                System.currentTimeMillis(), e.getMessage());

            throw e;
        }
    }

    @Override
    public String getContentEncoding()
    {
        return this.wrappedConnection.getContentEncoding();
    }

    @Override
    public int getContentLength()
    {
        return this.wrappedConnection.getContentLength();
    }

    @Override
    public String getContentType()
    {
        return this.wrappedConnection.getContentType();
    }

    @Override
    public long getDate()
    {
        return this.wrappedConnection.getDate();
    }

    @Override
    public boolean getDefaultUseCaches()
    {
        return this.wrappedConnection.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput()
    {
        return this.wrappedConnection.getDoInput();
    }

    @Override
    public boolean getDoOutput()
    {
        return this.wrappedConnection.getDoOutput();
    }

    @Override
    public InputStream getErrorStream()
    {
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            return ((HttpsURLConnection)this.wrappedConnection).getErrorStream();
        }

        // A wrapped connection that is not HTTPS reports no error stream at all.
        return null;
    }

    @Override
    public long getExpiration()
    {
        return this.wrappedConnection.getExpiration();
    }

    @Override
    public String getHeaderField(int n)
    {
        return this.wrappedConnection.getHeaderField(n);
    }

    @Override
    public String getHeaderField(String name)
    {
        return this.wrappedConnection.getHeaderField(name);
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue)
    {
        return this.wrappedConnection.getHeaderFieldDate(field, defaultValue);
    }

    @Override
    public int getHeaderFieldInt(String name, int defaultValue)
    {
        return this.wrappedConnection.getHeaderFieldInt(name, defaultValue);
    }

    @Override
    public String getHeaderFieldKey(int n)
    {
        return this.wrappedConnection.getHeaderFieldKey(n);
    }

    @Override
    public Map<String, List<String>> getHeaderFields()
    {
        return this.wrappedConnection.getHeaderFields();
    }

    @Override
    public long getIfModifiedSince()
    {
        return this.wrappedConnection.getIfModifiedSince();
    }

    @Override
    public InputStream getInputStream() throws IOException
    {
        try
        {
            // For HttpURLConnection, an HTTP error status usually surfaces here as an IOException,
            // so this is a main point where failed requests reach the logger.
            return this.wrappedConnection.getInputStream();
        }
        catch (IOException e)
        {
            Site24x7NetworkLogger.reportError(this.url.toExternalForm(), getRequestMethod(),
                System.currentTimeMillis(), e.getMessage());

            throw e;
        }
    }

    @Override
    public boolean getInstanceFollowRedirects()
    {
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            return ((HttpsURLConnection)this.wrappedConnection).getInstanceFollowRedirects();
        }

        // true matches HttpURLConnection's default of following redirects.
        return true;
    }

    @Override
    public long getLastModified()
    {
        return this.wrappedConnection.getLastModified();
    }

    @Override
    public Certificate[] getLocalCertificates()
    {
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            return ((HttpsURLConnection)this.wrappedConnection).getLocalCertificates();
        }

        // null means no local certificates when the wrapped connection is not HTTPS.
        return null;
    }

    @Override
    public OutputStream getOutputStream() throws IOException
    {
        try
        {
            return this.wrappedConnection.getOutputStream();
        }
        catch (IOException e)
        {
            // Same report-and-rethrow pattern; a failure to open the request body is logged as a
            // request error.
            Site24x7NetworkLogger.reportError(this.url.toExternalForm(), getRequestMethod(),
                System.currentTimeMillis(), e.getMessage());
            throw e;
        }
    }

    @Override
    public Permission getPermission() throws IOException
    {
        try
        {
            return this.wrappedConnection.getPermission();
        }
        catch (IOException e)
        {
            // Same report-and-rethrow pattern as the other I/O methods.
            Site24x7NetworkLogger.reportError(this.url.toExternalForm(), getRequestMethod(),
                System.currentTimeMillis(), e.getMessage());
            throw e;
        }
    }

    @Override
    public int getReadTimeout()
    {
        return this.wrappedConnection.getReadTimeout();
    }

    @Override
    public String getRequestMethod()
    {
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            return ((HttpsURLConnection)this.wrappedConnection).getRequestMethod();
        }

        // Every report also calls this method, so a request on a wrapped connection that is not
        // HTTPS is logged with the method "GET".
        return "GET";
    }

    @Override
    public Map<String, List<String>> getRequestProperties()
    {
        return this.wrappedConnection.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field)
    {
        return this.wrappedConnection.getRequestProperty(field);
    }

    @Override
    public int getResponseCode() throws IOException
    {
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            return ((HttpsURLConnection)this.wrappedConnection).getResponseCode();
        }

        // -1 matches HttpURLConnection's value for no valid response code; unlike getInputStream,
        // an IOException here is not reported.
        return - 1;
    }

    @Override
    public String getResponseMessage() throws IOException
    {
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            return ((HttpsURLConnection)this.wrappedConnection).getResponseMessage();
        }

        // An empty message goes with the -1 code above for wrapped connections that are not HTTPS.
        return "";
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException
    {
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            return ((HttpsURLConnection)this.wrappedConnection).getServerCertificates();
        }

        // null here means no server certificates rather than an SSLPeerUnverifiedException.
        return null;
    }

    @Override
    public URL getURL()
    {
        // Answers from the wrapped connection, not from the inherited url field that the reports
        // use.
        return this.wrappedConnection.getURL();
    }

    @Override
    public boolean getUseCaches()
    {
        return this.wrappedConnection.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue)
    {
        this.wrappedConnection.setAllowUserInteraction(newValue);
    }

    @Override
    public void setChunkedStreamingMode(int val)
    {
        // The HTTPS-only setters are silently ignored for other wrapped connections, which then
        // keep their own streaming behaviour.
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            ((HttpsURLConnection)this.wrappedConnection).setChunkedStreamingMode(val);
        }
    }

    @Override
    public void setConnectTimeout(int timeoutMillis)
    {
        this.wrappedConnection.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue)
    {
        this.wrappedConnection.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue)
    {
        this.wrappedConnection.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue)
    {
        this.wrappedConnection.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength)
    {
        // Same silent no-op rule as chunked mode when the wrapped connection is not HTTPS.
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            ((HttpsURLConnection)this.wrappedConnection).setFixedLengthStreamingMode(contentLength);
        }
    }

    @Override
    public void setIfModifiedSince(long newValue)
    {
        this.wrappedConnection.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects)
    {
        // Ignored for other wrapped connections, whose getter above then still answers true.
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            ((HttpsURLConnection)this.wrappedConnection).setInstanceFollowRedirects(followRedirects);
        }
    }

    @Override
    public void setReadTimeout(int timeoutMillis)
    {
        this.wrappedConnection.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException
    {
        // The method is set only on HTTPS wrapped connections; elsewhere it is dropped without a
        // ProtocolException, and reports keep showing "GET".
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            ((HttpsURLConnection)this.wrappedConnection).setRequestMethod(method);
        }
    }

    @Override
    public void setRequestProperty(String field, String newValue)
    {
        this.wrappedConnection.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue)
    {
        this.wrappedConnection.setUseCaches(newValue);
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sf)
    {
        // The superclass keeps a copy for its getter; the wrapped connection does the handshake.
        // The hostname verifier below is handled the same way.
        super.setSSLSocketFactory(sf);
        // The superclass call above throws IllegalArgumentException on a null factory, so the
        // wrapped connection is never given null.
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            ((HttpsURLConnection)this.wrappedConnection).setSSLSocketFactory(sf);
        }
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier v)
    {
        // A null verifier throws here in the same way, leaving the wrapped connection's verifier
        // unchanged.
        super.setHostnameVerifier(v);
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            ((HttpsURLConnection)this.wrappedConnection).setHostnameVerifier(v);
        }
    }

    @Override
    public boolean usingProxy()
    {
        if ((this.wrappedConnection instanceof HttpsURLConnection))
        {
            return ((HttpsURLConnection)this.wrappedConnection).usingProxy();
        }

        // false for wrapped connections that are not HTTPS, whatever their real proxy use.
        return false;
    }
}
