/*
 * Shows a designer's 3D cases in the inherited paged list and opens a case when its row is tapped.
 * Refresh loads from offset 0 and load-more from the stored offset; each reply closes the progress
 * dialog, is parsed into SeekDesignerDetailBean and goes to updateView, which merges the cases
 * into m3DCasesList, works out whether more remain and redraws. Unlike the 2D list, a row only
 * opens when its case has an hs_design_id, and the screens are keyed by the design asset id.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.os.Bundle;
import android.view.View;

import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.CaseUtils;
import com.evrinex.talvario.consumer.home.decorationdesigners.entity.SeekDesignerDetailBean;
import com.evrinex.talvario.consumer.home.decorationlibrarys.activity.CaseLibraryDetail3DActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.newhome.adapter.DesignerCaseAdapter;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * describe: 3D方案
 * </p>
 */

public class NewDesigner3DFragment extends BaseDesignerCaseFragment implements DesignerCaseAdapter.OnItemCaseLibraryClickListener {

    private CommonRcyAdapter mDesigner3DAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and appended to, then announced with
     * notifyDataSetChanged.
     */
    private List<SeekDesignerDetailBean.CasesEntity> m3DCasesList = new ArrayList<>();

    public static NewDesigner3DFragment newInstance() {
        Bundle args = new Bundle();
        NewDesigner3DFragment fragment = new NewDesigner3DFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        mDesigner3DAdapter = new DesignerCaseAdapter(getActivity(), m3DCasesList, this);
        mSwipeRecyclerView.setAdapter(mDesigner3DAdapter);
    }

    @Override
    protected void onCaseRefresh() {
        getSeekDesign3DDetailData(0, LIMIT);
    }

    @Override
    protected void onCaseLoadMore() {
        getSeekDesign3DDetailData(offset, LIMIT);
    }


    public void getSeekDesign3DDetailData(final int offset, int limit) {

        // The manager takes limit before offset here, the reverse of the 2D call.
        MPServerHttpManager.getInstance().getDesigner3DCase(designerId, limit, offset, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    // The progress dialog is closed when a result arrives or the call fails.
                    CustomProgress.cancelDialog();
                    SeekDesignerDetailBean case3DBeen = GsonUtil.jsonToBean(result.getMessage(), SeekDesignerDetailBean.class);
                    NewDesigner3DFragment.this.updateView(case3DBeen, offset);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
                // Failure leaves the list and offset untouched, so the next load-more repeats the
                // same page.
                mSwipeRecyclerView.complete();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }

    private void updateView(SeekDesignerDetailBean case3DBeen, int offset) {
        mSwipeRecyclerView.complete();

        // offset is the request's value, so 0 means a refresh: the old cases are dropped and
        // paging restarts.
        if (offset == 0) {
            m3DCasesList.clear();
            this.offset = 0;
        }
        this.offset += 10;
        List<SeekDesignerDetailBean.CasesEntity> cases = case3DBeen.getCases();
        if (null != cases && cases.size() > 0) {
            m3DCasesList.addAll(cases);
        }

        // Uses the list size after this page is merged.
        boolean haveMore = case3DBeen.getCount() > m3DCasesList.size();
        // Example with count 25: pages of 10, 10 and 5 leave 10, 20 and 25 items, so the checks
        // are 25 > 10, 25 > 20 and 25 > 25, and onNoMore fires on the page that completes the
        // list.
        if (!haveMore) {
            mSwipeRecyclerView.onNoMore(null);
        }

        // The empty view appears only when no case is held after the merge, including a refresh
        // that returns none.
        mEmptyView.setVisibility(m3DCasesList.size() >= 1 ? View.GONE : View.VISIBLE);

        mDesigner3DAdapter.notifyDataSetChanged();

    }


    @Override
    public void OnItemCaseLibraryClick(int position) {
        if (position < m3DCasesList.size()) {
            SeekDesignerDetailBean.CasesEntity casesEntity = m3DCasesList.get(position);
            String hs_design_id = (String) casesEntity.getHs_design_id();
            // A case without hs_design_id only gets a message dialog; no screen opens.
            if (StringUtils.isEmpty(hs_design_id)) {
                DialogHelper.getMessageDialog(getActivity(), "方案尚未完成，请至网页端完善设计").show();
            } else {
                // String concatenation converts the asset id into text, whatever type its getter
                // returns.
                String assetId = "" + casesEntity.getDesign_asset_id();
                if (CaseUtils.isNewCase(casesEntity.isNew)) {
                    // New cases open the detail screen with true as its flag, where the 2D list
                    // passes false; others open the 3D detail screen.
                    CaseLibraryDetailActivity.start(getActivity(), assetId, true);
                } else {
                    CaseLibraryDetail3DActivity.start(getActivity(), assetId);
                }
            }
        }
    }
}
