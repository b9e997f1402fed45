/*
 * Shows one design booking, identified by the asset id passed in the start intent, and adapts the
 * screen to whether the signed-in account is a designer or a consumer. Each onResume fetches the
 * details through ConsumerHttpManager. On success, setDataToView fills the views, the design case
 * list is populated, the contest logo is set, and setPayGone may then hide the payment areas. The
 * first order in the response is kept in the shared field order, which later clicks and the
 * payment result handler read. A consumer's deposit payment runs in this order: ToPayWindow, the
 * mall gotoPay call, the mall toPay call, then the Alipay SDK on a worker thread, with the result
 * handed back to mHandler.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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

import com.alipay.sdk.app.PayTask;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.DesignerProjectType;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.adapter.DesignDetailCaseAdapter;
import com.evrinex.talvario.consumer.consumer.decoration.entity.DesignDetailCaseItem;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Order;
import com.evrinex.talvario.consumer.consumer.project.entity.DesignDetailBean;
import com.evrinex.talvario.consumer.uielements.ToPayWindow;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.AliPayService;
import com.evrinex.talvario.consumer.utils.CompetitionUtils;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.PayResult;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.FullyLinearLayoutManager;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.DateUtil;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.sdk.IMHelper;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.orderdetail.entity.GotoPayEntity;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设计详情
 */
public class DesignDetailsActivity extends BaseActivity implements View.OnClickListener, DesignDetailCaseAdapter.DesignDetailCaseItemClickListener {

    /**
     * Message codes that mHandler switches on; only SDK_PAY_FLAG is sent from this class, by the
     * payment thread in paymentMethod.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int PAY_MSG_ERROR = 3;

    /**
     * Holds the same contest value that setPayGone compares against as a literal.
     */
    private static final String BAIWAN_TAG = "812";

    private TextView tv_name;
    private TextView tv_needs_id;
    private TextView tv_package_name;
    private TextView tv_package_status;
    private TextView tv_x_name;
    private TextView tv_x_phone;
    private TextView tv_x_area;
    private TextView tv_x_house_state;
    private TextView tv_x_budget;
    private TextView tv_x_address;
    private TextView tv_x_type;
    private TextView tv_x_like;
    private TextView tv_pay_time;
    private TextView tv_pay_number;
    private Button btn_to_im;
    private Button btn_pay;
    private LinearLayout ll_has_order;
    private LinearLayout ll_has_msg;
    private LinearLayout ll_pay_time;
    private LinearLayout ll_pay_number;
    private RelativeLayout rl_face_to_face;
    private RelativeLayout rl_designer_info;
    private LinearLayout ll_x_type;

    private TextView tv_designer_name;
    private TextView tv_create_time;
    private TextView tv_collection_type;
    private TextView tv_collection_way;
    private TextView tv_collection_money;
    private TextView tv_collection_time;
    private TextView tv_collection_time_title;
    private TextView tv_has_msg;
    private Button btn_start_pay;
    private PolygonImageView poly_designer_photo;
    private TextView tv_pay_status;
    private RecyclerView mDesignDetailCaseList;
    private TextView mCaseEmptyTip;

    /**
     * Replaced on every successful fetch and null until the first one; the click handlers and
     * setDataToView read it.
     */
    private DesignDetailBean designDetails;
    /**
     * The first order from designDetails, set only when the response has at least one order; the
     * payment handler and the face-to-face collection intent read its amount and remark.
     */
    Order order;

    /**
     * Read once in initView; setDataToView and the btn_pay click use it to pick the designer or
     * consumer layout.
     */
    private Boolean isDesigner;
    /**
     * Stays empty when the intent has no "asset_id" extra; it is then sent unchanged as the id for
     * the detail request.
     */
    String asset_id = "";

    /**
     * Separator views whose visibility setDataToView copies from the section each one sits next
     * to.
     */
    private View view_pay_project_space, view_face_pay_space, view_info_face_space, view_msg_space;
    private AlertView mAlertView;

    private ImageView mImgCupType;
    /**
     * Set to "4" or "6" by the payment-method sheet in showDialog and forwarded as the "payway"
     * extra.
     */
    private String mPayWay;
    private String mPayMoney;
    private EmptyView mEmptyView;
    private NestedScrollView root_container;
    private DesignDetailCaseAdapter mDesignDetailCaseAdapter;

    /**
     * 进入设计详情界面
     *
     * @param context
     * @param needs_id
     */
    public static void start(Context context, String needs_id) {
        // The booking id travels under the "asset_id" key, the same key initView reads back.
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

        // Cached here so that later binding does not query AccountManager again; the chat button
        // click still calls it directly.
        isDesigner = AccountManager.isDesigner();

        Intent intent = getIntent();
        if (intent.hasExtra("asset_id")) {
            asset_id = intent.getStringExtra("asset_id");
        }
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

        tv_collection_time_title = (TextView) findViewById(R.id.tv_collection_time_title);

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
        mDesignDetailCaseList.setLayoutManager(new FullyLinearLayoutManager(this));

        mCaseEmptyTip = (TextView) findViewById(R.id.tv_detail_case_empty_tip);

        mImgCupType = (ImageView) findViewById(R.id.imgCupType);

        mEmptyView = (EmptyView) findViewById(R.id.emptyView);
        // The loading state stays until getDesignDetails either reveals root_container or swaps in
        // an error view.
        mEmptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mEmptyView.showLoading();

        root_container = (NestedScrollView) findViewById(R.id.root_container);
    }

    /**
     * Binds a fetched booking to the views: first the header and status for the current role, then
     * the order block, designer info, type, id and house facts, and finally the separator lines,
     * whose visibility depends on everything set before them.
     */
    private void setDataToView(DesignDetailBean designDetails) {
        if (designDetails != null) {
            tv_name.setText(designDetails.getConsumerName());
            if (!TextUtils.isEmpty(designDetails.getCommunityName())) {
                // The community name is appended after the consumer name with a slash, so
                // "Lakeside" shows as "/Lakeside"; nothing is set when it is empty.
                tv_package_name.setText("/" + designDetails.getCommunityName());
            }
            // A non-numeric status throws NumberFormatException, which is caught in
            // getDesignDetails and turns into the load-error view.
            int booking_status = Integer.parseInt(designDetails.getBookingStatus());
            // Designer view: statuses 0, 2 and 1 map to the in-review, rejected and designing
            // labels, and the designer info row always shows the consumer.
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
                rl_designer_info.setVisibility(View.VISIBLE);

                // With an order, the collect button is hidden and the order block is shown;
                // without one, btn_pay becomes the "start collection" entry point.
                if (designDetails.getOrder() != null && designDetails.getOrder().size() > 0) {
                    btn_pay.setVisibility(View.GONE);
                    ll_has_order.setVisibility(View.VISIBLE);
                    // Only the first order is shown, even when the list holds more than one.
                    order = designDetails.getOrder().get(0);
                    if (null != order.remark && !"".equals(order.remark)) {
                        ll_has_msg.setVisibility(View.VISIBLE);
                    } else {
                        ll_has_msg.setVisibility(View.GONE);
                    }
                    setCollectionToView(order);
                    String order_status = order.orderStatus;
                    // Status "10" is the open order: it hides payment time and trade number and
                    // shows the face-to-face collection row.
                    if ("10".equals(order_status)) {
                        ll_pay_time.setVisibility(View.GONE);
                        ll_pay_number.setVisibility(View.GONE);
                        rl_face_to_face.setVisibility(View.VISIBLE);
                        tv_pay_status.setText("待收款");
                        tv_pay_status.setTextColor(getResources().getColor(R.color.cFF9A02));
                    } else if ("11".equals(order_status)) {
                        ll_pay_time.setVisibility(View.VISIBLE);
                        ll_pay_number.setVisibility(View.VISIBLE);
                        tv_pay_time.setText(order.paymentTime);
                        tv_pay_number.setText(order.tradeNo);
                        rl_face_to_face.setVisibility(View.GONE);
                        tv_pay_status.setText("已收款");
                        tv_pay_status.setTextColor(getResources().getColor(R.color.c8AC441));
                    } else if ("20".equals(order_status)) {
                        ll_pay_time.setVisibility(View.VISIBLE);
                        ll_pay_number.setVisibility(View.VISIBLE);
                        tv_pay_time.setText(order.paymentTime);
                        tv_pay_number.setText(order.tradeNo);
                        rl_face_to_face.setVisibility(View.GONE);
                        tv_pay_status.setText("已收款");
                        tv_pay_status.setTextColor(getResources().getColor(R.color.c8AC441));
                    }
                } else {
                    // The server flag decides whether a designer may start a collection here.
                    if (designDetails.getShowPayButton()) {
                        btn_pay.setVisibility(View.VISIBLE);
                    } else {
                        btn_pay.setVisibility(View.GONE);
                    }

                    btn_pay.setText("发起收款");
                    ll_has_order.setVisibility(View.GONE);
                    // Hidden directly here because the later copy from ll_has_order would only
                    // hide it again.
                    view_pay_project_space.setVisibility(View.GONE);
                }

                // The designer sees the consumer's avatar and name in the info row.
                ImageUtils.displaySixImage(designDetails.getConsumerAvatar(), poly_designer_photo);
                tv_designer_name.setText(designDetails.getConsumerName());

            } else {
                // Consumer view: in review (0) and rejected (2) hide every order and payment area;
                // the info row appears only when no type has been selected yet.
                if (booking_status == 0) {
                    tv_package_status.setText("审核中");
                    tv_package_status.setTextColor(getResources().getColor(R.color.c_ff9b02));
                    ll_has_msg.setVisibility(View.GONE);
                    // 没有选择类型时显示设计师信息区域
                    if (designDetails.getSelectedType() == null) {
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
                    // 没有选择类型时显示设计师信息区域
                    if (designDetails.getSelectedType() == null) {
                        rl_designer_info.setVisibility(View.VISIBLE);
                    } else {
                        rl_designer_info.setVisibility(View.GONE);
                    }

                    btn_pay.setVisibility(View.GONE);
                    ll_pay_time.setVisibility(View.GONE);
                    ll_pay_number.setVisibility(View.GONE);
                    ll_has_order.setVisibility(View.GONE);
                } else if (booking_status == 1) {
                    rl_designer_info.setVisibility(View.VISIBLE);
                    tv_package_status.setText("设计中");
                    tv_package_status.setTextColor(getResources().getColor(R.color.c_82c65f));
                    // Only status 1 (designing) with at least one order shows the order block and,
                    // for an open order, the deposit button.
                    if (designDetails.getOrder() != null && designDetails.getOrder().size() > 0) {
                        order = designDetails.getOrder().get(0);
                        setCollectionToView(order);
                        String order_status = order.orderStatus;

                        if (null != order.remark && !"".equals(order.remark)) {
                            ll_has_msg.setVisibility(View.VISIBLE);
                        } else {
                            ll_has_msg.setVisibility(View.GONE);
                        }
                        // Repeats what setCollectionToView already wrote to tv_has_msg, using the
                        // same string.
                        tv_has_msg.setText(getResources().getString(R.string.remark_str) + order.remark);

                        ll_has_order.setVisibility(View.VISIBLE);
                        // A consumer can pay only while the order is "10" and the server allows
                        // it; btn_pay's click then takes the first order, so the button is visible
                        // only when an order exists.
                        if ("10".equals(order_status)) {
                            if (designDetails.getShowPayButton()) {
                                btn_pay.setVisibility(View.VISIBLE);
                            } else {
                                btn_pay.setVisibility(View.GONE);
                            }
                            btn_pay.setText("支付定金");
                            ll_pay_time.setVisibility(View.GONE);
                            ll_pay_number.setVisibility(View.GONE);
                            tv_pay_status.setText("待付款");
                            tv_pay_status.setTextColor(getResources().getColor(R.color.cFF9A02));
                        } else if ("11".equals(order_status)) {
                            btn_pay.setVisibility(View.GONE);
                            ll_pay_time.setVisibility(View.VISIBLE);
                            tv_pay_time.setText(order.paymentTime);
                            ll_pay_number.setVisibility(View.VISIBLE);
                            tv_pay_number.setText(order.tradeNo);
                            tv_pay_status.setText("已付款");
                            tv_pay_status.setTextColor(getResources().getColor(R.color.c8AC441));
                        } else if ("20".equals(order_status)) {
                            btn_pay.setVisibility(View.GONE);
                            ll_pay_time.setVisibility(View.VISIBLE);
                            tv_pay_time.setText(order.paymentTime);
                            ll_pay_number.setVisibility(View.VISIBLE);
                            tv_pay_number.setText(order.tradeNo);
                            tv_pay_status.setText("已收款");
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

                // The dispatched designer takes priority; the selected designer is used only when
                // the dispatch avatar is empty.
                if (TextUtils.isEmpty(designDetails.getDispatchDesignerAvatar())) {
                    ImageUtils.displaySixImage(designDetails.getSelectedDesignerAvatar(), poly_designer_photo);
                    tv_designer_name.setText(designDetails.getSelectedDesignerName());

                } else {
                    ImageUtils.displaySixImage(designDetails.getDispatchDesignerAvatar(), poly_designer_photo);
                    tv_designer_name.setText(designDetails.getDispatchDesignerName());
                }
            }
            // The publish time must parse as a long; a failure here is handled the same way as a
            // bad booking status.
            tv_create_time.setText(DateUtil.showDate(Long.parseLong(designDetails.getPublishTime())));
            /* selected_type为Null时不显示类型和支付按钮，否则显示类型 */

            if (designDetails.getSelectedType() == null) {
                // This runs after both role branches, so a null selected type hides btn_pay even
                // where a branch above showed it.
                ll_x_type.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
            } else {
                ll_x_type.setVisibility(View.VISIBLE);
                // The type goes through an int before lookup, so "03" becomes 3 and is looked up
                // as "3".
                int index = Integer.parseInt(designDetails.getSelectedType());
                String type;
                // A beishu flag of "1" replaces the type name with a fixed string resource.
                if (designDetails.getBeishu().equals("1")) {
                    type = getString(R.string.beishu_title);
                } else {
                    type = DesignerProjectType.Companion.parse("" + index);
                }
                tv_x_type.setText(type);
            }

            // Contest "1001" bookings show the project number in the id row; all others show the
            // design asset id.
            if ("1001".equals(designDetails.getContest())) {
                tv_needs_id.setText(designDetails.getProjectNum());
            } else {
                tv_needs_id.setText(designDetails.getDesignAssetId());
            }

            tv_x_name.setText(designDetails.getConsumerName());
            tv_x_phone.setText(designDetails.getConsumerMobile());
            // A non-empty area gets a square-metre suffix, so "120" shows as "120㎡"; an empty one
            // shows the fallback "无".
            tv_x_area.setText(StringUtils.isEmpty(designDetails.getHouseArea()) ? "无" : designDetails.getHouseArea() + "㎡");
            if (designDetails.getHouseType() != null) {
                tv_x_house_state.setText(designDetails.getHouseType().equals("") ? "无" : designDetails.getHouseType());
            } else {
                tv_x_house_state.setText("无");
            }

            // The same "无" fallback is used for an empty budget, house type and style.
            String budget = UIUtils.getNoStringIfEmpty(designDetails.getDecorationBudget());
            tv_x_budget.setText(budget.equals("") ? "无" : budget);
            // Province, city and district are joined with no separator.
            tv_x_address.setText(designDetails.getProvinceName() + designDetails.getCityName() + designDetails.getDistrictName());
            String like = designDetails.getDesignStyle();
            tv_x_like.setText(StringUtils.isEmpty(like) ? "无" : like);

        }

        //显示收款时间和项目款支付分隔符
        view_pay_project_space.setVisibility(ll_has_order.getVisibility());
        //显示支付窗口上方间隔线
        view_face_pay_space.setVisibility(rl_face_to_face.getVisibility());
        //显示设计师聊天室按钮和设计师信息按钮之间间隔线
        view_info_face_space.setVisibility(rl_designer_info.getVisibility());
        //显示备注信息和设计师信息按钮之间间隔线
        view_msg_space.setVisibility(ll_has_msg.getVisibility());
        // The chat button is only switched on here when a dispatch designer id exists; otherwise
        // it keeps its previous visibility.
        setDesignerTalkButtons(designDetails.getDispatchDesignerId());
    }

    /**
     * Fills the deposit summary and records the amount in mPayMoney; callers pass the first order
     * from designDetails.
     */
    private void setCollectionToView(Order order) {
        mPayMoney = order.amount;
        tv_collection_type.setText("定金");
        tv_collection_way.setText(order.payName);
        tv_collection_money.setText("¥" + order.amount);
        // An open order ("10") shows when the collection was started; any other status shows when
        // it was paid.
        if ("10".equals(order.orderStatus)) {
            tv_collection_time_title.setText(getString(R.string.start_time));
            tv_collection_time.setText(order.originateTime);
        } else {
            tv_collection_time_title.setText(getString(R.string.str_collection_time));
            tv_collection_time.setText(order.paymentTime);
        }

        tv_has_msg.setText(getResources().getString(R.string.remark_str) + order.remark);

    }

    /**
     * Copies the array into a new list in the same order.
     */
    private ArrayList<String> filledData(String[] date) {
        ArrayList<String> mSortList = new ArrayList<String>();

        for (String str : date) {
            mSortList.add(str);
        }
        return mSortList;
    }

    /**
     * Creates the case adapter; initListener registers on this adapter, so this must run before
     * it.
     */
    @Override
    protected void initData() {
        setToolbarTitle("设计详情");
        mDesignDetailCaseAdapter = new DesignDetailCaseAdapter(this);
        mDesignDetailCaseList.setAdapter(mDesignDetailCaseAdapter);
    }

    /**
     * The adapter from initData must already exist, or registering the item listener throws.
     */
    @Override
    protected void initListener() {
        super.initListener();
        btn_to_im.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_start_pay.setOnClickListener(this);
        mDesignDetailCaseAdapter.setDesignDetailCaseItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three buttons read designDetails, which is set only after the first successful
        // fetch.
        switch (v.getId()) {
            case R.id.btn_start_pay:
                showDialog();
                break;
            case R.id.btn_to_im:
                // The consumer chats with the selected designer, or with the dispatched one when
                // no selected member id is present.
                String consumer_uid = designDetails.getSelectedDesignerJMemberId();
                if (StringUtils.isEmpty(consumer_uid)) {
                    consumer_uid = designDetails.getDispatchDesignerJMemberId();
                }
                // A designer always chats with the consumer, overriding the choice above.
                if (AccountManager.isDesigner()) {
                    consumer_uid = designDetails.getConsumerJMemberId();
                }
                openChatRoom(consumer_uid);
                break;
            case R.id.btn_pay:
                // For a designer, btn_pay opens the collection-initiation screen; for a consumer,
                // it starts paying the first order.
                if (isDesigner) {
                    Intent intent = new Intent(DesignDetailsActivity.this, InitiateCollectionActivity.class);
                    intent.putExtra("asset_id", asset_id);
                    intent.putExtra("consumer_id", designDetails.getConsumerId());
                    startActivity(intent);
                } else {
                    // Safe to index only because the consumer branch shows btn_pay only when the
                    // order list is non-empty.
                    Order order = designDetails.getOrder().get(0);
                    toPay(order);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Requests the booking and drives the screen between loading, content and error states; every
     * error view offers a retry through loadDesignDetailData.
     */
    private void getDesignDetails(final String asset_id) {

        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                String resultJsonString = result.getMessage();
                try {
                    // Parsing and binding share one try block, so a malformed field anywhere in
                    // setDataToView lands in the catch below rather than crashing.
                    designDetails = GsonUtil.jsonToBean(resultJsonString, DesignDetailBean.class);


                    // setPayGone runs after setDataToView so that its hiding wins over the
                    // visibility set during binding.
                    setDataToView(designDetails);

                    /*显示设计案例*/
                    addDesignCases(designDetails.getD3Cases());

                    /*添加杯赛的图标*/
                    setCupLogo(designDetails.getContest());

                    /*如果是taskId为812的杯赛*/
                    setPayGone(designDetails.getContest());

                    mEmptyView.hideLoading();
                    root_container.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                } catch (Exception e) {
                    mEmptyView.hideLoading();
                    root_container.setVisibility(View.GONE);
                    mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDesignDetailData(asset_id);

                        }
                    });
                    LogUtils.i("Exception", e.toString());
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Server-side failure: this shows the data-error view, while onNetworkError below
                // shows the network-error view.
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
        };
        // Called from onResume on every return to this screen, so changes made in the collection
        // screens show up after coming back.
        ConsumerHttpManager.getInstance().getDesignDetails(asset_id, callback);

    }

    /**
     * Resets to the loading state before fetching again, mirroring the state initView sets up.
     */
    private void loadDesignDetailData(String asset_id) {
        root_container.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoading();
        getDesignDetails(asset_id);
    }

    /**
     * Opens a one-to-one IM session tagged as coming from the project detail screen; without a
     * signed-in member it opens login instead.
     */
    private void openChatRoom(String uid) {

        MemberEntity memberEntity = BaseApplication.getInstance().getMemberEntity();
        if (memberEntity != null) {
            String hsUid = uid;

            IMHelper.getInstance().startSingle(this, hsUid, IMHelper.ComeFromType.ProjectDetail);
        } else {
            LoginUtils.doLogin(this);
        }
    }

    /**
     * First step of a consumer payment: confirming the ToPayWindow calls toPayment with this
     * order's number and amount.
     */
    private void toPay(Order order) {
        final String amount = order.amount;
        final String ordertype = order.orderType;
        final String orderId = order.orderNo;
        final String orderLineNo = order.orderLineNo;
        // The window is built from the order's amount and type.
        ToPayWindow toPayWindow = new ToPayWindow(this, amount, ordertype);
        toPayWindow.setTitle("付款详情");
        toPayWindow.setOnoptionsSelectListener(new ToPayWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect() {
                toPayment(orderId, amount);
            }
        });
        toPayWindow.show();
    }

    /**
     * Passes straight through to gotoPay.
     */
    private void toPayment(String orderId, final String amount) {
        gotoPay(orderId, amount);
    }

    /**
     * Asks the mall service for a pay-order id for this order and, on success, continues to toPay
     * with that id and the amount.
     */
    public void gotoPay(String orderId, final String payAmount) {
        MallHttpManager.getInstance().gotoPay(orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    GotoPayEntity payEntity = GsonUtil.jsonToBean(result.getMessage(), GotoPayEntity.class);
                    // The whole data field, turned into a string, is used as the pay-order id;
                    // nothing further happens when it is null.
                    if (payEntity.data != null) {
                        String payOrderId = payEntity.data.toString();
                        toPay(payOrderId, payAmount);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // A JSON error body with a "msg" field is shown and the screen closes; a non-JSON
                // body only logs the exception and the screen stays open.
                CustomProgress.cancelDialog();
                try {
                    JSONObject obj = new JSONObject(errorMessage);
                    String msg = obj.optString("msg");
                    ToastUtil.showCentertoast(msg);
                    mContext.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
                ToastUtil.showCentertoast("网络异常");
            }

        });
    }

    /**
     * Requests the signed payment string from the mall service and hands it to paymentMethod.
     */
    public void toPay(final String order_id, String payAmount) {
        HashMap<String, String> queries = new HashMap<>();
        queries.put("payOrderId", order_id);
        // payType and returnUrl are both sent as the fixed value "1".
        queries.put("payType", "1");
        queries.put("returnUrl", "1");
        queries.put("payAmount", payAmount);

        // The loading dialog is hidden in each of the three callbacks below.
        LoadingDialog.show(mContext);
        MallHttpManager.getInstance().toPay(queries, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                LoadingDialog.hide(mContext);
                if (result != null) {
                    // The raw response body is passed on; paymentMethod extracts its "data" field.
                    paymentMethod(mContext, result.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Follows the same error handling as gotoPay: show the server "msg" and close, or
                // just log when the body is not JSON.
                LoadingDialog.hide(mContext);
                try {
                    JSONObject obj = new JSONObject(errorMessage);
                    String msg = obj.optString("msg");
                    ToastUtil.showCentertoast(msg);
                    mContext.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                LoadingDialog.hide(mContext);
                ToastUtil.showCentertoast("网络异常");
            }
        });
    }

    /**
     * Runs the Alipay SDK on a new thread, because PayTask.pay blocks until the user leaves the
     * payment UI, and sends its result to mHandler.
     */
    public void paymentMethod(final Activity mContext, final String response) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The SDK is given the activity so it can show its own payment screens.
                PayTask alipay = new PayTask(mContext);
                try {
                    JSONObject obj = new JSONObject(response);
                    String payInfo = obj.optString("data");
                    // payInfo is the "data" field of the server response, or an empty string when
                    // that field is absent.
                    String result = alipay.pay(payInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Handing back through mHandler puts the result on the main thread, where the
                    // toasts and navigation in handleMessage can run.
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // A JSON error inside the thread only logs; no message is sent, so no result toast
        // appears.
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Created when the activity's fields are set up, so it is bound to the main looper and all its
     * branches run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Parses the raw SDK result string to get its status code.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Relies on the order field set during binding; the amount shown is that
                        // order's amount, not the amount sent in toPay.
                        PaySuccessActivity.start(mContext, order.amount, false);
                        mContext.finish();
                    } else {
                        // "8000" and "6001" get their own toasts; any other non-success code falls
                        // through to the generic failure toast.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showCentertoast("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showCentertoast("用户取消支付");
                        } else {
                            ToastUtil.showCentertoast("支付失败");
                        }
                    }
                    break;
                }
                // Shows whatever object the message carries, appended to a fixed prefix.
                case SDK_CHECK_FLAG: {
                    ToastUtil.showCentertoast("检查结果为：" + msg.obj);
                    break;
                }
                case PAY_MSG_ERROR:
                    ToastUtil.showCentertoast("" + (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Callback for AliPayService: success and failure each open a one-button alert that closes the
     * screen.
     */
    AliPayService.AliPayActionStatus AliCallBack = new AliPayService.AliPayActionStatus() {

        @Override
        public void onOK() {
            openAlertView(UIUtils.getString(R.string.pay_success), 0);
        }

        @Override
        public void onFail() {
            openAlertView(UIUtils.getString(R.string.pay_failed), 1);
        }
    };

    /**
     * Every path closes this activity when the single button is tapped; isSuccess does not change
     * the behaviour.
     */
    private void openAlertView(String content, final int isSuccess) {
        AlertView alertview = new AlertView(UIUtils.getString(R.string.tip), content, null, null, new String[]{UIUtils.getString(R.string.chatroom_audio_recording_erroralert_ok)}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                DesignDetailsActivity.this.finish();
            }
        });

        alertview.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the data reflects changes made in
        // screens opened from here.
        getDesignDetails(asset_id);
    }

    /**
     * Action sheet for face-to-face collection; the option index decides which payway code is sent
     * to the next screen.
     */
    private void showDialog() {
        mAlertView = new AlertView("选择支付方式", null, UIUtils.getString(R.string.cancel),
                new String[]{"微信支付", "支付宝支付"}, // arrays里选项，按照顺序，在函数里处理点击监听，0,1,2,3...
                null, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                switch (position) {
                    case 0:// 微信支付
                        // Position 0 is the first option, WeChat, and position 1 is Alipay,
                        // following the order of the array above.
                        mPayWay = "4";
                        startActivityToFaceToFaceCollectionActivity();
                        break;
                    case 1:// 支付宝支付
                        mPayWay = "6";
                        startActivityToFaceToFaceCollectionActivity();
                        break;
                    // Any other position dismisses the sheet without starting collection.
                    default:
                        mAlertView.dismiss();
                }
            }
        });
        mAlertView.show();
    }


    /**
     * Opens face-to-face collection with the booking id, the chosen payway and the order's amount
     * and remark.
     */
    private void startActivityToFaceToFaceCollectionActivity() {
        Intent intent = new Intent();
        intent.setClass(DesignDetailsActivity.this, FaceToFaceCollectionActivity.class);
        intent.putExtra("asset_id", asset_id);
        intent.putExtra("payway", mPayWay);
        // Reads order, so btn_start_pay must be reachable only after an order has been bound.
        intent.putExtra("orderAmount", order.amount);
        intent.putExtra("remark", order.remark);
        startActivity(intent);
    }

    /**
     * 设置杯赛图标
     *
     * @param cupType
     */
    private void setCupLogo(String cupType) {
        // An empty contest value hides the logo; any other value is turned into a drawable by
        // CompetitionUtils.
        if (StringUtils.isEmpty(cupType)) {
            mImgCupType.setVisibility(View.GONE);
        } else {
            mImgCupType.setVisibility(View.VISIBLE);

            mImgCupType.setImageDrawable(CompetitionUtils.getCompetitionDrawableTag(cupType));
        }
    }


    /**
     * 添加聊天按钮
     */
    private void setDesignerTalkButtons(String designer_id) {
        // Only shows the button; an empty id leaves it as it was.
        if (!StringUtils.isEmpty(designer_id)) {
            btn_to_im.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 如果是taskId为812的杯赛，隐藏收款和支付相关区域
     *
     * @param taskId
     */
    private void setPayGone(String taskId) {
        // Compares against the contest value and hides both pay buttons, the order block and the
        // face-to-face row.
        if ("812".equals(taskId)) {
            btn_pay.setVisibility(View.GONE);
            btn_start_pay.setVisibility(View.GONE);
            ll_has_order.setVisibility(View.GONE);
            rl_face_to_face.setVisibility(View.GONE);
        }
    }

    private void addDesignCases(List<DesignDetailCaseItem> mData) {
        // An empty or null list leaves the adapter's current items in place.
        if (!CollectionUtils.isEmpty(mData)) {
            mDesignDetailCaseAdapter.setItems(mData);
        }
        // The empty tip is only ever made visible here, when the adapter holds no items at all.
        if (mDesignDetailCaseAdapter.getItemCount() == 0) {
            mCaseEmptyTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设计案例item点击事件
     *
     * @param caseItem
     */
    @Override
    public void onItemClick(DesignDetailCaseItem caseItem) {
        // Opens the case library detail for the tapped case, passing fixed extra arguments along
        // with its design asset id.
        String caseId = caseItem.designAssetId;
        CaseLibraryDetailActivity.start(this, caseId, true, "2");
    }


}
