// Plain stand-in for the Shuzilm device-id SDK (cn.shuzilm.core, not served by Maven Central): reads no device and calls no server; every query answers empty.
package cn.shuzilm.core;

public interface Listener {
    void handler(String result);
}
