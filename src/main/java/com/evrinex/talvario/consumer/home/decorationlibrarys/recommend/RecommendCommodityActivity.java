/*
 * Screen that fetches recommendation categories and shows one tab per category, each backed by a
 * fragment that lists that category's items for a single case. initData reads the case ID and
 * calls loadType. loadType drives the empty layout through its loading, error and retry states. On
 * a parsed response, loadSuccess shows the content, builds parallel title and fragment lists, and
 * hands them to a state pager adapter joined to the sliding tab strip. Each fragment gets the case
 * ID and its category ID as arguments and loads its own list.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.consumer.view.EmptyLayout;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendCommodityActivity extends AppBaseActivity {

    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.tab_home_navigate)
    SlidingTabLayout tabHomeNavigate;
    @BindView(R.id.vp_recommend_commodity)
    ViewPager vpRecommendCommodity;
    @BindView(R.id.recommend_emptylayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.content_view)
    LinearLayout mContentView;

    /**
     * Created once in initData and appended to for each category loadSuccess walks; index i
     * matches mTitle[i].
     */
    private ArrayList<BaseFragment> mFragmentList;
    /**
     * Tab titles, sized to the category count so each title pairs with the fragment at the same
     * index.
     */
    private String[] mTitle;
    private List<RecommendTypeBean.DataBean> mListType;
    private String caseID;
    private CommonStatePagerAdapter mPagerAdapter;
    /**
     * Last parsed category response; stays null until a parse succeeds.
     */
    private RecommendTypeBean mTypeBean = null;

    /**
     * Stores the ID under the same extra key initData reads, so callers should open the screen
     * through here.
     */
    public static void start(Context context, String caseID) {
        Intent intent = new Intent(context, RecommendCommodityActivity.class);
        intent.putExtra("caselibraryID", caseID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend_commodity;
    }

    @Override
    protected void initView() {
        super.initView();
        // The content view stays hidden until categories arrive, leaving the empty layout's states
        // in view; loadSuccess reveals it.
        tvCommonTitle.setText(getString(R.string.string_recommend_title));
        //初始化布局
        mContentView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both the error and empty states retry the same category request.
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                loadType();
            }

            @Override
            public void onEmpty() {
                loadType();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the extra written by start; the value is forwarded unchanged into every fragment's
        // arguments.
        caseID = getIntent().getStringExtra("caselibraryID");
        mFragmentList = new ArrayList<>();
        loadType();
    }

    //加载类型
    private void loadType() {
        mEmptyLayout.setLoadingStart();
        MPServerHttpManager.getInstance().getRecommendType(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                // Loading ends before parsing, so each outcome below replaces the spinner with
                // either content or a failure state.
                mEmptyLayout.setLoadingEnd();
                if (okResult != null) {
                    if (!StringUtil.isEmpty(okResult.getMessage())) {
                        try {
                            // A parse exception falls through to showFailure below, as does an
                            // empty message.
                            mTypeBean = GsonUtil.jsonToBean(okResult.getMessage(), RecommendTypeBean.class);
                            loadSuccess();
                            return;
                        } catch (Exception e) {
                        }
                    }
                    showFailure();
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                showFailure();
            }

            @Override
            public void onNetworkError(String error, int errorCode) {
                showNewWorkError();
            }
        });
    }

    private void showFailure() {
        mEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_data_error), getString(R.string.refresh), true);
    }

    private void showNewWorkError() {
        mEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    private void loadSuccess() {
        //加载成功显示最外层布局
        mContentView.setVisibility(View.VISIBLE);
        // With no data list, no fragments are added, and the size check below skips the adapter.
        if (mTypeBean != null && mTypeBean.getData() != null) {
            mListType = mTypeBean.getData();
            mTitle = new String[mTypeBean.getData().size()];
            //往ViewPager中添加Fragment
            for (int i = 0; i < mTypeBean.getData().size(); i++) {
                mTitle[i] = mTypeBean.getData().get(i).getCategoryName();
                Bundle bundle = new Bundle();
                // These two keys are the ones RecommendCommodityFragment.initData reads back.
                bundle.putString("caselibraryID", caseID);//推荐商品的caseID
                bundle.putString("recommendType", mTypeBean.getData().get(i).getCategoryId());//推荐商品的type
                RecommendCommodityFragment recommendCommodityFragment = new RecommendCommodityFragment();
                recommendCommodityFragment.setArguments(bundle);
                mFragmentList.add(recommendCommodityFragment);
            }
        }
        // The pager and tabs are wired only when at least one category produced a fragment.
        if(mFragmentList.size()>0&&mTitle != null){
            mPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), mFragmentList,mTitle);
            vpRecommendCommodity.setAdapter(mPagerAdapter);
            // Keeps up to two pages on each side of the current one attached to the pager.
            vpRecommendCommodity.setOffscreenPageLimit(2);
            // The tab strip is joined to the pager only after the adapter is set.
            tabHomeNavigate.setViewPager(vpRecommendCommodity);
        }

   }
}
