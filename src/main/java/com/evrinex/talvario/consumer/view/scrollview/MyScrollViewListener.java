/*
 * Single-method callback that receives a MyScrollView and four integer scroll values.
 */
package com.evrinex.talvario.consumer.view.scrollview;

import com.evrinex.talvario.consumer.uielements.scrollview.MyScrollView;

public interface MyScrollViewListener {

    void onScrollChange(MyScrollView scrollView, int dx, int dy, int l, int t);

}
