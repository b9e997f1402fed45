/*
 * Pager adapter that inflates one page per drawable resource id in adData. Only the page at index
 * 2 shows a start button. Tapping that button stores "iSFirst" as true and opens
 * ConsumerHomeActivity.
 */
package com.evrinex.talvario.consumer.newhome.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 *  viewPage适配器
 */
public class WelcomePagerAdapter extends PagerAdapter {

    private final Activity activity;
    /**
     * The caller's list, not a copy; getCount reads its size on every call.
     */
    public List<Integer> adData;

    public WelcomePagerAdapter(Activity activity, List<Integer> adData) {
            this.activity = activity;
            this.adData = adData;
    }


    @Override
    public int getCount() {
            return adData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so identity with the view returned by
            // instantiateItem is the test.
            return view == object;
    }

        @Override
    public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(activity, R.layout.item_viewpage_content, null);
            ImageView imageview = (ImageView) view.findViewById(R.id.image);
            Button startButton = (Button) view.findViewById(R.id.start);
            // Each entry is a drawable resource id used as the page background.
            imageview.setBackgroundResource(adData.get(position));
            // Only index 2, the third page, shows the button; with fewer than three entries no
            // page shows it.
            startButton.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    // Written before navigating, so the flag is set even if the next screen fails
                    // to open.
                    SPUtils.writeBoolean("iSFirst", true);
                    ConsumerHomeActivity.start(activity);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The pager expects instantiateItem to attach the view itself; the same view is
            // returned as the page key.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view returned for this position by instantiateItem.
            container.removeView((View) object);
        
    }

}
