/*
 * Shows the success screen after a construction package is submitted, with three exits: view the
 * design details, start a payment collection, or go back home. initData reads the asset and
 * consumer ids from the launching intent. onClick forwards both ids unchanged to the detail and
 * collection screens. Every button finishes this screen after starting the next one, so Back does
 * not return here.
 */
package com.evrinex.talvario.consumer.personalcenter.designer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.activity.DesignDetailsActivity;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.activity.InitiateCollectionActivity;
import com.evrinex.talvario.consumer.improve.ConsumerHomeActivity;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;

/**
 * 北舒套餐提交成功页面
 */

public class BeishuSuccessActitivy extends ToolbarBaseActivity implements View.OnClickListener {


    private Intent mIntent;
    private TextView mInitiateCollectionTextView; // 发起收款
    private TextView mBackHomeTextView; // 返回首页
    private TextView mCheckDetailTextView; // 查看详情
    /**
     * Both ids start as empty strings, but initData replaces them with getStringExtra, which
     * yields null when the launching intent has no such extra.
     */
    private String asset_id = "";
    private String consumer_id = "";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_beishu_success;
    }

    @Override
    protected void initView() {
        super.initView();
        // 发起收款
        mInitiateCollectionTextView = (TextView) findViewById(R.id.tv_initiate_collection);
        // 返回首页
        mBackHomeTextView = (TextView) findViewById(R.id.tv_back_home);
        //查看详情
        mCheckDetailTextView = (TextView) findViewById(R.id.textView9);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mInitiateCollectionTextView.setOnClickListener(this);
        mBackHomeTextView.setOnClickListener(this);
        mCheckDetailTextView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //获取传来的值
        mIntent = getIntent();
        // These keys must match the ones ConstructionMealActivity puts into its intent when it
        // opens this screen.
        asset_id = mIntent.getStringExtra("asset_id");
        consumer_id = mIntent.getStringExtra("consumer_id");
    }


    @Override
    public void onClick(View view) {

        // Only the three views registered in initListener send clicks here; any other id matches
        // no case and does nothing.
        switch (view.getId()) {
            // 查看详情
            case R.id.textView9:
                mIntent = new Intent();
                mIntent.setClass(BeishuSuccessActitivy.this, DesignDetailsActivity.class);
                mIntent.putExtra("asset_id", asset_id);
                mIntent.putExtra("consumer_id", consumer_id);
                BeishuSuccessActitivy.this.startActivity(mIntent);
                finish();
                break;
            // 跳转到发起收款界面
            case R.id.tv_initiate_collection:
                mIntent = new Intent();
                mIntent.setClass(BeishuSuccessActitivy.this, InitiateCollectionActivity.class);
                mIntent.putExtra("asset_id", asset_id);
                mIntent.putExtra("consumer_id", consumer_id);
                BeishuSuccessActitivy.this.startActivity(mIntent);
                finish();
                break;

            //返回首页
            case R.id.tv_back_home:
                // Home needs neither id, so this branch leaves the intent fields alone.
                ConsumerHomeActivity.start(this);
                finish();
                break;
        }
    }


}
