/*
 * Builds the "mine" profile screen. initView shows one set of entries for designers and another
 * for consumers, and initData fills the avatar, name, coupon and point counts from a UserInfo
 * stored in SPUtils under "NewUserInfo". onClick routes each bound view to another activity, a
 * mall service screen, a camera scanner or a full-screen QR popup. The userInfo field loaded by
 * getUserInfo is shared by the profile screens and generateQR, so they see null until it has run
 * and stored data exists. A one-shot layout listener records the user-info block height, which
 * onScrollChanged compares against to switch the header background between transparent and opaque.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.about.SettingActivity;
import com.evrinex.talvario.consumer.common.comment.CommentListActivity;
import com.evrinex.talvario.consumer.common.construction.ui.ConstructionProjectActivity;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.consumer.decoration.activity.ReservationActivity;
import com.evrinex.talvario.consumer.consumer.personal.activity.AttentionListActivity;
import com.evrinex.talvario.consumer.consumer.personal.activity.ConsumerEssentialInfoActivity;
import com.evrinex.talvario.consumer.consumer.personal.activity.MessageCenterActivity;
import com.evrinex.talvario.consumer.consumer.personal.entity.ConsumerQrEntity;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.consumer.designer.personal.activity.DesignerEssentialInfoActivity;
import com.evrinex.talvario.consumer.newhome.activity.NewCaptureQrActivity;
import com.evrinex.talvario.consumer.newhome.activity.NewMyProjectActivity;
import com.evrinex.talvario.consumer.uielements.GradationScrollView;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.zxing.encoding.EncodingHandler;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.common.uielements.SingleClickUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.talvario.router.common.Service;

public class NewMineFragment extends BaseToolbarFragment implements View.OnClickListener,
        GradationScrollView.ScrollViewListener {

    private PolygonImageView poly_user_photo;
    @BindView(R.id.iv_consumer_qrcode)
    ImageView iv_consumer_qrcode;
    private TextView tv_username;
    private LinearLayout ll_my_project, ll_reservation, ll_beishu, ll_comment;
    @BindView(R.id.ll_gold)
    LinearLayout ll_gold;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_binding_proprietor)
    LinearLayout ll_binding_proprietor;
    @BindView(R.id.ll_designer_entry)
    LinearLayout ll_designer_entry;
    private RelativeLayout rl_user_info;
    /**
     * Pixel height of rl_user_info, captured once by the layout listener. It is 0 until that pass,
     * and scroll offsets beyond it make the header opaque.
     */
    private int imageHeight;
    /**
     * Cached profile set by getUserInfo. It is null when nothing is stored, and in that case the
     * designer profile click and the QR code do nothing useful.
     */
    private UserInfo userInfo;
    @BindView(R.id.rl_mine)
    RelativeLayout rl_mine;
    @BindView(R.id.tv_my_page)
    TextView tv_my_page;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    /**
     * Assigned by generateQR each time a QR code is built; empty text values are replaced by ""
     * rather than left null.
     */
    private String mobileNumber, avatar, memberId, nickName;
    /**
     * Currently shown QR popup, or null when none is open; both the cancel button and
     * onDestroyView dismiss it and reset it to null.
     */
    private PopupWindow mPopupWindow;
    @BindView(R.id.ll_my_designer_project)
    LinearLayout ll_my_designer_project;
    @BindView(R.id.ll_my_construction_project)
    LinearLayout ll_my_construction_project;
    @BindView(R.id.ll_construction)
    LinearLayout ll_construction;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.gsv_mine)
    GradationScrollView gsv_mine;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.iv_my_msg)
    ImageView iv_my_msg;

    private String hsUid;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_mine;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        poly_user_photo = (PolygonImageView) rootView.findViewById(R.id.poly_user_photo);
        tv_username = (TextView) rootView.findViewById(R.id.tv_username);
        ll_my_project = (LinearLayout) rootView.findViewById(R.id.ll_my_project);
        rl_user_info = (RelativeLayout) rootView.findViewById(R.id.rl_user_info);
        ll_reservation = (LinearLayout) rootView.findViewById(R.id.ll_reservation);
        ll_beishu = (LinearLayout) rootView.findViewById(R.id.ll_beishu);
        ll_comment = (LinearLayout) rootView.findViewById(R.id.ll_comment);

        // Designers get the homepage link, the designer entry, the "beishu" scan and the
        // construction scan. Consumers get my project, reservation and the QR icon, and
        // binding-proprietor is hidden only in this consumer branch.
        if (AccountManager.isDesigner()) {
            ll_designer_entry.setVisibility(View.VISIBLE);
            ll_reservation.setVisibility(View.GONE);
            tv_my_page.setVisibility(View.VISIBLE);
            ll_my_project.setVisibility(View.GONE);
            ll_beishu.setVisibility(View.VISIBLE);
            iv_consumer_qrcode.setVisibility(View.GONE);
            ll_construction.setVisibility(View.VISIBLE);
        } else {
            ll_designer_entry.setVisibility(View.GONE);
            ll_beishu.setVisibility(View.GONE);
            ll_my_project.setVisibility(View.VISIBLE);
            ll_reservation.setVisibility(View.VISIBLE);
            tv_my_page.setVisibility(View.GONE);
            iv_consumer_qrcode.setVisibility(View.VISIBLE);
            ll_binding_proprietor.setVisibility(View.GONE);
            ll_construction.setVisibility(View.GONE);
        }

        // The listener fires on the next layout pass, so the measured header height already
        // reflects the visibility choices above.
        initGlobalLayoutListener();
    }

    private void initGlobalLayoutListener() {
        // mutate() gives this header its own drawable state, so changing its alpha does not change
        // other views that share the same background drawable. The header starts fully
        // transparent.
        rl_header.getBackground().mutate().setAlpha(0);
        ViewTreeObserver vto = rl_user_info.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the height is captured a single time. The scroll listener is
                // attached only after imageHeight holds a real value, so onScrollChanged never
                // compares against the unmeasured 0.
                rl_user_info.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = rl_user_info.getHeight();
                if (gsv_mine != null) gsv_mine.setScrollViewListener(NewMineFragment.this);
            }
        });
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Only IDs listed here reach the switch below. Some of them, such as ll_my_order, ll_follow
     * and ll_my_address, have no field and are bound only through this annotation.
     */
    @OnClick({R.id.poly_user_photo, R.id.ll_coupon, R.id.ll_my_project, R.id.ll_gold,
            R.id.ll_my_order, R.id.ll_my_shopping_cart,
            R.id.ll_my_address, R.id.ll_follow, R.id.ll_comment,
            R.id.iv_setting, R.id.iv_consumer_qrcode, R.id.tv_my_page, R.id.iv_my_msg, R.id.ll_my_designer_project,
            R.id.ll_binding_proprietor, R.id.ll_beishu, R.id.ll_construction, R.id.ll_my_construction_project,
            R.id.ll_reservation})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poly_user_photo:
                UmengUtils.umengMineAvatarEvent(getActivity());
                if (AccountManager.isDesigner()) {
                    showDesignerInfo();
                } else {
                    showConsumerInfo();
                }
                break;
            case R.id.iv_consumer_qrcode:
                // Guards against a quick double tap, which would build a second PopupWindow and
                // overwrite mPopupWindow while the first one is still showing.
                if (!SingleClickUtils.isFastDoubleClickShort()) {
                    showPopupWindow();
                }
                break;
            case R.id.tv_my_page:
                UmengUtils.umengMineHomepageEvent(getActivity());
                DesignerDetailActivity.start(getActivity(), UserInfoUtils.getJMemberId());
                break;

            case R.id.ll_coupon:
                Service.getMallService().showCoupons(getActivity());
                break;

            case R.id.ll_gold:
                Service.getMallService().showMyFund(getContext());
                break;

            case R.id.ll_my_designer_project: {
                UmengUtils.umengMineProjectEvent(getActivity());
                Intent d_intent = new Intent(getActivity(), NewMyProjectActivity.class);
                startActivity(d_intent);
                break;
            }

            case R.id.ll_my_construction_project:
                ConstructionProjectActivity.start(getActivity());
                break;

            case R.id.ll_binding_proprietor: {
                UmengUtils.umengMineBindOwnerEvent(getActivity());
                // The page URL is API_DOMAIN with the bind page path appended, and H5WebActivity
                // reads it from the "url" extra.
                String url = String.format("%s%s", EnvironmentConfig.API_DOMAIN, "/static/pages/app/bind.html");
                Intent bannerIntent = new Intent(getActivity(), H5WebActivity.class);
                bannerIntent.putExtra("url", url);
                startActivity(bannerIntent);
                break;
            }

            case R.id.ll_beishu:
                UmengUtils.umengMineCreateBeishuEvent(getActivity());
                // Request code 1 with channel true; the construction entry below uses 5 with
                // false. scanner starts the capture from the hosting activity, so the results
                // arrive in the activity's onActivityResult, not this fragment's.
                scanner(1, true);
                break;
            case R.id.ll_construction:
                UmengUtils.umengMineConstructionProjectEvent(getActivity());
                scanner(5, false);
                break;
            case R.id.ll_reservation:
                UmengUtils.umengMineBookingEvent(getActivity());
                ReservationActivity.start(getActivity(), true);
                break;
            case R.id.ll_my_project: {
                Intent intent = new Intent(getActivity(), NewMyProjectActivity.class);
                startActivity(intent);
                break;
            }


            case R.id.ll_my_order:
                // These three mall entries pass the inherited activity field to the event call,
                // while the other cases call getActivity().
                UmengUtils.umengEvent(activity, "my_order");
                Service.getMallService().showOrderList(getContext(), 0);
                break;

            case R.id.ll_my_shopping_cart:

                UmengUtils.umengEvent(activity, "my_shopcar");
                Service.getMallService().showShopCar(getActivity());
                break;

            case R.id.ll_my_address:
                UmengUtils.umengEvent(activity, "my_address");
                Service.getMallService().showAddressManager(getContext());
                break;

            case R.id.ll_follow:
                UmengUtils.umengMineConcernedDesignersEvent(getActivity());
                AttentionListActivity.start(getActivity());
                break;

            case R.id.ll_comment:
                CommentListActivity.start(getActivity());
                break;

            case R.id.iv_setting:
                Intent setIntent = new Intent(getActivity(), SettingActivity.class);
                // Started from the fragment with request code 2, so this result comes back to the
                // fragment, unlike the scanner results.
                startActivityForResult(setIntent, 2);
                break;

            case R.id.iv_my_msg:
                UmengUtils.umengMineNewsEvent(getActivity());
                MessageCenterActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Dismisses the popup before the view hierarchy goes away, so the window does not outlive
        // its anchor rl_mine.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        super.onDestroyView();
    }

    /**
     * Reads the stored profile without a network call. When nothing is stored, the views keep
     * their layout defaults. The basic and extension parts are applied separately, so either one
     * can be missing. Coupon and point amounts are turned into strings with + "" before
     * UIUtils.getNoStringIfEmpty formats them.
     */
    public void getUserInfo() {
        userInfo = (UserInfo) SPUtils.getObject(BaseApplication.getInstance(), "NewUserInfo");
        if (userInfo != null) {
            if (userInfo.getBasic() != null) {
                String img_url = userInfo.getBasic().getAvatar();
                String user_name = userInfo.getBasic().getNickName();
                ImageUtils.displayAvatarImage(img_url, poly_user_photo);
                tv_username.setText(user_name);
            }

            if (userInfo.getExtension() != null) {
                tv_coupon.setText(UIUtils.getNoStringIfEmpty(userInfo.getExtension().getCouponsAmount() + ""));
                tv_gold.setText(UIUtils.getNoStringIfEmpty(userInfo.getExtension().getPointAmount() + ""));
            }

        }

    }


    /***
     * 设计师信息
     */
    private void showDesignerInfo() {
        // Opens only when the global member type is "designer" and userInfo is loaded; otherwise
        // the avatar click has no effect. The designer ID, UID and whole profile go into the
        // bundle.
        MemberEntity memberEntity = BaseApplication.getInstance().getMemberEntity();
        if (memberEntity != null && "designer".equals(memberEntity.getMember_type())) {
            if (userInfo == null) return;
            Intent intent = new Intent(getActivity(), DesignerEssentialInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("DESIGNER_ID", UserInfoUtils.getJMemberId());
            bundle.putString("HS_UID", UserInfoUtils.getUid());
            bundle.putSerializable("MEMBER_INFO", userInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /***
     * 个人信息
     */
    private void showConsumerInfo() {
        // Unlike the designer path, this opens even when userInfo is null, in which case the
        // CONSUMER_PERSON extra carries null.
        Intent intent = new Intent(getActivity(), ConsumerEssentialInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONSUMER_PERSON", userInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * requestCode picks the result case in the host activity, and channel is forwarded as the
     * "channel" extra to the capture screen. Without a camera, a message dialog is shown instead.
     */
    private void scanner(int requestCode, boolean channel) {
        if (checkCameraHardware(getActivity())) {
            Intent intent = new Intent(getActivity(), NewCaptureQrActivity.class);
            intent.putExtra("channel", channel);
            getActivity().startActivityForResult(intent, requestCode);
        } else
            DialogHelper.getMessageDialog(
                    getActivity(),
                    UIUtils.getString(R.string.tip),
                    UIUtils.getString(R.string.camera_is_not_available),
                    null).show();

    }

    /***检查是否存在相机设备***/
    private boolean checkCameraHardware(Context context) {
        // PackageManager.FEATURE_CAMERA reports a back-facing camera, so a device with only a
        // front camera takes the dialog branch in scanner.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The header switches in one step and does not fade. For example, with imageHeight 300, y
        // = 150 gives alpha 0 and y = 301 gives alpha 255.
        if (y <= 0) {
            rl_header.getBackground().setAlpha(0);
        } else if (y > 0 && y <= imageHeight) {
            rl_header.getBackground().setAlpha(0);
        } else {
            rl_header.getBackground().setAlpha(255);
        }
    }

    /**
     * Builds a new full-screen popup on every call and shows it over rl_mine's window at the
     * top-left. It is focusable so it receives key events, and it fades in from near-transparent
     * over 300 ms.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_consumer_new_zxing, null);

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A fully transparent background, so only the inflated layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(dw);

        ImageButton ibnQrCancel = (ImageButton) contentView.findViewById(R.id.ibn_consumer_qr_cancel);
        ImageView iv_consumer_zxing = (ImageView) contentView.findViewById(R.id.iv_consume_qr_ref);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.rl_consumer_qr);
        // generateQR can return null, and the popup still opens with an empty image in that case.
        iv_consumer_zxing.setImageDrawable(generateQR());
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(rl_mine, Gravity.LEFT | Gravity.TOP, 0, 0);
        ibnQrCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        AlphaAnimation anim = new AlphaAnimation(0.01f, 1.0f);
        anim.setDuration(300);
        contentView.startAnimation(anim);
    }

    /**
     * Builds the QR drawable from the user's profile. It returns null with a toast when userInfo
     * or userInfo.getBasic() is null.
     */
    private Drawable generateQR() {
        Bitmap bitmap;
        Drawable drawable;
        if (userInfo == null || userInfo.getBasic() == null) {
            ToastUtil.showCentertoast("二维码获取失败");
            drawable = null;
            return drawable;
        }

        // Gson leaves out null fields by default, so replacing empty values with "" keeps the
        // mobile number, avatar and nick name keys present in the JSON.
        if (TextUtils.isEmpty(userInfo.getBasic().getMobileNumber())) {
            mobileNumber = "";
        } else {
            mobileNumber = userInfo.getBasic().getMobileNumber();
        }

        if (TextUtils.isEmpty(userInfo.getBasic().getAvatar())) {
            avatar = "";
        } else {
            avatar = userInfo.getBasic().getAvatar();
        }

        if (TextUtils.isEmpty(userInfo.getBasic().getNickName())) {
            nickName = "";
        } else {
            nickName = userInfo.getBasic().getNickName();
        }

        // memberType stays null, and is left out of the JSON, when there is no MemberEntity.
        // memberId is a field, so it then keeps its value from an earlier call, or null on the
        // first call.
        String memberType = null;
        MemberEntity memberEntity = BaseApplication.getInstance().getMemberEntity();
        if (memberEntity != null) {
            memberType = memberEntity.getMember_type();
            memberId = memberEntity.jMemberId;
        }

        ConsumerQrEntity consumerQrEntity = new ConsumerQrEntity(mobileNumber, memberType, memberId, nickName, avatar);
        // This JSON text is the exact content encoded into the QR image and is also logged.
        String qrJson = new Gson().toJson(consumerQrEntity);
        LogUtils.i(TAG, qrJson);

        if (consumerQrEntity != null) {
            bitmap = null;
            try {
                // If encoding throws WriterException, the trace is printed and bitmap stays null
                // going into the drawable below.
                bitmap = EncodingHandler.createQRCode(qrJson, 220);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            drawable = new BitmapDrawable(bitmap);
        } else {
            Toast.makeText(getActivity(),getResources().getString(R.string.qr_Incomplete),Toast.LENGTH_SHORT).show();
            drawable = null;
        }

        return drawable;
    }

}
