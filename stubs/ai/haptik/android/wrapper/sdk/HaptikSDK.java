// Stand-in for the Haptik chatbot SDK entry point (ai.haptik.android wrapper sdk, not served by Maven Central).
// A plain service stand-in: there is no chat service behind it, so a conversation never opens and the
// callback is told so.
package ai.haptik.android.wrapper.sdk;

import android.content.Context;

import ai.haptik.android.wrapper.sdk.model.InitData;
import ai.haptik.android.wrapper.sdk.model.Response;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HaptikSDK {

    public static final HaptikSDK INSTANCE = new HaptikSDK();

    private String launchMessage;

    private HaptikSDK() {
    }

    public void init(Context context, InitData initData) {
    }

    public void setLaunchMessage(String message, boolean hidden) {
        launchMessage = message;
    }

    public void loadGuestConversation(Function1<Response, Unit> callback) {
        callback.invoke(new Response(false, "Chat is not available right now"));
    }

    public void logout(Context context) {
        launchMessage = null;
    }
}
