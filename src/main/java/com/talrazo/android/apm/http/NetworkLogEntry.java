/*
 * Holds one request's URL, timestamp and HTTP method as public, mutable fields.
 */
package com.talrazo.android.apm.http;

public class NetworkLogEntry
{
    public String url;
    public Long timestamp;
    public String method;

    public NetworkLogEntry(String url, Long timestamp, String method)
    {
        this.url = url;
        this.timestamp = timestamp;
        this.method = method;
    }
}
