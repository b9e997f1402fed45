package com.evrinex.talvario.shared.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Base for fragments. onCreateView inflates getLayoutResId into rootView; once the view is
 * attached to the fragment (getView() works), initView, initData and initListener run in that
 * order.
 */
public abstract class BaseFragment extends Fragment {
    protected static final String TAG = BaseFragment.class.getSimpleName();

    protected View rootView;

    /**
     * The host activity, set when the fragment is attached.
     */
    protected FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // The fragments' *_ViewBinding classes fill their @BindView fields here.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutResId();

    /**
     * Looks up the views in rootView.
     */
    protected void initView() {
        //Do nothing.
    }

    protected void initData() {
        //Do nothing.
    }

    protected void initListener() {
        //Do nothing.
    }

    /**
     * display the loading progressbar
     */
    public void showLoading() {
        if (activity != null) {
            LoadingDialog.show(activity);
        }
    }

    /**
     * hide the loading progressbar
     */
    public void hideLoading() {
        if (activity != null) {
            LoadingDialog.hide(activity);
        }
    }
}
