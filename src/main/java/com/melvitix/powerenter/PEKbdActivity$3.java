/*
 * Appends two spaces to the owner's inputView, then replaces its whole text with one space;
 * touches views, so needs UI thread.
 */
package com.melvitix.powerenter;

class PEKbdActivity$3 implements Runnable {
    final PEKbdActivity owner;

    PEKbdActivity$3(PEKbdActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        for(int i = 0; i < 2; ++i) {
            owner.inputView.append(" ", 0, 1);
        }

        owner.inputView.setText(" ");
    }
}
