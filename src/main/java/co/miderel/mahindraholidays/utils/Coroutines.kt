package co.miderel.mahindraholidays.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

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

    /**
     * For Java callers: runs a step on the IO thread pool. The step gets no continuation (null)
     * and its return value is ignored.
     */
    fun io(work: (Continuation<Unit>?) -> Any?) = launchIo { work(null) }

    /**
     * For Java callers: runs a step on the main thread, like launchMain.
     */
    fun main(work: (Continuation<Unit>?) -> Any?) = launchMain { work(null) }

}
