package co.miderel.mahindraholidays.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Coroutines {

    /**
     * Each call builds a new scope with no parent, so the returned Job is the only handle for
     * cancelling it.
     */
    fun launchIo(work: suspend ( () -> Unit)) = CoroutineScope(Dispatchers.IO).launch {
        work()
    }

    /**
     * Runs work on the main thread, for updating views.
     */
    fun launchMain(work: suspend ( () -> Unit)) = CoroutineScope(Dispatchers.Main).launch {
        work()
    }

}
