/*
 * Fetches one designer's published 3D cases in pages of ten and shows them in a pull-to-load list,
 * swapping in an empty view when nothing is shown. initData reads the designer id and starts the
 * first load; pullLoadData advances pageOffset and loads the next page only while the server's
 * total count exceeds the items held. Every callback cancels the progress dialog, and empty or
 * failed pages roll pageOffset back by ten so the next pull asks for the same page again. Each
 * parsed response also posts the total case count on the EventBus with code 0, and clicking a row
 * opens the case detail screen.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.decorationdesigners.adapter.DesignerCaseAdapter;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.router.bean.MessageEvent;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.PullLoadListView;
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
 * 设计师3D案例
 */

public class Designer3dCaseFragment extends BaseFragment implements PullLoadListView.OnItemClick, PullLoadListView.OnPullLoadListener {
    private PullLoadListView listView;
    private View emptyView;


    /**
     * Last parsed response; pullLoadData compares its count with cases.size() to decide whether
     * more pages exist.
     */
    private CaseLibraryBean caseLibrary;
    /**
     * The same list instance is handed to the adapter, so it is mutated in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<CaseLibraryBean.CasesBean> cases = new ArrayList<>();
    private DesignerCaseAdapter adapter;

    /**
     * Offsets are stepped by the literal 10 throughout, which matches this page size.
     */
    private int pageSize = 10;
    /**
     * Item offset of the latest request: 0 for the first page, 20 after two successful pull loads.
     */
    private int pageOffset = 0;

    private String designerId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_3d_designer_person_master_page;
    }

    @Override
    protected void initView() {
        listView = (PullLoadListView) rootView.findViewById(R.id.lv_seek_detail_listview);
        emptyView = rootView.findViewById(R.id.default_ll_bg);

        listView.setOnPullLoadListener(this);
        // The adapter receives the shared cases list, so it must be built before any load result
        // arrives.
        adapter = new DesignerCaseAdapter(true,activity,cases);
        listView.setAdapter(adapter);
        listView.setOnItemClick(this);
    }

    @Override
    protected void initData() {

        // Requires fragment arguments carrying "designerID"; an empty id means no request is ever
        // made.
        designerId = getArguments().getString("designerID");
        if(!StringUtils.isEmpty(designerId)){
            loadCases();
        }
    }

    public void loadCases(){
        ConsumerNetworkManager.Companion.getInstance3().getPublished3dCasesByDesigner(designerId, pageSize, pageOffset, true, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                CustomProgress.cancelDialog();
                if (okResult != null) {
                    CustomProgress.cancelDialog();
                    // The response body is parsed from the message string; a parse that yields
                    // null falls through to the empty-view branch below.
                    caseLibrary = GsonUtil.jsonToBean(okResult.getMessage(), CaseLibraryBean.class);
                    if(caseLibrary != null){
                        //案例数回调
                        EventBus.getDefault().post(new MessageEvent(0,caseLibrary.getCount() + ""));
                    }
                    if (caseLibrary != null && caseLibrary.getCases()!=null && caseLibrary.getCases().size() > 0) {
                        // The first page replaces the list instead of appending, so reloading from
                        // offset 0 does not duplicate items.
                        if (pageOffset == 0) {
                            cases.clear();
                        }
                        cases.addAll(caseLibrary.getCases());
                        adapter.notifyDataSetChanged();

                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else if (cases.size() > 0) {
                        if(pageOffset-10 >= 0 ){
                            pageOffset = pageOffset-10;
                        }
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String s, int i) {
                CustomProgress.cancelDialog();
                // Undo the offset step taken by pullLoadData so a retry requests the same page;
                // the guard keeps the first load at 0.
                if(pageOffset-10 >= 0 ){
                    pageOffset = pageOffset-10;
                }
                if(cases.size() > 0){
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    // The network error toast appears only when there is no list to fall back on.
                    ToastUtil.showBottomtoast(R.string.network_error);
                }
            }

            @Override
            public void onNetworkError(String s, int i) {
                CustomProgress.cancelDialog();
                if(pageOffset-10 >= 0 ){
                    pageOffset = pageOffset-10;
                }
                if(cases.size() > 0){
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    ToastUtil.showBottomtoast(R.string.network_error);
                }
            }
        });
    }

    @Override
    public void pullLoadData() {
        // With count 25 and 20 items loaded, the offset moves from 10 to 20 and one more page is
        // requested; with count 20 and 20 loaded, the list is marked as having no more data.
        if (caseLibrary != null && caseLibrary.getCount() > cases.size()) {
            pageOffset += 10;
            loadCases();
        } else {
            listView.setNotMoreData(true);
        }
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // The click is ignored unless the position indexes an existing case that has a non-empty
        // asset id.
        if(cases != null && cases.size() > position && cases.get(position) != null && !StringUtils.
                isEmpty(cases.get(position).getAssetId())){
            CaseLibraryDetailActivity.start(getActivity(),cases.get(position).getAssetId(),true,"3");
        }
    }
}
