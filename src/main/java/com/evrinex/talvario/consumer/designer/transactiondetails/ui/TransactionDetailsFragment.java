/*
 * Shows an order's payment records in a refreshable list and uses an EmptyView for the loading,
 * empty and error states. initView reads the order argument and prepares the header views.
 * initData creates the presenter, attaches this fragment and starts the first load. Refresh,
 * load-more and the error retry buttons all call loadPayRecords again with the same argument. The
 * presenter reports back through the contract methods, and onDestroyView detaches it so responses
 * that arrive after teardown are ignored.
 */
package com.evrinex.talvario.consumer.designer.transactiondetails.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.personal.entity.OrderPayRecord;
import com.evrinex.talvario.consumer.designer.transactiondetails.adapter.TransactionDetailsAdapter;
import com.evrinex.talvario.consumer.designer.transactiondetails.presenter.TransactionDetailsPresenter;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.List;

public class TransactionDetailsFragment extends BaseFragment implements View.OnClickListener, TransactionDetailsContract.TransactionDetailsView, RefreshLoadMoreListener {

    private SwipeRecyclerView recyclerView;
    private TextView titleText;
    private TextView locationText;
    private FrameLayout shoppingLayout;
    private LinearLayout backLayout;
    TransactionDetailsAdapter adapter;
    TransactionDetailsPresenter presenter;
    private EmptyView emptyView;
    /**
     * Order identifier passed unchanged to loadPayRecords. It is filled in initView.
     */
    private String orderPayRecordArg = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_transaction_details;
    }

    @Override
    protected void initView() {
        recyclerView = getView().findViewById(R.id.transaction_details_view);
        titleText = getView().findViewById(R.id.tv_title);
        locationText = getView().findViewById(R.id.tv_location_city);
        shoppingLayout = getView().findViewById(R.id.fl_shopping);
        backLayout = getView().findViewById(R.id.ll_back);
        titleText.setText(R.string.transaction_details);
        // The fragment must have been created with arguments. If the key is missing, getString
        // returns null, and null is then sent as the order id.
        orderPayRecordArg = getArguments().getString("order_pay_record");
        locationText.setVisibility(View.GONE);
        shoppingLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
        // Without a context no EmptyView is created, so showEmpty and showLoadError then leave the
        // list's empty view as it is.
        if(getContext() != null){
            emptyView = new EmptyView(getContext());
        }
        recyclerView.initDefaultRecyclerView();
        recyclerView.setLoadMoreEnable(true);

    }

    @Override
    protected void initData() {
        adapter = new TransactionDetailsAdapter(getContext());
        recyclerView.setAdapter(adapter);
        showLoading();
        presenter = new TransactionDetailsPresenter();
        // attachView calls setPresenter back on this fragment, which assigns the same instance
        // again.
        presenter.attachView(this);
        presenter.loadPayRecords(orderPayRecordArg);
        recyclerView.onRefreshing();
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.setRefreshLoadMoreListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void setPresenter(TransactionDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPayRecords(List<OrderPayRecord> list, boolean isLoadMore) {
        // Removes and hides any loading or error view, stops both the refresh and load-more
        // indicators, then replaces the adapter's records.
        recyclerView.setEmptyView(null);
        emptyView.hide();
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        adapter.setRecords(list);
        // The presenter always passes false. After each successful load the list therefore reports
        // no more items, and load-more stays off until onRefresh turns it back on.
        if(!isLoadMore){
            recyclerView.onNoMore(null);
            recyclerView.setLoadMoreEnable(false);
        }
    }

    @Override
    public void showEmpty() {
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        if(emptyView != null){
            recyclerView.setEmptyView(emptyView.showEmptyView());
        }
    }

    @Override
    public void showLoadError() {
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        if(emptyView != null){
            // The retry button shows the loading view again and repeats the same request through
            // the current presenter.
            recyclerView.setEmptyView(emptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoading();
                    presenter.loadPayRecords(orderPayRecordArg);
                }
            }));
        }

    }

    @Override
    public void showNetworkError() {
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        recyclerView.setEmptyView(emptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                presenter.loadPayRecords(orderPayRecordArg);
            }
        }));
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled here because every successful load turns it off.
        recyclerView.setLoadMoreEnable(true);
        presenter.loadPayRecords(orderPayRecordArg);
        recyclerView.onRefreshing();
    }

    @Override
    public void onLoadMore() {
        // Shows the load-more indicator, then requests the full list for the same order again. The
        // presenter takes no page argument, so the result replaces the current records.
        recyclerView.onLoadingMore();
        presenter.loadPayRecords(orderPayRecordArg);
    }

    @Override
    public void showLoading() {
        recyclerView.setEmptyView(emptyView.showLoading());
    }
    @Override
    public void hideLoading() {
        emptyView.hideLoading();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is null if the view is destroyed before initData ran. Otherwise detaching
        // makes pending callbacks return early.
        if(presenter != null){
            presenter.detachView();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back row is registered with this listener, in initListener.
        if (view.getId() == R.id.ll_back) {
            getActivity().finish();
        }
    }
}
