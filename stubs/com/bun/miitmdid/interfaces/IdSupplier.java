/*
 * Stand-in for the MSA OAID SDK's IdSupplier (the member the app calls).
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
