package com.talvario.malllib.decoration.recommendlist.activity;

import android.support.v4.app.Fragment;
import android.view.Menu;

import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.decoration.recommendlist.fragment.RecommendDetailFragment;
import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean;

/**
 * A product recommendation list in full (RecommendDetailFragment). The fragment reads "baseId"
 * from the "bundle" extra and hands the list's id and share info back here.
 * RecommendBrandDetailActivity shows a brand list the same way.
 */
public class RecommendDetailActivity extends BaseActivity {

    private String caseId;
    private CaseLibraryDetailBean.ShareInfoBean shareIndo;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public CaseLibraryDetailBean.ShareInfoBean getShareIndo() {
        return shareIndo;
    }

    public void setShareIndo(CaseLibraryDetailBean.ShareInfoBean shareIndo) {
        this.shareIndo = shareIndo;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_base;
    }

    protected int menuResId() {
        return R.menu.menu_recommend_detail;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(menuResId(), menu);
        return true;
    }

    protected Fragment createFragment() {
        return new RecommendDetailFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.material_base_container, createFragment()).commit();
    }
}
