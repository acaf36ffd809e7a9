// Stand-in for the Haptik SDK's start-up settings (ai.haptik.android wrapper sdk, not served by Maven Central).
package ai.haptik.android.wrapper.sdk.model;

public class InitData {
}
