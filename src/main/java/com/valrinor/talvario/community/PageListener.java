/*
 * Fired on each card adapter load-more, and the fragment then loads the next page.
 */
package com.valrinor.talvario.community;

public interface PageListener {
    void onNextPage();
}
