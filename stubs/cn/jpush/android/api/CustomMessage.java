// Plain stand-in for the JPush SDK (cn.jpush.android, not served by Maven Central): there is no push service, so nothing delivers messages.
package cn.jpush.android.api;

public class CustomMessage {
}
