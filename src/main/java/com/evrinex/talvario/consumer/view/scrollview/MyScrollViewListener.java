package com.evrinex.talvario.consumer.view.scrollview;

public interface MyScrollViewListener {

    /**
     * Receives scroll changes from MyScrollView, with the source view passed first.
     */
    void onScrollChange(MyScrollView scrollView, int dx, int dy, int l, int t);

}
