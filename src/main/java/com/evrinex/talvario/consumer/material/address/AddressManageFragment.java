/*
 * Shows the signed-in member's saved addresses in a swipe list and lets the user refresh, edit,
 * delete, set a primary address or add a new one. Requests go out through the contract presenter,
 * which must be handed in through setPresenter before initData runs; otherwise the load-error view
 * appears instead of a request. The presenter answers with showAddresses, showEmptyView, an error
 * view, deleteAddressOK or setPrimaryOk. After a delete or a primary change the adapter is reset
 * and reloaded, and a RefreshAddressEventBusArgs is posted on EventBus, which this fragment
 * ignores for itself because it only reloads on type 0.
 */
package com.evrinex.talvario.consumer.material.address;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.address.adapter.AddressItemAdapter;
import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;
import com.evrinex.talvario.consumer.material.address.entity.RefreshAddressEventBusArgs;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManageFragment extends BaseFragment implements
        AddressManageContract.View, RefreshLoadMoreListener, AddressItemAdapter.OnAddressItemEditListener, View.OnClickListener {
    private String mUserId;
    private String mCityCode;
    private EmptyView mEmptyView;
    private AddressManageContract.Presenter mPresenter;
    private SwipeRecyclerView mSwipeRecyclerView;
    private AddressItemAdapter mItemAdapter;

    /**
     * Filled by AddressManageFragment_ViewBinding from btn_add_address and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.btn_add_address)
    Button mBtnAddAddress;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_address_manage;
    }

    @Override
    protected void initView() {
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();
        // Hidden until a load result arrives: showAddresses and showEmptyView reveal it, and both
        // error views hide it again.
        mBtnAddAddress.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mEmptyView = new EmptyView(getContext());
        // The member id is read once here, and every later load, retry and refresh reuses it.
        mUserId = AccountManager.getUserInfo().jMemberId;
        mCityCode = ConsumerApplication.citycode;

        mItemAdapter = new AddressItemAdapter(getContext());
        mSwipeRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.setOnAddressItemEditListener(this);

        // Without a presenter no request is made, and the screen goes straight to the load-error
        // view.
        if(mPresenter != null) {
            showLoading();
            mPresenter.getAddresses(mUserId);
        } else {
            showLoadDataError();
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        mBtnAddAddress.setOnClickListener(this);
    }

    @Override
    public void setPresenter(AddressManageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showAddresses(List<AddressEntity> addresses, boolean haveMore) {
        hideEmptyViews();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);


        mBtnAddAddress.setVisibility(View.VISIBLE);

        // Rows are added to what the adapter already holds, so callers that want a fresh list
        // reset the adapter first.
        mItemAdapter.addAddresses(addresses);
        // AddressManagePresenter always passes false, so the first response already shows the
        // no-more footer and ends paging.
        if(!haveMore) {
            mSwipeRecyclerView.onNoMore(null);
        }
    }

    @Override
    public void hideEmptyViews() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // Removing the empty view keeps a loading or error overlay from covering the rows that
        // were just shown.
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
    }

    @Override
    public void showNetworkError() {
        mBtnAddAddress.setVisibility(View.GONE);
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // The retry shows the loading view again and repeats the same request for the same member
        // id.
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.getAddresses(mUserId);
            }
        }));
    }

    @Override
    public void showLoadDataError() {
        mBtnAddAddress.setVisibility(View.GONE);
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.getAddresses(mUserId);
            }
        }));
    }

    @Override
    public void deleteAddressOK(String addressId) {
        // The adapter is reset before reloading so that the deleted row does not stay in the list
        // alongside the new result.
        mItemAdapter.reset();
        showLoading();
        mPresenter.getAddresses(mUserId);

        // Posted with 1 after a delete and 2 after a primary change; refreshAddressList below only
        // acts on 0, so this fragment is not reloaded a second time, while other subscribers still
        // hear of the change.
        EventBus.getDefault().post(new RefreshAddressEventBusArgs(1));
    }

    @Override
    public void setPrimaryOk() {
        mItemAdapter.reset();
        mPresenter.getAddresses(mUserId);

        EventBus.getDefault().post(new RefreshAddressEventBusArgs(2));
    }

    @Override
    public void showEmptyView() {
        mBtnAddAddress.setVisibility(View.VISIBLE);
        mSwipeRecyclerView.setRefreshing(false);
        // The add button stays visible on the empty view so that a first address can still be
        // created.
        mSwipeRecyclerView.setEmptyView(mEmptyView.showAddressEmptyView());
    }

    @Override
    public void onRefresh() {
        // The reset keeps the reloaded list from being appended after the old rows.
        mItemAdapter.reset();
        mSwipeRecyclerView.onRefreshing();
        mPresenter.getAddresses(mUserId);
    }

    @Override
    public void onLoadMore() {
        // The same whole-list request is sent again, without resetting the adapter.
        mSwipeRecyclerView.onLoadingMore();
        mPresenter.getAddresses(mUserId);
    }

    @Override
    public void onEdit(AddressEntity entity, int position) {
        // The editor receives the entity, -1 and the current row count.
        AddressAddOrEditActivity.start(getActivity(), entity, -1, mItemAdapter.getItemCount());
    }

    @Override
    public void onDelete(final AddressEntity entity, int position) {
        // The delete request is sent only after the user confirms; success comes back through
        // deleteAddressOK.
        DialogHelper.getConfirmDialog(getContext(), getResources().getString(R.string.string_material_delete_address_tip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.deleteAddress(entity.addressId);
            }
        }).show();
    }

    @Override
    public void onSetPrimary(AddressEntity entity, int position) {
        // The presenter answers with setPrimaryOk on success, or with hideLoading plus a toast of
        // the server message on failure.
        showLoading();
        mPresenter.setPrimaryAddress(entity.addressId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_add_address:
                // At most ten addresses are allowed. For example, with 10 rows a toast is shown;
                // with 9 rows the editor opens and is given the count 9.
                if(mItemAdapter.getItemCount() >= 10) {
                    ToastUtil.showCentertoast(getString(R.string.string_address_count_more_error));
                } else {
                    AddressAddOrEditActivity.start(getActivity(), null, -1, mItemAdapter.getItemCount());
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoading());
    }

    @Override
    public void hideLoading() {
        mSwipeRecyclerView.setRefreshing(false);
        mEmptyView.hideLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The registration lasts as long as the view, since refreshAddressList touches list views
        // that only exist between onCreateView and onDestroyView.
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
        // Any loading dialog shown on the activity is closed when the fragment stops.
        LoadingDialog.hide(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddressList(RefreshAddressEventBusArgs args) {
        // Only type 0 triggers a reload; types 1 and 2, which this fragment posts itself, are
        // ignored.
        if(args.getType() == 0) {
            onRefresh();
        }
    }

}
