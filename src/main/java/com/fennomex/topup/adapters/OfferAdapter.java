/*
 * Declares only an empty listener interface and no adapter behaviour.
 */
package com.fennomex.topup.adapters;

public class OfferAdapter {

    public interface OnClickListeners {
    }
}
