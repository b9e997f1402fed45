/*
 * Shows the signed-in member's saved addresses in a swipe list and lets the user add, edit or
 * delete one, or mark one as primary. It is the view half of a presenter pair. The presenter must
 * be injected through setPresenter before initData runs. Each user action calls the presenter, and
 * its callbacks come back through the show and hide methods, which swap the list, its empty, error
 * or loading view, and the add button. After a delete or primary change it reloads the list and
 * posts a RefreshAddressEventBusArgs on EventBus so other screens can refresh; it reloads itself
 * only on events of type 0.
 */
package com.talvario.malllib.address;

import android.content.DialogInterface;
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
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.address.adapter.AddressItemAdapter;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.address.entity.RefreshAddressEventBusArgs;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class AddressManageFragment extends BaseFragment implements View.OnClickListener, RefreshLoadMoreListener, AddressManageContract.View, AddressItemAdapter.OnAddressItemEditListener {

    private SwipeRecyclerView mSwipeRecyclerView;
    /**
     * Starts hidden. showAddresses and showEmptyView reveal it, and both error views hide it
     * again.
     */
    Button mBtnAddAddress;
    private EmptyView mEmptyView;
    private AddressManageContract.Presenter mPresenter;
    private String mUserId;
    private String mCityCode;
    private AddressItemAdapter mItemAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_address_manage;
    }

    @Override
    protected void initView() {
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();
        mBtnAddAddress = (Button) rootView.findViewById(R.id.btn_add_address);
        mBtnAddAddress.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mEmptyView = new EmptyView(getContext());
        mUserId = AccountManager.getUserInfo().getjMemberId();
        mCityCode = BaseApplication.citycode;
        mItemAdapter = new AddressItemAdapter(getContext());
        mSwipeRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.setOnAddressItemEditListener(this);
        // The presenter exists here only if it was created and wired before this runs. Without it
        // no request is made and the load-error view is shown instead.
        if (mPresenter != null) {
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
        this.mPresenter = presenter;
    }

    @Override
    public void showAddresses(List<AddressEntity> addressEntityList, boolean haveMore) {
        hideEmptyViews();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mBtnAddAddress.setVisibility(View.VISIBLE);

        mItemAdapter.addAddresses(addressEntityList);
        if (!haveMore) {
            mSwipeRecyclerView.onNoMore(null);
        }
    }

    @Override
    public void hideEmptyViews() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
    }

    @Override
    public void showNetworkError() {
        mBtnAddAddress.setVisibility(View.GONE);
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // The retry button shows the loading view and requests the list again for the same member
        // id.
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                showLoading();
                mPresenter.getAddresses(mUserId);
                NBSEventTraceEngine.onClickEventExit();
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
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                showLoading();
                mPresenter.getAddresses(mUserId);
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    @Override
    public void deleteAddressOK(String addressId) {
        mItemAdapter.reset();
        showLoading();
        mPresenter.getAddresses(mUserId);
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
        mSwipeRecyclerView.setEmptyView(mEmptyView.showAddressEmptyView());
    }

    @Override
    public void onRefresh() {
        mItemAdapter.reset();
        mSwipeRecyclerView.onRefreshing();
        mPresenter.getAddresses(mUserId);
    }

    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.onLoadingMore();
        mPresenter.getAddresses(mUserId);
    }

    @Override
    public void onEdit(final AddressEntity entity, int position) {
        AddressAddOrEditActivity.start(getActivity(), entity, AddressAddOrEditFragment.ADDRESS_FROM_TYPE_DEFAULT, mItemAdapter.getItemCount());
    }

    @Override
    public void onDelete(final AddressEntity entity, int position) {
        // The delete request is sent only after the user confirms. No loading view appears until
        // deleteAddressOK starts the reload.
        DialogHelper.getConfirmDialog(getContext(), getResources().getString(R.string.string_material_delete_address_tip), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int i) {
                VdsAgent.onClick(this, dialog, i);
                mPresenter.deleteAddress(entity.addressId);
            }
        }).show();
    }

    @Override
    public void onSetPrimary(AddressEntity entity, int position) {
        showLoading();
        mPresenter.setPrimaryAddress(entity.addressId);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Caps addresses at 10. With 10 or more rows, e.g. getItemCount() of 10, a toast is shown
        // and the editor is not opened. The early return must still close the click trace, because
        // the exit call at the end is skipped.
        if (v.getId() == R.id.btn_add_address) {
            if (mItemAdapter.getItemCount() >= 10) {
                ToastUtil.showCentertoast(getString(R.string.string_address_count_more_error));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Unlike onEdit, this passes a null entity; the current row count is passed as well.
            AddressAddOrEditActivity.start(getActivity(), null, AddressAddOrEditFragment.ADDRESS_FROM_TYPE_DEFAULT, mItemAdapter.getItemCount());
        }
        NBSEventTraceEngine.onClickEventExit();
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
        // Registration here is paired with unregister in onDestroyView, so the subscriber lives
        // only as long as the fragment's view.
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
        // Dismisses any loading dialog tied to the host activity when the fragment stops.
        LoadingDialog.hide(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddressList(RefreshAddressEventBusArgs refreshAddressEventBusArgs) {
        if (refreshAddressEventBusArgs.getType() == 0) {
            onRefresh();
        }
    }

}
