/*
 * Lists design cases for the member id from UserInfoUtils in a swipe list that pages in steps of
 * ten, fetched through getDesigner3dCases. onRefresh resets the offset to zero and onLoadMore
 * reuses it. loadCases sends the request, and its callback passes the parsed MyDesignerCaseBean
 * and the offset used to onCasesLoaded, which merges the items, advances the offset and toggles
 * load-more. The is3DCase argument is not sent with the request; it only goes to the detail screen
 * opened when an item is tapped.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.os.Bundle;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.bean.MyDesignerCaseBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.newhome.adapter.DesignerCaseAdapter;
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

public class DesignerCaseFragment extends  BaseFragment implements DesignerCaseAdapter.OnCaseClickListener,
                                    RefreshLoadMoreListener {

    protected EmptyView emptyView;
    protected  SwipeRecyclerView recyclerView;
    private CommonRcyAdapter adapter;
    /**
     * Next offset to request, moved only by onCasesLoaded (plus 10 for each non-empty reply) and
     * by onRefresh (back to 0).
     */
    protected int pageOffset =  0;
    /**
     * The adapter is built on this same list, so the list must be changed in place rather than
     * replaced.
     */
    private ArrayList<MyDesignerCaseBean.DataBean> cases  = new ArrayList<>();
    private static final String TAG = DesignerCaseFragment.class.getSimpleName();
    private boolean is3DCase;

    public static DesignerCaseFragment newInstance(boolean is3DCase) {
        DesignerCaseFragment designerCaseFragment = new DesignerCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is3DCase", is3DCase);
        designerCaseFragment.setArguments(bundle);
        return designerCaseFragment;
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
        // Read here, before any click, since onCaseClick forwards it; recyclerView from initView
        // must already be set for setAdapter.
        is3DCase = getArguments().getBoolean("is3DCase");
        adapter=new DesignerCaseAdapter(getActivity(),cases,this);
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
         // With offset zero the reply clears the held list, so a refresh replaces the items rather
         // than appending to them.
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
     * The final parameter, not the field, is what the callback later passes on, so a reply is
     * matched to the offset its own request used.
     */
    public void loadCases(final int pageOffset) {
        IRequestCallback iRequestCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if(result!=null){
                        MyDesignerCaseBean myDesignerCaseBean = GsonUtil.jsonToBean(result.getMessage(),MyDesignerCaseBean.class);
                        onCasesLoaded(myDesignerCaseBean,pageOffset);
                }else {
                    emptyView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msgDesc, int errorCode) {
                LogUtil.d(TAG,msgDesc);
                // complete() ends the refresh or load-more spinner before the empty view is shown.
                recyclerView.complete();
                emptyView.showEmptyView();

            }

            @Override
            public void onNetworkError(String msgDesc, int errorCode) {
                onFailure(msgDesc,errorCode);
            }
        };
        ConsumerNetworkManager.Companion.getInstance3().getDesigner3dCases(UserInfoUtils.getJMemberId(),pageOffset,iRequestCallback);
    }

    private void onCasesLoaded(MyDesignerCaseBean caseBeanResult,int pageOffset) {

        recyclerView.complete();
        // A missing or empty page leaves the items and the offset unchanged, so a later load-more
        // requests the same offset.
        if (caseBeanResult == null || CollectionUtils.isEmpty(caseBeanResult.getData())) {
                emptyView.showEmptyView();
                return;
        }
        // Compared with the request's offset, so only a first-page reply clears the old items.
        if(pageOffset==0){
            cases.clear();
        }
        this.pageOffset += 10;
        ArrayList<MyDesignerCaseBean.DataBean>  retCases = (ArrayList<MyDesignerCaseBean.DataBean>) caseBeanResult.getData();
        if (retCases != null && retCases.size() > 0) {
            cases.addAll(retCases);
        }
        // hasMore compares the server's total with the items now held. For a count of 12, the
        // first page of 10 leaves more, and the second page of 2 reaches 12 and switches load-more
        // off.
        boolean hasMore = caseBeanResult.getCount() > cases.size();
        if (!hasMore) {
            recyclerView.onNoMore(null);
            recyclerView.setLoadMoreEnable(false);
        } else {
            recyclerView.onNoMore(null);
            recyclerView.setLoadMoreEnable(true);
        }
        // Hidden whenever at least one item is held.
        emptyView.setVisibility(cases.size() < 1 ? View.VISIBLE:View.GONE);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onCaseClick(int position) {
        // Taps past the end of the list are ignored; the case id becomes a String by appending an
        // empty string.
        if (position < cases.size()) {
            MyDesignerCaseBean.DataBean caseBean = cases.get(position);
            CaseLibraryDetailActivity.start(getActivity(), caseBean.getCaseId() + "", is3DCase, "3");
        }
    }
}
