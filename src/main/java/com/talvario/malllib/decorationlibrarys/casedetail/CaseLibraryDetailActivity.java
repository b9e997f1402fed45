/*
 * Shows a case as a list whose header holds a web view with the case page, the designer row, the
 * like button and the comment count, and whose rows are the comments. initData reads the extras
 * and asks the presenter for the case and the first comment page; answers come back through the
 * CaseLibraryDetailView callbacks. mDetailBean doubles as the loaded flag: while it is null,
 * loading and errors use the full-screen empty layout and clicks are ignored; once set, network
 * failures only toast. Comments page through page and mCommentCount, and likes, follows and
 * comments require a login.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CommentAdapter;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.PullLoadListView;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例详情 (mall): the case page in a web view, its likes, designer follow and comments. A brand
 * id, when given, is sent with the detail request.
 */
public class CaseLibraryDetailActivity extends BaseActivity implements CaseLibraryDetailView, View.OnClickListener {

    /**
     * Intent extra keys shared by start and initData.
     */
    private static final String CASE_ID = "caseID";
    private static final String CASE_TYPE = "caseType";
    private static final String SOURCE = "source";
    private static final String BRAND_ID = "brandID";

    private CaseLibraryDetailPresenter mPresenter;
    private CaseLibraryDetailBean mDetailBean;
    private CommentAdapter mCommentAdapter;
    /**
     * Backing list shared with mCommentAdapter; it is changed in place and the adapter notified,
     * never replaced.
     */
    private List<CommentBean.DataBean> mCommentList = new ArrayList<>();
    /**
     * 1-based number of the comment page last asked for; pullLoadData raises it and
     * loadCommentFailed lowers it back.
     */
    private int page = 1;
    /**
     * Total number of comments reported by the server; further pages exist while it exceeds
     * mCommentList.size().
     */
    private int mCommentCount = 0;

    private String caseID;
    private String caseType;
    private String source;
    private String brandID;

    private PullLoadListView mCommentListView;
    private EmptyLayout mEmptyLayout;
    private EditText mCommentText;
    private CaseLibraryWebView webView;
    private TextView mDesignerName;
    private TextView mFollow;
    private TextView mStar;
    private TextView mCommentNum;

    /**
     * @param caseType 案例类型 true为3D， false为2D
     * @param source   跳转来源
     * @param brandID  品牌商ID, "" for none
     */
    public static void start(Context context, String caseID, boolean caseType, String source, String brandID) {
        Intent intent = new Intent(context, CaseLibraryDetailActivity.class);
        intent.putExtra(CASE_ID, caseID);
        // The boolean travels as the text "3d" or "2d", which initData reads back and passes on to
        // loadData and sendComment.
        intent.putExtra(CASE_TYPE, caseType ? "3d" : "2d");
        intent.putExtra(SOURCE, source);
        intent.putExtra(BRAND_ID, brandID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mall_case_library_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mCommentListView = find(R.id.mall_case_comment_list);
        mEmptyLayout = find(R.id.mall_case_emptylayout);
        mCommentText = find(R.id.mall_case_comment_text);
        // Inflated without a parent and added as the list header, so the web view and counters
        // scroll together with the comments.
        View head = View.inflate(this, R.layout.item_mall_case_library_head, null);
        webView = (CaseLibraryWebView) head.findViewById(R.id.mall_case_webview);
        mDesignerName = (TextView) head.findViewById(R.id.mall_case_designer_name);
        mFollow = (TextView) head.findViewById(R.id.mall_case_follow);
        mStar = (TextView) head.findViewById(R.id.mall_case_star);
        mCommentNum = (TextView) head.findViewById(R.id.mall_case_comment_num);
        mCommentListView.addHeaderView(head);
        mCommentAdapter = new CommentAdapter(this, mCommentList);
        mCommentListView.setAdapter(mCommentAdapter);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled, and wide viewport with overview mode lets the page fit the screen
        // width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of passing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        super.initData();
        caseID = getIntent().getStringExtra(CASE_ID);
        caseType = getIntent().getStringExtra(CASE_TYPE);
        source = getIntent().getStringExtra(SOURCE);
        brandID = getIntent().getStringExtra(BRAND_ID);
        mPresenter = new CaseLibraryDetailPresenter(this);
        // The case and the first comment page are requested one after the other; neither waits for
        // the other's answer.
        loadData();
        mPresenter.loadCommentData(caseID, page);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mFollow.setOnClickListener(this);
        mStar.setOnClickListener(this);
        findViewById(R.id.mall_case_send).setOnClickListener(this);
        // Only the error state retries; tapping the empty state does nothing.
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                loadData();
            }

            @Override
            public void onEmpty() {
            }
        });
        mCommentListView.setOnPullLoadListener(new PullLoadListView.OnPullLoadListener() {
            @Override
            public void pullLoadData() {
                // Example: with 25 comments and 20 held, page goes from 1 to 2 and that page is
                // asked for; with 25 of 25 held, the footer just shows no more data.
                if (mCommentCount > mCommentList.size()) {
                    page++;
                    mPresenter.loadCommentData(caseID, page);
                } else {
                    mCommentListView.setNotMoreData(true);
                }
            }
        });
    }

    private void loadData() {
        mPresenter.loadData(caseID, caseType, source, brandID);
    }

    @Override
    public void loadDataSuccess(CaseLibraryDetailBean caseLibraryDetailBean) {
        // A missing body or case URL counts as a data error, since the header would have no page
        // to show.
        if (caseLibraryDetailBean == null || StringUtils.isEmpty(caseLibraryDetailBean.getCaseUrl())) {
            showError(getString(R.string.string_data_error));
            return;
        }
        mEmptyLayout.setLoadingEnd();
        // The page is loaded once; a retry after an error loads it then.
        boolean firstLoad = mDetailBean == null;
        // Later loads, such as a retry, replace the held bean and refresh the title and buttons
        // without reloading the page.
        mDetailBean = caseLibraryDetailBean;
        if (!StringUtils.isEmpty(mDetailBean.getCaseName())) {
            setToolbarTitle(mDetailBean.getCaseName());
        }
        if (firstLoad) {
            webView.loadUrl(mDetailBean.getCaseUrl());
        }
        setThumbUpState();
        setFollowState();
    }

    private void setThumbUpState() {
        // Liked and not-yet-liked states use different strings, both filled with the like count.
        int format = mDetailBean.isIsMemberLike() ? R.string.mall_case_liked_count : R.string.mall_case_like_count;
        mStar.setText(getString(format, mDetailBean.getLikeCount()));
        // A member likes a case once from this screen.
        mStar.setEnabled(!mDetailBean.isIsMemberLike());
    }

    private void setFollowState() {
        CaseLibraryDetailBean.DesignerInfoBean designerInfo = mDetailBean.getDesignerInfo();
        // Without designer info the name is blanked and the follow button hidden, so onClick never
        // asks to follow a missing designer.
        if (designerInfo == null) {
            mDesignerName.setText("");
            mFollow.setVisibility(View.GONE);
            return;
        }
        mDesignerName.setText(StringUtils.isEmpty(designerInfo.getNickName()) ? "" : designerInfo.getNickName());
        mFollow.setVisibility(View.VISIBLE);
        // The button text reflects the current follow state.
        mFollow.setText(designerInfo.getIsFollowing() ? R.string.mall_case_followed : R.string.mall_case_follow);
    }

    @Override
    public void loadCommentSuccess(CommentBean commentBean) {
        if (commentBean == null) {
            // A null answer is handled like a failed comment load, stepping page back.
            loadCommentFailed();
            return;
        }
        // The first page replaces the list; later pages append to it.
        if (page == 1) {
            mCommentList.clear();
        }
        if (commentBean.getData() != null) {
            mCommentList.addAll(commentBean.getData());
        }
        mCommentCount = commentBean.getCount();
        mCommentNum.setText(getString(R.string.mall_case_comment_num, mCommentCount));
        // Example: a count of 25 with 20 held leaves loading on; with 25 held the footer shows no
        // more data.
        mCommentListView.setNotMoreData(mCommentList.size() >= mCommentCount);
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadCommentFailed() {
        // The next pull asks for the same page again.
        if (page > 1) {
            page--;
        }
        // A toast only; comments already shown stay in place.
        ToastUtil.showCentertoast(getString(R.string.toast_data_error));
    }

    @Override
    public void sendThumbUpSuccess(LikeBean thumbsupBean) {
        // A like answer arriving before any case is held is ignored.
        if (mDetailBean == null) {
            return;
        }
        // Without an answer body the local count goes up by one.
        if (thumbsupBean != null) {
            mDetailBean.setLikeCount(thumbsupBean.getCount());
            mDetailBean.setIsMemberLike(thumbsupBean.isIs_member_like());
        } else {
            mDetailBean.setLikeCount(mDetailBean.getLikeCount() + 1);
            mDetailBean.setIsMemberLike(true);
        }
        setThumbUpState();
    }

    @Override
    public void followSuccess() {
        // Reached only after onClick sent a follow request, which it does only when designer info
        // exists. The local flag is flipped to the state that was asked for, and only a new follow
        // toasts.
        CaseLibraryDetailBean.DesignerInfoBean designerInfo = mDetailBean.getDesignerInfo();
        boolean following = !designerInfo.getIsFollowing();
        designerInfo.setIsFollowing(following);
        if (following) {
            ToastUtil.showCentertoast(getString(R.string.attention_success));
        }
        setFollowState();
    }

    @Override
    public void sendCommentSuccess(CommentBean.DataBean data) {
        // New comments go to the top without a reload.
        if (data != null) {
            mCommentList.add(0, data);
            // The total grows with the inserted comment, so the label and the comparison in
            // pullLoadData stay in step.
            mCommentCount++;
            mCommentNum.setText(getString(R.string.mall_case_comment_num, mCommentCount));
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String errorMessage) {
        // The message falls back to the generic error title when empty; the retry button's tap
        // reaches onError, which reloads the case.
        mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data,
                StringUtils.isEmpty(errorMessage) ? getString(R.string.load_data_error_title) : errorMessage,
                getString(R.string.refresh), true);
    }

    @Override
    public void showNewWorkError() {
        // Once the case shows, a network failure only toasts.
        if (mDetailBean != null) {
            ToastUtil.showCentertoast(getString(R.string.toast_network_error));
        } else {
            // With no case yet held, the full-screen network error with a retry button replaces
            // the content.
            mEmptyLayout.setStateLayout(4, R.drawable.img_no_network,
                    getString(R.string.string_network_error), getString(R.string.refresh), true);
        }
    }

    @Override
    public void showLoading() {
        // Before the case shows, the empty layout carries the progress.
        if (mDetailBean == null) {
            mEmptyLayout.setLoadingStart();
        }
    }

    @Override
    public void hideLoading() {
        // Before a case is held the layout keeps its state, so an error view set by showError is
        // not cleared here.
        if (mDetailBean != null) {
            mEmptyLayout.setLoadingEnd();
        }
    }

    @Override
    public void onClick(View v) {
        // All three actions read mDetailBean, so clicks do nothing until a case has loaded.
        if (mDetailBean == null) {
            return;
        }
        // Likes, follows and comments all need a login; without one, only the login flow starts.
        if (!AccountManager.isLogin()) {
            LoginUtils.doLogin(this);
            return;
        }
        int id = v.getId();
        if (id == R.id.mall_case_star) {
            mPresenter.sendThumbUp(mDetailBean.getCaseId());
        } else if (id == R.id.mall_case_follow) {
            CaseLibraryDetailBean.DesignerInfoBean designerInfo = mDetailBean.getDesignerInfo();
            if (designerInfo != null) {
                // The second argument is the requested state: true to follow, false to unfollow.
                mPresenter.followOrUnFollowDesigner(designerInfo.getJmemberId(), !designerInfo.getIsFollowing());
            }
        } else if (id == R.id.mall_case_send) {
            // Blank or whitespace-only text is not sent; the field is cleared before the request
            // goes out.
            String comment = mCommentText.getText().toString().trim();
            if (!StringUtils.isEmpty(comment)) {
                mCommentText.setText("");
                mPresenter.sendComment(comment, caseID, mDetailBean.getCaseName(), caseType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView(this);
    }
}
