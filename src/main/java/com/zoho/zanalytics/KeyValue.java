/*
 * Declares a class whose constructor takes a key and a value but keeps neither.
 */
package com.zoho.zanalytics;

class KeyValue {
    KeyValue(String key, String value) {
    }
}
