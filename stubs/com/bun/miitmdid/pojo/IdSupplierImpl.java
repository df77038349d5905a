// Stand-in for the MSA device-identifier SDK's IdSupplierImpl (com.bun.miitmdid): the empty supplier, with no ids.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {

    @Override
    public String getOAID() {
        return "";
    }
}
