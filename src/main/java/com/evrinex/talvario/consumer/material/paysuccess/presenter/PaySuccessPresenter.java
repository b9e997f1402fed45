/*
 * Two no-argument actions, viewOrder and backHome, that an implementation must supply.
 */
package com.evrinex.talvario.consumer.material.paysuccess.presenter;

public interface PaySuccessPresenter {
    void viewOrder();
    void backHome();
}
