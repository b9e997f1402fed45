/*
 * List popup window that can size itself to the widest label of a PopupListAdapter.
 * fitWidthToContent inflates one sample row to get its text paint and measures every label with
 * it. It then adds margins, plus room for the check mark and icon when the adapter uses them.
 */
package com.valrinor.talvario.helpers.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextPaint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinex.valrinor.R;

public class PopupListWindow extends ListPopupWindow {

    public PopupListWindow(@NonNull Context context) {
        super(context);
    }

    public void fitWidthToContent(Context context, PopupListAdapter adapter) {

        // Needs at least one item, because row 0 is built here; the throwaway ListView only
        // supplies a parent context.
        View sample = adapter.getView(0, null, new ListView(context));
        TextPaint paint = ((TextView) sample.findViewById(R.id.list_item_text)).getPaint();

        float maxWidth = 0;
        for (int i = 0, cnt = adapter.getCount(); i < cnt; ++i) {
            Object o = adapter.getItem(i);
            if (o == null)
                continue;
            // Integer items are resource ids and are resolved to text before measuring, matching
            // how the adapter displays them.
            String text = o instanceof Integer ? sample.getResources().getString((Integer)o) : (String) o;
            final float currentWidth = paint.measureText(text);
            if(currentWidth > maxWidth)
                maxWidth = currentWidth;
        }

        int viewMargin = sample.getResources().getDimensionPixelSize(R.dimen.general_view_margin);
        // Example with a 16px margin and a widest label of 100.6px: the width truncates to 100,
        // giving 16 + 100 + 16 = 132.
        int finalWidth = viewMargin + ((int)maxWidth + viewMargin);
        // Room for the check mark: with, say, an 8px right margin and a 24px icon, 132 becomes
        // 164.
        if(adapter.hasSelection())
            finalWidth += sample.getResources().getDimensionPixelSize(R.dimen.general_list_item_text_right_margin)
                + sample.getResources().getDimensionPixelSize(R.dimen.general_icon_size);
        // Icons add a small margin and one more icon width.
        if(adapter.hasIcons()) {
            int smallMargin = sample.getResources().getDimensionPixelSize(R.dimen.general_view_margin_small);
            finalWidth += smallMargin + sample.getResources().getDimensionPixelSize(R.dimen.general_icon_size);
        }

        setWidth(finalWidth);
    }

    @Override
    public void show() {
        super.show();
    }
}
