/*
 * Lists design cases for the member id from UserInfoUtils, 2D or 3D depending on an is3DCase
 * argument, in a swipe list that pages in steps of ten. A refresh resets the offset to zero, and a
 * load-more reuses the current offset. Both call loadCases, whose callback parses the JSON reply
 * and passes it, with the offset the request used, to onCasesLoaded. That method merges the items,
 * advances the offset and decides whether more pages exist. Tapping an item opens the detail
 * screen for that case's asset id.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.os.Bundle;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.bean.MyDesignerCase2dBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.newhome.adapter.DesignerDetailCaseAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;

public class DesignerCase2dFragment extends BaseFragment implements DesignerDetailCaseAdapter.CaseClickListener,
        RefreshLoadMoreListener {

    protected   EmptyView emptyView;
    protected   SwipeRecyclerView recyclerView;
    private CommonRcyAdapter adapter;
    /**
     * Offset of the next page to request; only onCasesLoaded advances it, by 10 after each
     * non-empty reply, and onRefresh resets it.
     */
    protected int pageOffset =  0;
    /**
     * Backing list shared with the adapter, which receives this same instance, so changes made
     * here appear after notifyDataSetChanged.
     */
    private ArrayList<MyDesignerCase2dBean.DataBeanX> cases  = new ArrayList<>();
    private static final String TAG = DesignerCase2dFragment.class.getSimpleName();
    private boolean is3DCase;

    public static DesignerCase2dFragment newInstance(boolean is3DCase) {
        DesignerCase2dFragment designerCase2dFragment = new DesignerCase2dFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is3DCase", is3DCase);
        designerCase2dFragment.setArguments(bundle);
        return designerCase2dFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_2d_3d;
    }

    @Override
    protected void initView() {
        emptyView=new EmptyView(getContext());
        recyclerView= (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        recyclerView.initDefaultRecyclerView();
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setEmptyView(emptyView);

    }

    @Override
    protected void initData() {
        super.initData();
        // Read before the adapter exists and before any request, since loadCases and onCaseClick
        // both use it; initView must already have set recyclerView for the setAdapter call below.
        is3DCase = getArguments().getBoolean("is3DCase");
        adapter=new DesignerDetailCaseAdapter(getActivity(),cases,this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.setRefreshLoadMoreListener(this);
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.hide();
        recyclerView.onRefreshing();
        // Reset to zero so the reply is treated as the first page and replaces the old items.
        pageOffset =0;
        loadCases(pageOffset);
    }

    @Override
    public void onLoadMore() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.hide();
        recyclerView.onLoadingMore();
        loadCases(pageOffset);
    }

    /**
     * The parameter shadows the field and is captured by the callback, so each reply is judged by
     * the offset its own request used, even if the field has changed since.
     */
    public void loadCases(final int pageOffset) {

        IRequestCallback iRequestCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if(result!=null){
                    // The reply's message text holds the JSON body; onCasesLoaded also accepts a
                    // null bean.
                    MyDesignerCase2dBean myDesignerCase2dBean = GsonUtil.jsonToBean(result.getMessage(),MyDesignerCase2dBean.class);
                    onCasesLoaded(myDesignerCase2dBean,pageOffset);
                }else {
                    emptyView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msgDesc, int errorCode) {
                LogUtil.d(TAG,msgDesc);
                recyclerView.complete();
                emptyView.showEmptyView();
            }

            @Override
            public void onNetworkError(String msgDesc, int errorCode) {
                onFailure(msgDesc,errorCode);
            }
        };
        ConsumerNetworkManager.Companion.getInstance3().getDesignerCaseList(is3DCase,UserInfoUtils.getJMemberId(),pageOffset,iRequestCallback);



    }

    private void onCasesLoaded(MyDesignerCase2dBean myDesignerCase2dBean,int pageOffset) {

        recyclerView.complete();
        // A missing or empty page returns before the list or the offset changes, so items already
        // shown stay, and the next load-more asks for the same offset again.
        if (myDesignerCase2dBean == null || CollectionUtils.isEmpty(myDesignerCase2dBean.getData())) {
            {
                emptyView.showEmptyView();
                return;
            }
        }
        if(pageOffset==0){
            cases.clear();
        }
        this.pageOffset += 10;
        ArrayList<MyDesignerCase2dBean.DataBeanX>  retCases = (ArrayList<MyDesignerCase2dBean.DataBeanX>) myDesignerCase2dBean.getData();
        if (retCases != null && retCases.size() > 0) {
            cases.addAll(retCases);
        }
        // More pages exist while the server's total count exceeds the items held. With a count of
        // 25, pages of 10, 10 and 5 give 10 and 20 (more), then 25 (no more), and load-more is
        // switched off.
        boolean hasMore = myDesignerCase2dBean.getCount() > cases.size();
        if (!hasMore) {
            recyclerView.onNoMore(null);
            recyclerView.setLoadMoreEnable(false);
        } else {
            recyclerView.onNoMore(null);
            recyclerView.setLoadMoreEnable(true);
        }
        emptyView.setVisibility(cases.size() < 1 ? View.VISIBLE:View.GONE);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onCaseClick(int position) {
        // Taps past the end of the list are ignored; the asset id becomes a String by appending an
        // empty string.
        if (position < cases.size()) {
            MyDesignerCase2dBean.DataBeanX caseBean = cases.get(position);
            CaseLibraryDetailActivity.start(getActivity(), caseBean.getAssetId() + "", is3DCase, "1");
        }
    }
}
