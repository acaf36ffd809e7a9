/*
 * A callback with no parameters, signalling that a resort was added.
 */
package co.miderel.mahindraholidays.interfaces;

public interface ResortAddedListener {
    void newResortAdded();
}
