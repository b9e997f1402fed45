/*
 * Bottom-anchored picker with one wheel, whose rows come from a SingleWheelAdapter the caller
 * supplies. setAdapter may be called before or after the view exists: it always stores the
 * adapter, and once the wheel is inflated it sets text color and size, installs the adapter and
 * caches the adapter's list. OK passes the list element at the wheel's current position to
 * OnItemClickListener and closes the dialog; Cancel only closes it.
 */
package com.evrinex.talvario.consumer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.adapter.SingleWheelAdapter;
import com.evrinex.talvario.shared.components.common.tools.wheel.WheelView;

import java.util.List;

public class SingleWheelDialog<T> extends DialogFragment implements View.OnClickListener {

    private View mView;
    private WheelView mSingleWheelView;
    /**
     * List taken from the adapter when it was installed; onClick indexes it by wheel position, so
     * it must stay in step with the adapter's rows.
     */
    private List<T> mSingleList;
    private SingleWheelAdapter singleWheelAdapter;
    private static final int TEXT_SIZE = 15;
    private OnItemClickListener listener;
    private TextView mCancel;
    private TextView mOk;

    /**
     * The Activity is not kept. setAdapter reads the text color from the wheel's own context.
     */
    public static SingleWheelDialog getInstance(Activity context) {
        // Cancelable, so the back key closes it without calling the listener.
        SingleWheelDialog selectDateDialog = new SingleWheelDialog();
        selectDateDialog.setCancelable(true);
        return selectDateDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Anchored to the bottom and stretched to the display width, with the height wrapping the
        // content.
        Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the fragment sets the inflated view as the dialog content, as
        // requestWindowFeature needs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.select_service_shop_layout, container, false);
        initView();
        initListener();
        // Installs an adapter that was set before the view existed.
        setAdapter(singleWheelAdapter);
        return mView;
    }

    public void setAdapter(SingleWheelAdapter adapter) {
        this.singleWheelAdapter = adapter;
        // With no adapter, or no view yet, only the reference is kept.
        if (this.singleWheelAdapter != null && mSingleWheelView != null) {
            mSingleList = this.singleWheelAdapter.getList();
            this.singleWheelAdapter.setTextColor(ContextCompat.getColor(mSingleWheelView.getContext(), R.color.c_2d2d34));
            this.singleWheelAdapter.setTextSize(TEXT_SIZE);
            mSingleWheelView.setViewAdapter(this.singleWheelAdapter);
        }
    }

    private void initListener() {
        mCancel.setOnClickListener(this);
        mOk.setOnClickListener(this);
    }

    private void initView() {
        mSingleWheelView = (WheelView) mView.findViewById(R.id.id_service_shop);
        // Shows seven rows at once.
        mSingleWheelView.setVisibleItems(7);
        mCancel = (TextView) mView.findViewById(R.id.text_cancel);
        mOk = (TextView) mView.findViewById(R.id.text_ok);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                getDialog().dismiss();
                break;
            case R.id.text_ok:
                // Without a listener the selection is not read, but the dialog still closes.
                if (listener != null) {
                    Object o = mSingleList.get(mSingleWheelView.getCurrentItem());
                    listener.onItemClick(o);
                }
                getDialog().dismiss();
                break;
        }
    }
}
