/*
 * Contract for the home module's navigation entry points, declared as an ARouter IProvider so
 * callers obtain an implementation through Service.getHomeService by its route path rather than by
 * type.
 */
package com.talvario.router.common;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IHomeService extends IProvider {

    /**
     * The overloads with and without an orderId, and likewise the projectName pair below, leave
     * the behaviour without the argument to the implementation.
     */
    void gotoOrder(Activity activity, int orderId);

    void gotoOrder(Activity activity);

    void showConstructionProject(Activity context, String username);

    void showIM(Context context, String targetAppKey);

    void showProtoType(Context context);

    void showFreeReservation(Context context);

    void showConsumerProjectDetail(Context context, String projectName);

    void showConsumerProjectDetail(Context context);

    void showOldCaseDetail(Context context, String homeUrl);

    void showNewCaseDetail(Context context, String productsets, boolean isFlag, String homeUrl);

    void showDesignerDetail(Context context, String designerKey);

    void showConsumerPayCallBack(Context context, boolean isPaySuccess, int orderId);
}
