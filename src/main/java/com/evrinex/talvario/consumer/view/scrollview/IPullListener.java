package com.evrinex.talvario.consumer.view.scrollview;

/**
 * Reports, per direction, whether the content can currently be pulled.
 */
public interface IPullListener {

    /**
     * Whether the content can be pulled down.
     */
    boolean canPullDown();

    /**
     * Whether the content can be pulled up.
     */

    boolean canPullUp();

}
