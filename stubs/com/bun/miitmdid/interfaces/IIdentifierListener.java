// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not available): hears whether ids are available.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
