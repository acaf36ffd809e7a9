// Stands in for the Haptik wrapper SDK's web.bundle.TimeConstants (the SDK is not served by any registry).
package web.bundle

/**
 * One day in milliseconds.
 */
object TimeConstants {
    const val MILLIS_PER_DAY = 24L * 60 * 60 * 1000
}
