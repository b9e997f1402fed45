/*
 * Shows one design case: its web page sits as the header of a pull-to-load comment list, with
 * recommended products, the designer's card, like, follow, booking, commenting and sharing.
 * Loading starts in onCreateOptionsMenu, because the success and error callbacks toggle the share
 * item created there. The presenter answers through the CaseLibraryDetailView callbacks.
 * setDataShow acts as a two-arrival latch on LOADFINISH: whichever of the page-finished or comment
 * result comes first only sets the flag, and the next one reveals the content. An EventBus event
 * with code 0 reloads the detail.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.activity.ReservationActivity;
import com.evrinex.talvario.consumer.home.decorationdesigners.activity.SeekDesignerDetailActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.recommend.RecommendCommodityActivity;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.utils.EmojiCheckUtils;
import com.evrinex.talvario.consumer.newhome.activity.H5WebActivity;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.consumer.view.EmptyLayout;
import com.evrinex.talvario.consumer.view.PullLoadListView;
import com.evrinex.talvario.consumer.wxapi.SendWXShared;
import com.evrinex.talvario.shared.components.common.appglobal.Constant;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.WXSharedPopWin;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.improve.utils.DensityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaseLibraryDetailActivity extends AppBaseActivity implements CaseLibraryDetailView, View.OnClickListener, EmptyLayout.OnClickLayoutListener {

    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.design_detail)
    LinearLayout designerDetail;
    @BindView(R.id.designer_image)
    PolygonImageView designerImage;
    @BindView(R.id.designer_name)
    TextView designerName;
    @BindView(R.id.button_follow)
    TextView buttonFollow;
    @BindView(R.id.button_subscribe)
    TextView buttonSubscribe;
    @BindView(R.id.case_list_view)
    PullLoadListView caseListView;
    @BindView(R.id.case_library_footview)
    LinearLayout mCaseLibraryFootView;
    @BindView(R.id.case_library_emptylayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.case_library_details)
    LinearLayout mCaseLibraryDetails;
    @BindView(R.id.et_message_text)
    EditText mCommentMessage;
    @BindView(R.id.tv_send_message)
    TextView mSendCommendMessage;
    @BindView(R.id.comment_layout)
    LinearLayout mCommentLayout;
    @BindView(R.id.bt_comment_layout)
    LinearLayout mBtCommentLayout;

    /**
     * Container for the web page; its height is fixed in initView so the header fills the screen
     * before the page finishes, then reset to MATCH_PARENT in onPageFinished.
     */
    private LinearLayout mCase_library_layout;
    /**
     * Latest detail result; set only by loadDataSuccess, and read by the share, like, follow and
     * booking handlers.
     */
    private CaseLibraryDetailBean mCaseLibraryDetailBean;
    private CaseLibraryDetailPresenter mDetailPresenter;
    /**
     * Most recent comment page from the presenter; its count is the server total, compared against
     * mCommentList.size() to decide whether more pages exist.
     */
    private CommentBean mCommentBean;
    private CommentAdapter mCommentAdapter;
    /**
     * The same list instance is handed to CommentAdapter, so every add or clear here must be
     * followed by notifyDataSetChanged on that adapter.
     */
    private List<CommentBean.DataBean> mCommentList = new ArrayList<>();
    private CaseLibraryWebView webView;
    private View mCaseLibraryDetail;
    private View mCaseLibraryHead;
    private View mCaseLibraryRecommend;
    RecyclerView mRecommendListview;
    private View mCaseLibraryComment;
    TextView btAllCommodity;
    LinearLayout btStar;
    LinearLayout btComment;
    TextView tvRecommendNum;
    TextView tvStarNum;
    TextView tvCommentNum;
    /**
     * One-based comment page number; raised by pull-to-load, lowered again by loadCommentFailed,
     * and reset to 1 by reload, refresh and tv_reload.
     */
    private int page = 1;
    public static final int LIMIT = 10;
    /**
     * False until the first of the page-finished or comment-result calls reaches setDataShow; it
     * is never set back to false here, so every later call shows content directly.
     */
    private boolean LOADFINISH = false;
    private TextView mReloadComment;
    /**
     * Guards the one-time setup in loadDataSuccess; it stays true after a failed first load, so
     * the next successful load still does the full setup.
     */
    private boolean isFirstLoad = true;
    private ImageView mImageNoComment;
    private LinearLayout mLoadCommentFailed;
    private LinearLayout mReloadProgress;

    /**
     * The flag becomes the "3d" or "2d" extra, read back in initData and passed to the presenter
     * for loading and commenting; the two key strings must match initData exactly.
     */
    public static void start(Context context, String caseLibraryID, boolean is3DCaseType) {
        Intent intent = new Intent(context, CaseLibraryDetailActivity.class);
        intent.putExtra("caselibraryID", caseLibraryID);
        intent.putExtra("caselibraryType", is3DCaseType ? "3d" : "2d");
        context.startActivity(intent);
    }

    private String caseID = "";
    private String caseType = "";

    @Override
    protected int getLayoutResId() {
        // Set before the layout is returned. ADJUST_RESIZE lets the comment input bar ride above
        // the keyboard, and ALWAYS_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return R.layout.activity_case_library_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration here must stay paired with the unregister in onDestroy, or events would
        // still be delivered to a destroyed activity.
        EventBus.getDefault().register(this);
        mBtCommentLayout.setVisibility(View.GONE);
        // The detail header is inflated on its own and only added to caseListView after the first
        // successful load, so its child views are looked up on this inflated view, not on the
        // activity.
        mCaseLibraryDetail = View.inflate(this, R.layout.item_case_library_detail_layout, null);
        mCase_library_layout = (LinearLayout) mCaseLibraryDetail.findViewById(R.id.case_library_layout);
        webView = (CaseLibraryWebView) mCaseLibraryDetail.findViewById(R.id.case_library_webview);
        mCaseLibraryHead = mCaseLibraryDetail.findViewById(R.id.case_library_head);
        // Head, comment section, like button, empty and failure markers, and the footer start
        // hidden; setDataShow reveals them once both the page and the comments have arrived.
        mCaseLibraryHead.setVisibility(View.GONE);
        mCaseLibraryRecommend = mCaseLibraryDetail.findViewById(R.id.case_library_recommend);
        tvRecommendNum = (TextView) mCaseLibraryDetail.findViewById(R.id.tv_recommend_num);
        btAllCommodity = (TextView) mCaseLibraryDetail.findViewById(R.id.bt_all_commodity);
        mRecommendListview = (RecyclerView) mCaseLibraryDetail.findViewById(R.id.recommend_listview);
        mCaseLibraryComment = mCaseLibraryDetail.findViewById(R.id.case_library_comment);
        mCaseLibraryComment.setVisibility(View.GONE);
        btStar = (LinearLayout) mCaseLibraryDetail.findViewById(R.id.bt_star);
        btStar.setVisibility(View.GONE);
        tvStarNum = (TextView) mCaseLibraryDetail.findViewById(R.id.tv_star_num);
        tvCommentNum = (TextView) mCaseLibraryDetail.findViewById(R.id.tv_comment_num);
        btComment = (LinearLayout) mCaseLibraryDetail.findViewById(R.id.bt_comment);
        mImageNoComment = (ImageView) mCaseLibraryDetail.findViewById(R.id.iv_no_comment);
        mLoadCommentFailed = (LinearLayout) mCaseLibraryDetail.findViewById(R.id.ll_load_comment_failed);
        mReloadComment = (TextView) mCaseLibraryDetail.findViewById(R.id.tv_reload);
        mReloadProgress = (LinearLayout) mCaseLibraryDetail.findViewById(R.id.reload_progress);
        mImageNoComment.setVisibility(View.GONE);
        mLoadCommentFailed.setVisibility(View.GONE);
        mCaseLibraryFootView.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = mCase_library_layout.getLayoutParams();
        // Screen height minus navigation bar, status bar and a further 56dp. For example, 1920 px
        // with a 96 px nav bar, a 72 px status bar and 56dp at density 3 (168 px) gives 1920 − 96
        // − 72 − 168 = 1584 px.
        layoutParams.height = ScreenUtil.getDisplayHeight() - ScreenUtil.getNavBarHeight(this) - ScreenUtil.getStatusBarHeight(this) - DensityUtils.dp2px(this, 56);
        mCase_library_layout.setLayoutParams(layoutParams);
        // JavaScript, wide viewport and overview mode let the case page lay itself out for a
        // mobile width inside the header.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        webView.setSaveEnabled(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist before onCreateOptionsMenu runs loadData and loadCommentData;
        // both check it for null and skip the request otherwise.
        mDetailPresenter = new CaseLibraryDetailPresenter(this);
        caseID = getIntent().getStringExtra("caselibraryID");
        caseType = getIntent().getStringExtra("caselibraryType");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btAllCommodity.setOnClickListener(this);
        btStar.setOnClickListener(this);
        btComment.setOnClickListener(this);
        designerDetail.setOnClickListener(this);
        buttonFollow.setOnClickListener(this);
        buttonSubscribe.setOnClickListener(this);
        mEmptyLayout.setOnClickLayoutListener(this);
        mSendCommendMessage.setOnClickListener(this);
        mReloadComment.setOnClickListener(this);
        // The web view's own finish signal is one of the two arrivals that setDataShow waits for.
        webView.setLoadListener(new CaseLibraryWebView.LoadListener() {

            @Override
            public void loadFinish() {
                setDataShow();
            }
        });
        caseListView.setOnPullLoadListener(new PullLoadListView.OnPullLoadListener() {
            @Override
            public void pullLoadData() {
                // More pages are requested only when the server total exceeds what is held. For
                // example, with a count of 23 and 20 loaded, page goes to 3; once 23 are held, the
                // list is marked as having no more data. A null bean or list counts as no more.
                if (mCommentBean != null && mCommentList != null ? mCommentBean.getCount() > mCommentList.size() : false) {
                    page++;
                    loadCommentData();
                } else {
                    caseListView.setNotMoreData(true);
                }
            }
        });
    }

    private WXSharedPopWin mTakePhotoPopWin;
    private MenuItem mShare;
    /**
     * Handles both items of the share popup: the friends item passes true and the other item
     * passes false, otherwise with the same URL, name, content and image. The popup is dismissed
     * on every click, including a failure.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is only offered from the menu, which becomes visible after a successful
            // load, so mCaseLibraryDetailBean is set by the time this runs.
            CaseLibraryDetailBean.ShareInfoBean shareInfo = mCaseLibraryDetailBean.getShareInfo();
            if (shareInfo != null) {
                switch (v.getId()) {
                    case R.id.tv_wx_shared_tofriends:
                        Toast.makeText(CaseLibraryDetailActivity.this, "正在分享，请稍后...", Toast.LENGTH_LONG)
                                .show();
                        boolean ifIsSharedToFriends = true;
                        try {
                            SendWXShared.sendProjectToWX(CaseLibraryDetailActivity.this,
                                    shareInfo.getShareUrl(), mCaseLibraryDetailBean.getCaseName(),
                                    shareInfo.getShareContent(), ifIsSharedToFriends, shareInfo.getShareImg());
                        } catch (IOException e) {
                            ToastUtil.showBottomtoast("分享失败");
                            e.printStackTrace();
                        }
                        break;
                    case R.id.tv_wx_shared_tocircleof_friends:
                        Toast.makeText(CaseLibraryDetailActivity.this, "正在分享，请稍后...", Toast.LENGTH_LONG)
                                .show();
                        boolean ifIsSharedToFriends1 = false;
                        try {
                            SendWXShared.sendProjectToWX(CaseLibraryDetailActivity.this,
                                    shareInfo.getShareUrl(), mCaseLibraryDetailBean.getCaseName(),
                                    shareInfo.getShareContent(), ifIsSharedToFriends1, shareInfo.getShareImg());
                        } catch (IOException e) {
                            ToastUtil.showBottomtoast("分享失败");
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(CaseLibraryDetailActivity.this, "分享失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
            if (mTakePhotoPopWin != null) {
                mTakePhotoPopWin.dismiss();
            }
        }
    };

    @Override
    public void loadDataSuccess(CaseLibraryDetailBean caseLibraryDetailBean) {
        // A missing bean or an empty case URL counts as an error, because the page URL is the one
        // thing the header cannot do without.
        if (caseLibraryDetailBean == null || StringUtils.isEmpty(caseLibraryDetailBean.getCaseUrl())) {
            showError(getString(R.string.string_data_error));
        } else {
            mCaseLibraryDetailBean = caseLibraryDetailBean;
            // Loading the URL, adding the header, setting the WebViewClient and attaching the
            // adapter are done once. A refresh through onError or the event bus only updates the
            // products, likes and designer below.
            if (isFirstLoad) {
                isFirstLoad = false;
                // mShare is non-null here because the request that leads to this callback is only
                // started from onCreateOptionsMenu, after mShare is assigned.
                mShare.setVisible(true);
                mCaseLibraryDetails.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mCaseLibraryDetailBean.getCaseName())) {
                    tvCommonTitle.setText(mCaseLibraryDetailBean.getCaseName());
                }
                webView.loadUrl(mCaseLibraryDetailBean.getCaseUrl() + "?resource=App");
                caseListView.addHeaderView(mCaseLibraryDetail);
                // Every link tapped inside the case page is intercepted. http and https links open
                // in H5WebActivity, other schemes are dropped, and returning true keeps the header
                // page itself from navigating.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            H5WebActivity.start(CaseLibraryDetailActivity.this, "", true, url);
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Once the page is finished, the fixed screen-sized height from initView
                        // is replaced with MATCH_PARENT, so the header takes the page's real size.
                        ViewGroup.LayoutParams layoutParams = mCase_library_layout.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mCase_library_layout.setLayoutParams(layoutParams);
                    }
                });
                if (mCommentAdapter == null) {
                    mCommentAdapter = new CommentAdapter(this, mCommentList);
                    caseListView.setAdapter(mCommentAdapter);
                } else {
                    mCommentAdapter.notifyDataSetChanged();
                }
            }
            // A fresh horizontal adapter is built on every successful load, so the product row and
            // its count, for example "推荐商品(4)", always match the latest product list; an empty or
            // null list hides the section.
            if (mCaseLibraryDetailBean.getProductList() != null && mCaseLibraryDetailBean.getProductList().size() > 0) {
                mCaseLibraryRecommend.setVisibility(View.VISIBLE);
                tvRecommendNum.setText("推荐商品(" + mCaseLibraryDetailBean.getProductList().size() + ")");
                RecommendAdapter recommendAdapter = new RecommendAdapter(this, mCaseLibraryDetailBean.getProductList(), 1);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecommendListview.setLayoutManager(linearLayoutManager);
                mRecommendListview.setAdapter(recommendAdapter);
            } else {
                mCaseLibraryRecommend.setVisibility(View.GONE);
            }

            setThumbUpState();
            setDesigner();
        }
    }

    // Runs once the page and the comments have both finished loading
    private synchronized void setDataShow() {
        // The first arrival only sets the flag (else branch below). Every later call, including
        // each further comment page and each comment failure, runs this display branch.
        if (LOADFINISH) {
            mEmptyLayout.setLoadingEnd();
            // Page 1 replaces the held comments and later pages append. An empty or missing page
            // leaves the list as it was, so a failed or empty later page keeps what is shown.
            if (mCommentBean != null && mCommentBean.getData() != null && mCommentBean.getData().size() > 0) {
                if (page == 1) {
                    mCommentList.clear();
                    mCommentList.addAll(mCommentBean.getData());
                } else {
                    mCommentList.addAll(mCommentBean.getData());
                }
            }
            // The adapter may already exist from loadDataSuccess; whichever path runs first
            // creates it and the other only notifies.
            if (mCommentAdapter == null) {
                mCommentAdapter = new CommentAdapter(this, mCommentList);
                caseListView.setAdapter(mCommentAdapter);
            } else {
                mCommentAdapter.notifyDataSetChanged();
            }
            // With no comment bean yet (a failure before any success) the count label and markers
            // are left as they are; loadCommentFailed has already shown the failure row in that
            // case.
            if (mCommentBean != null) {
                tvCommentNum.setText("评论数(" + mCommentBean.getCount() + ")");
                if (mCommentList.size() <= 0) {
                    mReloadProgress.setVisibility(View.GONE);
                    mReloadComment.setVisibility(View.GONE);
                    mImageNoComment.setVisibility(View.VISIBLE);
                } else {
                    mReloadProgress.setVisibility(View.GONE);
                    mReloadComment.setVisibility(View.GONE);
                    mImageNoComment.setVisibility(View.GONE);
                }
            }
            // Runs whether or not comments exist, so the header, like button, footer and comment
            // section appear even when the comment request failed.
            mEmptyLayout.setLoadingEnd();
            mCaseLibraryHead.setVisibility(View.VISIBLE);
            btStar.setVisibility(View.VISIBLE);
            mCaseLibraryFootView.setVisibility(View.VISIBLE);
            mCaseLibraryComment.setVisibility(View.VISIBLE);
        } else {
            LOADFINISH = true;
        }
    }

    private void setDesigner() {
        // The nickname is preferred and the first name is the fallback; if both are empty the name
        // view keeps its previous text.
        if (!StringUtils.isEmpty(mCaseLibraryDetailBean.getDesignerInfo().getNick_name())) {
            designerName.setText(mCaseLibraryDetailBean.getDesignerInfo().getNick_name());
        } else if (!StringUtils.isEmpty(mCaseLibraryDetailBean.getDesignerInfo().getFirst_name())) {
            designerName.setText(mCaseLibraryDetailBean.getDesignerInfo().getFirst_name());
        }
        ImageUtils.loadMaterialSpuareImageIcon(designerImage, mCaseLibraryDetailBean.getDesignerInfo().getAvatar());
        // Grey "已关注" marks an existing follow and blue "关注" invites one; followSuccess repeats
        // this styling after toggling the state.
        if (mCaseLibraryDetailBean.getDesignerInfo() != null && mCaseLibraryDetailBean.getDesignerInfo().getIs_following()) {
            buttonFollow.setText("已关注");
            buttonFollow.setTextColor(ContextCompat.getColor(this, R.color.c_b3b3b3));
        } else {
            buttonFollow.setText("关注");
            buttonFollow.setTextColor(ContextCompat.getColor(this, R.color.c_2696c4));
        }
    }

    /**
     * The count is shown as text. A liked case gets a grey background and a disabled button, so it
     * cannot be liked twice; otherwise the blue background returns. The cast needs the button
     * background to be a GradientDrawable.
     */
    private void setThumbUpState() {
        tvStarNum.setText("" + mCaseLibraryDetailBean.getLikeCount());
        if (mCaseLibraryDetailBean.isIsMemberLike()) {
            GradientDrawable background = (GradientDrawable) btStar.getBackground();
            background.setColor(ContextCompat.getColor(this, R.color.c_b3b3b3));
            btStar.setEnabled(false);
        } else {
            btStar.setEnabled(true);
            GradientDrawable background = (GradientDrawable) btStar.getBackground();
            background.setColor(ContextCompat.getColor(this, R.color.c_36b6e4));
        }
    }

    @Override
    public void showError(String message) {
        // Hides the share item and the whole detail area and puts the EmptyLayout into its error
        // state with a "刷新" action; tapping it reaches onError, which calls loadData again.
        mShare.setVisible(false);
        mCaseLibraryDetails.setVisibility(View.GONE);
        mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, message, "刷新", true);
    }

    @Override
    public void showNewWorkError() {
        // When comments are already on screen, the content stays and only a toast is shown; the
        // full-screen no-network state is used only when nothing is displayed.
        if (mCommentList != null && mCommentList.size() > 0) {
            ToastUtil.showCentertoast(getString(R.string.toast_network_error));
        } else {
            mShare.setVisible(false);
            mCaseLibraryDetails.setVisibility(View.GONE);
            mEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
        }
    }

    @Override
    public void loadCommentSuccess(CommentBean commentBean) {
        // A null result is treated as a failure, so paging and the latch are handled by
        // loadCommentFailed.
        if (commentBean != null) {
            mCommentBean = commentBean;
            setDataShow();
        } else {
            loadCommentFailed();
        }
    }

    @Override
    public void loadCommentFailed() {
        // Undoes the increment made by pull-to-load, so the next pull asks for the same page
        // again. For example, a failed page 3 leaves page at 2, and the next pull requests 3
        // again.
        if (page > 1) {
            page--;
        }
        // With no comments held, the section shows the failure row with its reload link; with
        // comments held, they stay and only a toast appears.
        if (mCommentList.size() <= 0) {
            mReloadProgress.setVisibility(View.GONE);
            mImageNoComment.setVisibility(View.GONE);
            mLoadCommentFailed.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showCentertoast(getString(R.string.toast_data_error));
        }
        // A failure still counts as the comment arrival for the latch, so the page content can be
        // revealed without comments.
        setDataShow();
    }

    @Override
    public void sendThumbUpSuccess(LikeBean bean) {
        // Updated locally instead of reloading: a count of 41 becomes 42, and setThumbUpState then
        // greys out and disables the button.
        mCaseLibraryDetailBean.setIsMemberLike(true);
        mCaseLibraryDetailBean.setLikeCount(mCaseLibraryDetailBean.getLikeCount() + 1);
        setThumbUpState();
    }

    @Override
    public void sendCommentSuccess(CommentBean.DataBean dataBean) {
        if (mCommentList != null && dataBean != null) {
            // The new comment goes to the top of the held list. The "评论数(n)" label is not changed
            // here, so it keeps the server count until the next page load.
            mCommentList.add(0, dataBean);
            mImageNoComment.setVisibility(View.GONE);
            if (mCommentAdapter != null) {
                mCommentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void followSuccess() {
        // Toggles the cached follow state the same way for follow and unfollow; the success toast
        // is shown only when the state goes from not following to following.
        boolean is_following = mCaseLibraryDetailBean.getDesignerInfo().getIs_following();
        if (!is_following) {
            ToastUtil.showCentertoast(getString(R.string.attention_success));
        }
        mCaseLibraryDetailBean.getDesignerInfo().setIs_following(!is_following);
        if (mCaseLibraryDetailBean.getDesignerInfo() != null && mCaseLibraryDetailBean.getDesignerInfo().getIs_following()) {
            buttonFollow.setText("已关注");
            buttonFollow.setTextColor(ContextCompat.getColor(this, R.color.c_b3b3b3));
        } else {
            buttonFollow.setText("关注");
            buttonFollow.setTextColor(ContextCompat.getColor(this, R.color.c_2696c4));
        }
    }

    @Override
    public void showLoading() {
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        // While the latch is still open, the loading view stays up even after the presenter
        // finishes; setDataShow ends it instead.
        if (LOADFINISH) {
            mEmptyLayout.setLoadingEnd();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_case_library_detail, menu);
        // The share item stays hidden until loadDataSuccess confirms a usable detail, and it is
        // hidden again by the error callbacks.
        mShare = menu.findItem(R.id.menu_toolbar_share);
        mShare.setVisible(false);
        // The detail and the first comment page are requested together; either may answer first,
        // which is why setDataShow is latched.
        loadData();
        loadCommentData();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.menu_toolbar_share) {
            share();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Also the refresh path, reached from the error layout (onError) and from the event bus.
     */
    private void loadData() {
        // When later comment pages are held, loadData resets paging and requests the first
        // comment page again, so it replaces the list.
        if (page > 1) {
            page = 1;
            loadCommentData();
        }
        if (mDetailPresenter != null) {
            mDetailPresenter.loadData(caseID, caseType);
        }
    }

    private void loadCommentData() {
        if (mDetailPresenter != null) {
            // Only the first page uses the in-section spinner and clears the empty and failure
            // markers; later pages are driven by the list's pull-load footer.
            if (page == 1) {
                mReloadProgress.setVisibility(View.VISIBLE);
                mImageNoComment.setVisibility(View.GONE);
                mLoadCommentFailed.setVisibility(View.GONE);
            }
            mDetailPresenter.loadCommentData(caseID, page);
        }
    }

    @Override
    public void onError() {
        // The EmptyLayout refresh action reloads the detail; because isFirstLoad is still true
        // after a failed first load, a later success performs the full setup.
        loadData();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.design_detail:
                // Needs a loaded detail with designer info; both the member id and the hs uid are
                // passed to the designer page.
                SeekDesignerDetailActivity.start(this, mCaseLibraryDetailBean.getDesignerInfo().getDesigner().getAcs_member_id(), mCaseLibraryDetailBean.getDesignerInfo().getHs_uid(), false);
                break;
            case R.id.button_follow:
                setFollowDesigner();
                break;
            case R.id.button_subscribe:
                // Booking requires a login. The extras carry display strings built here, for
                // example a minimum of 100 and a maximum of 300 give "100-300元/m²".
                if (AccountManager.isLogin()) {
                    CaseLibraryDetailBean.DesignerInfoBean designerInfoBean = mCaseLibraryDetailBean.getDesignerInfo();
                    CaseLibraryDetailBean.DesignerInfoBean.DesignerBean designerBean = designerInfoBean.getDesigner();
                    String d_nx = designerBean.getExperience() + "";
                    String avatar = designerInfoBean.getAvatar();
                    String d_price = designerBean.getDesign_price_min() + "-" + designerBean.getDesign_price_max() + "元/m²";
                    String style_names = designerBean.getStyle_names();
                    String designerName = designerInfoBean.getNick_name();
                    // The booking screen opens only when getIs_real_name() returns 2; any other
                    // value shows the designer_no_real_name alert instead.
                    if(designerBean.getIs_real_name() == 2){
                        Intent intent = new Intent(this, ReservationActivity.class);
                        intent.putExtra(Constant.SeekDesignerDetailKey.HS_UID, designerInfoBean.getHs_uid());
                        intent.putExtra("fromConsumerReservation",false);
                        intent.putExtra("d_nx", d_nx);
                        intent.putExtra("d_image", avatar);
                        intent.putExtra("d_price", d_price);
                        intent.putExtra("d_style", style_names);
                        intent.putExtra("d_name", designerName);
                        startActivity(intent);
                    } else {
                        AlertView alertView = new AlertView(null, UIUtils.getString(R.string.designer_no_real_name), null, null, null, this, AlertView.Style.Alert, null);
                        alertView.setCancelable(true).show();
                    }

                } else {
                    LoginUtils.doLogin(this);
                }
                break;
            case R.id.tv_send_message:
                if (AccountManager.isLogin()) {
                    sendMessage();
                } else {
                    LoginUtils.doLogin(this);
                }
                break;
            case R.id.bt_all_commodity:
                RecommendCommodityActivity.start(this, caseID);
                break;
            // The like request goes out only for a logged-in user; the count is updated locally in
            // sendThumbUpSuccess rather than reloaded.
            case R.id.bt_star:
                if (AccountManager.isLogin()) {
                    if (mDetailPresenter != null) {
                        mDetailPresenter.sendThumbUp(mCaseLibraryDetailBean.getCaseId());
                    }
                } else {
                    LoginUtils.doLogin(this);
                }
                break;
            case R.id.bt_comment:
                // Shows the input bar, gives the field focus and opens the keyboard. hideSoftKey
                // and dispatchTouchEvent close the bar again.
                if (AccountManager.isLogin()) {
                    mCommentLayout.setVisibility(View.VISIBLE);
                    mBtCommentLayout.setVisibility(View.VISIBLE);
                    mCommentMessage.setFocusable(true);
                    mCommentMessage.setFocusableInTouchMode(true);
                    mCommentMessage.requestFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mCommentMessage, 0);
                } else {
                    LoginUtils.doLogin(this);
                }
                break;
            // The failure row's reload link restarts comments from page 1, so a successful result
            // replaces the list in setDataShow.
            case R.id.tv_reload:
                page = 1;
                loadCommentData();
                break;
        }
    }

    private void sendMessage() {
        // Non-empty text must be 5 to 50 characters inclusive. For example, 4 characters are
        // rejected as too short and exactly 50 are accepted. Text with emoji is rejected after the
        // length check.
        String commentText = mCommentMessage.getText().toString();
        if (!StringUtils.isEmpty(commentText)) {
            if (commentText.length() < 5 || commentText.length() > 50) {
                if (commentText.length() < 5) {
                    ToastUtil.showCentertoast("评论内容不足5个字符");
                } else if (commentText.length() > 50) {
                    ToastUtil.showCentertoast("评论内容不得超出50个字符");
                }
            } else {
                if(EmojiCheckUtils.containsEmoji(commentText)){
                    ToastUtil.showCentertoast(getString(R.string.string_comment_text_error));
                } else {
                    // The text is already captured in commentText, so the field can be cleared and
                    // the bar hidden before the request is sent.
                    hideSoftKey();
                    mCommentMessage.setText("");
                    mDetailPresenter.sendComment(commentText, caseID,mCaseLibraryDetailBean.getCaseName(),caseType);
                }
            }
        } else {
            ToastUtil.showCentertoast("评论内容不能为空");
        }
    }

    private void share() {
        // The popup is created once and reused. It is anchored at the bottom centre of the
        // activity's root view, and its click handler is onClickListener above.
        if (isWeixinAvilible(this)) {
            if (mTakePhotoPopWin == null) {
                mTakePhotoPopWin = new WXSharedPopWin(CaseLibraryDetailActivity.this, onClickListener);
            }
            mTakePhotoPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mTakePhotoPopWin.showAtLocation(findViewById(R.id.new_case_libraryroot_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            ToastUtil.showCentertoast(getString(R.string.anzhuangweixin));
        }
    }

    private void setFollowDesigner() {
        if (AccountManager.isLogin()) {
            if (mDetailPresenter != null) {
                // Unfollowing asks for confirmation first and sends false; following is sent
                // straight away with true. In both cases the result arrives in followSuccess.
                if (mCaseLibraryDetailBean.getDesignerInfo().getIs_following()) {
                    DialogHelper.getConfirmDialog(mContext, UIUtils.getString(R.string.attention_tip_message_first) + mCaseLibraryDetailBean.getDesignerInfo().getNick_name() + UIUtils.getString(R.string.attention_tip_message_last), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDetailPresenter.followOrUnFollowDesigner(mCaseLibraryDetailBean.getDesignerInfo().getDesigner().getAcs_member_id()
                                    , mCaseLibraryDetailBean.getDesignerInfo().getHs_uid(), false);
                        }
                    }).show();

                } else {
                    mDetailPresenter.followOrUnFollowDesigner(mCaseLibraryDetailBean.getDesignerInfo().getDesigner().getAcs_member_id()
                            , mCaseLibraryDetailBean.getDesignerInfo().getHs_uid(), true);
                }
            }
        } else {
            LoginUtils.doLogin(this);
        }
    }

    /**
     * Walks the full installed-package list and returns true on the first exact package-name
     * match; a null list or no match gives false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN; the event is always passed on to super, so the tap still
        // reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideSoftKey();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftKey() {
        // peekDecorView can be null before the window has a decor view, so the keyboard call is
        // skipped then, but the comment bars are hidden either way.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        mCommentLayout.setVisibility(View.GONE);
        mBtCommentLayout.setVisibility(View.GONE);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its grandparent's
     * bounds, so taps anywhere in that containing bar keep the keyboard open. The comparisons are
     * strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        boolean shouldShow = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            View view = (View) v.getParent().getParent();
            view.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                shouldShow = false;
            } else {
                shouldShow = true;
            }
        }
        return shouldShow;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusCaseLibrary bean) {
        // Only code 0 triggers a reload; the subscription runs on the main thread, so loadData can
        // touch views directly.
        if (bean.getCode() == 0) {
            loadData();
        }
    }
}
