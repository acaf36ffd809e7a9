/*
 * Looks up a string resource; a null context throws NullPointerException.
 */
package web.bundle

import android.content.Context
import androidx.annotation.StringRes

internal fun getStringResource(context: Context?, @StringRes stringId: Int): String = context!!.getString(stringId)
