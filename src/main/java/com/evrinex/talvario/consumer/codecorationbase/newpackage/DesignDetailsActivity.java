/*
 * Shows the details of one design booking, loaded from the server each time the screen resumes and
 * drawn in one of two ways, for a designer account or for a consumer account. start passes the
 * booking id in the "asset_id" extra, and initView reads it and binds the views. onResume then
 * calls getDesignDetails, whose parsed response is stored in designDetails and passed to
 * setDataToView. That shared field also drives the two buttons. Chat opens a chat room with the
 * selected or dispatched designer. Pay either opens InitiateCollectionActivity for designers or,
 * for consumers, shows a ToPayWindow whose confirmation requests payment data and hands it to
 * AliPayService, which reports the outcome in an alert that closes the screen.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.DesignDetails;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.Order;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.view.ToPayWindow;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.AliPayService;
import com.evrinex.talvario.consumer.utils.ApiStatusUtil;
import com.evrinex.talvario.consumer.utils.AppJsonFileReader;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.network.OkJsonRequest;
import com.evrinex.talvario.shared.components.common.tools.chatroom.JumpBean;
import com.evrinex.talvario.shared.components.common.tools.chatroom.JumpToChatRoom;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.AdskApplication;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so a single onClick serves both the chat and pay
 * buttons, told apart by view id.
 */
public class DesignDetailsActivity extends ToolbarBaseActivity implements View.OnClickListener {

    /**
     * Stays null until the first successful details response, and is replaced on every later
     * reload from onResume. The chat button ignores clicks while it is null.
     */
    private DesignDetails designDetails;
    /**
     * Stays an empty string when the launching intent has no "asset_id" extra. It is used both for
     * the details request and as the extra passed on to InitiateCollectionActivity.
     */
    String asset_id = "";
    private TextView tv_name;
    private TextView tv_package_name;
    private TextView tv_package_status;
    private LinearLayout ll_has_order;
    private LinearLayout ll_has_msg;
    private TextView tv_needs_id;
    private TextView tv_x_name;
    private TextView tv_x_phone;
    private TextView tv_x_area;
    private TextView tv_x_house_state;
    private TextView tv_x_budget;
    private TextView tv_x_address;
    private TextView tv_x_type;
    private TextView tv_x_like;
    private TextView tv_pay_name;
    private TextView tv_pay_money;
    private TextView tv_designer_name;
    private TextView tv_has_msg;
    private PolygonImageView poly_designer_photo;
    private TextView tv_create_time;
    private Button btn_to_im;
    private Button btn_pay;
    private RelativeLayout rl_designer_info;//设计师信息
    private LinearLayout ll_x_type;//装修类型
    private LinearLayout ll_pay_time;
    private LinearLayout ll_pay_number;
    private TextView tv_pay_time;
    private TextView tv_pay_number;

    /**
     * Replaced by a new window on each toPay call, so only the latest payment popup is referenced.
     */
    private ToPayWindow toPayWindow;
    /**
     * Read once in initView from AccountManager. It picks the rendering branch in setDataToView
     * and what the pay button does in onClick.
     */
    private Boolean isDesigner;

    /**
     * Builds the only intent shape initView understands: the booking id goes under the "asset_id"
     * key.
     */
    public static void start(Context mContext, String needs_id) {
        Intent intent = new Intent(mContext, DesignDetailsActivity.class);
        intent.putExtra("asset_id", needs_id);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read here, before any details arrive, so setDataToView always has a role to branch on.
        isDesigner = AccountManager.isDesigner();
        Intent intent = getIntent();
        // The hasExtra check keeps the empty-string default instead of overwriting it with
        // whatever getStringExtra returns for a missing key.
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
        tv_pay_name = (TextView) findViewById(R.id.tv_pay_name);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        btn_to_im = (Button) findViewById(R.id.btn_to_im);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        ll_has_order = (LinearLayout) findViewById(R.id.ll_has_order);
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
    }


    /**
     * Runs inside the try block of the details response, so any parse or index exception thrown
     * here ends in the "数据异常" toast, with the views only partly filled. A null argument leaves
     * every view unchanged.
     */
    private void setDataToView(DesignDetails designDetails) {
        if (designDetails != null) {
            tv_name.setText(designDetails.getConsumer_name());
            tv_package_name.setText(designDetails.getCommunity_name());
            // Integer.parseInt throws NumberFormatException for a null or non-numeric status. A
            // numeric value outside 0, 1 and 2 leaves the status text and its colour as they were.
            int booking_status = Integer.parseInt(designDetails.getBooking_status());
            if (isDesigner) {
                if (booking_status == 0) {//预约状态（0：待审核，1：审核通过，2：未通过）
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
                // Designer view with no order yet: the pay button appears only for an approved
                // booking (status 1) and is labelled as a request for payment; the order block
                // stays hidden.
                if (designDetails.getOrder() == null || designDetails.getOrder().size() <= 0) {
                    btn_pay.setVisibility(booking_status == 1 ? View.VISIBLE : View.GONE);
                    btn_pay.setText("发起收款");
                    ll_has_order.setVisibility(View.GONE);
                } else {
                    btn_pay.setVisibility(View.GONE);
                    ll_has_order.setVisibility(View.VISIBLE);
                    ll_has_msg.setVisibility(View.VISIBLE);
                    // Only the first order in the list is shown. Statuses other than "10" (deposit
                    // awaiting payment) and "11" (deposit paid, with time and trade number) leave
                    // the label and the time and number rows as they were.
                    Order order = designDetails.getOrder().get(0);
                    String order_status = order.getOrder_status();
                    if ("10".equals(order_status)) {
                        tv_pay_name.setText("待支付（定金）：");
                        ll_pay_time.setVisibility(View.GONE);
                        ll_pay_number.setVisibility(View.GONE);
                    } else if ("11".equals(order_status)) {
                        tv_pay_name.setText("已支付（定金）：");
                        ll_pay_time.setVisibility(View.VISIBLE);
                        ll_pay_number.setVisibility(View.VISIBLE);
                        tv_pay_time.setText(order.getOriginate_time());
                        tv_pay_number.setText(order.getTrade_no());
                    }
                    tv_has_msg.setText(order.getRemark());
                    tv_pay_money.setText("￥" + order.getAmount());
                }
                // In the designer view, the designer-info block shows the consumer's avatar and
                // name, not a designer's.
                ImageUtils.displaySixImage(designDetails.getConsumer_avatar(), poly_designer_photo);
                tv_designer_name.setText(designDetails.getConsumer_name());
            } else {
                // 0：待审核，1：审核通过，2：未通过
                if (booking_status == 0) {
                    tv_package_status.setText("审核中");
                    tv_package_status.setTextColor(getResources().getColor(R.color.c_ff9b02));
                    ll_has_msg.setVisibility(View.GONE);
                    // For consumers, a pending booking with no selected type still shows the
                    // designer block, filled further down from the selected_designer fields. With
                    // a type set it is hidden, since the dispatched designer only becomes visible
                    // once the booking is approved.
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
                    // Approved bookings always show the designer block. The order section then
                    // depends on whether an order exists.
                    rl_designer_info.setVisibility(View.VISIBLE);
                    tv_package_status.setText("设计中");
                    tv_package_status.setTextColor(getResources().getColor(R.color.c_82c65f));
                    if (designDetails.getOrder() == null || designDetails.getOrder().size() <= 0) {
                        btn_pay.setVisibility(View.GONE);
                        ll_has_order.setVisibility(View.GONE);
                        ll_has_msg.setVisibility(View.GONE);
                        ll_pay_time.setVisibility(View.GONE);
                        ll_pay_number.setVisibility(View.GONE);
                    } else {
                        Order order = designDetails.getOrder().get(0);
                        String order_status = order.getOrder_status();
                        ll_has_msg.setVisibility(View.VISIBLE);
                        tv_has_msg.setText(order.getRemark());
                        ll_has_order.setVisibility(View.VISIBLE);
                        // Only an unpaid deposit ("10") shows the consumer's pay button. onClick
                        // pays the first order, which is the same order shown here.
                        if ("10".equals(order_status)) {
                            btn_pay.setVisibility(View.VISIBLE);
                            btn_pay.setText("支付定金");
                            tv_pay_name.setText("待支付（定金）：");
                            ll_pay_time.setVisibility(View.GONE);
                            ll_pay_number.setVisibility(View.GONE);
                        } else if ("11".equals(order_status)) {
                            btn_pay.setVisibility(View.GONE);
                            tv_pay_name.setText("实付款（定金）：");
                            ll_pay_time.setVisibility(View.VISIBLE);
                            tv_pay_time.setText(order.getOriginate_time());
                            ll_pay_number.setVisibility(View.VISIBLE);
                            tv_pay_number.setText(order.getTrade_no());
                        }
                        tv_pay_money.setText("￥" + order.getAmount());
                    }
                }
                //如果指定设计师选配为空
                if (designDetails.getSelected_type() == null) {
                    ImageUtils.displaySixImage(designDetails.getSelected_designer_avatar(), poly_designer_photo);
                    tv_designer_name.setText(designDetails.getSelected_designer_name());
                } else {
                    ImageUtils.displaySixImage(designDetails.getDispatch_designer_avatar(), poly_designer_photo);
                    tv_designer_name.setText(designDetails.getDispatch_designer_name());
                }
            }
            tv_create_time.setText(designDetails.getPublish_time());
            //装修类型
            // null不显示
            if (designDetails.getSelected_type() == null) {
                ll_x_type.setVisibility(View.GONE);
            } else {
                ll_x_type.setVisibility(View.VISIBLE);
                // selected_type is a 1-based position in the sixProducts array. For example "2"
                // gives index 1, the second entry. A value of "0" or one past the array's end
                // throws, and the try block in the response handler catches it.
                List<String> selected_type = filledData(getResources().getStringArray((R.array.sixProducts)));
                tv_x_type.setText(selected_type.get(Integer.parseInt(designDetails.getSelected_type()) - 1));
            }
            tv_needs_id.setText(designDetails.getNeeds_id());
            tv_x_name.setText(designDetails.getConsumer_name());
            tv_x_phone.setText(designDetails.getConsumer_mobile());
            // The area gets a square-metre unit only when present. For example "120" shows as
            // "120㎡", and an empty value shows nothing.
            tv_x_area.setText(StringUtils.isEmpty(designDetails.getHouse_area()) ? "" : designDetails.getHouse_area() + "㎡");
            // house_type, unlike selected_type, is a 0-based index, so "0" shows the first entry
            // of the house_state array. A null type leaves the field's previous text in place.
            List<String> house_list = filledData(getResources().getStringArray((R.array.house_state)));
            if (designDetails.getHouse_type() != null) {
                tv_x_house_state.setText(UIUtils.getNoStringIfEmpty(house_list.get(Integer.parseInt(designDetails.getHouse_type()))));
            }
            tv_x_budget.setText(UIUtils.getNoStringIfEmpty(designDetails.getDecoration_budget()));
            // Province, city and district are joined with single spaces into one line.
            tv_x_address.setText(designDetails.getProvince_name() + " " + designDetails.getCity_name() + " " + designDetails.getDistrict_name());
            tv_x_like.setText(getDesignerStyle(designDetails.getDesign_style()));
        }
    }

    /**
     * Turns a comma-separated list of style codes into display names through the map from
     * AppJsonFileReader.getNewStyle, keeping the input order. For example "1,3" gives
     * space.get("1") + "," + space.get("3"). A null input returns an empty string, and a single
     * code with no comma is looked up directly.
     */
    private String getDesignerStyle(String designer_style) {
        String st = "";
        if (designer_style != null) {
            Map<String, String> space = AppJsonFileReader.getNewStyle(DesignDetailsActivity.this);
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
        return st;
    }

    /**
     * Copies the array into a new ArrayList in the same order. An empty array gives an empty list,
     * and the source array is never modified.
     */
    private ArrayList<String> filledData(String[] date) {
        ArrayList<String> mSortList = new ArrayList<String>();

        for (int i = 0; i < date.length; i++) {
            mSortList.add(date[i]);
        }
        return mSortList;
    }

    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only the title is set here. The actual data load happens in onResume, so it is repeated
        // every time the screen comes back to the foreground.
        setToolbarTitle("设计详情");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // initView must have run first, because these button fields are bound there.
        btn_to_im.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both cases read designDetails, which is filled asynchronously by getDesignDetails.
        switch (v.getId()) {
            //聊一聊
            case R.id.btn_to_im:
                if (designDetails == null) {
                    break;
                }
                String consumer_uid = designDetails.getConsumer_uid();
                String user_name = designDetails.getConsumer_name();
                String designer_id;
                String thread_id;
                //如果指定设计师选配为空
                if (designDetails.getSelected_type() == null) {
                    designer_id = designDetails.getSelected_designer_id();
                    thread_id = designDetails.getSelected_designer_thread_id();
                } else {
                    designer_id = designDetails.getDispatch_designer_id();
                    thread_id = designDetails.getDispatch_designer_thread_id();
                }
                openChatRoom(consumer_uid, user_name, designer_id, thread_id);
                break;
            // 支付定金,收款
            case R.id.btn_pay:
                //设计师发起收款
                if (isDesigner) {
                    Intent intent = new Intent(this, InitiateCollectionActivity.class);
                    intent.putExtra("asset_id", asset_id);
                    intent.putExtra("consumer_id", designDetails.getConsumer_id());
                    startActivity(intent);
                    return;
                }
                // Consumers pay the first order, the one whose "10" status made this button
                // visible in setDataToView.
                Order order = designDetails.getOrder().get(0);
                toPay(order);
                break;

        }
    }

    /**
     * On failure, ApiStatusUtil handles the error and any progress dialog is dismissed. On success
     * the JSON is turned into a string, logged, parsed with Gson and rendered. An exception from
     * parsing or rendering only shows a toast, and designDetails keeps whatever value the
     * assignment reached.
     */
    private void getDesignDetails(String asset_id) {
        MPServerHttpManager.getInstance().getDesignDetails(asset_id, new OkJsonRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //检查网络请求状态
                ApiStatusUtil.getInstance().apiStatuError(volleyError, DesignDetailsActivity.this);
                CustomProgress.cancelDialog();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                String result = GsonUtil.jsonToString(jsonObject);
                Log.e("设计详情数据----", result);
                try {
                    // The anonymous TypeToken subclass gives Gson the full target type for the
                    // DesignDetails object.
                    designDetails = new Gson().fromJson(result, new TypeToken<DesignDetails>() {
                    }.getType());
                    setDataToView(designDetails);
                } catch (Exception e1) {
                    ToastUtil.showCentertoast("数据异常");
                }

            }
        });
    }

    /**
     * Needs a logged-in member. Without one, LoginUtils.doLogin is started and no chat opens. The
     * JumpBean gets the consumer uid as the receiver hs uid, the designer id as the receiver user
     * id, the consumer name as the receiver name, the thread id, and the current member's id and
     * type.
     */
    private void openChatRoom(String uid, String user_name, String designer_id, String beishu_thread_id) {
        MemberEntity memberEntity = AdskApplication.getInstance().getMemberEntity();
        if (memberEntity != null) {
            final String memberId = memberEntity.getAcs_member_id();
            final String hsUid = uid;
            final String mMemberType = memberEntity.getMember_type();
            final String receiverName = user_name;

            JumpBean jumpBean = new JumpBean();
            jumpBean.setReciever_hs_uid(hsUid);
            jumpBean.setReciever_user_id(designer_id);
            jumpBean.setReciever_user_name(receiverName);
            jumpBean.setThread_id(beishu_thread_id);
            jumpBean.setAcs_member_id(memberId);
            jumpBean.setMember_type(mMemberType);

            JumpToChatRoom.getChatRoom(this, jumpBean);

        } else {
            LoginUtils.doLogin(this);
        }
    }

    /**
     * Amount and order type are shown in the popup. The order and line numbers are captured for
     * the confirm callback, so the payment request goes out only when the user confirms in the
     * window.
     */
    private void toPay(Order order) {
        // 实付金额
        String amount = order.getAmount();
        String ordertype = order.getOrder_type();
        String orderId = order.getOrder_no();
        String orderLineId = order.getOrder_line_no();
        toPayWindow = new ToPayWindow(this, amount, ordertype);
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
     * The server response string builds the AliPayService instance. The callback is set before
     * DoPayment so that the result reaches AliCallBack. Errors follow the same handling as the
     * details request.
     */
    private void toPayment(String orderId, String orderLineId) {
        MPServerHttpManager.getInstance().toPayment(orderId, orderLineId, new OkJsonRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //检查网络请求状态
                ApiStatusUtil.getInstance().apiStatuError(volleyError, DesignDetailsActivity.this);
                CustomProgress.cancelDialog();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                String result = GsonUtil.jsonToString(jsonObject);
                Log.e("提交返回数据----", result);
                AliPayService PayService = AliPayService.getAliService(result);
                PayService.SetCallBack(AliCallBack);
                PayService.DoPayment(DesignDetailsActivity.this);
            }
        });
    }

    /**
     * Reloading on every resume refreshes the order status after the user comes back from
     * InitiateCollectionActivity or another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDesignDetails(asset_id);
    }

    /**
     * Passes 0 for success and 1 for failure, along with the matching localized message, to
     * openAlertView.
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
     * Shows a one-button tip alert. Tapping its button calls finish in both outcomes, so the user
     * leaves this screen after any payment result.
     */
    private void openAlertView(String content, int isSuccess) {
        AlertView alertView = new AlertView(UIUtils.getString(R.string.tip), content, null, null, new String[]{UIUtils.getString(R.string.chatroom_audio_recording_erroralert_ok)},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                finish();
            }
        });
        alertView.show();
    }
}
