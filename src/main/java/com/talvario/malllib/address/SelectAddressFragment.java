/*
 * Lets the user pick one of the signed-in member's addresses and returns it to the host activity
 * as the activity result under the extra "selected_address". An address passed in the arguments is
 * handed to the adapter and set as the result up front, so leaving without a choice returns it; an
 * empty list sets a null result instead. Tapping an address sets the result and finishes the
 * activity. The presenter, injected through setPresenter, fetches the list, and any
 * RefreshAddressEventBusArgs on EventBus, whatever its type, clears and reloads it.
 */
package com.talvario.malllib.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.address.adapter.SelectAddressAdapter;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.address.entity.RefreshAddressEventBusArgs;
import com.talvario.malllib.address.entity.SelectAddressEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class SelectAddressFragment extends BaseFragment implements View.OnClickListener, RefreshLoadMoreListener, SelectAddressContract.View, SelectAddressAdapter.SelectAddressListener {

    private SwipeRecyclerView mSwipeRecyclerView;
    private SelectAddressAdapter mAdapter;
    private Button mBtnAddAddress;
    /**
     * Stays null unless the arguments carry "passed_address".
     */
    private AddressEntity mPassedAddress = null;
    private String mUserId;
    private SelectAddressContract.Presenter mPresenter;
    private EmptyView mEmptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_select_address;
    }

    @Override
    public void showAddresses(List<AddressEntity> addressEntityList, boolean fromNetwork) {

        hideEmptyViews();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshEnable(false);

        List<SelectAddressEntity> selectAddressEntityList = new ArrayList<>();
        for (int size = 0; size < addressEntityList.size(); size++) {
            SelectAddressEntity selectAddressEntity = new SelectAddressEntity();
            selectAddressEntity.address = addressEntityList.get(size);
            selectAddressEntityList.add(selectAddressEntity);
        }
        mAdapter.add(selectAddressEntityList);
        mBtnAddAddress.setVisibility(View.VISIBLE);
        if (!fromNetwork) {
            mSwipeRecyclerView.setLoadMoreEnable(false);
            mSwipeRecyclerView.onNoMore(null);
        }
    }

    @Override
    public void showEmptyView() {
        mBtnAddAddress.setVisibility(View.VISIBLE);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showAddressEmptyView());
        // An empty list replaces any passed address with a null result.
        setResult(null);
    }

    @Override
    public void showNetworkError() {
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The adapter is reset before the retry because showAddresses appends.
                mAdapter.reset();
                mPresenter.getAddressList(mUserId);
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    @Override
    public void showLoadDataError() {
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                mAdapter.reset();
                mPresenter.getAddressList(mUserId);
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }


    private void hideEmptyViews() {
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
    }

    @Override
    protected void initView() {
        // Created here rather than in initData because showLoading at the start of initData
        // already needs it.
        mEmptyView = new EmptyView(getContext());
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();

        mBtnAddAddress = (Button) rootView.findViewById(R.id.btn_add_address);

        mUserId = AccountManager.getUserInfo().getjMemberId();

        mBtnAddAddress.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Requires the presenter to have been set through setPresenter before this runs.
        showLoading();
        mPresenter.getAddressList(mUserId);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("passed_address")) {
                mPassedAddress = (AddressEntity) bundle.getSerializable("passed_address");
                // Sets the passed address as the result straight away, so backing out without
                // tapping a row still returns it.
                setResult(mPassedAddress);
            }
        }
        String addressId = mPassedAddress != null ? mPassedAddress.addressId : null;
        // The adapter receives the passed address's id, or null when none was passed.
        mAdapter = new SelectAddressAdapter(getContext(), null, addressId);
        mSwipeRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnAddAddress.setOnClickListener(this);
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        mAdapter.setSelectAddressListener(this);
    }

    @Override
    public void setPresenter(SelectAddressContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_add_address) {
            // Uses the same cap of 10 as the manage screen, counted with getRealItemCount. At 10
            // rows a toast is shown; below that the editor opens with ADDRESS_FROM_TYPE_TRADE and
            // the current count.
            if (mAdapter.getRealItemCount() >= 10) {
                ToastUtil.showCentertoast(getString(R.string.string_address_count_more_error));
            } else {
                AddressAddOrEditActivity.start(getActivity(), null, AddressAddOrEditFragment.ADDRESS_FROM_TYPE_TRADE, mAdapter.getRealItemCount());
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // Resets the adapter before the request because showAddresses appends.
        mSwipeRecyclerView.onRefreshing();
        mAdapter.reset();
        mPresenter.getAddressList(mUserId);
    }

    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.onLoadingMore();
        mPresenter.getAddressList(mUserId);
    }

    @Override
    public void showLoading() {
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoading());
    }

    @Override
    public void hideLoading() {
        // Only hides the empty view's loading state; unlike the manage screen, it does not stop
        // the refresh spinner.
        mEmptyView.hideLoading();
    }

    @Override
    public void onAddressSelected(AddressEntity entity, int position) {
        // Sets the result before finishing so the activity returns this address.
        setResult(entity);
        getActivity().finish();
    }

    @Override
    public void onSelectFirstAddress(AddressEntity addressEntity) {
        setResult(addressEntity);
    }

    private void setResult(AddressEntity addressEntity) {
        // The result code is always SELECT_ADDRESS_RESULT_CODE, and a null entity is still put
        // under the key.
        Intent intent = new Intent();
        intent.putExtra("selected_address", addressEntity);
        getActivity().setResult(SelectAddressActivity.SELECT_ADDRESS_RESULT_CODE, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so the subscriber lives only as long as the
        // view.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any loading dialog for this context when the fragment stops.
        LoadingDialog.hide(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddressList(RefreshAddressEventBusArgs refreshAddressEventBusArgs) {
        onRefresh();
    }

}
