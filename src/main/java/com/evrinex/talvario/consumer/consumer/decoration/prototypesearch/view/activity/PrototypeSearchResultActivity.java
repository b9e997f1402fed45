/*
 * Opens the sample rooms found for a keyword. start packs the catalog id, category id and an
 * optional keyword into the intent. initView passes those extras to a new
 * PrototypeSearchResultFragment, but only when the container is still empty.
 */
package com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.view.fragment.PrototypeSearchResultFragment;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * Host of PrototypeSearchResultFragment (sample rooms found for a keyword). The launch extras
 * become the fragment's arguments: "catalogId", "categoryId", "search_keyword_key".
 */
public class PrototypeSearchResultActivity extends BaseActivity {

    public static void start(Context context, String catalogId, String categoryId, String keyword) {
        // A null context returns early, so nothing is launched.
        if (context == null) return;
        Intent intent = new Intent(context, PrototypeSearchResultActivity.class);
        intent.putExtra("catalogId", catalogId);
        intent.putExtra("categoryId", categoryId);
        if (!StringUtils.isEmpty(keyword)) {
            // The keyword goes under "search_keyword_key", not the "search_keyword" key that
            // PrototypeSearchActivity uses. It is skipped when StringUtils.isEmpty reports it
            // empty.
            intent.putExtra("search_keyword_key", keyword);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_search_result;
    }

    @Override
    protected void initView() {
        super.initView();
        // If the container already holds a fragment, as when the activity is restored with its
        // fragments, initView returns here so a second result fragment is not stacked on the
        // first.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) return;
        PrototypeSearchResultFragment fragment = new PrototypeSearchResultFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, fragment);
        ft.commit();
    }
}
