// Stand-in for the Haptik SDK's web bundle status (ai.haptik.android wrapper sdk, not served by Maven Central).
package ai.haptik.android.wrapper.sdk;

public enum BundleStatus {
    DOWNLOADING, AVAILABLE, NOT_AVAILABLE
}
