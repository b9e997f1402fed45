/*
 * Lets the user pick one tag per filter category and returns the picks to the host activity.
 * initData reads the screen type and any earlier selection; loadFilterData then fetches the
 * categories, and bindAdapter shows them through FiltrateContentAdapter. selectedBundle maps each
 * category's type to its chosen TagsBeans. Tag clicks, reset and the defaults all write to it, and
 * the adapter reads it on each bind. OK copies it into the result Intent and finishes the
 * activity.
 */
package com.evrinex.talvario.consumer.common.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.bean.CaseFilterInfo;
import com.evrinex.talvario.shared.components.common.entity.BaseBean;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

/**
 * <p>分类筛选fragment</p>
 */

@NBSInstrumented
public class FiltrateFragment extends BaseFragment implements View.OnClickListener, FiltrateContentAdapter.OnFiltrateTagClickListener {
    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private TextView resetButton;
    private TextView okButton;
    private LinearLayout contentLayout;

    private CaseFilterInfo filterInfo;
    private FiltrateContentAdapter adapter;
    /**
     * Replaced in initData by the "bundle" argument, so this instance is used only until then.
     */
    private Bundle selectedBundle = new Bundle();
    /**
     * Read from the "TYPE" argument; it picks which filter list to fetch and which result code is
     * sent on OK.
     */
    private int type = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_filtrate_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        contentLayout = (LinearLayout) getView().findViewById(R.id.content_layout);
        recyclerView = (RecyclerView) getView().findViewById(R.id.filtrate_list);
        emptyLayout = (EmptyLayout) getView().findViewById(R.id.filtrate_empty_view);
        resetButton = (TextView) getView().findViewById(R.id.tv_reset);
        okButton = (TextView) getView().findViewById(R.id.tv_ok);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initListener() {
        super.initListener();
        emptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onError() {
                // The error state's retry reloads from scratch, which also creates a new adapter
                // on success.
                loadFilterData();
            }
        });
        resetButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        type = bundle.getInt("TYPE");
        selectedBundle = bundle.getParcelable("bundle");
        loadFilterData();
    }

    private void loadFilterData() {
        // Hides the old content and shows loading before each request, retries included.
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setLoadingStart();
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult successful) {
                // A non-empty body that parses leaves through the return; an empty body or a parse
                // exception drops to the generic load-failure state below.
                if (successful != null && !StringUtils.isEmpty(successful.getMessage())) {
                    try {
                        emptyLayout.setLoadingEnd();
                        contentLayout.setVisibility(View.VISIBLE);
                        filterInfo = GsonUtil.jsonToBean(successful.getMessage(), CaseFilterInfo.class);
                        bindAdapter();
                        return;
                    } catch (Exception ignored) {
                    }
                }
                emptyLayout.setStateLayout(4, R.drawable.ic_no_data, UIUtils.getString(R.string.the_data_load_failure), UIUtils.getString(R.string.refresh), true);
            }

            @Override
            public void onFailure(String failure, int errorCode) {
                // The failure body is parsed as a BaseBean and its msg is shown; an empty or
                // unparseable body gets the generic load-failure text.
                if (!StringUtils.isEmpty(failure)) {
                    try {
                        BaseBean baseBean = GsonUtil.jsonToBean(failure, BaseBean.class);
                        emptyLayout.setStateLayout(4, R.drawable.ic_no_data, baseBean.msg, getString(R.string.refresh), true);
                        return;
                    } catch (Exception ignored) {
                    }
                }
                emptyLayout.setStateLayout(4, R.drawable.ic_no_data, UIUtils.getString(R.string.the_data_load_failure), UIUtils.getString(R.string.refresh), true);
            }

            @Override
            public void onNetworkError(String networkError, int errorCode) {
                emptyLayout.setStateLayout(4, R.drawable.img_no_network, UIUtils.getString(R.string.string_network_error), UIUtils.getString(R.string.refresh), true);
            }
        };
        // Type 5 requests the designer filter list; every other type requests the case filter
        // list.
        if (type == 5) {
            ConsumerNetworkManager.Companion.getInstance3().getDesignerFiltrateList(callback);
        } else {
            ConsumerNetworkManager.Companion.getInstance3().getCaseFiltrateList(callback);
        }
    }

    private void bindAdapter() {
        if (filterInfo != null) {
            // With an empty saved selection, every category is pre-set to its first tag before the
            // rows are drawn, so each row finds an entry in the bundle.
            if (selectedBundle != null) {
                int size = selectedBundle.size();
                if (size <= 0) {
                    fillDefaultSelection();
                }
            }
            // The adapter gets the same selectedBundle instance, so later writes here show on its
            // next bind.
            adapter = new FiltrateContentAdapter(activity, R.layout.item_filtrate_content, filterInfo.getData(), selectedBundle, this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Puts the first tag of each category under that category's type, overwriting any earlier
     * pick, and leaves keys outside the loaded categories as they are. Each category needs at
     * least one tag, since index 0 is read. For two categories with tags [A, B] and [X, Y], the
     * bundle ends up holding A and X.
     */
    private void fillDefaultSelection() {
        if (filterInfo != null) {
            for (int i = 0; i < filterInfo.getData().size(); i++) {
                selectedBundle.putSerializable(filterInfo.getData().get(i).getType(), (Serializable) filterInfo.getData().get(i).getTagsBeans().get(0));
            }
        }
    }

    @Override
    public void onTagSelected(int category, int tag) {
        if (filterInfo != null) {
            // Checks that the row position is within the loaded categories before indexing into
            // getData().
            if (filterInfo.component1().size() > category) {
                // E.g. category 1, tag 2 stores the third tag of the second category under that
                // category's type, then rebinds only row 1 so its highlight is redrawn.
                selectedBundle.putSerializable(filterInfo.getData().get(category).getType(), (Serializable) filterInfo.getData().get(category).getTagsBeans().get(tag));
                adapter.notifyItemChanged(category);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Tracing hooks wrap the click handling; the exit call runs after either case.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_reset:
                // Reset overwrites every category with its first tag and redraws all rows; the
                // selection is sent back only on OK.
                fillDefaultSelection();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_ok:
                Intent intent = new Intent();
                intent.putExtras(selectedBundle);
                // The result code follows the type: 3 gives 3, 4 gives 7 and 5 gives 8; any other
                // type sets no result, but the activity still finishes.
                if (type == 3) {
                    getActivity().setResult(3, intent);
                } else if (type == 4) {
                    getActivity().setResult(7, intent);
                } else if (type == 5) {
                    getActivity().setResult(8, intent);
                }
                activity.finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
