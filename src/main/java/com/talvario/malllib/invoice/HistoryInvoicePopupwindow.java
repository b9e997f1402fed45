/*
 * Shows the past-invoice list in a full-width popup whose height fits at most three rows.
 * setAdapter installs the adapter and sizes the window from it. Touching the outer area or the
 * item layout dismisses the popup and asks the listener to hide the input.
 */
package com.talvario.malllib.invoice;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talvario.malllib.R;

/**
 * 展示历史发票信息
 */

public class HistoryInvoicePopupwindow extends PopupWindow implements View.OnTouchListener {
    private final ListView mHistoryInvoice;
    private final View mView;
    private final View mItemLayout;
    private Context context;
    private final View mOutSideView;
    private OnItemClickListener onItemClickListener;

    public HistoryInvoicePopupwindow(Context context) {
        this.context = context;
        mView = View.inflate(context, R.layout.popupwindow_history_invoice, null);
        mOutSideView = mView.findViewById(R.id.popupwindow_view);
        mItemLayout = mView.findViewById(R.id.invoic_item_layout);
        mHistoryInvoice = mView.findViewById(R.id.history_listview);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Both views share this class as their touch listener, so a touch in either one dismisses
        // the popup.
        mOutSideView.setOnTouchListener(this);
        mItemLayout.setOnTouchListener(this);
        setContentView(mView);

    }


    public void setAdapter(HistoryInvoiceAdapter mAdapter) {
        mHistoryInvoice.setAdapter(mAdapter);
        setHeight(getTotalHeightofListView(mAdapter));
    }

    @Override
    public boolean onTouch(View v,MotionEvent event) {
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.hideInput();
        }
        // Returning false leaves the touch unconsumed, so the touched view's own handling still
        // runs.
        return false;
    }



    public interface OnItemClickListener {
        void hideInput();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Sums the measured heights of the first min(count, 3) rows, each built fresh by the adapter
     * with no recycled view and measured without constraints. For example, five rows of 40 px each
     * give 120 px, and an empty adapter gives 0.
     */
    private int getTotalHeightofListView(HistoryInvoiceAdapter mAdapter) {
        int totalHeight = 0;
        int COMPANY_NUBER = 0;
        if (mAdapter.getCount() <= 3) {
            COMPANY_NUBER = mAdapter.getCount();
        } else {
            COMPANY_NUBER = 3;
        }
        for (int i = 0; i < COMPANY_NUBER; i++) {
            View mView = mAdapter.getView(i, null, mHistoryInvoice);
            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        return totalHeight;

    }
}
