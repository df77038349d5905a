// Stand-in for the MSA device-identifier SDK's IIdentifierListener (com.bun.miitmdid): hears the ids once they are known.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier idSupplier);
}
