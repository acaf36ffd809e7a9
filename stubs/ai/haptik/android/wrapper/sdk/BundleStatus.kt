// Stands in for the Haptik wrapper SDK's BundleStatus (the SDK is not served by any registry).
package ai.haptik.android.wrapper.sdk

enum class BundleStatus {
    DOWNLOADING,
    AVAILABLE,
    NOT_AVAILABLE
}
