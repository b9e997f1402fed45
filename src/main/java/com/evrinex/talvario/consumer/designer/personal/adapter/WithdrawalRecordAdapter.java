/*
 * Fills one withdrawal row. The status code chooses both the sign shown on the amount and the
 * state label. After that the bank name, record id, a shortened time string and an optional remark
 * are set.
 */
package com.evrinex.talvario.consumer.designer.personal.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.personal.entity.WithdrawRecordBean;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;

/**
 * 个人账户
 * 提现记录adapter
 */

public class WithdrawalRecordAdapter extends CommonRcyAdapter<WithdrawRecordBean.TranslogListEntity> {

    public WithdrawalRecordAdapter(Context context, int layoutId, List<WithdrawRecordBean.TranslogListEntity> datas) {
        super(context,layoutId,datas);
    }

    @Override
    public void convert(CommonRcyViewHolder holder, WithdrawRecordBean.TranslogListEntity translogListEntity, int position) {
        double amount = translogListEntity.getAmount();
        //0处理中,1成功,2失败,-1未处理
        switch (translogListEntity.getStatus()) {
            case -1:
                holder.setText(R.id.tv_withdrawal_recold_money, amount + "元");
                holder.setText(R.id.tv_withdrawal_recold_state, UIUtils.getString(R.string.untreated));
                break;
            // Status 0 puts a minus sign before the amount, so 50.0 shows as "-50.0元".
            case 0:
                holder.setText(R.id.tv_withdrawal_recold_money, "-" + amount + "元");
                holder.setText(R.id.tv_withdrawal_recold_state,UIUtils.getString(R.string.in_the_processing2));
                break;
            case 1:
                holder.setText(R.id.tv_withdrawal_recold_money, amount + "元");
                holder.setText(R.id.tv_withdrawal_recold_state, UIUtils.getString(R.string.handle_successful));
                break;
            // Status 2 puts a plus sign before the amount, so 50.0 shows as "+50.0元".
            case 2:
                holder.setText(R.id.tv_withdrawal_recold_money, "+" + amount + "元");
                holder.setText(R.id.tv_withdrawal_recold_state, UIUtils.getString(R.string.handle_failure));
                break;
            // Any other status code leaves both the amount view and the state view untouched.
            default:
                break;
        }

        holder.setText(R.id.tv_item_lv_withdrawal_recold_bank, translogListEntity.getBank_name());

        // Prefixing "" turns the numeric log id into text for setText.
        holder.setText(R.id.tv_withdrawal_recold_number, "" + translogListEntity.getTransLog_id());
        //提现时间
        String create_date = translogListEntity.getDate();
        // Drops the last three characters of the date string. The string must be non-null and at
        // least three characters long, or substring throws.
        String substring = create_date.substring(0, create_date.length() - 3);
        holder.setText(R.id.tv_withdrawal_recold_time,substring);
        // This text is replaced just below when a remark exists, and the view is hidden when there
        // is none.
        holder.setText(R.id.tv_withdrawal_recold_remark, "FSFSDFDSFDS");

        String remark = translogListEntity.getRemark();
        TextView tv_remark = (TextView) holder.getView(R.id.tv_withdrawal_recold_remark);
        // Only a null remark hides the view. An empty remark still shows the view, holding just
        // the remark label.
        if (remark != null) {
            // The scrolling movement method lets a remark longer than the view scroll inside the
            // TextView.
            tv_remark.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(UIUtils.getString(R.string.remark)+ remark);
        } else {
            tv_remark.setVisibility(View.GONE);
        }
    }
}
