/*
 * Stand-in for the MSA OAID SDK's IIdentifierListener: told whether the device's identifier
 * service is supported and, if so, given the IdSupplier.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
