// Stand-in for the JPush Android SDK's cn.jpush.android.api.JPushMessage: the result of a tag/alias operation, as
// the push service reports it to the app's JPushMessageReceiver (the app's sequence number, the tags, an error code).
// The app only passes it on and logs it.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Unlike the SDK's class, has no getters; fields appear only via toString.
 */
public class JPushMessage {

    private final int sequence;
    private final Set<String> tags;
    private final int errorCode;

    public JPushMessage(int sequence, Set<String> tags, int errorCode) {
        this.sequence = sequence;
        this.tags = tags;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", tags=" + tags + ", errorCode=" + errorCode + "}";
    }
}
