package com.valrinor.talvario.social.view;

import com.valrinor.talvario.helpers.views.LoadMoreListener;
import com.valrinor.talvario.social.SocialCallbacks;

class SocialViewFragment$3 implements LoadMoreListener {

    final SocialViewFragment this$0;

    @Override
    public void onLoadMore(int position) {
        // A load-more event is forwarded as an item selection at the same position and is dropped
        // when there are no callbacks.
        SocialCallbacks socialcallbacks = (SocialCallbacks) this$0.callbacksRef.get();
        if (socialcallbacks != null) {
            socialcallbacks.onItemSelected(position);
        }
    }


    SocialViewFragment$3(SocialViewFragment socialviewfragment) {
        this.this$0 = socialviewfragment;
    }
}
