/*
 * Shows the prototype search input with the recent keyword history, and starts a result search.
 * initView binds a KeywordPresenterImpl to this fragment, initData loads the history and fills the
 * input from the arguments, and onStart raises the soft keyboard after a short delay. Submitting
 * from the keyboard or tapping a history entry records the keyword and posts CloseSearchResultArgs
 * on the default EventBus. It then opens PrototypeSearchResultActivity with the same catalog and
 * category ids and finishes this screen.
 */
package com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.view.fragment;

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

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeSearchContract;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeSearchContract.KeywordPresenter;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.presenter.KeywordPresenterImpl;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.view.activity.PrototypeSearchResultActivity;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.search.adapter.SearchCommonAdapter;
import com.talvario.malllib.search.model.entity.CloseSearchResultArgs;
import com.talvario.malllib.search.model.entity.SearchKeyItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p><b>样板房搜索界面</b></p>
 *
 */
@NBSInstrumented
public class PrototypeSearchFragment extends BaseToolbarFragment implements View.OnClickListener, PrototypeSearchContract.KeywordView, SearchCommonAdapter.ItemClickListener {
    private ImageView backButton;
    private FrameLayout clearButton;
    private EditText keywordInput;
    private TextView cancelButton;
    private LinearLayout keywordsContainer;
    private RecyclerView recyclerView;
    private SearchCommonAdapter keywordAdapter;
    private KeywordPresenter presenter;
    /**
     * Both ids come from the fragment arguments in initData and are only passed on to the result
     * screen.
     */
    private String categoryId;
    private String catalogId;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_prototype_search;
    }

    /**
     * show keyboard
     */
    @SuppressLint("HandlerLeak")
    private Handler showKeyboardHandler = new Handler() {
        // Focus is requested before showSoftInput so that the keyboard attaches to this input.
        @Override
        public void handleMessage(Message msg) {
            //show key board
            keywordInput.setFocusable(true);
            keywordInput.setFocusableInTouchMode(true);
            keywordInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) keywordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(keywordInput, 0);

        }
    };

    @Override
    protected void initView() {
        super.initView();
        backButton = (ImageView) getView().findViewById(R.id.image_back);
        keywordInput = (EditText) getView().findViewById(R.id.edit_keyword);
        cancelButton = (TextView) getView().findViewById(R.id.textview_cancel);
        keywordsContainer = (LinearLayout) getView().findViewById(R.id.linear_keywords_container);
        clearButton = (FrameLayout) getView().findViewById(R.id.image_clear);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

        // The presenter builds its own LocalKeywordModel; attaching this view lets loaded keywords
        // reach showKeywords.
        presenter = new KeywordPresenterImpl();
        presenter.attachView(this);

        keywordAdapter = new SearchCommonAdapter(getContext());
        backButton.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // LocalKeywordModel loads synchronously, so showKeywords can run before the arguments
        // below are read.
        presenter.loadKeywords(getContext());

        Bundle argument = getArguments();
        if (argument != null) {
            catalogId = argument.getString("catalogId");
            categoryId = argument.getString("categoryId");
            String keyword = argument.getString("search_keyword");
            // Prefills the input from the search_keyword argument; onStart later moves the cursor
            // to the end of that text.
            keywordInput.setText(keyword);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false, so
                // the EditText keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The close event is posted before the empty check, so an empty submit still
                    // reaches CloseSearchResultArgs listeners while this screen stays open and the
                    // action is consumed.
                    EventBus.getDefault().post(new CloseSearchResultArgs());
                    String keyword = keywordInput.getText().toString();
                    if (StringUtils.isEmpty(keyword)) {
                        return true;
                    }
                    // A non-empty keyword is saved to history before the result screen opens, and
                    // this screen is then finished.
                    presenter.saveKeyword(getContext(), keyword);
                    PrototypeSearchResultActivity.start(getContext(), catalogId, categoryId, keyword);
                    getActivity().finish();
                }
                return false;
            }
        });
        keywordAdapter.setListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void showKeywords(List<SearchKeyItem> keyItems) {
        // An empty list hides the whole history block; otherwise the list gets a
        // LinearLayoutManager and the adapter, and addItems adds the keys.
        if (keyItems.size() == 0) {
            keywordsContainer.setVisibility(View.GONE);
        } else {
            keywordsContainer.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(keywordAdapter);
            keywordAdapter.addItems(keyItems);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Puts the cursor after any prefilled text; the keyboard request follows 300 ms later
        // through the handler.
        keywordInput.setSelection(keywordInput.getText().length());
        showKeyboardHandler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The instrumentation hooks wrap the click, entering first and exiting last whichever
        // branch runs.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Ids are compared against the search library's R class, not this app's.
        if (v.getId() == com.talvario.malllib.R.id.image_back) {
            getActivity().finish();

        } else if (v.getId() == com.talvario.malllib.R.id.image_clear) {
            // Clears the stored history, then empties the adapter and hides the block by hand,
            // because the model sends no reload after clearing.
            presenter.clearKeywords(getContext());
            keywordAdapter.clear();
            keywordsContainer.setVisibility(View.GONE);

        } else if (v.getId() == com.talvario.malllib.R.id.textview_cancel) {
            getActivity().finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void itemClick(String keyword) {
        // A tapped history entry goes through updateKeyword instead of saveKeyword, then follows
        // the same close, open and finish steps as a typed search.
        presenter.updateKeyword(getContext(), keyword);
        EventBus.getDefault().post(new CloseSearchResultArgs());
        PrototypeSearchResultActivity.start(getContext(), catalogId, categoryId, keyword);
        getActivity().finish();
    }
}
