/*
 * Hosts `MaterialSearchFragment`. The `start` overloads build an intent with optional `catalogId`,
 * `categoryId` and keyword extras, and `initView` passes every intent extra on to the fragment as
 * its arguments.
 */
package com.talvario.malllib.search.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.search.view.fragment.MaterialSearchFragment;

public class MaterialSearchActivity extends BaseActivity {

    public static final String SEACH_KEYWORD_KEY = "search_keyword";

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * A null context makes this a no-op. A null or empty keyword is left out of the intent.
     */
    public static void start(Context context, String keyword) {
        if (context != null) {
            Intent intent = new Intent(context, MaterialSearchActivity.class);
            if (!StringUtils.isEmpty(keyword)) {
                intent.putExtra(SEACH_KEYWORD_KEY, keyword);
            }
            context.startActivity(intent);
        }
    }

    public static void start(Context context, String catalogId, String categoryId) {
        start(context, catalogId, categoryId, null);
    }

    /**
     * `catalogId` and `categoryId` are put even when null; only the keyword is checked for
     * emptiness.
     */
    public static void start(Context context, String catalogId, String categoryId, String keyword) {
        if (context != null) {
            Intent intent = new Intent(context, MaterialSearchActivity.class);
            intent.putExtra("catalogId", catalogId);
            intent.putExtra("categoryId", categoryId);
            if (!StringUtils.isEmpty(keyword)) {
                intent.putExtra(SEACH_KEYWORD_KEY, keyword);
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
        // When the container already holds a fragment, such as one the `FragmentManager` restored
        // after recreation, no second fragment is created and the restored one is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        MaterialSearchFragment fragment = new MaterialSearchFragment();
        // `getExtras` is null when `start` added no extras, so the fragment then gets null
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

}
