/*
 * Hosts the material search results in a MaterialSearchResultFragment built from the launch
 * extras, and closes itself when a CloseSearchResultArgs event arrives on the EventBus.
 * Registration happens in initView and is undone in onDestroy. A back press first dismisses any
 * open popup in the fragment, and leaves the screen only when none is open.
 */
package com.talvario.malllib.search.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talvario.malllib.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.search.model.entity.CloseSearchResultArgs;
import com.talvario.malllib.search.view.fragment.MaterialSearchResultFragment;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 素材搜索结果页面
 */
public class MaterialSearchResultActivity extends BaseActivity {

    MaterialSearchResultFragment mFragment;

    public static final String MATERIAL_SEARCH_KEYWORD_KEY = "search_keyword_key";

    /**
     * Unlike the four-argument overload, this stores the keyword as given, with no context check
     * and no catalog or category IDs.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, MaterialSearchResultActivity.class);
        intent.putExtra(MATERIAL_SEARCH_KEYWORD_KEY, keyword);
        context.startActivity(intent);
    }

    public static void start(Context context, String catalogId, String categoryId, String keyword) {
        if (context == null) return;
        Intent intent = new Intent(context, MaterialSearchResultActivity.class);
        intent.putExtra("catalogId", catalogId);
        intent.putExtra("categoryId", categoryId);
        if (!StringUtils.isEmpty(keyword)) {
            intent.putExtra(MATERIAL_SEARCH_KEYWORD_KEY, keyword);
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
        EventBus.getDefault().register(this);
        mFragment = new MaterialSearchResultFragment();
        mFragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // mFragment keeps the reference that onBackPressed needs to query the fragment's popups.
        fragmentTransaction.replace(R.id.container, mFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Clears the check state with null, then closes the popups. The back press is consumed, so
        // the activity stays open.
        if (mFragment != null && mFragment.haveOpenPopupWindow()) {
            mFragment.clearCheckState(null);
            mFragment.closeAllPopupWindows();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandler(CloseSearchResultArgs searchResultArgs) {
        finish();
    }
}
