/*
 * Opens the sample-room search. start packs the catalog id, category id and an optional keyword
 * into the intent. initView creates a PrototypeSearchFragment, hands it the whole extras bundle as
 * its arguments, and adds it to the container in one transaction.
 */
package com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.view.fragment.PrototypeSearchFragment;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * Host of PrototypeSearchFragment (sample-room search). The launch extras become the fragment's
 * arguments, which read "catalogId", "categoryId" and "search_keyword".
 */
public class PrototypeSearchActivity extends BaseActivity {

    /**
     * With a null context nothing is started. Null ids are still stored as extras, and the
     * fragment then reads them as null.
     */
    public static void start(Context context, String catalogId, String categoryId, String keyword) {
        if (context != null) {
            Intent intent = new Intent(context, PrototypeSearchActivity.class);
            intent.putExtra("catalogId", catalogId);
            intent.putExtra("categoryId", categoryId);
            // When StringUtils.isEmpty reports the keyword empty, the extra is left out, so the
            // fragment finds no "search_keyword" key at all rather than an empty string.
            if (!StringUtils.isEmpty(keyword)) {
                intent.putExtra("search_keyword", keyword);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_search;
    }

    @Override
    protected void initView() {
        super.initView();
        // No check is made for a fragment already in R.id.container, so each run of initView adds
        // a new one.
        PrototypeSearchFragment fragment = new PrototypeSearchFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, fragment);
        ft.commit();
    }
}
