// Plain stand-in for the MSA (MIIT) OAID SDK (com.bun.miitmdid, not served by Maven Central): reads no device id; every device is "not supported".
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
