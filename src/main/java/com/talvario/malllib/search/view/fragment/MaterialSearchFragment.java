/*
 * Runs the keyword-entry screen of a mall search. Fragment arguments supply catalog and category
 * ids, a search type and prefilled text, and the type then picks the hint, the history the
 * presenter loads and the page that opens. A keyboard search saves the keyword; a tap on a history
 * row refreshes its time instead. Both paths post CloseSearchResultArgs on EventBus, open the
 * result page for the type and finish the host activity. A delayed Handler message focuses the
 * field and shows the keyboard after onStart.
 */
package com.talvario.malllib.search.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.decoration.cobrands.activity.CoBrandsSearchActivity;
import com.talvario.malllib.decoration.customerorder.activity.MyRecommendOrderSearchActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendBrandSearchActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendSearchActivity;
import com.talvario.malllib.search.adapter.SearchCommonAdapter;
import com.talvario.malllib.search.contact.MaterialSearchContact;
import com.talvario.malllib.search.model.entity.CloseSearchResultArgs;
import com.talvario.malllib.search.model.entity.SearchKeyItem;
import com.talvario.malllib.search.present.MaterialSearchPresenter;
import com.talvario.malllib.search.util.SearchKeywordHelper;
import com.talvario.malllib.search.view.activity.MaterialSearchResultActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索页面 Fragment
 */

@NBSInstrumented
public class MaterialSearchFragment extends BaseToolbarFragment implements View.OnClickListener, SearchCommonAdapter.ItemClickListener, MaterialSearchContact.View {

    /**
     * These view fields are set in initView and are null before it runs.
     */
    ImageView mImgBack;
    EditText mEdtKeyword;
    TextView mTvCancel;
    LinearLayout mLlKeywordsContainer;
    FrameLayout mImgClearKeywords;
    RecyclerView mRecyclerView;
    private SearchCommonAdapter mSearchCommonAdapter;

    /**
     * Attached in initView and detached in onDestroy; all keyword storage and loading go through
     * it.
     */
    private MaterialSearchContact.Presenter mPresenter;
    /**
     * Passed on only to MaterialSearchResultActivity, for the common search type.
     */
    private String mCatalogId;
    private String mCategoryId;

    /**
     * Stays at common search unless the arguments carry key_type. It selects the hint, the stored
     * history and the page that opens.
     */
    private
    @SearchKeywordHelper.SearchType
    int mSearchType = SearchKeywordHelper.SEARCH_TYPE_COMMON_SEARCH;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_search;
    }

    @Override
    protected void initView() {
        // initData and initListener use mPresenter and mSearchCommonAdapter, so they depend on
        // this method having run first.
        super.initView();
        mImgBack = (ImageView) rootView.findViewById(R.id.image_back);
        mEdtKeyword = (EditText) rootView.findViewById(R.id.edit_keyword);
        mTvCancel = (TextView) rootView.findViewById(R.id.textview_cancel);
        mLlKeywordsContainer = (LinearLayout) rootView.findViewById(R.id.linear_keywords_container);
        mImgClearKeywords = (FrameLayout) rootView.findViewById(R.id.image_clear);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mPresenter = new MaterialSearchPresenter();
        mPresenter.attachView(this);
        mSearchCommonAdapter = new SearchCommonAdapter(getContext());
        // The back image stays hidden, so the visible way out is the cancel text.
        mImgBack.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCatalogId = bundle.getString("catalogId");
            mCategoryId = bundle.getString("categoryId");

            if (bundle.containsKey("key_type")) {
                // The containsKey check keeps the default type when the argument is absent.
                mSearchType = bundle.getInt("key_type");
            }
            //写入传递过来的搜索词
            String squery = bundle.getString("search_keyword");
            // A missing search_keyword gives null, which leaves the field empty.
            mEdtKeyword.setText(squery);

        }
        // Asks for the history of the chosen type; showKeywords is the View method that displays
        // such a list.
        mPresenter.loadKeywords(getContext(), mSearchType);

        initSearchEditHint();
    }

    //初始化Edittext的提示
    private void initSearchEditHint() {
        // Types 0 and 3 and any unknown value share the general hint; types 1 and 4 share the
        // recommend hint.
        switch (mSearchType) {
            case SearchKeywordHelper.SEARCH_TYPE_COMMON_SEARCH:
                mEdtKeyword.setHint(getResources().getString(R.string.string_search_key_hint));
                break;
            case SearchKeywordHelper.SEARCH_TYPE_RECOMMEND_PRODUCT_SEARCH:
                mEdtKeyword.setHint(getResources().getString(R.string.mall_string_recommend_search_hint));
                break;
            case SearchKeywordHelper.SEARCH_TYPE_MYRECOMMEND_SEARCH:
                mEdtKeyword.setHint(getResources().getString(R.string.mall_string_myrecommend_search_hint));
                break;
            case SearchKeywordHelper.SEARCH_TYPE_PHOTOTYPE_SEARCH:
                mEdtKeyword.setHint(getResources().getString(R.string.string_search_key_hint));
                break;
            case SearchKeywordHelper.SEARCH_TYPE_COBRAND_SEARCH:
                mEdtKeyword.setHint(getResources().getString(R.string.mall_string_cobrand_search_tip));
                break;
            case SearchKeywordHelper.SEARCH_TYPE_RECOMMEND_BRAND_SEARCH:
                mEdtKeyword.setHint(getResources().getString(R.string.mall_string_recommend_search_hint));
                break;
            default:
                mEdtKeyword.setHint(getResources().getString(R.string.string_search_key_hint));
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mImgBack.setOnClickListener(this);
        mImgClearKeywords.setOnClickListener(this);
        mEdtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions skip this block and return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Posted before the empty check, so it is sent even when nothing gets
                    // searched.
                    EventBus.getDefault().post(new CloseSearchResultArgs());
                    CharSequence mSearchQuery = mEdtKeyword.getText();
                    String keyword = mSearchQuery.toString();
                    // Returning true consumes the action and keeps this screen open with nothing
                    // saved.
                    if (StringUtils.isEmpty(keyword)) {
                        return true;
                    }
                    // Saved before the result page starts and before this activity finishes.
                    mPresenter.saveKeyword(getContext(), keyword, mSearchType);
                    handleGotoWhatSearchPage(keyword);
                    //关闭搜索页面
                    getActivity().finish();

                }
                // Also reached after a completed search, so the editor may still run its default
                // handling.
                return false;
            }
        });
        mSearchCommonAdapter.setListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void showKeywords(List<SearchKeyItem> list) {
        // An empty list hides the whole history block, including the clear button's container.
        if (list.size() == 0) {
            mLlKeywordsContainer.setVisibility(View.GONE);
        } else {
            mLlKeywordsContainer.setVisibility(View.VISIBLE);
            // The layout manager and adapter are set again on every non-empty call.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mSearchCommonAdapter);
            mSearchCommonAdapter.addItems(list);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mEdtKeyword.setFocusable(true);
            mEdtKeyword.setFocusableInTouchMode(true);
            //请求焦点
            mEdtKeyword.requestFocus();
            //调起键盘
            InputMethodManager inputManager = (InputMethodManager) mEdtKeyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, in which case focus is set but no keyboard is
            // requested.
            if (inputManager != null) {
                inputManager.showSoftInput(mEdtKeyword, 0);
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // Puts the cursor after any prefilled keyword.
        mEdtKeyword.setSelection(mEdtKeyword.getText().length());
        // The focus and keyboard request arrives 300 ms after onStart; the message code 0 is never
        // read.
        hander.sendEmptyMessageDelayed(0, 300);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached after the base class finishes its own teardown.
        mPresenter.detachView();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole dispatch; exit still runs after
        // finish() has been called.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.image_back) {
            //关闭搜索页面
            getActivity().finish();

        } else if (i == R.id.image_clear) {
            // Removes the stored rows for this type, then empties the adapter and hides the block
            // directly instead of reloading.
            mPresenter.clearKeywords(getContext(), mSearchType);
            mSearchCommonAdapter.clear();
            mLlKeywordsContainer.setVisibility(View.GONE);

        } else if (i == R.id.textview_cancel) {
            getActivity().finish();

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void itemClick(String keyword) {
        // Refreshes the tapped keyword's time, then follows the same steps as a keyboard search:
        // post the close event, open the page, finish.
        mPresenter.updateKeySort(getContext(), keyword, mSearchType);
        EventBus.getDefault().post(new CloseSearchResultArgs());
        handleGotoWhatSearchPage(keyword);
        getActivity().finish();
    }

    /**
     * 判断 目标子类 是否跳转
     */
    private void handleGotoWhatSearchPage(String keyword) {
        // Type 3 and unknown values start nothing, yet both callers still finish the activity, so
        // the screen closes with no result page.
        switch (mSearchType) {
            case SearchKeywordHelper.SEARCH_TYPE_COMMON_SEARCH:
                // Only the common search passes catalog and category ids along with the keyword.
                MaterialSearchResultActivity.start(getContext(), mCatalogId, mCategoryId, keyword);
                break;
            case SearchKeywordHelper.SEARCH_TYPE_RECOMMEND_PRODUCT_SEARCH:
                RecommendSearchActivity.start(getContext(), keyword);
                break;
            case SearchKeywordHelper.SEARCH_TYPE_MYRECOMMEND_SEARCH:
                MyRecommendOrderSearchActivity.start(getContext(), keyword);
                break;
            case SearchKeywordHelper.SEARCH_TYPE_PHOTOTYPE_SEARCH:
                break;
            case SearchKeywordHelper.SEARCH_TYPE_COBRAND_SEARCH:
                CoBrandsSearchActivity.start(getContext(), keyword);
                break;
            case SearchKeywordHelper.SEARCH_TYPE_RECOMMEND_BRAND_SEARCH:
                RecommendBrandSearchActivity.start(getContext(), keyword);
                break;
            default:
                break;
        }
    }
}
