// Stands in for the Haptik wrapper SDK's web.bundle.PrefsHelper (the SDK is not served by any registry): the
// preferences the web bundle downloader keeps its versions and timestamps in, set by whoever starts the SDK.
package web.bundle

import android.content.SharedPreferences

/**
 * Reading helper before assignment throws.
 */
object PrefsHelper {
    lateinit var helper: SharedPreferences
}
