/*
 * Fetches one designer's 2D cases in pages of ten and shows them as a two-column staggered grid in
 * a swipe recycler view, or an empty view when nothing is shown. Loading follows the same scheme
 * as the 3D case fragment: initData resets pageOffset and loads the first page, onLoadMore
 * advances by ten while the server count exceeds the items held, and empty or failed pages roll
 * the offset back. Appended pages use range-insert notifications, the total count is posted on the
 * EventBus with code 1, and pull-to-refresh only ends the refresh animation without reloading.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.fragment;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.FilterTagHelper;
import com.evrinex.talvario.consumer.newhome.adapter.ConsumeHomeCaseAdapter;
import com.evrinex.talvario.consumer.router.bean.MessageEvent;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设计师2D案例
 */
public class DesignerCaseFragment extends BaseFragment implements ConsumeHomeCaseAdapter.ConsumeHomeListener,RefreshLoadMoreListener{
    private SwipeRecyclerView swipeRecyclerView;
    private View emptyView;
    private ConsumeHomeCaseAdapter adapter;

    private CaseLibraryBean caseLibrary;
    /**
     * Shared in place with the adapter; cleared only when a non-empty first page arrives.
     */
    private List<CaseLibraryBean.CasesBean> cases = new ArrayList<>();
    private String designerId;

    private int pageSize = 10;
    private int pageOffset = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_designer_person_master_page;
    }

    @Override
    protected void initView() {

        swipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.lv_seek_detail_listview);
        emptyView = rootView.findViewById(R.id.default_ll_bg);

        // The adapter receives the shared cases list, so later additions only need notification
        // calls.
        adapter = new ConsumeHomeCaseAdapter(getActivity(), cases , 0 , 0 , 0);
        swipeRecyclerView.setAdapter(adapter);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 防止item位置互换
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        swipeRecyclerView.initDefaultRecyclerView();
        swipeRecyclerView.getRecyclerView().setLayoutManager(manager);
        swipeRecyclerView.getSwipeRefreshLayout().removeViewAt(0);

        swipeRecyclerView.setRefreshLoadMoreListener(this);

        // This fragment serves as all three listeners; only case clicks do anything, while head
        // and chat clicks are empty.
        adapter.setCaseListeners(this,this,this);
    }

    @Override
    protected void initData() {
        designerId = getArguments().getString("designerID");
        if(!StringUtils.isEmpty(designerId)){
            // Reset so the first response clears any existing list before adding.
            pageOffset = 0;
            loadCases();
        }
    }

    public void loadCases(){

        IRequestCallback iRequestCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                // The loading and refreshing indicators are stopped before the result is
                // inspected, whatever it contains.
                swipeRecyclerView.complete();
                swipeRecyclerView.setRefreshing(false);
                // Unlike the 3D fragment, an empty message string is also treated as no data.
                if(okResult !=null && !StringUtils.isEmpty(okResult.getMessage())){
                    caseLibrary = GsonUtil.jsonToBean(okResult.getMessage(), CaseLibraryBean.class);
                    if(caseLibrary != null){
                        //案例数回调
                        EventBus.getDefault().post(new MessageEvent(1,caseLibrary.getCount() + ""));
                    }

                    if(caseLibrary !=null && caseLibrary.getCases() !=null && caseLibrary.getCases().size() > 0){
                        if(pageOffset == 0)
                            cases.clear();
                        // Insert notifications start where the old list ended: with 10 items held
                        // and 10 arriving, notifyItemRangeInserted(10, 10); an empty or
                        // just-cleared list gets a full refresh instead.
                        int curPosition = cases.size();
                        cases.addAll(caseLibrary.getCases());
                        if(curPosition == 0)
                            adapter.notifyDataSetChanged();
                        else
                            adapter.notifyItemRangeInserted(curPosition, cases.size() - curPosition);

                        emptyView.setVisibility(View.GONE);
                        swipeRecyclerView.setVisibility(View.VISIBLE);
                    }else if(cases.size() > 0){
                        if(pageOffset-10 >= 0 ){
                            pageOffset = pageOffset-10;
                        }
                        emptyView.setVisibility(View.GONE);
                        swipeRecyclerView.setVisibility(View.VISIBLE);
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                        swipeRecyclerView.setVisibility(View.GONE);
                    }
                }else if(cases.size() > 0){
                    if(pageOffset-10 >= 0 ){
                        pageOffset = pageOffset-10;
                    }
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                    swipeRecyclerView.setVisibility(View.GONE);
                }
                // The progress dialog is cancelled here, after the result has been handled.
                CustomProgress.cancelDialog();
            }

            @Override
            public void onFailure(String s, int i) {
                swipeRecyclerView.complete();
                CustomProgress.cancelDialog();
                // Undo the offset step from onLoadMore so a retry asks for the same page; the
                // first load stays at 0.
                if(pageOffset-10 >= 0 ){
                    pageOffset = pageOffset-10;
                }
                if(cases.size() > 0){
                    emptyView.setVisibility(View.GONE);
                    swipeRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                    swipeRecyclerView.setVisibility(View.GONE);
                    ToastUtil.showBottomtoast(R.string.network_error);
                }
            }

            @Override
            public void onNetworkError(String s, int i) {
                swipeRecyclerView.complete();
                CustomProgress.cancelDialog();
                if(pageOffset-10 >= 0 ){
                    pageOffset = pageOffset-10;
                }
                if(cases.size() > 0){
                    emptyView.setVisibility(View.GONE);
                    swipeRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                    swipeRecyclerView.setVisibility(View.GONE);
                    ToastUtil.showBottomtoast(R.string.network_error);
                }
            }
        };

        // This call takes the offset before the page size, the reverse of the argument order in
        // the 3D case request.
        ConsumerNetworkManager.Companion.getInstance3().getDesigner2dCases(designerId,pageOffset,pageSize,true,iRequestCallback);
    }


    @Override
    public void OnItemImageHeadClick(int position) {
    }

    @Override
    public void OnItemCaseClick(int position) {
        if (cases != null && cases.size() > position && cases.get(position) != null) {
            CaseLibraryBean.CasesBean casesBean = cases.get(position);
            // A case opens only when its isIsNew value is non-empty and FilterTagHelper.isTypeOne
            // accepts it; clicks on other cases do nothing.
            if (!StringUtils.isEmpty(casesBean.isIsNew()) && FilterTagHelper.isTypeOne(casesBean.isIsNew())) {
                CaseLibraryDetailActivity.start(getActivity(), casesBean.getAssetId(),false,"1");
            }
        }
    }

    @Override
    public void OnItemHomeChatClick(int position) {
    }

    @Override
    public void onRefresh() {
        // Refresh ends at once without a reload, so pageOffset and the list are unchanged.
        swipeRecyclerView.complete();
    }

    @Override
    public void onLoadMore() {
        // With count 25 and 20 items loaded, the offset moves from 10 to 20 and another page is
        // fetched.
        if(caseLibrary !=null && caseLibrary.getCount() > cases.size()){
            pageOffset +=10;
            swipeRecyclerView.onLoadingMore();
            loadCases();
        }else{
            // Load-more is switched off and the no-more state is shown; nothing shown here turns
            // it back on.
            swipeRecyclerView.setLoadMoreEnable(false);
            swipeRecyclerView.onNoMore(null);
        }
    }
}
