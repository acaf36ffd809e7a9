// Stand-in for the Xiaomi MiPush message (Xiaomi mipush sdk, not served by Maven Central).
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
