/*
 * Shows the material library home screen: a list of case previews, six material image tiles, and
 * buttons that open case and material list screens. Views are bound in initView, then initData
 * creates a MaterialPresenter with this fragment as its view and starts loading. Results come back
 * through showCases, showMaterials and showError. The material list from showMaterials is kept in
 * a field so that onClick can open the material behind a tapped tile. Both loads run again each
 * time the fragment is unhidden.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.material.model.entity.Material;
import com.evrinex.talvario.consumer.designer.material.ui.activity.MaterialDetailActivity;
import com.evrinex.talvario.consumer.designer.material.ui.activity.MaterialListActivity;
import com.evrinex.talvario.consumer.newhome.activity.CaseListActivity;
import com.evrinex.talvario.consumer.newhome.fragment.material.contract.MaterialContract;
import com.evrinex.talvario.consumer.newhome.fragment.material.presenter.MaterialPresenter;
import com.evrinex.talvario.consumer.newhome.fragment.material.model.entity.CasesBean;
import com.evrinex.talvario.consumer.newhome.fragment.material.ui.adapter.MaterialAdapter;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.sso.views.ProgressLoading;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class MaterialLibraryFragment extends BaseToolbarFragment implements View.OnClickListener, MaterialContract.MaterialView {

    private RecyclerView caseList;

    private MaterialAdapter adapter;

    private TextView materialHome3d;

    private TextView materialHome2d;

    private TextView materialHomeModel;

    private TextView moreText;

    private ProgressLoading loadingView;

    private ImageView modelHomeFirst;
    private ImageView modelHomeSecond;
    private ImageView modelHomeThree;
    private ImageView modelHomeFour;
    private ImageView modelHomeFive;
    private ImageView modelHomeSix;

    private ImageView materialBanner;
    private RelativeLayout warmHouse;
    private RelativeLayout bigHouse;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_library;
    }

    private MaterialPresenter presenter;
    /**
     * Set by showMaterials and read by loadTile and openMaterial; it stays null until the first
     * material result arrives, so tile taps before then do nothing.
     */
    private List<Material> materials;

    @Override
    protected void initView() {
        super.initView();
        setShowHomeUp(false);
        // initData and loadData use caseList, loadingView and materialBanner, so these lookups
        // must happen before either of them runs.
        caseList = rootView.findViewById(R.id.new_case_List);
        loadingView = rootView.findViewById(R.id.viewLoading);

        modelHomeFirst = rootView.findViewById(R.id.model_home_first);
        modelHomeSecond = rootView.findViewById(R.id.model_home_second);
        modelHomeThree = rootView.findViewById(R.id.model_home_three);
        modelHomeFour = rootView.findViewById(R.id.model_home_four);
        modelHomeFive = rootView.findViewById(R.id.model_home_five);
        modelHomeSix = rootView.findViewById(R.id.model_home_six);

        materialHome3d = rootView.findViewById(R.id.material_home_3d);
        materialHome2d = rootView.findViewById(R.id.material_home_2d);
        materialHomeModel = rootView.findViewById(R.id.material_home_model);
        moreText = rootView.findViewById(R.id.tvMore);
        materialBanner = rootView.findViewById(R.id.material_banner);
        warmHouse = rootView.findViewById(R.id.warm_house);
        bigHouse = rootView.findViewById(R.id.big_house);
        warmHouse.setOnClickListener(this);
        bigHouse.setOnClickListener(this);

        moreText.setOnClickListener(this);
        materialHomeModel.setOnClickListener(this);
        materialHome2d.setOnClickListener(this);
        materialHome3d.setOnClickListener(this);
        modelHomeFirst.setOnClickListener(this);
        modelHomeSecond.setOnClickListener(this);
        modelHomeThree.setOnClickListener(this);
        modelHomeFour.setOnClickListener(this);
        modelHomeFive.setOnClickListener(this);
        modelHomeSix.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        caseList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MaterialAdapter(getContext());
        caseList.setAdapter(adapter);
        caseList.setNestedScrollingEnabled(false);
        // The presenter has to exist before loadData, which calls it directly; onDestroy later
        // calls detach on this same instance.
        presenter = new MaterialPresenter(this);
        loadData();
    }

    private void loadData() {
        // Focus moves to the banner and the spinner is shown on every load, including reloads from
        // onHiddenChanged.
        materialBanner.setFocusable(true);
        materialBanner.setFocusableInTouchMode(true);
        materialBanner.requestFocus();
        // The spinner is hidden by showCases or showError but not by showMaterials, so it stays up
        // until a case result or any error reaches the view.
        loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> caseParams = new HashMap<>();
        // Cases are requested with limit 2 from offset 0, and materials below with limit 6, which
        // matches the six image tiles.
        caseParams.put("offset", "0");
        caseParams.put("limit", "2");
        presenter.loadCases(caseParams);

        HashMap<String, String> materialParams = new HashMap<>();
        materialParams.put("offset", "0");
        materialParams.put("limit", "6");
        materialParams.put("sort", "creationTime");
        materialParams.put("order", "desc");
        materialParams.put("tenant", "ezhome");
        materialParams.put("l", "zh_CN");
        materialParams.put("branch", "");
        materialParams.put("treeId", "front-category-root");
        materialParams.put("status", "1");
        materialParams.put("categoriesIds", "73db312e-1067-4a70-a49a-3a8bf69adbcf");
        presenter.loadMaterials(materialParams);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.Home_Material_Library);
    }

    @Override
    public void showCases(List<CasesBean> cases) {
        loadingView.setVisibility(View.GONE);
        adapter.setCases(cases);
    }

    @Override
    public void showError(String message) {
        // The message is not displayed; the only visible effect of an error is that the spinner
        // goes away.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showMaterials(List<Material> materials) {
        // Up to six items are shown. Index 0 fills modelHomeFirst and index 5 fills modelHomeSix,
        // matching the indices used in onClick.
        this.materials = materials;

        loadTile(0, modelHomeFirst);
        loadTile(1, modelHomeSecond);
        loadTile(2, modelHomeThree);
        loadTile(3, modelHomeFour);
        loadTile(4, modelHomeFive);
        loadTile(5, modelHomeSix);
    }

    /**
     * The bounds check means a shorter list leaves the remaining tiles untouched. With four
     * materials, modelHomeFive and modelHomeSix keep whatever image they had, and a null list
     * loads nothing.
     */
    private void loadTile(int index, ImageView tile) {
        if (materials != null && index < materials.size()) {
            PicLoader.load(materials.get(index).image, tile);
        }
    }

    /**
     * Uses the same bounds check as loadTile, so tapping a tile with no matching material starts
     * no activity, for example index 4 when only four materials arrived.
     */
    private void openMaterial(int index) {
        if (materials != null && index < materials.size()) {
            MaterialDetailActivity.Companion.start(activity, materials.get(index));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The two tracing hooks bracket the whole dispatch, entering here and exiting at the end,
        // so new branches belong between them and should not return early.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.material_home_3d) {
            // The 3D and 2D buttons both open CaseListActivity and differ only in the first flag,
            // true and false.
            CaseListActivity.start(getContext(), true, true);
        } else if (i == R.id.material_home_2d) {
            CaseListActivity.start(getContext(), false, true);
        } else if (i == R.id.material_home_model) {
            MaterialListActivity.Companion.start(getContext());
        } else if (i == R.id.tvMore) {
            // tvMore, big_house and warm_house all open MaterialCaseListActivity; the boolean is
            // true only for tvMore, and the numbers 1, 2 and 3 tell the three apart.
            MaterialCaseListActivity.start(getContext(), true, 1);
        } else if (i == R.id.model_home_first) {
            // Tile ids map to indices 0 to 5 in the same order as the loadTile calls in
            // showMaterials.
            openMaterial(0);
        } else if (i == R.id.model_home_second) {
            openMaterial(1);
        } else if (i == R.id.model_home_three) {
            openMaterial(2);
        } else if (i == R.id.model_home_four) {
            openMaterial(3);
        } else if (i == R.id.model_home_five) {
            openMaterial(4);
        } else if (i == R.id.model_home_six) {
            openMaterial(5);
        } else if (i == R.id.big_house) {
            MaterialCaseListActivity.start(getContext(), false, 2);
        } else if (i == R.id.warm_house) {
            MaterialCaseListActivity.start(getContext(), false, 3);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unhiding reloads both cases and materials and shows the spinner again; the first load
        // comes from initData instead.
        if (!hidden) {
            loadData();
        }
    }
}
