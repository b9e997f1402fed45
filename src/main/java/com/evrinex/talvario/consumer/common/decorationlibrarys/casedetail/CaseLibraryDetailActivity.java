/*
 * Shows one case-library entry: a web page of the case sits in the header of a pull-to-load
 * comment list, together with the designer, like count, recommended products, commenting and
 * sharing. CaseLibraryDetailPresenter fetches the data and calls back through the
 * CaseLibraryDetailView methods implemented here. Both loads start from onCreateOptionsMenu,
 * because the share menu item must exist before the detail callbacks show or hide it. The case
 * page finishing and the first comment result arrive in either order, and setDataShow acts as a
 * two-signal gate: the first arrival only sets LOADFINISH, and the second reveals the content.
 * Comments are paged through the shared page counter, which pull-to-load raises and a failed load
 * lowers again.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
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
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.recommend.RecommendCommodityActivity;
import com.evrinex.talvario.consumer.consumer.decoration.activity.ReservationActivity;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.wxapi.SendWXShared;
import com.evrinex.talvario.shared.components.common.appglobal.Constant;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.common.uielements.PullLoadListView;
import com.evrinex.talvario.shared.components.common.uielements.WXSharedPopWin;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.ShareUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and handles its own clicks. EmptyLayout refresh clicks arrive
 * through onError.
 */
public class CaseLibraryDetailActivity extends BaseActivity implements CaseLibraryDetailView, View.OnClickListener, EmptyLayout.OnClickLayoutListener {
    public static final int LIMIT = 10;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.design_detail)
    LinearLayout designerDetail;
    @BindView(R.id.designer_image)
    PolygonImageView designerImage;
    @BindView(R.id.designer_name)
    TextView designerName;
    @BindView(R.id.tv_send_message)
    TextView mSendCommendMessage;
    @BindView(R.id.bt_comment_layout)
    LinearLayout mBtCommentLayout;
    @BindView(R.id.et_message_text)
    EditText mCommentMessage;
    @BindView(R.id.case_list_view)
    PullLoadListView caseListView;
    @BindView(R.id.case_library_details)
    LinearLayout mCaseLibraryDetails;
    @BindView(R.id.case_library_emptylayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.case_library_footview)
    LinearLayout mCaseLibraryFootView;
    @BindView(R.id.button_follow)
    TextView buttonFollow;
    @BindView(R.id.button_subscribe)
    TextView buttonSubscribe;
    @BindView(R.id.comment_layout)
    LinearLayout mCommentLayout;
    TextView tvCommentNum;
    TextView tvStarNum;
    TextView tvRecommendNum;
    RecyclerView mRecommendListview;
    TextView btAllCommodity;
    LinearLayout btStar;
    LinearLayout btComment;
    private CaseLibraryDetailPresenter mDetailPresenter;
    /**
     * Replaced on each successful detail load. The click, share, follow and like handlers read it
     * directly, so they depend on a detail load having succeeded first.
     */
    private CaseLibraryDetailBean mCaseLibraryDetailBean;
    private CommentAdapter mCommentAdapter;
    /**
     * Backs the comment adapter. Page 1 replaces its contents, later pages append to it, and a
     * newly sent comment is inserted at the front.
     */
    private List<CommentBean.DataBean> mCommentList = new ArrayList<>();
    /**
     * Comment page number, starting at 1. pullLoadData raises it before fetching,
     * loadCommentFailed lowers it again, and loadData and the reload button reset it to 1.
     */
    private int page = 1;
    private MenuItem mShare;
    private View mCaseLibraryDetail;
    private View mCaseLibraryHead;
    private View mCaseLibraryRecommend;
    private View mCaseLibraryComment;
    private CaseLibraryWebView webView;
    private ImageView mImageNoComment;
    private CommentBean mCommentBean;
    private LinearLayout mReloadProgress;
    private LinearLayout mLoadCommentFailed;
    private TextView mReloadComment;
    /**
     * Gate flag for setDataShow. It is false until the first of the two readiness signals arrives
     * and then stays true, so later comment pages render immediately and hideLoading starts taking
     * effect.
     */
    private boolean LOADFINISH = false;
    /**
     * Makes the WebView, header and adapter setup in loadDataSuccess happen only on the first
     * successful detail load. Reloads triggered by events only refresh the recommendations, likes
     * and designer.
     */
    private boolean isFirstLoad = true;
    private LinearLayout mCase_library_layout;
    private WXSharedPopWin mTakePhotoPopWin;
    /**
     * initData overwrites these three defaults from the intent. getStringExtra returns null for an
     * absent extra, so a missing value replaces the default with null.
     */
    private String caseID = "";
    private String caseType = "";
    private String caseFromType = "1";

    /**
     * Weibo share handler. It is registered in initView, passed to H5JumpUtils and ShareUtils, and
     * fed result intents in onNewIntent.
     */
    private WbShareHandler mShareHandler;

    /**
     * Click handler for the WeChat share targets. Both targets send the case name and share info
     * to SendWXShared and differ only in the friends flag. Missing share info gives a failure
     * toast instead, and the popup is dismissed afterwards if it exists.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 有可能存在 share_info 分享信息为空
            CaseLibraryDetailBean.ShareInfoBean shareInfo = mCaseLibraryDetailBean.getShareInfo();
            if (null != shareInfo) {
                switch (v.getId()) {
                    case R.id.tv_wx_shared_tofriends: // 微信分享给朋友
                        Toast.makeText(CaseLibraryDetailActivity.this, "正在分享，请稍后...", Toast.LENGTH_LONG).show();

                        boolean ifIsSharedToFriends = true; // true: 分享给朋友
                        try {
                            SendWXShared.sendProjectToWX(CaseLibraryDetailActivity.this, shareInfo.getShareUrl(),
                                    mCaseLibraryDetailBean.getCaseName(), shareInfo.getShareContent(), ifIsSharedToFriends, shareInfo.getShareImg());
                        } catch (IOException e) {
                            ToastUtil.showBottomtoast("分享失败");
                            e.printStackTrace();
                        }
                        break;
                    case R.id.tv_wx_shared_tocircleof_friends: // 微信分享到朋友圈
                        Toast.makeText(CaseLibraryDetailActivity.this, "正在分享，请稍后...", Toast.LENGTH_LONG).show();

                        boolean ifIsSharedToCircleOfFriends = false; // false： 分享给朋友圈
                        try {
                            SendWXShared.sendProjectToWX(CaseLibraryDetailActivity.this, shareInfo.getShareUrl(),
                                    mCaseLibraryDetailBean.getCaseName(), shareInfo.getShareContent(), ifIsSharedToCircleOfFriends, shareInfo.getShareImg());
                        } catch (IOException e) {
                            ToastUtil.showBottomtoast("分享失败");
                            e.printStackTrace();
                        }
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

    /**
     * @param context       context
     * @param caseLibraryID 案例id
     * @param is3DCaseType  案例是否3D类型
     * @param fromType      案例来源类型
     */

    public static void start(Context context, String caseLibraryID, boolean is3DCaseType, String fromType) {
        // The 3D flag travels as the string 3d or 2d under caselibraryType. initData reads it back
        // together with the id and the source type.
        Intent intent = new Intent(context, CaseLibraryDetailActivity.class);
        intent.putExtra("caselibraryID", caseLibraryID);
        intent.putExtra("caselibraryType", is3DCaseType ? "3d" : "2d");
        intent.putExtra("caselibraryFromType", fromType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // This runs while the layout id is being fetched, so it takes effect before the layout is
        // inflated. The window resizes for the keyboard, and the keyboard stays hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return R.layout.activity_case_library_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers with Weibo and with EventBus. onDestroy unregisters the EventBus subscription.
        mShareHandler = new WbShareHandler(this);
        mShareHandler.registerApp();
        EventBus.getDefault().register(this);
        mBtCommentLayout.setVisibility(View.GONE);
        // The inflated detail view becomes the list header in loadDataSuccess, so all of its parts
        // are looked up from it rather than from the activity layout.
        mCaseLibraryDetail = View.inflate(this, R.layout.item_case_library_detail_layout, null);
        mCase_library_layout = (LinearLayout) mCaseLibraryDetail.findViewById(R.id.case_library_layout);
        webView = (CaseLibraryWebView) mCaseLibraryDetail.findViewById(R.id.case_library_webview);
        mCaseLibraryHead = mCaseLibraryDetail.findViewById(R.id.case_library_head);
        // The head, the comment section, the star button and the footer stay hidden until
        // setDataShow passes its gate.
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
        // Until the page finishes loading, the web container gets a fixed height: screen height
        // minus nav bar, status bar and 56dp. For example, a 1920 px display with a 0 px nav bar,
        // a 72 px status bar and density 3 gives 1920 - 0 - 72 - 168 = 1680 px. onPageFinished
        // later switches it to MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = mCase_library_layout.getLayoutParams();
        layoutParams.height = ScreenUtil.getDisplayHeight() - ScreenUtil.getNavBarHeight(this) -
                ScreenUtil.getStatusBarHeight(this) - DensityUtils.dp2px(this, 56);
        mCase_library_layout.setLayoutParams(layoutParams);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled, and wide viewport together with overview mode lets the page scale
        // to the view's width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        webView.setSaveEnabled(true);

    }

    @Override
    protected void initData() {
        super.initData();
        mDetailPresenter = new CaseLibraryDetailPresenter(this);
        // These three values are what loadData and loadCommentData send to the presenter, and they
        // are also used when posting comments and opening recommendations.
        caseID = getIntent().getStringExtra("caselibraryID");
        caseType = getIntent().getStringExtra("caselibraryType");
        caseFromType = getIntent().getStringExtra("caselibraryFromType");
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
        // CaseLibraryWebView reports that its content is ready here. This is one of the two
        // signals setDataShow waits for.
        webView.setLoadListener(new CaseLibraryWebView.LoadListener() {
            @Override
            public void onContentReady() {
                setDataShow();
            }
        });

        caseListView.setOnPullLoadListener(new PullLoadListView.OnPullLoadListener() {
            @Override
            public void pullLoadData() {
                // More comments are requested only while the server count exceeds the number held.
                // For example, a count of 25 with 20 loaded moves on to the next page, while a
                // count of 20 with 20 loaded marks the list as having no more data.
                if (mCommentBean != null && mCommentList != null && mCommentBean.getCount() > mCommentList.size()) {
                    page++;
                    loadCommentData();
                } else {
                    caseListView.setNotMoreData(true);
                }
            }
        });
    }

    @Override
    public void loadDataSuccess(final CaseLibraryDetailBean caseLibraryDetailBean) {
        // A detail that has no case URL is handled like a null result and goes to showError.
        if (caseLibraryDetailBean != null && !StringUtils.isEmpty(caseLibraryDetailBean.getCaseUrl())) {
            mCaseLibraryDetailBean = caseLibraryDetailBean;
            if (isFirstLoad) {
                isFirstLoad = false;
                mShare.setVisible(true);
                mCaseLibraryDetails.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mCaseLibraryDetailBean.getCaseName())) {
                    tvCommonTitle.setText(mCaseLibraryDetailBean.getCaseName());
                }
                // A resource=App query is appended to the case URL before the page is loaded.
                webView.loadUrl(mCaseLibraryDetailBean.getCaseUrl() + "?resource=App");
                // Added as a list header, so the case page scrolls together with the comments
                // below it.
                caseListView.addHeaderView(mCaseLibraryDetail);
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // http and https links stay in this WebView unless they contain both
                        // operationType and H5. Those open in H5WebActivity using the part before
                        // a double question mark, so A??B opens A. They are consumed even when no
                        // ?? is present. Any other scheme is handed to H5JumpUtils and consumed.
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            if (url.contains("operationType") && url.contains("H5")) {
                                String[] split = url.split("\\?\\?");
                                if (split != null && split.length > 1) {
                                    H5WebActivity.start(CaseLibraryDetailActivity.this, "", true, split[0]);
                                }
                                return true;
                            }
                            return false;
                        } else {
                            H5JumpUtils.toJump(CaseLibraryDetailActivity.this, webView, url, mShareHandler);
                            return true;
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Releases the fixed pre-load height set in initView, so the container
                        // wraps the rendered page.
                        ViewGroup.LayoutParams layoutParams = mCase_library_layout.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mCase_library_layout.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any SSL error cancels the load of that resource.
                        handler.cancel();
                    }
                });
                // The adapter may already exist if a comment result passed the gate earlier. In
                // that case only a refresh is needed.
                if (mCommentAdapter == null) {
                    mCommentAdapter = new CommentAdapter(this, mCommentList);
                    caseListView.setAdapter(mCommentAdapter);
                } else {
                    mCommentAdapter.notifyDataSetChanged();
                }
            }
            // Mixed-content mode exists only from API 21, hence the version check. It is reapplied
            // on every successful load.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Recommended products show in a horizontal list whose title includes the count; for
            // example, three products give a label ending in (3). A null or empty list hides the
            // whole section.
            if (mCaseLibraryDetailBean.getProductList() != null && mCaseLibraryDetailBean.getProductList().size() > 0) {
                mCaseLibraryRecommend.setVisibility(View.VISIBLE);
                tvRecommendNum.setText("推荐商品" + "(" + mCaseLibraryDetailBean.getProductList().size() + ")");
                RecommendAdapter recommendAdapter = new RecommendAdapter(this, mCaseLibraryDetailBean.getProductList(), 1);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecommendListview.setLayoutManager(linearLayoutManager);
                mRecommendListview.setAdapter(recommendAdapter);
            } else {
                mCaseLibraryRecommend.setVisibility(View.GONE);
            }

            // The like state and the designer block are redrawn on every successful load, not only
            // the first.
            setThumbUpState();
            setDesigner();
        } else {
            showError(getString(R.string.string_data_error));
        }
    }

    /**
     * Two-signal gate, called by onContentReady and by comment results. The first call only sets
     * LOADFINISH; every later call renders. Synchronized keeps the check and the set of the flag
     * together.
     */
    private synchronized void setDataShow() {
        if (LOADFINISH) {
            mEmptyLayout.setLoadingEnd();
            if (mCommentBean != null && mCommentBean.getData() != null && mCommentBean.getData().size() > 0) {
                // Page 1 replaces the list, so a reload does not duplicate comments, while later
                // pages append. A null or empty data list leaves the list untouched but still
                // updates the count label.
                if (page == 1) {
                    mCommentList.clear();
                    mCommentList.addAll(mCommentBean.getData());
                } else {
                    mCommentList.addAll(mCommentBean.getData());
                }
            }
            if (mCommentAdapter == null) {
                mCommentAdapter = new CommentAdapter(this, mCommentList);
                caseListView.setAdapter(mCommentAdapter);
            } else {
                mCommentAdapter.notifyDataSetChanged();
            }
            if (mCommentBean != null) {
                tvCommentNum.setText("评论数" + "(" + mCommentBean.getCount() + ")");
                // With no comments, the no-comment image replaces the progress and reload views.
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
            mEmptyLayout.setLoadingEnd();
            // Reveals the sections that initView hid, once both signals have arrived.
            mCaseLibraryHead.setVisibility(View.VISIBLE);
            btStar.setVisibility(View.VISIBLE);
            mCaseLibraryFootView.setVisibility(View.VISIBLE);
            mCaseLibraryComment.setVisibility(View.VISIBLE);
        } else {
            LOADFINISH = true;
        }
    }

    /**
     * The name is set only when non-empty, so a previous value stays in place. The follow button
     * follows isFollowing and falls back to the not-following style when there is no designer
     * info.
     */
    private void setDesigner() {
        if (mCaseLibraryDetailBean.getDesignerInfo() != null) {
            if (!StringUtils.isEmpty(mCaseLibraryDetailBean.getDesignerInfo().getNickName())) {
                designerName.setText(mCaseLibraryDetailBean.getDesignerInfo().getNickName());
            }
            ImageUtils.loadMaterialSpuareImageIcon(designerImage, mCaseLibraryDetailBean
                    .getDesignerInfo().getAvatar());
        }
        if (mCaseLibraryDetailBean.getDesignerInfo() != null && mCaseLibraryDetailBean.getDesignerInfo().getIsFollowing()) {
            buttonFollow.setText("已关注");
            buttonFollow.setTextColor(ContextCompat.getColor(this, R.color.c_b3b3b3));
        } else {
            buttonFollow.setText("关注");
            buttonFollow.setTextColor(ContextCompat.getColor(this, R.color.c_2696c4));

        }
    }

    /**
     * A member who has already liked gets a grey, disabled star, so they cannot like twice. The
     * background is cast to GradientDrawable, so the bt_star background must be a shape drawable.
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

    /**
     * Hides the content and the share item and shows the empty layout with a refresh button. A
     * default title is used when no message is given. The refresh click reaches onError.
     */
    @Override
    public void showError(String error) {
        mShare.setVisible(false);
        mCaseLibraryDetails.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(error)) {
            mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, error, "刷新", true);

        } else {
            mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, getString(R.string.load_data_error_title), "刷新", true);
        }

    }

    @Override
    public void showNewWorkError() {
        // If comments are already shown, a network error only shows a toast and the content on
        // screen is kept. Otherwise the no-network page replaces it.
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
        // A null comment result is handled exactly like a failed request.
        if (commentBean != null) {
            mCommentBean = commentBean;
            setDataShow();
        } else {
            loadCommentFailed();
        }

    }

    @Override
    public void loadCommentFailed() {
        // Undoes the increment made by pullLoadData. For example, if page 3 fails, page drops back
        // to 2, so the next pull asks for page 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        // With nothing loaded yet, the in-section failure panel with its reload button appears.
        // When comments are already shown, only a toast appears.
        if (mCommentList.size() <= 0) {
            mReloadProgress.setVisibility(View.GONE);
            mImageNoComment.setVisibility(View.GONE);
            mLoadCommentFailed.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showCentertoast(getString(R.string.toast_data_error));
        }
        // A failure still counts as the comment signal for the gate when no comment result has
        // arrived yet, so the case page shows even when comments cannot load.
        if (mCommentBean == null) {
            setDataShow();
        }
    }

    @Override
    public void sendThumbUpSuccess(String count) {
        // The server's count is used when it is given. Otherwise the local count is parsed and
        // raised by one, so 12 becomes 13.
        mCaseLibraryDetailBean.setIsMemberLike(true);
        if (!StringUtils.isEmpty(count)) {
            mCaseLibraryDetailBean.setLikeCount(count);
        } else {
            mCaseLibraryDetailBean.setLikeCount(""
                    + (Integer.parseInt(mCaseLibraryDetailBean.getLikeCount())
                    + 1));
        }
        setThumbUpState();
    }

    @Override
    public void sendCommentSuccess(CommentBean.DataBean dataBean) {
        if (mCommentList != null && dataBean != null) {
            // Index 0 puts the new comment at the top of the list. The comment count label is not
            // changed here.
            mCommentList.add(0, dataBean);
            mImageNoComment.setVisibility(View.GONE);
            if (mCommentAdapter != null) {
                mCommentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void followSuccess() {
        // Flips the cached follow flag and shows a toast only on a new follow. It then redraws the
        // button the same way setDesigner does.
        boolean is_following = mCaseLibraryDetailBean.getDesignerInfo().getIsFollowing();
        if (!is_following) {
            ToastUtil.showCentertoast(getString(R.string.attention_success));
        }
        mCaseLibraryDetailBean.getDesignerInfo().setIsFollowing(!is_following);
        if (mCaseLibraryDetailBean.getDesignerInfo() != null && mCaseLibraryDetailBean.getDesignerInfo().getIsFollowing()) {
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
        // The presenter's hide request is ignored until the gate has opened, so the loading state
        // stays while only one signal has arrived.
        if (LOADFINISH) {
            mEmptyLayout.setLoadingEnd();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_case_library_detail, menu);
        // mShare is created here and used by loadDataSuccess, showError and showNewWorkError,
        // which is why both loads start only after it exists.
        mShare = menu.findItem(R.id.menu_toolbar_share);
        mShare.setVisible(false);
        loadData();
        loadCommentData();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_toolbar_share) {
            share();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void loadData() {
        // Resets the comment page to 1, but does not request comments itself.
        page = 1;
        if (mDetailPresenter != null) {
            mDetailPresenter.loadData(caseID, caseType, caseFromType);
        }
    }

    private void loadCommentData() {
        if (mDetailPresenter != null) {
            // Only the first page shows the in-section progress and clears the no-comment and
            // failure views.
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
        // A refresh from the empty layout reloads only the case detail.
        loadData();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.design_detail:
                if (mCaseLibraryDetailBean.getDesignerInfo() != null) {
                    DesignerDetailActivity.start(this, mCaseLibraryDetailBean.getDesignerInfo().getJmemberId());
                }
                break;
            case R.id.button_follow:
                setFollowDesigner();
                break;
            case R.id.button_subscribe:
                // Booking requires login and a designer whose getIsRealName is 2. The designer's
                // details then go to ReservationActivity as extras, with the price formatted as
                // min-max 元/m²; for example, 100 and 300 give 100-300元/m². Any other value shows
                // an alert instead, and a missing designer does nothing.
                if (AccountManager.isLogin()) {

                    CaseLibraryDetailBean.DesignerInfoBean designerInfo = mCaseLibraryDetailBean.getDesignerInfo();
                    if (designerInfo == null) {
                        break;
                    }
                    String d_nx = "" + designerInfo.getExperience();
                    String d_image = designerInfo.getAvatar();
                    String d_price = designerInfo.getDesignPrice() + "-" + designerInfo.getDesignPriceMax() + "" + "元/m\u00B2";
                    String d_style = designerInfo.getStyleNames();
                    String d_name = designerInfo.getNickName();
                    if (designerInfo.getIsRealName() == 2) {
                        Intent intent = new Intent(this, ReservationActivity.class);
                        intent.putExtra(Constant.SeekDesignerDetailKey.HS_UID, designerInfo.getJmemberId());
                        intent.putExtra("fromConsumerReservation", false);
                        intent.putExtra("d_nx", d_nx);
                        intent.putExtra("d_image", d_image);
                        intent.putExtra("d_price", d_price);
                        intent.putExtra("d_style", d_style);
                        intent.putExtra("d_name", d_name);
                        startActivity(intent);
                    } else {
                        AlertView mAlertViewExt = new AlertView(null, UIUtils.getString(R.string.designer_no_real_name), null,
                                null, null, this, AlertView.Style.Alert, null);
                        mAlertViewExt.setCancelable(true).show();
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
            case R.id.bt_star:
                if (AccountManager.isLogin()) {
                    if (mDetailPresenter != null) {
                        mDetailPresenter.sendThumbUp(mCaseLibraryDetailBean.getCaseId(), 2);
                    }
                } else {
                    LoginUtils.doLogin(this);
                }
                break;
            case R.id.bt_comment:
                if (AccountManager.isLogin()) {
                    // Shows the input bar, focuses the field and opens the keyboard. hideSoftKey
                    // hides the bar again.
                    mCommentLayout.setVisibility(View.VISIBLE);
                    mBtCommentLayout.setVisibility(View.VISIBLE);
                    mCommentMessage.setFocusable(true);
                    mCommentMessage.setFocusableInTouchMode(true);
                    mCommentMessage.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mCommentMessage, 0);
                } else {
                    LoginUtils.doLogin(this);
                }
                break;
            case R.id.tv_reload:
                // Retries comments from page 1, so a successful result replaces the list.
                page = 1;
                loadCommentData();
                break;
        }
    }

    /**
     * The text must be 5 to 50 characters inclusive, counted by String.length, and must contain no
     * emoji. For example, 4 characters gives the too-short toast and 51 the too-long one. On
     * success the keyboard and input bar are hidden and the field is cleared. The text has already
     * been read, so it is still sent to the presenter.
     */
    private void sendMessage() {
        String commentText = mCommentMessage.getText().toString();
        if (!StringUtils.isEmpty(commentText)) {
            if (commentText.length() >= 5 && commentText.length() <= 50) {
                if (EmojiCheckUtils.containsEmoji(commentText)) {
                    ToastUtil.showCentertoast(getString(R.string.string_comment_text_error));
                } else {
                    hideSoftKey();
                    mCommentMessage.setText("");
                    mDetailPresenter.sendComment(commentText, caseID, mCaseLibraryDetailBean.getCaseName(), caseType);
                }
            } else if (commentText.length() < 5) {
                ToastUtil.showCentertoast("评论内容不足5个字符");
            } else if (commentText.length() > 50) {
                ToastUtil.showCentertoast("评论内容不得超出50个字符");
            }
        } else {
            ToastUtil.showCentertoast("评论内容不能为空");
        }
    }

    /**
     * 分享
     */
    private void share() {
        // 有可能存在 share_info 分享信息为空
        CaseLibraryDetailBean.ShareInfoBean shareInfo = mCaseLibraryDetailBean.getShareInfo();
        // Without share info, the user is asked to wait. Otherwise ShareUtils shows its share
        // popup over the decor view.
        if (null != shareInfo) {
            ShareUtils shareUtils = new ShareUtils(this, getWindow().getDecorView(), shareInfo.getShareUrl(), mCaseLibraryDetailBean.getCaseName(), shareInfo.getShareContent(), shareInfo.getShareImg(), mShareHandler);
            shareUtils.showSharePopupWindow();
        } else {
            ToastUtil.showBottomtoast("正在获取数据，请稍后分享。。。");
        }
    }


    /**
     * If the designer is already followed, unfollowing needs confirmation in a dialog and then
     * calls the presenter with false. Otherwise it calls with true at once. The designer's
     * jmemberId fills both id arguments, and followSuccess then flips the cached flag.
     */
    private void setFollowDesigner() {
        if (AccountManager.isLogin()) {
            if (mDetailPresenter != null && mCaseLibraryDetailBean.getDesignerInfo() != null) {
                if (mCaseLibraryDetailBean.getDesignerInfo().getIsFollowing()) {
                    DialogHelper.getConfirmDialog(mContext,
                            UIUtils.getString(R.string.attention_tip_message_first) + mCaseLibraryDetailBean.getDesignerInfo().getNickName()
                                    + UIUtils.getString(R.string.attention_tip_message_last),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDetailPresenter.followOrUnFollowDesigner(mCaseLibraryDetailBean.getDesignerInfo().getJmemberId(), mCaseLibraryDetailBean.getDesignerInfo().getJmemberId(), false);
                                }
                            }).show();
                } else {
                    if (mCaseLibraryDetailBean != null && mCaseLibraryDetailBean.getDesignerInfo() != null) {
                        mDetailPresenter.followOrUnFollowDesigner(mCaseLibraryDetailBean.getDesignerInfo().getJmemberId(), mCaseLibraryDetailBean.getDesignerInfo().getJmemberId(), true);
                    }

                }
            } else {
                ToastUtil.showBottomtoast(UIUtils.getString(R.string.string_follow_designer_error));
            }
        } else {
            LoginUtils.doLogin(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on each ACTION_DOWN before normal dispatch. Tapping outside the comment input
        // hides the keyboard and the input bar, and the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideSoftKey();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * peekDecorView returns null if no decor view exists yet. In that case only the input bar is
     * hidden.
     */
    private void hideSoftKey() {
        // 隐藏软键盘
        View view = CaseLibraryDetailActivity.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        mCommentLayout.setVisibility(View.GONE);
        mBtCommentLayout.setVisibility(View.GONE);

    }


    /**
     * Hit-tests the focused EditText's grandparent, which covers the surrounding bar rather than
     * the field alone. The comparisons are strict, so a touch exactly on an edge counts as
     * outside. When focus is not on an EditText, nothing is hidden.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            View parentView = (View) v.getParent().getParent();
            parentView.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + parentView.getHeight();
            int right = left + parentView.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusCaseLibrary bean) {
        if (bean.getCode() == 0) {
            loadData();
        }
    }

    /**
     * Weibo share results come back as a new intent and are handed to the share handler.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mShareHandler.doResultIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        // Balances the EventBus registration made in initView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
