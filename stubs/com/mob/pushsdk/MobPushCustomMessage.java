// Stand-in for the MobPush SDK (outside SDK): a message for the app that shows no notification.
package com.mob.pushsdk;

public class MobPushCustomMessage {
    private final String content;

    public MobPushCustomMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
