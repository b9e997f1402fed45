/*
 * Lets the user pick one address from the signed-in member's list and hands it back to the hosting
 * activity as its result. initData requests the list through the contract presenter, which must
 * already be set. It then reads an optional passed address from the arguments and builds the
 * adapter with that address's id; the presenter answers with showAddresses, showEmptyView or an
 * error view. Each change of selection is written into the activity result, so leaving with back
 * still returns the latest choice. Any RefreshAddressEventBusArgs, whatever its type, reloads the
 * list.
 */
package com.evrinex.talvario.consumer.material.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.address.adapter.SelectAddressAdapter;
import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;
import com.evrinex.talvario.consumer.material.address.entity.RefreshAddressEventBusArgs;
import com.evrinex.talvario.consumer.material.address.entity.SelectAddressEntity;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAddressFragment extends BaseFragment implements SelectAddressContract.View, View.OnClickListener, RefreshLoadMoreListener, SelectAddressAdapter.SelectAddressListener {
    private Button mBtnAddAddress;
    private SwipeRecyclerView mSwipeRecyclerView;
    private SelectAddressContract.Presenter mPresenter;
    private EmptyView mEmptyView;
    private String mUserId;
    /**
     * Stays null unless the arguments carry an address under SELECT_PASSED_ADDRESS_KEY.
     */
    private AddressEntity mPassedAddress = null;
    private SelectAddressAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_select_address;
    }



    @Override
    public void showEmptyView() {
        mBtnAddAddress.setVisibility(View.VISIBLE);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showAddressEmptyView());

        //空时，清空当前选中地址
        setResult(null);
    }

    @Override
    public void showNetworkError() {
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is reset so that rows from an earlier load are dropped before the
                // retried request adds new ones.
                mAdapter.reset();
                mPresenter.getAddressList(mUserId);
            }
        }));
    }

    @Override
    public void showLoadDataError() {
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.reset();
                mPresenter.getAddressList(mUserId);
            }
        }));
    }

    /**
     * Removes any overlay so the rows that were just added are visible.
     */
    private void hideEmptyViews() {
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
    }

    @Override
    protected void initView() {
        mEmptyView = new EmptyView(getContext());
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();
        mBtnAddAddress = (Button) rootView.findViewById(R.id.btn_add_address);

        // The member id is read once, while the views are built, and is reused by every later
        // request.
        mUserId = AccountManager.getUserInfo().jMemberId;

        mBtnAddAddress.setVisibility(View.GONE);

    }

    @Override
    public void showAddresses(List<AddressEntity> address, boolean hasMore) {
        hideEmptyViews();
        mSwipeRecyclerView.complete();
        // Pull-to-refresh is switched off once any list has been shown; later reloads come from
        // retries, EventBus events or activity results.
        mSwipeRecyclerView.setRefreshEnable(false);

        // Each address is wrapped in its own SelectAddressEntity before it reaches the adapter; an
        // empty input adds nothing.
        List<SelectAddressEntity> sData = new ArrayList<>();
        for(int i=0; i<address.size(); i++) {
            SelectAddressEntity entity = new SelectAddressEntity();
            entity.address = address.get(i);
            sData.add(entity);
        }
        mAdapter.add(sData);

        mBtnAddAddress.setVisibility(View.VISIBLE);

        // When no further pages are reported, load-more is switched off as well, and the no-more
        // footer is shown.
        if(!hasMore) {
            mSwipeRecyclerView.setLoadMoreEnable(false);
            mSwipeRecyclerView.onNoMore(null);
        }
    }

    @Override
    protected void initData() {
        showLoading();
        mPresenter.getAddressList(mUserId);

        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(SelectAddressActivity.SELECT_PASSED_ADDRESS_KEY)) {
            mPassedAddress = (AddressEntity) bundle.getSerializable(SelectAddressActivity.SELECT_PASSED_ADDRESS_KEY);

            // The passed address becomes the result straight away, so backing out without picking
            // one returns it unchanged.
            setResult(mPassedAddress);
        }

        // A null id is given to the adapter when no address was passed in.
        String selectedAddressId = (null==mPassedAddress)?null : mPassedAddress.addressId;
        mAdapter = new SelectAddressAdapter(getContext(), null, selectedAddressId);
        mSwipeRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnAddAddress.setOnClickListener(this);
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        // This relies on mAdapter, which only exists after initData has built it.
        mAdapter.setSelectAddressListener(this);
    }

    @Override
    public void setPresenter(SelectAddressContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_add_address:
                // The editor gets 1, where the management screen passes -1, together with the
                // adapter's real item count.
                AddressAddOrEditActivity.start(getActivity(), null, 1, mAdapter.getRealItemCount());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The reset comes before the request, so the reloaded list replaces the old rows instead
        // of following them.
        mSwipeRecyclerView.onRefreshing();
        mAdapter.reset();
        mPresenter.getAddressList(mUserId);
    }

    @Override
    public void onLoadMore() {
        // The same whole-list request is repeated without resetting the adapter.
        mSwipeRecyclerView.onLoadingMore();
        mPresenter.getAddressList(mUserId);
    }

    @Override
    public void showLoading() {
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoading());
    }

    @Override
    public void hideLoading() {
        // Only the empty view's loader is hidden; the list's refresh state is left as it is.
        mEmptyView.hideLoading();
    }

    @Override
    public void onAddressSelected(AddressEntity selectedAddress, int index) {
        setResult(selectedAddress);
        // A tap records the address as the result and closes the activity, returning the result to
        // its caller.
        getActivity().finish();
    }

    @Override
    public void onSelectFirstAddress(AddressEntity selectedAddress) {
        // Records the address as the result without closing, so the activity stays open.
        setResult(selectedAddress);
    }

    private void setResult(AddressEntity selectedAddress) {
        Intent intent = new Intent();
        intent.putExtra(SelectAddressActivity.SELECT_ADDRESS_KEY, selectedAddress);
        // Each call builds a new Intent, so only the latest selection, or null, is returned.
        getActivity().setResult(SelectAddressActivity.SELECT_ADDRESS_RESULT_CODE, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        LoadingDialog.hide(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddressList(RefreshAddressEventBusArgs args) {
        // Every event type reloads the list, including the 1 and 2 that the management screen
        // posts after a delete or a primary change.
        onRefresh();
    }
}
