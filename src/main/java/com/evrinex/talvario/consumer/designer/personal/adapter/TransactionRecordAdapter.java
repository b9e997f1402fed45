/*
 * Fills one transaction row from its entry. The project name, order reference and title fall back
 * to the no-data text when they are empty. The creation time is formatted through DateUtil, and
 * the adjustment amount gets a yuan suffix. The type code picks the type label. The list and the
 * row layout come from the caller through the constructor.
 */
package com.evrinex.talvario.consumer.designer.personal.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.personal.entity.TransactionRecordBean;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.utility.DateUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;

/**
 *  个人账户
 *  交易记录adapter
 */
public class TransactionRecordAdapter extends CommonRcyAdapter<TransactionRecordBean.DesignerTransListEntity> {

    /**
     * Hands the context, row layout and entry list to the base adapter, which calls convert once
     * for each bound position.
     */
    public TransactionRecordAdapter(Context context, int layoutId, List<TransactionRecordBean.DesignerTransListEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonRcyViewHolder holder, TransactionRecordBean.DesignerTransListEntity designerTransListEntity,
                        int position) {
        holder.setText(R.id.tv_my_property_project_name, UIUtils.getNoDataIfEmpty(designerTransListEntity.getName()));
        // Concatenating with "" turns the id into text before the no-data check, so the check only
        // ever sees the id's string form.
        holder.setText(R.id.tv_my_property_order_reference,UIUtils.getNoDataIfEmpty(designerTransListEntity.getOrder_line_id() + ""));
        holder.setText(R.id.tv_my_property_transaction_name,UIUtils.getNoDataIfEmpty(designerTransListEntity.getTitle()));
        //交易时间
        long create_date = designerTransListEntity.getCreate_date();
        String data = DateUtil.showDate(create_date);
        holder.setText(R.id.tv_my_property_project_time, data);
        //金额
        double adjustment = designerTransListEntity.getAdjustment();
        // The double is printed by Java's default conversion, so 12.5 shows as "12.5元" and a whole
        // amount such as 100 shows as "100.0元".
        holder.setText(R.id.tv_my_property_transaction_amount, adjustment + "元");
        //交易类型
        String type = designerTransListEntity.getType();
        // Only types "0" to "3" set a type name. An empty or other type shows the no-data text,
        // so a reused row does not keep an earlier item's type.
        holder.setText(R.id.tv_my_property_transaction_type, UIUtils.getNoDataIfEmpty(""));
        if (!TextUtils.isEmpty(type)) {
            // The codes are compared as exact strings, so values such as " 1" or "01" match no
            // branch and keep the no-data text.
            if (type.equals("0")) {
                holder.setText(R.id.tv_my_property_transaction_type, UIUtils.getString(R.string.no_payment));
            } else if (type.equals("1")) {
                holder.setText(R.id.tv_my_property_transaction_type,UIUtils.getString(R.string.paid));
            }else if(type.equals("2")){
                holder.setText(R.id.tv_my_property_transaction_type,UIUtils.getString(R.string.transfer_room_design));
            }else if(type.equals("3")){
                holder.setText(R.id.tv_my_property_transaction_type,UIUtils.getString(R.string.has_been_booked));
            }
        }
    }
}
