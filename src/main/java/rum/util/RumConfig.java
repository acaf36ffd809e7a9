/*
 * Holds a context and provider authority and exposes the app's debuggable flag; constructing one
 * writes the authority to shared preferences at once.
 */
package rum.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class RumConfig {
    String providerAuthority;
    Context context;

    public RumConfig(Context context, String providerAuthority) {
        this.context = context;
        this.providerAuthority = providerAuthority;
        saveProviderAuthority(providerAuthority);
    }

    boolean isDebuggable() {
        // Needs a non-null context.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    void saveProviderAuthority(String providerAuthority) {
        RumPrefs.saveProviderAuthority(providerAuthority, context);
    }
}
