/*
 * Opens the material search screen and hosts a single MaterialSearchFragment, passing the launch
 * extras to it as fragment arguments.
 */
package com.evrinex.talvario.consumer.material.search.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.search.view.fragment.MaterialSearchFragment;
import com.netease.nim.uikit.common.util.string.StringUtil;

/**
 * 素材搜索页面
 */
public class MaterialSearchActivity extends AppBaseActivity {
    /**
     * Extra key for an initial keyword. The fragment reads it back with this same constant to
     * prefill its search box.
     */
    public static final String SEACH_KEYWORD_KEY = "search_keyword";

    public static void start(Context context) {
        // Delegates with a null keyword, so no keyword extra is added.
        start(context, null);
    }

    public static void start(Context context, String keyword) {
        if (context == null) return;
        Intent intent = new Intent(context, MaterialSearchActivity.class);
        // Null or empty keywords are left out of the intent, so the fragment's getString returns
        // null for this key.
        if (!StringUtil.isEmpty(keyword)) {
            intent.putExtra(SEACH_KEYWORD_KEY, keyword);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String catalogId, String categoryId) {
        start(context, catalogId, categoryId, null);
    }

    public static void start(Context context, String catalogId, String categoryId, String keyword) {
        if (context == null) return;
        Intent intent = new Intent(context, MaterialSearchActivity.class);
        // The catalog and category IDs are stored even when null. The fragment keeps them and
        // passes them on to the result screen.
        intent.putExtra("catalogId", catalogId);
        intent.putExtra("categoryId", categoryId);
        if (!StringUtil.isEmpty(keyword)) {
            intent.putExtra(SEACH_KEYWORD_KEY, keyword);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_search;
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the existing fragment. A
        // new one is added only when the container is empty, so two search fragments never stack.
        if (fragmentManager.findFragmentById(R.id.container) == null) {
            MaterialSearchFragment materialSearchFragment = new MaterialSearchFragment();
            materialSearchFragment.setArguments(getIntent().getExtras());
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, materialSearchFragment);
            fragmentTransaction.commit();
        }
    }
}
