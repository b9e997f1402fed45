/*
 * Success screen that reads an asset id and a consumer id from its launching intent and offers
 * three exits. The ids are only read in initData and only used when a button is clicked. Two
 * buttons forward both ids to another screen, the third goes home without them. Every exit
 * finishes this activity, so Back never returns to it.
 */
package com.evrinex.talvario.consumer.designer.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.activity.DesignDetailsActivity;
import com.evrinex.talvario.consumer.consumer.decoration.activity.InitiateCollectionActivity;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

public class BeishuSuccessActitivy extends BaseActivity implements View.OnClickListener {

    private TextView mInitiateCollectionTextView;
    private TextView mBackHomeTextView;
    private TextView mCheckDetailTextView;
    private Intent mIntent;
    /**
     * These empty defaults are replaced in initData; getStringExtra returns null for a missing
     * extra, and that null is forwarded unchanged.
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
        mInitiateCollectionTextView = (TextView) findViewById(R.id.tv_initiate_collection);
        mBackHomeTextView = (TextView) findViewById(R.id.tv_back_home);
        // The details button is looked up by the id textView9, which onClick also matches.
        mCheckDetailTextView = (TextView) findViewById(R.id.textView9);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // One listener serves all three buttons; onClick tells them apart by view id.
        mInitiateCollectionTextView.setOnClickListener(this);
        mBackHomeTextView.setOnClickListener(this);
        mCheckDetailTextView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mIntent = getIntent();
        asset_id = mIntent.getStringExtra("asset_id");
        consumer_id = mIntent.getStringExtra("consumer_id");
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        // A click on any other view matches no case and does nothing.
        switch (v_id) {
            case R.id.tv_initiate_collection:
                // 发起
                mIntent = new Intent();
                // Both ids are forwarded under the same keys they arrived with.
                mIntent.setClass(this, InitiateCollectionActivity.class);
                mIntent.putExtra("asset_id", asset_id);
                mIntent.putExtra("consumer_id", consumer_id);
                startActivity(mIntent);
                finish();
                break;
            case R.id.tv_back_home:
                // The home screen is started through its own static helper and receives no ids.
                ConsumerHomeActivity.start(this);
                finish();
                break;
            case R.id.textView9:
                // 查看详情
                mIntent = new Intent();
                mIntent.setClass(this, DesignDetailsActivity.class);
                mIntent.putExtra("asset_id", asset_id);
                mIntent.putExtra("consumer_id",consumer_id);
                startActivity(mIntent);
                finish();
                break;
        }
    }
}
