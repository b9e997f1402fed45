/*
 * Shows a designer's 2D cases in the inherited paged list and opens a case when its row is tapped.
 * Refresh asks for the page at offset 0 and load-more the page at the stored offset; the JSON
 * reply is parsed into SeekDesignerDetailBean and handed to updateView, which decides whether more
 * pages remain, merges the cases into m2DCaseList and redraws. The adapter reads that list
 * directly, so it is changed in place and never replaced.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.os.Bundle;
import android.view.View;

import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.CaseUtils;
import com.evrinex.talvario.consumer.home.decorationdesigners.entity.SeekDesignerDetailBean;
import com.evrinex.talvario.consumer.home.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.newhome.adapter.DesignerCaseAdapter;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * describe: 2D方案
 * </p>
 */

public class NewDesigner2DFragment extends BaseDesignerCaseFragment implements DesignerCaseAdapter.OnItemCaseLibraryClickListener {

    private CommonRcyAdapter mDesigner2DAdapter;
    private ArrayList<SeekDesignerDetailBean.CasesEntity> m2DCaseList = new ArrayList<>();

    public static NewDesigner2DFragment newInstance() {
        Bundle args = new Bundle();
        NewDesigner2DFragment fragment = new NewDesigner2DFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        mDesigner2DAdapter = new DesignerCaseAdapter(getActivity(), m2DCaseList, this);
        mSwipeRecyclerView.setAdapter(mDesigner2DAdapter);

    }

    @Override
    public void onCaseRefresh() {
        // A refresh always starts at 0 whatever this.offset holds; updateView resets the field
        // when the reply arrives.
        getDesigner2DCase(0, LIMIT);
    }

    @Override
    public void onCaseLoadMore() {
        getDesigner2DCase(offset, LIMIT);
    }

    /**
     * The offset parameter shadows the field and is final, so the callback passes on the offset
     * this request used, letting updateView tell a refresh from a load-more.
     */
    public void getDesigner2DCase(final int offset, int limit) {

        IRequestCallback okResponseCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    SeekDesignerDetailBean seekDesignerDetailBean = GsonUtil.jsonToBean(result.getMessage(), SeekDesignerDetailBean.class);
                    updateView(seekDesignerDetailBean, offset);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // A failed call only ends the loading state; the list and offset stay as they
                // were, so the next load-more asks for the same page.
                mSwipeRecyclerView.complete();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        };

        MPServerHttpManager.getInstance().getDesigner2DCase(designerId, offset, limit, okResponseCallback);
    }

    private void updateView(SeekDesignerDetailBean seekDesignerDetailBean, int offset) {
        mSwipeRecyclerView.complete();

        // Compares the server total with the list size before this page is added; a refresh
        // counts from an empty list.
        boolean haveMore = seekDesignerDetailBean.getCount() > (offset == 0 ? 0 : m2DCaseList.size());
        // Example with count 25: the third page's reply compares 25 against 20 and keeps load-more
        // on, leaving 25 items; the next request, at offset 30, compares 25 against 25 and calls
        // onNoMore.
        if (!haveMore) {
            mSwipeRecyclerView.onNoMore(null);
        }
        if (offset == 0) {
            m2DCaseList.clear();
            this.offset = 0;
        }
        // Moves forward by a fixed 10 whatever number of cases arrived; LIMIT is also 10.
        this.offset += 10;
        List<SeekDesignerDetailBean.CasesEntity> cases = seekDesignerDetailBean.getCases();
        if (null != cases && cases.size() > 0) {
            m2DCaseList.addAll(cases);
        }

        mEmptyView.setVisibility(m2DCaseList.size() >= 1 ? View.GONE : View.VISIBLE);

        mDesigner2DAdapter.notifyDataSetChanged();

    }


    @Override
    public void OnItemCaseLibraryClick(int position) {
        if (position < m2DCaseList.size()) {
            SeekDesignerDetailBean.CasesEntity casesEntity = m2DCaseList.get(position);
            // isNew picks the screen: new cases open the detail screen with false as its flag,
            // others the older case library screen, both by case id.
            if (CaseUtils.isNewCase(casesEntity.isNew)) {
                CaseLibraryDetailActivity.start(getActivity(), casesEntity.getId(), false);
            } else {
                CaseLibraryOldActivity.start(getActivity(), casesEntity.getId());
            }
        }
    }
}
