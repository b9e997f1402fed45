/*
 * Shows the search box and the saved keyword history for material search, and hands a chosen
 * keyword to the result screen. The presenter is created and attached in initView, loads the
 * history in initData and replies through showKeywords; it is detached in onDestroy. A typed
 * search and a history tap both post a CloseSearchResultArgs event and launch
 * MaterialSearchResultActivity with the catalog and category IDs from the arguments. Both then
 * finish the host activity. On start, a delayed handler message focuses the box and raises the
 * soft keyboard.
 */
package com.evrinex.talvario.consumer.material.search.view.fragment;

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

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.BaseToolbarFragment;
import com.evrinex.talvario.consumer.material.search.adapter.SearchCommonAdapter;
import com.evrinex.talvario.consumer.material.search.contact.MaterialSearchContact;
import com.evrinex.talvario.consumer.material.search.model.entity.CloseSearchResultArgs;
import com.evrinex.talvario.consumer.material.search.model.entity.SearchKeyItem;
import com.evrinex.talvario.consumer.material.search.present.MaterialSearchPresenter;
import com.evrinex.talvario.consumer.material.search.view.activity.MaterialSearchActivity;
import com.evrinex.talvario.consumer.material.search.view.activity.MaterialSearchResultActivity;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 素材搜索页面
 */
public class MaterialSearchFragment extends BaseToolbarFragment implements MaterialSearchContact.View, View.OnClickListener, SearchCommonAdapter.ItemClickListener {
    @BindView(R.id.image_back)
    ImageView mImgBack;
    @BindView(R.id.edit_keyword)
    EditText mEdtKeyword;
    @BindView(R.id.textview_cancel)
    TextView mTvCancel;
    @BindView(R.id.linear_keywords_container)
    LinearLayout mLlKeywordsContainer;
    @BindView(R.id.image_clear)
    FrameLayout mImgClearKeywords;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initView, but set on the RecyclerView only once showKeywords gets a non-empty
     * list.
     */
    private SearchCommonAdapter mSearchCommonAdapter;
    private MaterialSearchContact.Presenter mPresenter;
    /**
     * Read from the arguments in initData and forwarded unchanged to the result screen. Null when
     * no arguments were given.
     */
    private String mCatalogId;
    private String mCategoryId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_search;
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter = new MaterialSearchPresenter();
        mPresenter.attachView(this);
        mSearchCommonAdapter = new SearchCommonAdapter(getContext());
        // The back arrow is hidden, so the cancel text is the visible way to leave.
        mImgBack.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.loadKeywords(getContext());

        // Arguments are the host activity's extras, which are null when it was started without
        // any. In that case both IDs stay null and the box keeps its text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCatalogId = bundle.getString("catalogId");
            mCategoryId = bundle.getString("categoryId");
            String keyword = bundle.getString(MaterialSearchActivity.SEACH_KEYWORD_KEY);
            mEdtKeyword.setText(keyword);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mImgBack.setOnClickListener(this);
        mImgClearKeywords.setOnClickListener(this);
        mEdtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. The close event is posted before
                // the empty check, so it goes out even when nothing is searched. An empty box
                // returns true to consume the action and stays on this screen.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    EventBus.getDefault().post(new CloseSearchResultArgs());
                    String keyword = mEdtKeyword.getText().toString();
                    if (StringUtil.isEmpty(keyword)) return true;
                    // The keyword is saved to the history before leaving. This screen is then
                    // finished, so back from the results does not return here.
                    mPresenter.saveKeyword(getContext(), keyword);
                    MaterialSearchResultActivity.start(getContext(), mCatalogId, mCategoryId, keyword);
                    getActivity().finish();
                }
                return false;
            }
        });
        mSearchCommonAdapter.setListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void showKeywords(List<SearchKeyItem> searchKeyItemList) {
        // An empty list hides the history container. Any other size shows it and attaches the
        // layout manager and adapter before the items are added.
        if (searchKeyItemList.size() == 0) {
            mLlKeywordsContainer.setVisibility(View.GONE);
        } else {
            mLlKeywordsContainer.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mSearchCommonAdapter);
            mSearchCommonAdapter.addItems(searchKeyItemList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Moves the cursor after any prefilled keyword, then schedules the keyboard message 300 ms
        // later.
        mEdtKeyword.setSelection(mEdtKeyword.getText().length());
        hander.sendEmptyMessageDelayed(0, 300L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_clear:
                // Clears the stored history through the presenter, then empties the adapter and
                // hides the container, so the screen matches without a reload.
                mPresenter.clearKeywords(getContext());
                mSearchCommonAdapter.clear();
                mLlKeywordsContainer.setVisibility(View.GONE);
                break;
            case R.id.image_back:
                getActivity().finish();
                break;
            case R.id.textview_cancel:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void itemClick(String keyword) {
        // A history tap skips saveKeyword and calls updateKeySort for the existing keyword
        // instead. It then follows the same close, launch and finish path as a typed search.
        mPresenter.updateKeySort(getContext(), keyword);
        EventBus.getDefault().post(new CloseSearchResultArgs());
        MaterialSearchResultActivity.start(getContext(), mCatalogId, mCategoryId, keyword);
        getActivity().finish();
    }

    /**
     * Handles every message the same way; onStart sends what 0. The box is made focusable before
     * requestFocus, then the keyboard is asked to show for it.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mEdtKeyword.setFocusable(true);
            mEdtKeyword.setFocusableInTouchMode(true);
            mEdtKeyword.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) mEdtKeyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEdtKeyword, 0);
        }
    };
}
