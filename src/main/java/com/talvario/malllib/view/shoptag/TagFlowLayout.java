/*
 * Extends the shared TagFlowLayout to show goods attribute values. setAdapter builds the tag views
 * through the base class, then pairs the i-th child with the i-th ProductAttributeValue and sets
 * its selected and enabled state. The click wrapper adapts the base listener to one that also
 * reports the tapped view's selected flag.
 */
package com.talvario.malllib.view.shoptag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.TagAdapter;
import com.talvario.malllib.goodsinfo.entity.ProductAttributeValue;
import com.talvario.malllib.goodsinfo.entity.ShopTagStatus;

import java.util.List;

/**
 * The shared TagFlowLayout for the goods attribute values: setAdapter also shows each value's
 * state (EnableSelected selected, DisEnable disabled), and a tap reports whether the tag is
 * selected.
 */
public class TagFlowLayout extends com.evrinex.talvario.shared.components.common.uielements.flowlayout.TagFlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, boolean isSelected, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(List<ProductAttributeValue> values, TagAdapter adapter) {
        // The base setAdapter must run first so the children exist before their state is set.
        setAdapter(adapter);
        // Children and values are paired by index only up to the shorter of the two lists.
        for (int i = 0; i < getChildCount() && i < values.size(); i++) {
            View tagView = getChildAt(i);
            ShopTagStatus status = values.get(i).valueStatus;
            tagView.setSelected(status == ShopTagStatus.EnableSelected);
            // Tags are only ever disabled here; this method never sets a tag back to enabled.
            if (status == ShopTagStatus.DisEnable) {
                tagView.setEnabled(false);
            }
        }
    }

    public void setOnTagClickListener(final OnTagClickListener listener) {
        setOnTagClickListener(new com.evrinex.talvario.shared.components.common.uielements.flowlayout.TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Selection is read from the view when the base reports the tap, and the
                // listener's return value goes back to the base unchanged.
                return listener.onTagClick(view, position, view.isSelected(), parent);
            }
        });
    }
}
