/*
 * Shows the details of one design request, loaded from the server by its asset id, and drives the
 * payment and chat actions for it. The id arrives in the "asset_id" extra set by start, and every
 * onResume fetches the details again. The parsed JSON goes into the shared designDetails field and
 * is then rendered in this order: setDataToView, the case list, the contest icon and setPayGone,
 * so a later step can hide views that an earlier one showed. Rendering branches on whether the
 * signed-in account is a designer. Designers see the consumer and can start a collection, while
 * consumers see the designer and can pay the first order through Alipay.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter.DesignDetailCaseAdapter;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.DesignDetailCaseItem;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.DesignDetails;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.Order;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.CaseUtils;
import com.evrinex.talvario.consumer.home.decorationlibrarys.activity.CaseLibraryDetail3DActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.AliPayService;
import com.evrinex.talvario.consumer.utils.AppJsonFileReader;
import com.evrinex.talvario.consumer.utils.CompetitionUtils;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.consumer.view.ToPayWindow;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.CommonEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.FullyLinearLayoutManager;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.sdk.IMHelper;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DesignDetailsActivity extends ToolbarBaseActivity implements View.OnClickListener, DesignDetailCaseAdapter.DesignDetailCaseItemClickListener {
    /**
     * Contest value that setPayGone compares against the loaded contest field; on a match it hides
     * every payment and order section after the status rendering has run.
     */
    private static final String BAIWAN_TAG = "812";
    private TextView tv_name, tv_package_name, tv_package_status, tv_needs_id, tv_x_name, tv_x_phone, tv_x_area, tv_x_house_state, tv_x_budget, tv_x_address, tv_x_type, tv_x_like;
    private Button btn_to_im, btn_pay;
    private LinearLayout ll_has_order, ll_has_msg, ll_x_type, ll_pay_time, ll_pay_number;
    private TextView tv_pay_time, tv_pay_number, tv_create_time;
    private PolygonImageView poly_designer_photo;
    private TextView tv_designer_name, tv_has_msg;
    /**
     * Last parsed server response, replaced on each successful load. The click handlers read it,
     * and it stays null until the first load succeeds.
     */
    private DesignDetails designDetails;
    private RelativeLayout rl_face_to_face, rl_designer_info;
    /**
     * Captured once in initView. It picks the designer or consumer layout in setDataToView, the
     * target of btn_pay, the chat peer id and which order time the collection panel shows.
     */
    private Boolean isDesigner;
    private TextView tv_collection_type, tv_collection_way, tv_collection_money, tv_collection_time;
    private Button btn_start_pay;
    /**
     * Id of the design request. It is sent to the server and passed on to the collection screens,
     * and it keeps its empty default when the launching intent had no "asset_id" extra.
     */
    String asset_id = "";
    private View view_pay_project_space, view_face_pay_space, view_info_face_space, view_msg_space;
    private AlertView mAlertView;
    /**
     * Set by the payment-method sheet just before FaceToFaceCollectionActivity starts, which
     * receives it as the "payway" extra.
     */
    private String mPayWay;
    private TextView tv_pay_status;
    /**
     * Amount of the order most recently rendered by setCollectionToView.
     */
    private String mPayMoney;
    private RecyclerView mDesignDetailCaseList;
    private DesignDetailCaseAdapter mDesignDetailCaseAdapter;
    private TextView mCaseEmptyTip;
    private ImageView mImgCupType;
    private EmptyView mEmptyView;
    private NestedScrollView root_container;

    /**
     * Result hook that toPayment hands to AliPayService. Success and failure each show a tip
     * dialog whose only button finishes this activity.
     */
    AliPayService.AliPayActionStatus AliCallBack = new AliPayService.AliPayActionStatus() {
        @Override
        public void onOK() {
            openAlertView(UIUtils.getString(R.string.pay_success),0);
        }

        @Override
        public void onFail() {
            openAlertView(UIUtils.getString(R.string.pay_failed),1);
        }
    };

    /**
     * Entry point for other screens. The given needs id is stored under the "asset_id" key that
     * initView reads, so it becomes this screen's asset_id.
     */
    public static void start(Context context, String needs_id) {
        Intent intent = new Intent(context, DesignDetailsActivity.class);
        intent.putExtra("asset_id", needs_id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read once per creation, so a role change while the activity lives is not picked up.
        isDesigner = AccountManager.isDesigner();
        Intent intent = getIntent();
        // Without this extra, asset_id stays empty and the detail request is sent with that empty
        // id.
        if (intent.hasExtra("asset_id")) {
            asset_id = intent.getStringExtra("asset_id");
        }
        // Binds every widget that setDataToView and the click handlers later write to; these
        // lookups must finish before any load result arrives.
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_package_name = (TextView) findViewById(R.id.tv_package_name);
        tv_package_status = (TextView) findViewById(R.id.tv_package_status);
        tv_needs_id = (TextView) findViewById(R.id.tv_needs_id);
        tv_x_name = (TextView) findViewById(R.id.tv_x_name);
        tv_x_phone = (TextView) findViewById(R.id.tv_x_phone);
        tv_x_area = (TextView) findViewById(R.id.tv_x_area);
        tv_x_house_state = (TextView) findViewById(R.id.tv_x_house_state);
        tv_x_budget = (TextView) findViewById(R.id.tv_x_budget);
        tv_x_address = (TextView) findViewById(R.id.tv_x_address);
        tv_x_type = (TextView) findViewById(R.id.tv_x_type);
        tv_x_like = (TextView) findViewById(R.id.tv_x_like);

        btn_to_im = (Button) findViewById(R.id.btn_to_im);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        ll_has_order = (LinearLayout) findViewById(R.id.ll_has_order);
        rl_face_to_face = (RelativeLayout) findViewById(R.id.rl_face_to_face);
        ll_has_msg = (LinearLayout) findViewById(R.id.ll_has_msg);
        rl_designer_info = (RelativeLayout) findViewById(R.id.rl_designer_info);
        ll_x_type = (LinearLayout) findViewById(R.id.ll_x_type);
        ll_pay_time = (LinearLayout) findViewById(R.id.ll_pay_time);
        ll_pay_number = (LinearLayout) findViewById(R.id.ll_pay_number);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        tv_pay_number = (TextView) findViewById(R.id.tv_pay_number);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);

        poly_designer_photo = (PolygonImageView) findViewById(R.id.poly_designer_photo);
        tv_designer_name = (TextView) findViewById(R.id.tv_designer_name);
        tv_has_msg = (TextView) findViewById(R.id.tv_has_msg);

        view_pay_project_space = findViewById(R.id.view_pay_project_space);
        view_face_pay_space = findViewById(R.id.view_face_pay_space);
        view_info_face_space = findViewById(R.id.view_info_face_space);
        view_msg_space = findViewById(R.id.view_msg_space);

        tv_collection_type = (TextView) findViewById(R.id.tv_collection_type);
        tv_collection_way = (TextView) findViewById(R.id.tv_collection_way);
        tv_collection_money = (TextView) findViewById(R.id.tv_collection_money);
        tv_collection_time = (TextView) findViewById(R.id.tv_collection_time);
        btn_start_pay = (Button) findViewById(R.id.btn_start_pay);
        tv_pay_status = (TextView) findViewById(R.id.tv_pay_status);

        mDesignDetailCaseList = (RecyclerView) findViewById(R.id.design_case_list);
        // The case list lives inside the scrolling root_container and gets its layout manager
        // here, before initData attaches the adapter.
        mDesignDetailCaseList.setLayoutManager(new FullyLinearLayoutManager(this));
        mCaseEmptyTip = (TextView) findViewById(R.id.tv_detail_case_empty_tip);
        mImgCupType = (ImageView) findViewById(R.id.imgCupType);

        // The screen starts in the loading state before any request. getDesignDetails later hides
        // the loader and either reveals root_container or shows an error view.
        mEmptyView = (EmptyView) findViewById(R.id.emptyView);
        mEmptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mEmptyView.showLoading();
        root_container = (NestedScrollView) findViewById(R.id.root_container);
    }


    /**
     * Fills all detail widgets from one response, branching first on role, then on the numeric
     * booking status (0, 1, 2) and then on the first order's status ("10", "11"). It runs inside
     * the try block of the load callback, so a non-numeric status or an out-of-range type index
     * ends in the data-error view rather than a crash. Status values outside these sets leave the
     * affected views with whatever visibility they had before.
     */
    private void setDataToView(DesignDetails designDetails) {
        if (designDetails != null) {
            tv_name.setText(designDetails.getConsumer_name());
            // The community name is appended after a slash, for example "/Park View"; an empty
            // name leaves the previous text in place.
            if (!TextUtils.isEmpty(designDetails.getCommunity_name())) {
                tv_package_name.setText("/" + designDetails.getCommunity_name());

            }
            // Integer.parseInt throws on null or non-numeric text. In both roles "0" is labelled
            // under review, "1" designing and "2" rejected, each with its own color.
            int booking_status = Integer.parseInt(designDetails.getBooking_status());
            if (isDesigner) {
                if (booking_status == 0) {
                    tv_package_status.setText("审核中");
                    tv_package_status.setTextColor(getResources().getColor(R.color.c_ff9b02));
                } else if (booking_status == 2) {
                    tv_package_status.setText("审核未通过");
                    tv_package_status.setTextColor(getResources().getColor(R.color.c_ff026c));
                } else if (booking_status == 1) {
                    tv_package_status.setText("设计中");
                    tv_package_status.setTextColor(getResources().getColor(R.color.c_82c65f));
                }
                // Designers always get the person row, which shows the consumer's photo and name
                // further down.
                rl_designer_info.setVisibility(View.VISIBLE);
                // Designers only see the first order. With no order they get the "start
                // collection" button and no order panel or spacer.
                if (designDetails.getOrder() != null && designDetails.getOrder().size() > 0) {
                    btn_pay.setVisibility(View.GONE);
                    ll_has_order.setVisibility(View.VISIBLE);
                    ll_has_msg.setVisibility(View.VISIBLE);
                    Order order = designDetails.getOrder().get(0);
                    setCollectionToView(order);
                    String order_status = order.getOrder_status();

                    // "10" means awaiting collection: payment time and trade number are hidden and
                    // the face-to-face collection row is shown. "11" means collected: time and
                    // trade number are shown and the face-to-face row is hidden.
                    if ("10".equals(order_status)) {
                        ll_pay_time.setVisibility(View.GONE);
                        ll_pay_number.setVisibility(View.GONE);
                        rl_face_to_face.setVisibility(View.VISIBLE);
                        tv_pay_status.setText("待收款");
                        tv_pay_status.setTextColor(getResources().getColor(R.color.cFF9A02));
                    } else if ("11".equals(order_status)) {
                        ll_pay_time.setVisibility(View.VISIBLE);
                        ll_pay_number.setVisibility(View.VISIBLE);
                        tv_pay_time.setText(order.getOriginate_time());
                        tv_pay_number.setText(order.getTrade_no());
                        rl_face_to_face.setVisibility(View.GONE);
                        tv_pay_status.setText("已收款");
                        tv_pay_status.setTextColor(getResources().getColor(R.color.c8AC441));
                    }
                } else {
                    btn_pay.setVisibility(View.VISIBLE);
                    btn_pay.setText("发起收款");
                    ll_has_order.setVisibility(View.GONE);
                    view_pay_project_space.setVisibility(View.GONE);
                }
                // For a designer, the photo and name row shows the consumer rather than a
                // designer.
                ImageUtils.displaySixImage(designDetails.getConsumer_avatar(), poly_designer_photo);
                tv_designer_name.setText(designDetails.getConsumer_name());

            } else {
                // Consumer branch. While the request is under review (0) or rejected (2), every
                // order and message section and the pay button are hidden. The designer row
                // appears only when no product type was selected.
                if (booking_status == 0) {
                    tv_package_status.setText("审核中");
                    tv_package_status.setTextColor(getResources().getColor(R.color.c_ff9b02));
                    ll_has_msg.setVisibility(View.GONE);
                    if (designDetails.getSelected_type() == null) {
                        rl_designer_info.setVisibility(View.VISIBLE);
                    } else {
                        rl_designer_info.setVisibility(View.GONE);
                    }
                    btn_pay.setVisibility(View.GONE);
                    ll_pay_time.setVisibility(View.GONE);
                    ll_pay_number.setVisibility(View.GONE);
                    ll_has_order.setVisibility(View.GONE);
                } else if (booking_status == 2) {
                    tv_package_status.setText("审核未通过");
                    tv_package_status.setTextColor(getResources().getColor(R.color.c_ff026c));
                    ll_has_msg.setVisibility(View.GONE);
                    if (designDetails.getSelected_type() == null) {
                        rl_designer_info.setVisibility(View.VISIBLE);
                    } else {
                        rl_designer_info.setVisibility(View.GONE);
                    }
                    btn_pay.setVisibility(View.GONE);
                    ll_pay_time.setVisibility(View.GONE);
                    ll_pay_number.setVisibility(View.GONE);
                    ll_has_order.setVisibility(View.GONE);
                } else if (booking_status == 1) {
                    // Only a booking in design (1) exposes an order to the consumer.
                    rl_designer_info.setVisibility(View.VISIBLE);
                    tv_package_status.setText("设计中");
                    tv_package_status.setTextColor(getResources().getColor(R.color.c_82c65f));
                    if (designDetails.getOrder() != null && designDetails.getOrder().size() > 0) {
                        Order order = designDetails.getOrder().get(0);
                        setCollectionToView(order);
                        String order_status = order.getOrder_status();
                        ll_has_msg.setVisibility(View.VISIBLE);
                        // Overwrites the remark that setCollectionToView just wrote with its
                        // prefix, so consumers see the bare remark.
                        tv_has_msg.setText(order.getRemark());
                        ll_has_order.setVisibility(View.VISIBLE);
                        // "10" offers the "pay deposit" button and hides the payment facts. "11"
                        // hides the button and shows payment time and trade number instead.
                        if ("10".equals(order_status)) {
                            btn_pay.setVisibility(View.VISIBLE);
                            btn_pay.setText("支付定金");
                            ll_pay_time.setVisibility(View.GONE);
                            ll_pay_number.setVisibility(View.GONE);
                            tv_pay_status.setText("待付款");
                            tv_pay_status.setTextColor(getResources().getColor(R.color.cFF9A02));
                        } else if ("11".equals(order_status)) {
                            btn_pay.setVisibility(View.GONE);
                            ll_pay_time.setVisibility(View.VISIBLE);
                            tv_pay_time.setText(order.getOriginate_time());
                            ll_pay_number.setVisibility(View.VISIBLE);
                            tv_pay_number.setText(order.getTrade_no());
                            tv_pay_status.setText("已付款");
                            tv_pay_status.setTextColor(getResources().getColor(R.color.c8AC441));
                        }
                    } else {
                        btn_pay.setVisibility(View.GONE);
                        ll_has_order.setVisibility(View.GONE);
                        ll_has_msg.setVisibility(View.GONE);
                        ll_pay_time.setVisibility(View.GONE);
                        ll_pay_number.setVisibility(View.GONE);
                    }
                }
                // A dispatched designer with a non-empty avatar wins over the selected designer,
                // for both photo and name.
                if (TextUtils.isEmpty(designDetails.getDispatch_designer_avatar())) {
                    ImageUtils.displaySixImage(designDetails.getSelected_designer_avatar(), poly_designer_photo);
                    tv_designer_name.setText(designDetails.getSelected_designer_name());
                } else {
                    ImageUtils.displaySixImage(designDetails.getDispatch_designer_avatar(), poly_designer_photo);
                    tv_designer_name.setText(designDetails.getDispatch_designer_name());
                }

            }
            tv_create_time.setText(designDetails.getPublish_time());
            // Selected_type is 1-based: "1" picks the first entry of the sixProducts array and "3"
            // the third. "0" or a value past the array end throws and falls to the error view.
            if(designDetails.getSelected_type() == null){
                ll_x_type.setVisibility(View.GONE);
            }else {
                ll_x_type.setVisibility(View.VISIBLE);
                List<String> selected_type = filledData(getResources().getStringArray(R.array.sixProducts));
                tv_x_type.setText(selected_type.get(Integer.parseInt(designDetails.getSelected_type()) - 1));
            }

            tv_needs_id.setText(designDetails.getNeeds_id());
            tv_x_name.setText(designDetails.getConsumer_name());
            tv_x_phone.setText(designDetails.getConsumer_mobile());
            // An area of "90" shows as "90㎡", and an empty area shows the placeholder "无".
            tv_x_area.setText(StringUtils.isEmpty(designDetails.getHouse_area()) ? "无" : designDetails.getHouse_area() + "㎡");

            // House_type is a 0-based index into house_state, unlike selected_type, so "0" picks
            // the first entry. A null type shows the placeholder.
            List<String> house_list = filledData(getResources().getStringArray(R.array.house_state));
            if (designDetails.getHouse_type() != null) {
                String houseState = UIUtils.getNoStringIfEmpty(house_list.get(Integer.parseInt(designDetails.getHouse_type())));
                tv_x_house_state.setText(houseState.equals("") ? "无" : houseState);
            } else {
                tv_x_house_state.setText("无");
            }

            // An empty budget falls back to the placeholder, in the same way as house state and
            // style.
            String budget = UIUtils.getNoStringIfEmpty(designDetails.getDecoration_budget());
            tv_x_budget.setText(budget.equals("") ? "无" : budget);

            // Province, city and district names are joined with no separator.
            tv_x_address.setText(designDetails.getProvince_name() + designDetails.getCity_name() + designDetails.getDistrict_name());
            // Design_style is a comma-separated list of keys that getDesignerStyle maps to names;
            // an empty result shows the placeholder.
            String like = getDesignerStyle(designDetails.getDesign_style());
            tv_x_like.setText(like.equals("") ? "无" : like);
        }

        // Each spacer copies the final visibility of the section it sits beside, so these lines
        // must stay after every branch above that toggles those sections.
        view_pay_project_space.setVisibility(ll_has_order.getVisibility());
        view_face_pay_space.setVisibility(rl_face_to_face.getVisibility());
        view_info_face_space.setVisibility(rl_designer_info.getVisibility());
        view_msg_space.setVisibility(ll_has_msg.getVisibility());
        // This runs outside the null check, so designDetails must be non-null here. This path only
        // turns the chat button on when a dispatched designer id is present.
        setDesignerTalkButtons(designDetails.getDispatch_designer_id());
    }

    /**
     * Shared by both roles to fill the deposit panel from one order and remember its amount in
     * mPayMoney. Pay type "1" reads as face-to-face and any other value as online. The time shown
     * is the origination time for designers and the payment time for consumers.
     */
    private void setCollectionToView(Order order) {
        mPayMoney = order.getAmount();
        tv_collection_type.setText("定金");
        tv_collection_way.setText(UIUtils.getNoStringIfEmpty(order.getPay_type()).equals("1") ? "面对面收款" : "线上收款");
        tv_collection_money.setText("¥" + order.getAmount());
        tv_collection_time.setText(isDesigner ? order.getOriginate_time() : order.getPayment_time());
        tv_has_msg.setText(getResources().getString(R.string.remark_str) + order.getRemark());
    }

    /**
     * Maps style keys to names through AppJsonFileReader.getNewStyle. For example "2,5" becomes
     * the name for "2", a comma, then the name for "5", while a single key is looked up directly.
     */
    private String getDesignerStyle(String designer_style) {
        String st = "";
        if (designer_style != null) {
            Map<String, String> space = AppJsonFileReader.getNewStyle(this);
            if (designer_style.contains(",")) {
                String[] strarr = designer_style.split(",");
                ArrayList<String> sarr = filledData(strarr);
                for (int i = 0; i < sarr.size(); i++) {
                    if (i == 0) {
                        st = space.get(sarr.get(i));
                    } else {
                        st = st + "," + space.get(sarr.get(i));
                    }

                }
            } else {
                st = space.get(designer_style);
            }
        }
        // Null input, or a single key with no mapping, comes back as an empty string, which
        // callers turn into the placeholder.
        return st == null ? "" : st;
    }

    /**
     * Copies an array into a new mutable list, keeping its order.
     */
    private ArrayList<String> filledData(String[] date) {
        ArrayList<String> mSortList = new ArrayList<>();
        for (String str : date) {
            mSortList.add(str);
        }
        return mSortList;
    }

    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
    }

    /**
     * The adapter must exist before initListener registers the item click listener on it, so this
     * setup has to run first.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarTitle("设计详情");
        mDesignDetailCaseAdapter = new DesignDetailCaseAdapter(this);
        mDesignDetailCaseList.setAdapter(mDesignDetailCaseAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_to_im.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_start_pay.setOnClickListener(this);

        mDesignDetailCaseAdapter.setDesignDetailCaseItemClickListener(this);
    }


    /**
     * Routes the three buttons. Every branch except the payment-method sheet reads designDetails,
     * so they assume a load has completed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_pay:
                showDialog();
                break;
            case R.id.btn_to_im:
                String consumer_uid = designDetails.getConsumer_uid();
                String user_name = designDetails.getConsumer_name();
                String designer_id;
                String thread_id;
                // The selected designer and its thread are used whenever a selected id is present;
                // otherwise the dispatched designer's id and thread are used.
                if (designDetails.getSelected_designer_id() == null) {
                    designer_id = designDetails.getDispatch_designer_id();
                    thread_id = designDetails.getDispatch_designer_thread_id();

                } else {
                    designer_id = designDetails.getSelected_designer_id();
                    thread_id = designDetails.getSelected_designer_thread_id();
                }
                openChatRoom(consumer_uid, user_name, designer_id, thread_id);
                break;
            case R.id.btn_pay:
                // Designers go to InitiateCollectionActivity with the request and consumer ids.
                // Consumers pay the first order in the list through the Alipay flow.
                if (isDesigner) {
                    Intent intent = new Intent(DesignDetailsActivity.this, InitiateCollectionActivity.class);
                    intent.putExtra("asset_id", asset_id);
                    intent.putExtra("consumer_id", designDetails.getConsumer_id());
                    startActivity(intent);
                } else {
                    Order order = designDetails.getOrder().get(0);
                    toPay(order);
                }

                break;
        }

    }

    /**
     * Fetches the details for one id. It is called from onResume and, through
     * loadDesignDetailData, from each retry button, which reuses the same id.
     */
    private void getDesignDetails(final String asset_id) {
        MPServerHttpManager.getInstance().getDesignDetails(asset_id,
                new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        String resultJsonString = result.getMessage();
                        try {
                            // Any exception from parsing or from the rendering steps below lands
                            // in the catch block, which turns it into the data-error view with a
                            // retry.
                            designDetails = new Gson().fromJson(resultJsonString, new TypeToken<DesignDetails>() {
                            }.getType());
                            // Order matters here: setPayGone runs after setDataToView, so for the
                            // matching contest its hiding overrides what the status branches
                            // showed.
                            setDataToView(designDetails);
                            addDesignCases(designDetails.getD3_cases());
                            setCupLogo(designDetails.getContest());
                            setPayGone(designDetails.getContest());
                            // Content is revealed only after every rendering step has succeeded.
                            mEmptyView.hideLoading();
                            root_container.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            // Logs the exception, shows a data-error toast, hides the content and
                            // offers a retry that reloads the same id.
                            LogUtils.i("Exception", e.toString());
                            ToastUtil.showCentertoast("数据异常");
                            mEmptyView.hideLoading();
                            root_container.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                            mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadDesignDetailData(asset_id);
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(String errorMessage, int errorCode) {
                        CustomProgress.cancelDialog();
                        mEmptyView.hideLoading();
                        root_container.setVisibility(View.GONE);
                        mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadDesignDetailData(asset_id);
                            }
                        });
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        mEmptyView.hideLoading();
                        root_container.setVisibility(View.GONE);
                        mEmptyView.showNetworkErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadDesignDetailData(asset_id);
                            }
                        });
                    }
                });
    }

    /**
     * Resets the screen to the loading state before refetching, so old content stays hidden while
     * the request runs.
     */
    private void loadDesignDetailData(String asset_id) {
        root_container.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoading();
        getDesignDetails(asset_id);
    }

    /**
     * Opens a one-to-one chat with the other party, or sends the user to login when no member is
     * signed in.
     */
    private void openChatRoom(String uid, String user_name, String designer_id, String beishu_thread_id) {
        MemberEntity memberEntity = BaseApplication.getInstance().getMemberEntity();
        if (memberEntity != null) {
            memberEntity.getAcs_member_id();
            // Designers chat with the consumer uid, and consumers with the designer id chosen in
            // onClick.
            String hsUid = isDesigner ? uid : designer_id;
            memberEntity.getMember_type();
            // Looks up the IM member for the other party (the consumer uid for designers, the
            // designer id for consumers); the chat opens only when the response
            // parses to a non-null CommonEntity, and the progress dialog is cancelled in every
            // outcome.
            MPServerHttpManager.getInstance().getIMMemberId(hsUid, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult result) {

                    if (result != null && !StringUtil.isEmpty(result.getMessage())) {
                        CommonEntity data = GsonUtil.jsonToBean(result.getMessage(), CommonEntity.class);
                        if (data != null) {
                            IMHelper.getInstance().startSingle(DesignDetailsActivity.this, data.data, IMHelper.ComeFromType.ProjectDetail);
                        }
                    }
                    CustomProgress.cancelDialog();
                }

                @Override
                public void onFailure(String errorMessage, int errorCode) {
                    CustomProgress.cancelDialog();
                }

                @Override
                public void onNetworkError(String errorMessage, int errorCode) {
                    CustomProgress.cancelDialog();
                }
            });
        } else {
            LoginUtils.doLogin(this);
        }
    }

    /**
     * Shows the payment summary for the order's amount and type. Confirming it requests the
     * payment payload for the order and order line numbers captured here.
     */
    private void toPay(Order order) {
        String amount = order.getAmount();
        String ordertype = order.getOrder_type();
        final String orderId = order.getOrder_no();
        final String orderLineId = order.getOrder_line_no();
        ToPayWindow toPayWindow = new ToPayWindow(this, amount, ordertype);
        toPayWindow.setTitle("付款详情");
        toPayWindow.setOnoptionsSelectListener(new ToPayWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect() {
                toPayment(orderId, orderLineId);
            }
        });
        toPayWindow.show();
    }

    /**
     * The server message is handed unchanged to AliPayService, which builds and launches the
     * Alipay payment; the result returns through AliCallBack.
     */
    private void toPayment(String orderId, String orderLineId) {
        MPServerHttpManager.getInstance().toPayment(orderId, orderLineId,
                new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        AliPayService PayService = AliPayService.getAliService(result.getMessage());
                        PayService.SetCallBack(AliCallBack);
                        PayService.DoPayment(DesignDetailsActivity.this);
                    }

                    @Override
                    public void onFailure(String errorMessage, int errorCode) {
                        // Failure and network errors only cancel the progress dialog, and the
                        // network case also shows a toast, so the user stays on this screen.
                        CustomProgress.cancelDialog();
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        CustomProgress.cancelDialog();
                        ToastUtil.showCentertoast("网络异常");
                    }
                });
    }

    /**
     * Shows a single-button tip dialog, and tapping the button finishes the activity whether the
     * payment succeeded or failed.
     */
    private void openAlertView(String content, final int isSuccess) {
        new AlertView(UIUtils.getString(R.string.tip),
                content,
                null, null,
                new String[]{UIUtils.getString(R.string.chatroom_audio_recording_erroralert_ok)},
                DesignDetailsActivity.this,
                AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, int position) {
                        finish();
                    }
                }).show();
    }


    /**
     * Reloads on every resume, so coming back from the collection or payment screens refreshes the
     * statuses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDesignDetails(asset_id);
    }

    /**
     * Payment-method sheet for face-to-face collection. Choosing a method records it in mPayWay
     * and opens FaceToFaceCollectionActivity; any other position, such as the cancel entry, only
     * dismisses the sheet.
     */
    private void showDialog() {
        mAlertView = new AlertView("选择支付方式", null, UIUtils.getString(R.string.cancel), new String[]{"微信支付", "支付宝支付"}
                , null, DesignDetailsActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                // position 0为sheet上面第一个item，比如微信支付，位置依次类推。
                switch (position) {
                    case 0:
                        mPayWay = "wechat";
                        startActivityToFaceToFaceCollectionActivity();
                        break;
                    case 1:
                        mPayWay = "alipay";
                        startActivityToFaceToFaceCollectionActivity();
                        break;
                    default:
                        mAlertView.dismiss();
                        break;
                }
            }
        });
        mAlertView.show();
    }

    /**
     * Passes the current request id and the chosen method, so mPayWay must be set before this is
     * called.
     */
    private void startActivityToFaceToFaceCollectionActivity() {
        Intent intent = new Intent();
        intent.setClass(DesignDetailsActivity.this, FaceToFaceCollectionActivity.class);
        intent.putExtra("asset_id", asset_id);
        intent.putExtra("payway", mPayWay);
        startActivity(intent);
    }

    /**
     * An empty contest value hides the cup icon; otherwise CompetitionUtils supplies its drawable.
     */
    private void setCupLogo(String cupType) {
        if (StringUtils.isEmpty(cupType)) {
            mImgCupType.setVisibility(View.GONE);
        } else {
            mImgCupType.setVisibility(View.VISIBLE);
            mImgCupType.setImageDrawable(CompetitionUtils.getCompetitionDrawableTag(cupType));
        }
    }

    /**
     * Only shows the chat button, for a non-empty designer id.
     */
    private void setDesignerTalkButtons(String designer_id) {
        if (!StringUtils.isEmpty(designer_id)) {
            btn_to_im.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For the matching contest value this hides the pay buttons, the order panel and the
     * face-to-face row, whatever the booking and order statuses were.
     */
    private void setPayGone(String cupType) {
        if (BAIWAN_TAG.equals(cupType)) {
            btn_pay.setVisibility(View.GONE);
            btn_start_pay.setVisibility(View.GONE);
            ll_has_order.setVisibility(View.GONE);
            rl_face_to_face.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list leaves the adapter's current items in place. The empty tip is shown
     * when the adapter ends up with no items, and nothing here hides it again.
     */
    private void addDesignCases(List<DesignDetailCaseItem> items) {
        if (!CollectionUtils.isEmpty(items)) {
            mDesignDetailCaseAdapter.setItems(items);
        }
        if (mDesignDetailCaseAdapter.getItemCount() == 0) {
            mCaseEmptyTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the detail page of the clicked case.
     */
    @Override
    public void onItemClick(DesignDetailCaseItem caseItem) {

        // Cases that CaseUtils marks as new open in CaseLibraryDetailActivity with the flag set to
        // true; all others open the 3D detail screen.
        String caseId = caseItem.design_asset_id;
        if (CaseUtils.isNewCase(caseItem.isNew)){
            CaseLibraryDetailActivity.start(this, caseId, true);
        }else {
            CaseLibraryDetail3DActivity.start(this, caseId);
        }
    }
}
