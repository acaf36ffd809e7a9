/*
 * Single-method callback signalling that awaited data is ready.
 */
package co.miderel.mahindraholidays.Fragments;

public interface DataReadyListener{
    void onDataReady();
}
