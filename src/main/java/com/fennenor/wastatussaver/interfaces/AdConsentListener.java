/*
 * Declares one no-argument callback, onConsentUpdate, for classes to implement.
 */
package com.fennenor.wastatussaver.interfaces;

public interface AdConsentListener {
    void onConsentUpdate();
}
