/*
 * Loads one designer's cases from the server in pages of ten and shows them in a pull-to-load
 * list, switching to an empty-state layout when nothing is loaded. initData reads the designer ID
 * argument and requests the first page. pullLoadData raises offset by ten and requests again while
 * the last reply's count exceeds the items held. Each reply goes through one callback, which
 * clears the shared list only when offset is zero, then appends cases and refreshes the adapter.
 * Failures and empty later pages step offset back by ten, so the next pull asks for the same page
 * again. Tapping an item opens one of two detail screens, chosen by whether the case is new.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationdesigners.adapter.DesignerCaseAdapter;
import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.utils.CaseUtils;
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

/**
 * 设计师个人主页2D案例
 */

public class Designer2DCaseFragment extends BaseFragment implements PullLoadListView.OnPullLoadListener {

    private PullLoadListView mPullLoadListView;
    private String designerID;
    /**
     * The same list object is handed to the adapter and is cleared and filled in place, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private List<CaseLibraryBean.CasesBean> mCaseEntitys = new ArrayList<>();
    private int limit = 10;
    /**
     * Index of the first item of the page last requested. It moves in fixed steps of 10, matching
     * limit.
     */
    private int offset = 0;
    private DesignerCaseAdapter mDesignerDetailAdapter;
    private LinearLayout default_ll_bg;
    /**
     * Last parsed reply, null until the first successful parse. pullLoadData reads its total count
     * to decide whether more pages exist.
     */
    private CaseLibraryBean mCaseLibraryBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_designer_person_master_page;
    }

    @Override
    protected void initView() {
        mPullLoadListView = (PullLoadListView) rootView.findViewById(R.id.lv_seek_detail_listview);
        default_ll_bg = (LinearLayout) rootView.findViewById(R.id.default_ll_bg);
        mPullLoadListView.setOnPullLoadListener(this);
        mDesignerDetailAdapter = new DesignerCaseAdapter(getActivity(), mCaseEntitys);
        mPullLoadListView.setAdapter(mDesignerDetailAdapter);
        mPullLoadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CaseLibraryBean.CasesBean casesEntity = mCaseEntitys.get(position);
                // New cases open the case detail screen with the asset ID. All others open the old
                // case library screen.
                if(CaseUtils.isNewCase(casesEntity.isIsNew())){
                    CaseLibraryDetailActivity.start(getActivity(), casesEntity.getAssetId(), false,"1");
                }else{
                    CaseLibraryOldActivity.start(getActivity(), casesEntity.getAssetId());
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Without a designerID argument no request is sent, and the layout stays as inflated.
        designerID = getArguments().getString("designerID");
        if (!StringUtils.isEmpty(designerID)) {
            offset = 0;
            getDesigner2DList();
        }
    }

    /**
     * With items already shown, an empty reply means a later page had nothing, so offset steps
     * back (20 becomes 10) and the list stays visible. With no items, the empty layout replaces
     * the list.
     */
    private void showEmptyPage() {
        if(mCaseEntitys.size()>0){
            if (offset >= 10) {
                offset = offset - 10;
            }
            default_ll_bg.setVisibility(View.GONE);
            mPullLoadListView.setVisibility(View.VISIBLE);
        }else{
            default_ll_bg.setVisibility(View.VISIBLE);
            mPullLoadListView.setVisibility(View.GONE);
        }
    }

    public void getDesigner2DList() {

        IRequestCallback okResponseCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // A null result or empty message shows the empty state only when no items are
                // loaded yet.
                if (null != result && !StringUtils.isEmpty(result.getMessage())) {
                    mCaseLibraryBean = GsonUtil.jsonToBean(result.getMessage(), CaseLibraryBean.class);
                    if (null != mCaseLibraryBean && null != mCaseLibraryBean.getCases() && mCaseLibraryBean.getCases().size() > 0) {
                        // Offset 0 means a first load, so earlier items are dropped. Later pages
                        // are appended after them.
                        if (offset == 0) {
                            mCaseEntitys.clear();
                        }
                        mCaseEntitys.addAll(mCaseLibraryBean.getCases());
                        mDesignerDetailAdapter.notifyDataSetChanged();
                        default_ll_bg.setVisibility(View.GONE);
                        mPullLoadListView.setVisibility(View.VISIBLE);
                    } else {
                        showEmptyPage();
                    }
                } else {
                    showEmptyPage();
                }
                // The progress dialog is dismissed on every success path, including empty replies.
                CustomProgress.cancelDialog();
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
                // Undoes the step made by pullLoadData: a pull that moved offset from 10 to 20 and
                // then failed goes back to 10, so the next pull retries page 20.
                if (offset >= 10) {
                    offset = offset - 10;
                }
                if(mCaseEntitys.size()>0){
                    default_ll_bg.setVisibility(View.GONE);
                    mPullLoadListView.setVisibility(View.VISIBLE);
                }else{
                    default_ll_bg.setVisibility(View.VISIBLE);
                    mPullLoadListView.setVisibility(View.GONE);
                    // The error toast appears only when nothing is on screen. Otherwise the
                    // already loaded items stay visible without a message.
                    ToastUtil.showBottomtoast(R.string.network_error);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
                if (offset >= 10) {
                    offset = offset - 10;
                }
                if(mCaseEntitys.size()>0){
                    default_ll_bg.setVisibility(View.GONE);
                    mPullLoadListView.setVisibility(View.VISIBLE);
                }else{
                    default_ll_bg.setVisibility(View.VISIBLE);
                    mPullLoadListView.setVisibility(View.GONE);
                    ToastUtil.showBottomtoast(R.string.network_error);
                }
            }
        };
        // offset and limit are read at call time, but the callback reads offset again when the
        // reply arrives.
        ConsumerHttpManager.getInstance().getDesigner2DCase(designerID, offset, limit,true, okResponseCallback);
    }

    @Override
    public void pullLoadData() {
        // With count 25 and 20 items held, offset goes from 10 to 20 and the third page is
        // fetched. With count 20 and 20 held, the list is told there is no more data.
        if(mCaseLibraryBean!=null && mCaseLibraryBean.getCount()>mCaseEntitys.size()){
            offset+=10;
            getDesigner2DList();
        }else{
            mPullLoadListView.setNotMoreData(true);
        }
    }
}
