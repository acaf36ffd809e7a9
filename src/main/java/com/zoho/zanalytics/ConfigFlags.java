/*
 * Turns named string resources into on/off switches: a missing resource or the exact text "true"
 * counts as on, and any other text, such as "True" or "false", counts as off. The static store is
 * exposed through getStore.
 */
package com.zoho.zanalytics;

class ConfigFlags {

    static Callback2 store;

    static Callback2 getStore() {
        return store;
    }

    static boolean isEnabled(String name) {

        String s = AppUtils.getStringResource(name);

        if (s == null) {
            return true;
        }

        if (s.equals("true")) {
            return true;
        }
        if (s.equals("false")) {
            return false;
        }

        return false;
    }

}
