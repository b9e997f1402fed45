/*
 * Shows the invoice history list in a full-width popup whose height fits at most three rows. After
 * building it, callers call setAdapter, which attaches a HistoryInvoiceAdapter and measures its
 * first rows to set the height. A touch on the popup's outer view or on its item layout dismisses
 * it and calls hideInput on the listener, if one is set.
 */
package com.evrinex.talvario.consumer.material.invoice;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evrinex.talvario.consumer.R;

public class HistoryInvoicePopupwindow extends PopupWindow implements View.OnTouchListener {
    private final View mView;
    private final View mOutSideView;
    private final ListView mHistoryInvoice;
    private Context context ;

    private final View mItemLayout;

    public HistoryInvoicePopupwindow (Context context){
        this.context = context ;
        this.mView = View.inflate(this.context, R.layout.popupwindow_history_invoice,null);
        this.mOutSideView = mView.findViewById(R.id.popupwindow_view);
        this.mItemLayout = mView.findViewById(R.id.invoic_item_layout);
        this.mHistoryInvoice = (ListView) mView.findViewById(R.id.history_listview);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Both touch areas go to onTouch, so touching either one closes the popup.
        mOutSideView.setOnTouchListener(this);
        mItemLayout.setOnTouchListener(this);
        setContentView(mView);
    }

    public void setAdapter(HistoryInvoiceAdapter HistoryInvoiceAdapter) {
        this.mHistoryInvoice.setAdapter(HistoryInvoiceAdapter);
        int listviewElementsheight = getTotalHeightofListView(HistoryInvoiceAdapter);
        // The popup gets only the measured height, so a list of five entries is as tall as three
        // rows and scrolls inside.
        setHeight(listviewElementsheight);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismiss();
        if(onItemClickListener != null){
            onItemClickListener.hideInput();
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
    public interface OnItemClickListener{
        void hideInput();
    }
    private OnItemClickListener onItemClickListener ;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    //计算listview的总高度（最多3项）
    private int getTotalHeightofListView(HistoryInvoiceAdapter HistoryInvoiceAdapter) {
        int listviewElementsheight = 0;
        int count = 0;
        // For example, 5 entries measure 3 rows, 2 entries measure 2, and an empty adapter gives
        // height 0.
        if (HistoryInvoiceAdapter.getCount() <= 3) {
            count = HistoryInvoiceAdapter.getCount();
        }
        else{
            count = 3;
        }
            for (int i = 0; i < count; i++) {
                // Passing null as convertView makes the adapter inflate a new row just for
                // measuring.
                View mView = HistoryInvoiceAdapter.getView(i, null, mHistoryInvoice);
                // UNSPECIFIED lets each row report its natural height; three rows of 48px each add
                // up to 144px.
                mView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                listviewElementsheight += mView.getMeasuredHeight();
            }
        return  listviewElementsheight;

    }


}
