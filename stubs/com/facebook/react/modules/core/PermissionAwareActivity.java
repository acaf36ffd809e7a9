// Stand-in for React Native's PermissionAwareActivity (com.facebook.react:react-android, not served by Maven Central).
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
