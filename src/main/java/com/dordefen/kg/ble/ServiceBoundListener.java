/*
 * Callback for when a meter binder's service has been bound; the binders take it in their
 * constructors.
 */
package com.dordefen.kg.ble;

public interface ServiceBoundListener {
    void onServiceBound();
}
