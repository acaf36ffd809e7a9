/*
 * A callback that receives a category, an action and a map of extra named values.
 */
package co.miderel.mahindraholidays.interfaces;

import java.util.HashMap;

public interface TrackingEventListener {
    void onClick(String category, String action, HashMap<String, Object> dimenstions);
}
