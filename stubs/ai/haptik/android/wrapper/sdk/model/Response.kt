// Stands in for the Haptik wrapper SDK's model.Response (the SDK is not served by any registry).
package ai.haptik.android.wrapper.sdk.model

data class Response(val status: Boolean, val message: String)
