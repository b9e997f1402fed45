/*
 * Implements the home-module service and registers it with the router under
 * HomeRouterConst.HOME_SERVICE through the @Route annotation, so callers can look it up by that
 * path. Each method forwards its arguments to one screen's static start method or to ChatUtils,
 * and adds at most a login or empty-id check first. init, showConsumerPayCallBack and the
 * one-argument showConsumerProjectDetail have empty bodies and do nothing.
 */
package com.evrinex.talvario.consumer.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.common.construction.ui.ConstructionProjectDetailActivity;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.consumer.decoration.activity.PrototypeActivity;
import com.evrinex.talvario.consumer.consumer.project.ui.activity.ConsumerProjectDetailActivity;
import com.evrinex.talvario.consumer.designer.project.activity.FreeReservationActivity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.talvario.router.base.HomeRouterConst;
import com.talvario.router.common.IHomeService;
import com.talvario.sso.login.ActivityJumper;

@Route(path = HomeRouterConst.HOME_SERVICE)
public class HomeServiceImpl implements IHomeService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void gotoOrder(Activity activity) {
        // Opens the home on its order view and keeps whichever bottom tab ConsumerHomeActivity
        // reports as the current one.
        ConsumerHomeActivity.startForOrder(activity, ConsumerHomeActivity.getCurrentBottomNavIndex());
    }

    @Override
    public void showIM(Context activity, String orderId) {
        // The tracking event, the login check and the chat request all happen inside
        // ChatUtils.startChat.
        ChatUtils.startChat(activity, orderId);
    }

    @Override
    public void gotoOrder(Activity activity, int position) {
        // Unlike the one-argument overload, the caller chooses the bottom tab index here.
        ConsumerHomeActivity.startForOrder(activity, position);
    }

    @Override
    public void showConstructionProject(Activity activity, String orderId) {
        ConstructionProjectDetailActivity.start(activity, true, orderId);
    }

    @Override
    public void showProtoType(Context activity) {
        PrototypeActivity.start(activity);
    }

    @Override
    public void showConsumerPayCallBack(Context context, boolean isOrder, int position) {

    }

    @Override
    public void showFreeReservation(Context context) {
        // A signed-out user is sent to the login screen instead of the reservation screen.
        if (!AccountManager.isLogin()) {
            ActivityJumper.startLogin(context);
        } else {
            FreeReservationActivity.start(context);
        }
    }

    @Override
    public void showDesignerDetail(Context context, String uid) {
        // An empty uid opens nothing, and the caller gets no feedback.
        if (!StringUtils.isEmpty(uid)) {
            DesignerDetailActivity.Companion.start(context, uid);
        }
    }

    @Override
    public void showConsumerProjectDetail(Context context, String id) {
        ConsumerProjectDetailActivity.start(context, id);
    }

    @Override
    public void showNewCaseDetail(Context context, String caseId, boolean isPublish, String source) {
        // caseId, isPublish and source are passed through unchanged, while showOldCaseDetail below
        // takes only the case id.
        CaseLibraryDetailActivity.start(context, caseId, isPublish, source);
    }

    @Override
    public void showOldCaseDetail(Context context, String caseId) {
        CaseLibraryOldActivity.start(context, caseId);
    }

    @Override
    public void showConsumerProjectDetail(Context activity) {

    }
}
