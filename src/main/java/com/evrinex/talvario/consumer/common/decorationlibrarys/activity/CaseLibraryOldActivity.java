/*
 * Detail page for an old-format case. start puts the case id in the intent, and initView shows
 * that id at once. initData then asks the server for the case, with a loading indicator, and on
 * success showCase replaces the title and the id line and fills in the designer, the description
 * and the pictures. On failure the id stays on screen and a toast is shown.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.evrinex.talvario.shared.components.common.entity.Case2DBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * Detail page of a case in the old (pre-"isNew") format, opened with the case id: the 2D case
 * the server holds under that id (ConsumerNetworkManager.getCaseDetail, a Case2DBean) with its
 * title, style, rooms, area, community, designer, description and pictures.
 */
public class CaseLibraryOldActivity extends BaseActivity {

    /**
     * Extra key shared by start, initView and initData.
     */
    private static final String CASE_ID = "caseId";

    public static void start(Context context, String caseId) {
        Intent intent = new Intent(context, CaseLibraryOldActivity.class);
        intent.putExtra(CASE_ID, caseId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_case_library_old;
    }

    @Override
    protected void initView() {
        // Until the detail arrives, the info line shows the raw case id.
        setToolbarTitle(getString(R.string.case_old_detail_title));
        ((TextView) findViewById(R.id.tv_case_old_id)).setText(getIntent().getStringExtra(CASE_ID));
    }

    @Override
    protected void initData() {
        // Every callback path calls hideLoading, network errors included through onFailure.
        showLoading();
        ConsumerNetworkManager.Companion.getInstance().getCaseDetail(getIntent().getStringExtra(CASE_ID), new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                hideLoading();
                // If the message does not parse into a bean, the loading indicator is hidden but
                // the page keeps only the id.
                Case2DBean bean = GsonUtil.jsonToBean(result.getMessage(), Case2DBean.class);
                if (bean != null) {
                    showCase(bean);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                hideLoading();
                ToastUtil.showCentertoast(R.string.string_data_error);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors are shown just like server failures.
                onFailure(errorMessage, errorCode);
            }
        });
    }

    private void showCase(Case2DBean bean) {
        // The info line joins style, room type, area plus the m2 string, and community, separated
        // by spaces, for example "style type 90" + m2 + " community".
        setToolbarTitle(bean.getTitle());
        ((TextView) findViewById(R.id.tv_case_old_id)).setText(TextUtils.join(" ", new String[]{bean.getProjectStyle(),
                bean.getRoomType(), bean.getRoomArea() + getString(R.string.m2), bean.getCommunityName()}));
        // The designer line is left untouched when the case has no designer info.
        if (bean.getDesignerInfo() != null) {
            ((TextView) findViewById(R.id.tv_case_old_designer)).setText(bean.getDesignerInfo().getUserName());
        }
        ((TextView) findViewById(R.id.tv_case_old_description)).setText(bean.getCaseDescription());
        // Pictures are appended to this container; showCase runs once per load, so each URL gives
        // one picture.
        LinearLayout images = (LinearLayout) findViewById(R.id.ll_case_old_images);
        if (bean.getImages() != null) {
            for (String url : bean.getImages()) {
                ImageView image = new ImageView(this);
                // Each picture fills the width and is two thirds of the screen width tall, for
                // example 720 px on a 1080 px wide screen.
                images.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDisplayMetrics().widthPixels * 2 / 3));
                PicLoader.load(url, image);
            }
        }
    }
}
