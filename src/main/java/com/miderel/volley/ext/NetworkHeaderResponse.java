/*
 * Callback that hands implementers a reply's Date header as raw text, not parsed.
 */
package com.miderel.volley.ext;

/**
 * Receives the Date header of a reply (null when the reply has none).
 */
public interface NetworkHeaderResponse {
    void getHeadersDataFormNetworks(String date);
}
