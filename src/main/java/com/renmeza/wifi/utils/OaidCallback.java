/*
 * Receives the device identifier result and stores the OAID only when it is supported, a supplier
 * is given and the id is non-empty; otherwise the old value stays.
 */
package com.renmeza.wifi.utils;

import android.text.TextUtils;

import app.abtest.store.AbTestManager;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/** Keeps the OAID that the MSA SDK reports in AbTestManager.oaid. */
public class OaidCallback implements IIdentifierListener {

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (isSupport && supplier != null && !TextUtils.isEmpty(supplier.getOAID())) {
            AbTestManager.oaid = supplier.getOAID();
        }
    }
}
