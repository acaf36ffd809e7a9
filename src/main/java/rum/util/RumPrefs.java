/*
 * Reads and writes the session id and provider authority in one private shared-preferences file.
 * Getters return null for a key never stored, which getSessionId relies on to start a new session.
 */
package rum.util;

import android.content.Context;
import android.content.SharedPreferences;

public class RumPrefs {
    static String getProviderAuthority(Context ctx) {
        return ctx.getSharedPreferences("Site24x7RUMHandsetId",
                Context.MODE_PRIVATE).getString("provider_authority", null);
    }

    static String getStoredSessionId(Context ctx) {
        return ctx
                .getSharedPreferences("Site24x7RUMHandsetId",
                        Context.MODE_PRIVATE).getString("site24x7_session_id", null);
    }

    static void saveSessionId(Context ctx, String sessionId) {
        SharedPreferences sharedPrefs = ctx
                .getSharedPreferences("Site24x7RUMHandsetId",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPrefs.edit();
        e.putString("site24x7_session_id", sessionId);
        // commit writes synchronously, blocking the caller until the file is saved.
        e.commit();
    }

    static void saveProviderAuthority(String providerAuthority, Context ctx) {
        final SharedPreferences sharedPrefs = ctx.getSharedPreferences("Site24x7RUMHandsetId", Context.MODE_PRIVATE);
        final SharedPreferences.Editor e = sharedPrefs.edit();
        e.putString("provider_authority", providerAuthority);
        e.commit();
    }
}
