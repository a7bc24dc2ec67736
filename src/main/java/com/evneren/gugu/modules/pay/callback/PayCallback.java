/*
 * Marker interface for payment callbacks; it declares no methods.
 */
package com.evneren.gugu.modules.pay.callback;

public interface PayCallback {
}
