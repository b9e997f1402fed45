/*
 * Shows the consumer home page: it fetches one home-page payload, splits it into eight sections
 * and fills the banner, navigation slots, headline ticker, recommendation cards, sample rooms,
 * cases, fitting rooms and promotion list. Data arrives either from loadHomeData's network
 * callback or from a ConsumerHome posted on EventBus. Both paths end in applyHomeData, which
 * stores each non-null section in a field and marks its index on the shared TaskRunner. The
 * runner's task(int) callback then maps each index to a setup method, and over() ends the loading
 * state. Separately, an UnreadCountHelper drives the chat badge in the toolbar menu, and click
 * handlers route taps to detail screens or to H5JumpUtils.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.SearchActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.consumer.decoration.activity.PrototypeActivity;
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.FilterTagHelper;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.consumer.newhome.activity.CaseListActivity;
import com.evrinex.talvario.consumer.newhome.activity.FittingRoomActivity;
import com.evrinex.talvario.consumer.newhome.adapter.BannerAdapter;
import com.evrinex.talvario.consumer.newhome.adapter.FittingRoomAdapter;
import com.evrinex.talvario.consumer.newhome.adapter.RecommendCaseAdapter;
import com.evrinex.talvario.consumer.newhome.adapter.SampleRoomAdapter;
import com.evrinex.talvario.consumer.newhome.entity.ConsumerHome;
import com.evrinex.talvario.consumer.newhome.entity.FittingRoom;
import com.evrinex.talvario.consumer.newhome.entity.RecommedCase;
import com.evrinex.talvario.consumer.newhome.entity.RecommedCaseList;
import com.evrinex.talvario.consumer.newhome.entity.RecommedSampleRoomList;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.evrinex.talvario.consumer.utils.TagViewFactory;
import com.evrinex.talvario.consumer.utils.UnreadCountHelper;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollListView;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.LocationUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.netease.nim.sdk.IMClient;
import com.netease.nim.ui.main.activity.RecentSessionListActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;
import com.talvario.malllib.materialhome.ui.LocalImageHolderView;
import com.talvario.sso.session.LoginPrefs;
import com.talvario.sso.login.ActivityJumper;
import com.talvario.sso.login.SsoRouter;
import com.talvario.sso.ui.TaskRunner;
import com.talvario.sso.views.ProgressLoading;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each implemented interface feeds one group of methods: pull-to-refresh reaches onRefresh, view
 * clicks reach onClick, unread counts reach the badge methods, banner page clicks reach
 * onItemClick(int), and TaskRunner calls task(int) and over().
 */
@NBSInstrumented
public class ConsumerHomeFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, View
        .OnClickListener, UnreadCountHelper.UnreadCountListener, OnItemClickListener, TaskRunner.TaskListener {
    /**
     * Holds the carousel's pages; onItemClick(int) indexes into this list, so it must hold the
     * same list the carousel was given.
     */
    private List<Banner> banners = new ArrayList<>();
    /**
     * Filled from SPUtils on every onResume by loadUserInfo.
     */
    UserInfo userInfo;
    private MarqueeView marqueeView;
    private TextView cityLabel;
    private LinearLayout searchLayout;
    private ConvenientBanner homeBanner;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout recommendLayout;
    private LinearLayout leftLayout;
    private RelativeLayout rightTopLayout;
    private LinearLayout rightLeftLayout;
    private LinearLayout rightRightLayout;
    private TextView firstTitle;
    private TextView firstSubtitle;
    private ImageView firstImg;
    private LinearLayout statusLayout;
    private TextView statusText;
    private PolygonImageView headerImg;
    private TextView secTitle;
    private TextView secSubtitle;
    private ImageView secImg;
    private TextView thirdTitle;
    private TextView thirdSubtitle;
    private ImageView thirdImg;
    private TextView fourTitle;
    private TextView fourSubtitle;
    private ImageView fourImg;
    private ImageView img1;
    private TextView name1;
    private ImageView img2;
    private TextView name2;
    private ImageView img3;
    private TextView name3;
    private ImageView img4;
    private TextView name4;
    private ImageView img5;
    private TextView name5;
    private LinearLayout navigation1Layout;
    private LinearLayout navigation2Layout;
    private LinearLayout navigation3Layout;
    private LinearLayout navigation4Layout;
    private LinearLayout navigation5Layout;
    private ListView sampleRoomList;
    private NoScrollListView recommendList;
    private GridView recommendCaseGrid;
    private NoScrollListView fittingRoomList;
    private FlowLayout sampleRoomFlow;
    private FlowLayout recommendCaseFlow;
    private TextView sampleRoomMore;
    private TextView caseMore;
    private TextView fittingRoomMore;
    private FittingRoomAdapter fittingRoomAdapter;
    private SampleRoomAdapter sampleRoomAdapter;
    private BannerAdapter navigationAdapter;
    private RecommendCaseAdapter caseAdapter;
    private List<Banner> headlines;
    private List<Banner> navigations;
    private List<Banner> recommends;
    /**
     * Holds the last payload applied; initData reuses it when the view is rebuilt instead of
     * fetching again.
     */
    private ConsumerHome homeData;
    private RecommedSampleRoomList sampleRoomData;
    private RecommedCaseList caseData;
    /**
     * Each inner list is one row handed to FittingRoomAdapter.
     */
    private List<List<FittingRoom>> fittingRoomData;
    /**
     * Promotion entries; these go to setupNavigations (task 7), not to the navigation slots.
     */
    private List<Banner> espotBanners;
    /**
     * Hidden by over() after a short delay once the section tasks have been handled.
     */
    private ProgressLoading loadingView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_consumer_homepage;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_toolbar_consumer_home_base;
    }

    @Override
    protected String getToolbarTitle() {
        return UIUtils.getString(R.string.app_name);
    }

    /**
     * Created in initData and unregistered in onDestroy; onResume and onCreateOptionsMenu call
     * refresh on it, so both rely on initData having run first.
     */
    protected  UnreadCountHelper presenter;

    /**
     * Stays null until onCreateOptionsMenu runs; the unread callbacks check for null before
     * touching it.
     */
    TextView menuBadge;

    /**
     * Uses getView(), so it may only run after the layout has been inflated; initView calls it
     * first of all.
     */
    private void findViews() {
        cityLabel = (TextView) getView().findViewById(R.id.tv_location_city);
        searchLayout = (LinearLayout) getView().findViewById(R.id.ll_search_consumer);
        marqueeView = (MarqueeView) getView().findViewById(R.id.marqueeView);
        homeBanner = (ConvenientBanner) getView().findViewById(R.id.rv_banner_consumer);
        recommendLayout = (LinearLayout) getView().findViewById(R.id.ll_recommend);
        leftLayout = (LinearLayout) getView().findViewById(R.id.ll_left);
        rightTopLayout = (RelativeLayout) getView().findViewById(R.id.ll_right_top);
        rightLeftLayout = (LinearLayout) getView().findViewById(R.id.ll_right_left);
        rightRightLayout = (LinearLayout) getView().findViewById(R.id.ll_right_right);
        firstTitle = (TextView) getView().findViewById(R.id.tv_first_title);
        firstSubtitle = (TextView) getView().findViewById(R.id.tv_first_subtitle);
        firstImg = (ImageView) getView().findViewById(R.id.tv_first_img);
        statusLayout = (LinearLayout) getView().findViewById(R.id.ll_status);
        statusText = (TextView) getView().findViewById(R.id.tv_status);
        headerImg = (PolygonImageView) getView().findViewById(R.id.piv_img_customer_home_header);
        secTitle = (TextView) getView().findViewById(R.id.tv_sec_title);
        secSubtitle = (TextView) getView().findViewById(R.id.tv_sec_subtitle);
        secImg = (ImageView) getView().findViewById(R.id.tv_sec_img);
        thirdTitle = (TextView) getView().findViewById(R.id.tv_thrid_title);
        thirdSubtitle = (TextView) getView().findViewById(R.id.tv_thrid_subtitle);
        thirdImg = (ImageView) getView().findViewById(R.id.tv_thrid_img);
        fourTitle = (TextView) getView().findViewById(R.id.tv_four_title);
        fourSubtitle = (TextView) getView().findViewById(R.id.tv_four_subtitle);
        fourImg = (ImageView) getView().findViewById(R.id.tv_four_img);
        img1 = (ImageView) getView().findViewById(R.id.iv_img1);
        name1 = (TextView) getView().findViewById(R.id.tv_name1);
        img2 = (ImageView) getView().findViewById(R.id.iv_img2);
        name2 = (TextView) getView().findViewById(R.id.tv_name2);
        img3 = (ImageView) getView().findViewById(R.id.iv_img3);
        name3 = (TextView) getView().findViewById(R.id.tv_name3);
        img4 = (ImageView) getView().findViewById(R.id.iv_img4);
        name4 = (TextView) getView().findViewById(R.id.tv_name4);
        img5 = (ImageView) getView().findViewById(R.id.iv_img5);
        name5 = (TextView) getView().findViewById(R.id.tv_name5);
        navigation1Layout = (LinearLayout) getView().findViewById(R.id.ll_navigations1);
        navigation2Layout = (LinearLayout) getView().findViewById(R.id.ll_navigations2);
        navigation3Layout = (LinearLayout) getView().findViewById(R.id.ll_navigations3);
        navigation4Layout = (LinearLayout) getView().findViewById(R.id.ll_navigations4);
        navigation5Layout = (LinearLayout) getView().findViewById(R.id.ll_navigations5);
        sampleRoomList = (ListView) getView().findViewById(R.id.lv_sample_room);
        recommendList = (NoScrollListView) getView().findViewById(R.id.lv_recommend_list);
        recommendCaseGrid = (GridView) getView().findViewById(R.id.gv_recommend_case);
        fittingRoomList = (NoScrollListView) getView().findViewById(R.id.lv_recommed_fitting_room);
        sampleRoomFlow = (FlowLayout) getView().findViewById(R.id.fl_sample_room);
        recommendCaseFlow = (FlowLayout) getView().findViewById(R.id.fl_recommed_case);
        sampleRoomMore = (TextView) getView().findViewById(R.id.tv_sample_room_more);
        caseMore = (TextView) getView().findViewById(R.id.tv_case_more);
        fittingRoomMore = (TextView) getView().findViewById(R.id.tv_fitting_room_more);
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
        // These two views are looked up through rootView rather than getView(), unlike the rest.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.consumer_swipe_refresh_layout);
        loadingView = (ProgressLoading) rootView.findViewById(R.id.progressLoad);
        // Only one colour is passed, so the refresh spinner does not cycle through colours.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        refreshLayout.setFocusable(true);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.requestFocus();

        // An empty city name shows the default city; any other name goes through formatCity.
        if ("".equals(ConsumerApplication.city)) {
            cityLabel.setText("北京");
        } else {
            //城市名较长且含“市”时去掉最后一个字
            String city = formatCity(ConsumerApplication.city);
            cityLabel.setText(city);
        }
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when initView runs again for an instance that is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must run after findViews, because it sizes homeBanner.
        setBannerSize();//设置banner的大小

        bindClickListeners();
    }

    /**
     * Drops the last character when the name is longer than two characters and contains 市
     * anywhere. For example, a three-character name ending in 市 becomes two characters. A
     * two-character name is returned unchanged even if it contains 市.
     */
    private String formatCity(String city) {
        if (city.length()>2&&city.contains("市")){
            return city.substring(0,city.length()-1);
        }else {
            return city;
        }
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Unregisters any earlier helper before replacing it, so a second initData does not leave
        // two helpers reporting to this fragment.
        if (presenter != null) {
            presenter.unregister();
        }
        presenter=new UnreadCountHelper(this);
        presenter.register();
        // On first load the page is fetched. If a payload is already held, the listener is
        // re-attached to the singleton runner and the held page is replayed into the new views.
        if (homeData==null){
           loadHomeData();
        } else {
            // the tab shown again builds its views anew: fill them from the page held, and
            // over() closes the loading box
            TaskRunner.getInstance().setListener(this);
            applyHomeData(homeData);
        }

    }

    /**
     * Runs on the main thread for any ConsumerHome posted on EventBus, so other components can
     * push a page into this fragment without going through loadHomeData. A null post is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHomeData(ConsumerHome consumerHome ){
        if(consumerHome!=null){
            applyHomeData(consumerHome);
        }
    }

    /**
     * The listener is set before the request so that the task callbacks triggered by applyHomeData
     * reach this fragment.
     */
    public void loadHomeData() {
        TaskRunner.getInstance().setListener(this);
        ConsumerNetworkManager.Companion.getInstance().getAppIndexEspot("1", new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // The pull-to-refresh spinner is stopped on every outcome: success, failure and
                // network error.
                refreshLayout.setRefreshing(false);
                if (result==null){
                    return;
                }
                // The response message is parsed as JSON. If the result or the parsed bean is
                // null, nothing is applied and the current content stays on screen.
                ConsumerHome consumerHome= GsonUtil.jsonToBean(result.getMessage(),ConsumerHome.class);
                if (consumerHome != null) {
                    applyHomeData(consumerHome);
                }
            }

            @Override
            public void onFailure(String err, int errorCode) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onNetworkError(String netErrerMsg, int errorCode) {
                // A network error is handled exactly like a server failure.
                onFailure(netErrerMsg,errorCode);
            }
        });

    }

    /**
     * Each non-null section replaces its field and is marked with its task index, 0 to 7, matching
     * the cases in task(int). A null section is neither stored nor marked, so its field and its
     * views keep the previous content. runAll is called even when no section was marked.
     */
    public  void applyHomeData(ConsumerHome consumerHome){
        // The field is assigned before the null check, so passing null clears the held page and
        // skips all rendering.
        homeData = consumerHome;
        if(homeData!=null){

            if (homeData.getBanner() != null) {
                banners = homeData.getBanner();
                TaskRunner.getInstance().markPending(0);
            }

            if(homeData.getNavigations() != null){
                navigations = homeData.getNavigations();
                TaskRunner.getInstance().markPending(1);
            }

            if (homeData.getHeadline() != null) {
                headlines = homeData.getHeadline();
                TaskRunner.getInstance().markPending(2);
            }

            if (homeData.getRecommend() != null) {
                recommends = homeData.getRecommend();
                TaskRunner.getInstance().markPending(3);
            }

            if (homeData.getRecommendSampleroom() != null) {
                sampleRoomData = homeData.getRecommendSampleroom();
               TaskRunner.getInstance().markPending(4);
            }

            if (homeData.getRecommendCases() != null) {
                caseData = homeData.getRecommendCases();
                TaskRunner.getInstance().markPending(5);
            }

            if (homeData.getRecommendFitting() != null) {
                fittingRoomData = homeData.getRecommendFitting();
                TaskRunner.getInstance().markPending(6);
            }

            if (homeData.getRecommendEspot() != null) {
                espotBanners = homeData.getRecommendEspot();
                TaskRunner.getInstance().markPending(7);
            }
            TaskRunner.getInstance().runAll();
        }
    }

    /**
     * Dispatches a marked section index to its setup method. Indices outside 0–7 are ignored. Only
     * index 1 guards against a null list here; the other setup methods either check for null
     * themselves or expect a list that applyHomeData has already stored.
     */
    @Override
    public void task(int type) {
        switch (type) {
            case 0:
                setupBanner(banners);
                break;
            case 1:
                if(navigations != null){
                    setupNavigationGrid(navigations);
                }
                break;
            case 2:
                setupHeadlines(headlines);
                break;
            case 3:
                setupTopBanners(recommends);
                break;
            case 4:
                setupSampleRooms(sampleRoomData);
                break;
            case 5:
                setupRecommendCases(caseData);
                break;
            case 6:
                setupFittingRooms(fittingRoomData);
                break;
            case 7:
                setupNavigations(espotBanners);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the loading view after 500 ms unless it is already gone, and makes the refresh layout
     * visible if it was hidden. Both checks make repeated calls harmless.
     */
    @Override
    public void over() {
        if(loadingView.getVisibility()!=View.GONE)
            loadingView.hideDelayed(500L);
        if(refreshLayout.getVisibility()!=View.VISIBLE)
            refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the ticker only while it is not already flipping, so a refresh during scrolling keeps
     * the old titles. Each headline contributes its title, and a tap at position n opens
     * headlineList entry n.
     */
    private void setupHeadlines(final List<Banner> headlineList) {
        if (!marqueeView.isFlipping()) {
            List<String> titles = new ArrayList<>();
            if (headlineList != null) {
                for (int i = 0; i < headlineList.size(); i++) {
                    titles.add(headlineList.get(i).title);
                }
                marqueeView.startWithList(titles);//设置标题内容
                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        Banner banner = headlineList.get(position);
                        H5JumpUtils.start(activity, banner, position, "consumerhome_headline");
                    }
                });
            }
        }
    }

    /**
     * The list click maps row index i straight to navigationList entry i, so the adapter must show
     * the entries in list order. A new BannerAdapter replaces the old one on every call.
     */
    private void setupNavigations(final List<Banner> navigationList) {
        recommendList.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                H5JumpUtils.start(activity, navigationList.get(i), i, "consumerhome_navigations");
            }
        });
        navigationAdapter = new BannerAdapter(getActivity(), navigationList);
        recommendList.setAdapter(navigationAdapter);
    }

    private void setupFittingRooms(List<List<FittingRoom>> list) {
        fittingRoomAdapter = new FittingRoomAdapter(getActivity(), list);
        fittingRoomList.setAdapter(fittingRoomAdapter);
    }

    /**
     * Shows at most the first two tags; for example, five tags give tagSize 2 and no tags or a
     * null tag list give 0. The flow layout is cleared first so that a refresh does not stack tags
     * twice.
     */
    private void setupRecommendCases(final RecommedCaseList caseList) {
        recommendCaseFlow.removeAllViews();
        int tagSize = caseList.getTag() == null ? 0 : (caseList.getTag().size() > 2 ? 2 : caseList.getTag().size());
        for (int i = 0; i < tagSize; i++) {
            recommendCaseFlow.addView(TagViewFactory.createTagView(getActivity(), caseList.getTag().get(i)));
        }
        recommendCaseGrid.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UmengUtils.umengConsumerHomeCaseEvent(getActivity(), i);
                RecommedCase rc = caseList.getList().get(i);
                String casteId = rc.getCase_id();
                if (FilterTagHelper.isTypeOne(rc.getIs_new())) {
                    CaseLibraryDetailActivity.start(getActivity(), casteId, FilterTagHelper.isTypeTwoOrThreeD(rc.getCase_type()), "1");
                } else {
                    CaseLibraryOldActivity.start(getActivity(), casteId);
                }
            }
        });
        // Lays every case out in a single row with one column per case. On a 1080 px screen, width
        // = 1080 / 3.26 = 331 px and each column takes 331 + 45 = 376 px, so five cases give a
        // grid 1880 px wide.
        int cases = caseList.getList().size();
        int width = (int) ((DensityUtils.getScreenWidth(getActivity())) / 3.26);
        int spaceWidth = 45;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width + spaceWidth) * cases, LinearLayout.LayoutParams.MATCH_PARENT);
        recommendCaseGrid.setLayoutParams(params);
        recommendCaseGrid.setColumnWidth(width);
        recommendCaseGrid.setHorizontalSpacing(spaceWidth);
        // NO_STRETCH keeps each column at the computed width instead of spreading columns across
        // the grid.
        recommendCaseGrid.setStretchMode(GridView.NO_STRETCH);
        recommendCaseGrid.setNumColumns(cases);
        // The adapter is reused only while it is still the grid's adapter. After the views are
        // rebuilt the grid has none, so a new adapter is created rather than updating one that is
        // not attached.
        if (caseAdapter == null || recommendCaseGrid.getAdapter() != caseAdapter) {
            caseAdapter = new RecommendCaseAdapter(getActivity(), caseList.getList());
            recommendCaseGrid.setAdapter(caseAdapter);
        } else {
            caseAdapter.setCases(caseList.getList());
        }
    }

    /**
     * Nothing changes unless both the room list and its tag list are non-null. When they are, the
     * tags are trimmed to two as for cases, and a fresh adapter replaces the list content.
     */
    private void setupSampleRooms(RecommedSampleRoomList roomList) {
        if (roomList != null && roomList.getTag() != null) {
            sampleRoomFlow.removeAllViews();
            int tagSize = roomList.getTag().size() > 2 ? 2 : roomList.getTag().size();
            for (int i = 0; i < tagSize; i++) {
                sampleRoomFlow.addView(TagViewFactory.createTagView(getActivity(), roomList.getTag().get(i)));
            }
            sampleRoomAdapter = new SampleRoomAdapter(getActivity(), roomList.getList());
            sampleRoomList.setAdapter(sampleRoomAdapter);
        }
    }

    /**
     * Sizes the card block to the full screen width with height width / 2.28, then fills up to
     * four cards from the first four entries; entries beyond four are ignored. Each card's banner
     * is also kept in a field so that onClick can open it later.
     */
    private void setupTopBanners(List<Banner> topBanners) {
        if (topBanners != null) {
            setImageSize(recommendLayout, 1, 2.28,false);
            if (topBanners.size() >= 1) {
                firstBanner = topBanners.get(0);
                // An entry of type DESIGN_DETAIL turns the first card into a project card: a fixed
                // title, the project title, a status line and the designer's avatar. Any other
                // type hides the status row and shows the entry's own title and subtitle.
                if("DESIGN_DETAIL".equals(firstBanner.operation_type)){
                    firstTitle.setText("我的装修项目");
                    firstSubtitle.setText(firstBanner.getExtend_dic().title);
                    statusLayout.setVisibility(View.VISIBLE);
                    statusText.setText(firstBanner.getExtend_dic().status);
                    PicLoader.load(firstBanner.getExtend_dic().designerAvatar,headerImg);
                }else{
                    statusLayout.setVisibility(View.GONE);
                    firstTitle.setText(firstBanner.title);
                    firstSubtitle.setText(firstBanner.subTitle);

                }
                // On a 1080 px screen the first image is 1080 / 4.67 = 231 px wide and 231 / 1.6 =
                // 144 px tall.
                setImageSize(firstImg, 4.67, 1.6,false);
                firstImg.setScaleType(ImageView.ScaleType.FIT_XY);
                PicLoader.load(firstBanner.getExtend_dic().getImage(), firstImg);
            }
            if (topBanners.size() >= 2) {
                secondBanner = topBanners.get(1);
                secTitle.setText(secondBanner.title);
                secSubtitle.setText(secondBanner.subTitle);
                setImageSize(secImg, 3.67, 1.67,false);
                secImg.setScaleType(ImageView.ScaleType.FIT_XY);
                PicLoader.load(secondBanner.getExtend_dic().getImage(), secImg);
            }
            if (topBanners.size() >= 3) {
                thirdBanner = topBanners.get(2);
                thirdTitle.setText(thirdBanner.title);
                thirdSubtitle.setText(thirdBanner.subTitle);
                setImageSize(thirdImg, 6.5, 1.64,false);
                thirdImg.setScaleType(ImageView.ScaleType.FIT_XY);
                PicLoader.load(thirdBanner.getExtend_dic().getImage(), thirdImg);
            }
            if (topBanners.size() >= 4) {
                fourthBanner = topBanners.get(3);
                fourTitle.setText(fourthBanner.title);
                fourSubtitle.setText(fourthBanner.subTitle);
                // Only the fourth image passes true, which aligns it to the right in its parent.
                setImageSize(fourImg, 6.62, 1.61,true);
                fourImg.setScaleType(ImageView.ScaleType.FIT_XY);
                PicLoader.load(fourthBanner.getExtend_dic().getImage(), fourImg);
            }
        }
    }

    /**
     * Places each entry in the slot given by its order field, 1 to 5. Entries with any other order
     * are skipped. If two entries share an order, the later one overwrites the earlier one's icon,
     * name and click handler. Slots that receive no entry are not made visible here.
     */
    public void setupNavigationGrid(List<Banner> navigations) {
        for (Banner navigations1 : navigations) {
            switch (navigations1.order) {
                case 1:
                    bindNavigationItem(navigation1Layout, img1, name1, navigations1, 1);
                    break;
                case 2:
                    bindNavigationItem(navigation2Layout, img2, name2, navigations1, 2);
                    break;
                case 3:
                    bindNavigationItem(navigation3Layout, img3, name3, navigations1, 3);
                    break;
                case 4:
                    bindNavigationItem(navigation4Layout, img4, name4, navigations1, 4);
                    break;
                case 5:
                    bindNavigationItem(navigation5Layout, img5, name5, navigations1, 5);
                    break;
            }
        }
    }

    /**
     * Makes the slot visible and binds its icon, name and click. A tap on slot 5 opens the
     * home-style group screen through SsoRouter when LoginPrefs reports hasMergeBefore. Every
     * other case goes through H5JumpUtils, passing the slot number as the position.
     */
    private void bindNavigationItem(LinearLayout navigationLayout, ImageView img, TextView nameView, final Banner banner1, final int order) {
        navigationLayout.setVisibility(View.VISIBLE);
        ImageUtils.newloadImageIcon(img, banner1.getExtend_dic().getImage());
        nameView.setText(banner1.title);
        final int type = order;
        navigationLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 5 && LoginPrefs.getInstance().hasMergeBefore()) {
                    SsoRouter.getInstance().getHomestyleGroupAction().open(getActivity());
                } else {
                    H5JumpUtils.start(activity, banner1, order, "consumerhome_navigations");
                }
            }
        });
    }

    /**
     * 宽度为屏幕宽度除以ratioImg，高度为宽度除以ratioWH；needAddMargin时靠右对齐
     */
    public void setImageSize(View view, double ratioImg, double ratioWH,boolean needAddMargin) {
        // Both values are truncated to int; for example, a 1080 px screen with ratioImg 6.5 and
        // ratioWH 1.64 gives 166 × 101 px.
        int screenWidth = (DensityUtils.getScreenWidth(getActivity()));
        int imgWidth = (int) (screenWidth / ratioImg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, (int) (imgWidth / ratioWH));
        if (needAddMargin){
            params.gravity= Gravity.RIGHT;
        }
        view.setLayoutParams(params);
    }

    /**
     * Gives the carousel the full screen width and one third of it as height; for example, 1080 px
     * wide gives 360 px tall.
     */
    private void setBannerSize() {
        int width=DensityUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params=new LinearLayout.LayoutParams(width, (int) (width/3.0));
        homeBanner.setLayoutParams(params);
    }

    /**
     * Pages are replaced only while the carousel is not turning; otherwise the call leaves the
     * carousel unchanged. Each page is drawn by a new LocalImageHolderView, and page clicks are
     * routed to onItemClick(int).
     */
    private void setupBanner(List<Banner> banners1) {
        if (!homeBanner.isTurning()) {
                homeBanner.setPages( new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new LocalImageHolderView();
                    }

                }, banners1).setOnItemClickListener(this);
                //设置indicator
            homeBanner.setPageIndicator(new int[]{com.talvario.malllib.R.drawable.shape_indicator_unselected_consumer, com.talvario.malllib.R.drawable.shape_indicator_selected_consumer});
        }
    }
    //实现OnItemClickListener方法
    @Override
    public void onItemClick(int position) {
        // Looks up the tapped page in the banners field, then logs the click before opening it.
        Banner banner1=banners.get(position);
        UmengUtils.umengBannerEvent(LocationUtil.context, "consumerhome_banner", position);
        H5JumpUtils.start(activity, banner1, position, "consumerhome_banner");
    }

    /**
     * A null banner is ignored. This path passes an empty source tag, unlike the other jump calls.
     */
    public void openBanner(Banner banner1,int position) {
        if (banner1!=null) {
            H5JumpUtils.start(activity, banner1,position,"");
        }
    }

    /**
     * Looks the views up again by id instead of using the fields set in findViews; all eight are
     * routed to onClick.
     */
    private void bindClickListeners() {
        getView().findViewById(R.id.ll_search_consumer).setOnClickListener(this);
        getView().findViewById(R.id.ll_left).setOnClickListener(this);
        getView().findViewById(R.id.ll_right_top).setOnClickListener(this);
        getView().findViewById(R.id.ll_right_left).setOnClickListener(this);
        getView().findViewById(R.id.ll_right_right).setOnClickListener(this);
        getView().findViewById(R.id.tv_sample_room_more).setOnClickListener(this);
        getView().findViewById(R.id.tv_case_more).setOnClickListener(this);
        getView().findViewById(R.id.tv_fitting_room_more).setOnClickListener(this);
    }

    // Banners
    Banner firstBanner=null;
    /**
     * Set by setupTopBanners and read by onClick. Each stays null until its card has been filled,
     * so taps on an empty card do nothing.
     */
    Banner secondBanner=null;
    Banner thirdBanner=null;
    Banner fourthBanner=null;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_search_consumer) {
            SearchActivity.startActivity(activity,1,getString(R.string.string_search_hint));
        } else if (id == R.id.ll_left) {
            // This null check repeats the one inside openBanner.
            if(firstBanner!=null)
            openBanner(firstBanner, 0);
        } else if (id == R.id.ll_right_top) {
            openBanner(secondBanner, 1);
        } else if (id == R.id.ll_right_left) {
            openBanner(thirdBanner, 2);
        } else if (id == R.id.ll_right_right) {
            openBanner(fourthBanner, 3);
        } else if (id == R.id.tv_sample_room_more) {
            PrototypeActivity.start(getActivity());
        } else if (id == R.id.tv_case_more) {
            CaseListActivity.start(getActivity(),false,false);
        } else if (id == R.id.tv_fitting_room_more) {
            FittingRoomActivity.start(getActivity());
        }

    }

    /**
     * Runs on every return to the page, refreshing the unread count and re-reading the stored user
     * info.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
        loadUserInfo();

    }
    /**
     * Besides opening the login flow, it sets the stored reLogin flag to false.
     */
    protected void jumpToLogin() {
        ActivityJumper.startHome(getActivity());
        SPUtils.writeBoolean("reLogin", false);
    }

    public void loadUserInfo() {
        userInfo = (UserInfo) SPUtils.getObject(BaseApplication.getInstance(), "NewUserInfo");
    }


    @Override
    public void onRefresh() {
        loadHomeData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clears whatever the menu already holds before inflating, so this menu's items appear
        // only once.
        menu.clear();
        inflater.inflate(R.menu.menu_toolbar_consumer_home_base, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_toolbar_home_im_consumer);

        // The chat item uses a custom action view, so its taps arrive through this FrameLayout's
        // listener rather than through onOptionsItemSelected.
        FrameLayout frameLayout = (FrameLayout) menuItem.getActionView();
        menuBadge = (TextView) frameLayout.findViewById(R.id.menu_badge_consumer);

        frameLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not logged in leads to the login flow. Logged in but without a chat session only
                // writes a debug log. Only when both logins are active does the recent-sessions
                // list open.
                if (AccountManager.isLogin()) {
                    if (IMClient.isLogin()) {
                        RecentSessionListActivity.start(activity);
                    } else {
                        Log.d(TAG, "云信尚未登录");
                    }

                } else {
                    jumpToLogin();
                }
            }
        });
        // The badge view exists only from this point, so the unread count is requested again to
        // fill it.
        if (AccountManager.isLogin()) {
            presenter.refresh();
        }
    }

    /**
     * Handles the chat item with the same rules as the action-view listener; any other item goes
     * to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_toolbar_home_im) {
            if (AccountManager.isLogin()) {
                if (IMClient.isLogin()) {
                    RecentSessionListActivity.start(activity);
                } else {
                    Log.d(TAG, "云信尚未登录");
                }
            } else {
                jumpToLogin();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Undoes the EventBus registration and the unread helper, then releases the shared TaskRunner
     * so that the singleton stops pointing at this fragment.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.unregister();
        presenter = null;
        TaskRunner.getInstance().release();
    }

    /**
     * Unread callbacks can arrive before the menu exists; they are dropped while menuBadge is
     * null.
     */
    @Override
    public void onUnreadCleared() {
        if (menuBadge == null) {
            return;
        }

        menuBadge.setVisibility(View.GONE);
    }

    /**
     * Only shows the badge; the count itself is not displayed.
     */
    @Override
    public void onUnreadCountChanged(int unreadCount) {
        if (menuBadge == null) {
            return;
        }

        menuBadge.setVisibility(View.VISIBLE);
    }
}
