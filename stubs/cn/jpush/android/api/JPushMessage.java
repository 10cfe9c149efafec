// Stand-in for the JPush Android SDK's cn.jpush.android.api.JPushMessage (the result of a tag/alias operation).
// The app only passes it on, so it carries nothing.
package cn.jpush.android.api;

public class JPushMessage {
}
