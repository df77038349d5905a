// Stand-in for the MSA device-identifier SDK's IdSupplier (com.bun.miitmdid): hands out the device's ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
