/*
 * Binds each Message in a recycler list to a row holding a send date, a title and a body text. The
 * body text is chosen by the viewer's role. convert fills one row holder from one Message. The
 * role flag given at construction decides whether the designer or the consumer field of a JSON
 * body is shown.
 */
package com.evrinex.talvario.consumer.consumer.personal.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.Message;
import com.evrinex.talvario.consumer.common.bean.MessageBody;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.utility.DateUtil;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class MessageCenterAdapter extends CommonRcyAdapter<Message> {
    /**
     * Fixed for the adapter's lifetime. It picks for_designer over for_consumer when a body parses
     * as MessageBody.
     */
    private Boolean designerRole;

    public MessageCenterAdapter(Context context, int layoutId, List<Message> cases, boolean designerRole) {
        super(context, layoutId, cases);
        this.designerRole = designerRole;
    }

    @Override
    public void convert(CommonRcyViewHolder holder, final Message messagesBean, int position) {
        String body = messagesBean.content;
       String sent_time = messagesBean.sendTime;
        String show_Body;

        String timeMY = "";
        if (!TextUtils.isEmpty(sent_time)) {
            // sendTime must be a decimal number held in a string, because new Long parses it and a
            // non-numeric value throws NumberFormatException. A null or empty time leaves the date
            // text blank.
            timeMY = DateUtil.showDate(new Long(sent_time)); //发送时间
        }

        holder.setText(R.id.tv_msg_date, timeMY);

        // A body containing &quot; is treated as escaped JSON: quotes are restored, it is parsed
        // into MessageBody, and the role-specific field is shown. Any other body is shown as it
        // is, and one that does not parse with its quotes restored. Only &gt; is unescaped besides.
        if (!StringUtils.isEmpty(body) && body.contains("&quot;")) {
            String bodyString = body.replaceAll("&quot;", "\"");
            MessageBody messageCenterBody = null;
            try {
                // A JsonSyntaxException is caught and dropped, so messageCenterBody stays null and
                // the raw text below is shown instead.
                messageCenterBody = GsonUtil.jsonToBean(bodyString, MessageBody.class);
            } catch (JsonSyntaxException e) {
            }
            if (messageCenterBody == null) {
                show_Body = bodyString.replace("&gt;", ">");
            } else if (designerRole) {
                show_Body = messageCenterBody.for_designer.replace("&gt;", ">");
            } else {
                // Example: a parsed for_consumer of "a&gt;b" is shown to a consumer as "a>b". Only
                // the chosen field is unescaped, not the whole JSON.
                show_Body = messageCenterBody.for_consumer.replace("&gt;", ">");
            }
        } else {
            show_Body = body.replace("&gt;", ">");
        }

        holder.setText(R.id.tv_msg_content, show_Body); //设置内容
        // A null or empty theme falls back to a fixed default title.
        holder.setText(R.id.tv_msg_title, StringUtils.isEmpty(messagesBean.theme) ? "消息中心" : messagesBean.theme);


    }
}
