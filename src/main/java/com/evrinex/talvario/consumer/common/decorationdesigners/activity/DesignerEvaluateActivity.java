/*
 * Loads the designer's owner ratings in pages of LIMIT and fills a ListView through an inner
 * adapter. initData asks for offset 0, and each successful page is appended to mComments (page 0
 * replaces it first). A full page triggers a request for the next offset, so the chain runs until
 * a short page arrives or a request fails. The score and total header are refreshed from each
 * response.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.base.DesignerNavigation;
import com.evrinex.talvario.consumer.common.decorationdesigners.entity.DesignerScoreBean;
import com.evrinex.talvario.consumer.router.utils.TextTools;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 业主评价: every owner rating of the designer named by the "designer_id" extra (opened from the
 * score card on the designer's page), with the average score on top.
 */
public class DesignerEvaluateActivity extends BaseActivity {
    /**
     * Page size, and also the threshold: a page with at least this many comments means more may
     * follow.
     */
    private static final int LIMIT = 20;
    /**
     * Offset of the latest request; showScores reads it to decide between clearing and appending.
     */
    private int mOffset;

    private TextView mTvScore;
    private TextView mTvTotal;
    private ListView mListView;
    /**
     * Shared by the adapter and showScores; it changes only on the main thread through these
     * callbacks.
     */
    private final List<DesignerScoreBean.Comment> mComments = new ArrayList<>();
    private CommentAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_evaluate;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.designer_evaluate_title));
        mTvScore = (TextView) findViewById(R.id.tv_evaluate_score);
        mTvTotal = (TextView) findViewById(R.id.tv_evaluate_total);
        mListView = (ListView) findViewById(R.id.lv_evaluate);
        // The empty view is shown while the list has no comments, including before the first page
        // arrives.
        mListView.setEmptyView(findViewById(R.id.tv_evaluate_empty));
        mAdapter = new CommentAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadScores(0);
    }

    /**
     * The designer id comes from the intent extras on every call, so each page in the chain uses
     * the same designer.
     */
    private void loadScores(int offset) {
        mOffset = offset;
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(LIMIT));
        ConsumerNetworkManager.Companion.getInstance().getDesignerMemberScores(params,
                DesignerNavigation.DesignerActions.getDesignerIdExtra(this), new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        showScores(GsonUtil.jsonToBean(result.getMessage(), DesignerScoreBean.class));
                    }

                    @Override
                    public void onFailure(String errorMessage, int errorCode) {
                        // On failure only a toast is shown: comments already loaded stay, and the
                        // chain stops here.
                        ToastUtil.showBottomtoast(R.string.network_error);
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        ToastUtil.showBottomtoast(R.string.network_error);
                    }
                });
    }

    private void showScores(DesignerScoreBean bean) {
        // An unparsable or empty answer changes nothing and ends the chain.
        if (bean == null || bean.getData() == null) {
            return;
        }
        mTvScore.setText(TextTools.getText(this, "业主评分 :", bean.getData().avgCommentScore, R.color.c_2D2D34));
        if (bean.getPaging() != null) {
            // The total is rewritten from each page's paging block, so the last answer wins.
            mTvTotal.setText(bean.getPaging().total + "人评分");
        }
        // Only the first page clears, so a reload from 0 starts fresh instead of adding
        // duplicates.
        if (mOffset == 0) {
            mComments.clear();
        }
        if (bean.getData().comments != null) {
            mComments.addAll(bean.getData().comments);
        }
        mAdapter.notifyDataSetChanged();
        // With 45 ratings the requests are offset 0 (20), 20 (20) and 40 (5); 5 < 20 stops it.
        // With exactly 40, the third request comes back empty and stops the chain.
        if (bean.getData().comments != null && bean.getData().comments.size() >= LIMIT) {
            loadScores(mOffset + LIMIT);
        }
    }

    private class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mComments.size();
        }

        @Override
        public DesignerScoreBean.Comment getItem(int position) {
            return mComments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when none can be recycled; otherwise the old row's views are
            // overwritten.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_designer_evaluate, parent, false);
            }
            DesignerScoreBean.Comment comment = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_evaluate_name)).setText(comment.customerName);
            ((TextView) convertView.findViewById(R.id.tv_evaluate_comment)).setText(comment.comment);
            // Without a community the house line is blank, even if a size is known.
            String house = TextUtils.isEmpty(comment.community) ? "" : comment.community + " " + TextTools.getValue(comment.houseSize);
            ((TextView) convertView.findViewById(R.id.tv_evaluate_house)).setText(house);
            ((TextView) convertView.findViewById(R.id.tv_evaluate_date)).setText(comment.createDate > 0
                    ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(comment.createDate)) : "");
            return convertView;
        }
    }
}
