/*
 * Declares the two actions offered after a successful payment.
 */
package com.talvario.malllib.paysuccess.presenter;

public interface PaySuccessPresenter {
    void viewOrder();

    void backHome();
}
