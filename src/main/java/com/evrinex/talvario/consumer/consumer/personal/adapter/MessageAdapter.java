/*
 * Fills each message row with a date, a body and a title taken from a Message. convert casts the
 * item and passes it to bindMessageItem, which formats sendTime, picks the body text and falls
 * back to a fixed title when theme is empty. Content containing &quot; is parsed as JSON, and the
 * designer flag given to the constructor chooses between for_designer and for_consumer.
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

import java.util.List;

public class MessageAdapter extends CommonRcyAdapter {

    /**
     * Set once from a primitive boolean, so it is never null when it is unboxed to choose the
     * body.
     */
    private Boolean designer;

    public MessageAdapter(Context context, int layoutId, List<Message> datas, boolean designer) {
        super(context, layoutId, datas);
        this.designer = designer;
    }

    @Override
    public void convert(CommonRcyViewHolder holder, Object item, int position) {
        bindMessageItem(holder, (Message) item, position);
    }

    public void bindMessageItem(CommonRcyViewHolder holder, Message message, final int position) {

        String content = message.content;
        String time = message.sendTime;
        // Starts empty, so a missing sendTime still overwrites the date view.
        String date = "";

        if (!TextUtils.isEmpty(time)) {
            // sendTime must be a decimal long, such as "1500000000000"; any other text makes new
            // Long throw NumberFormatException.
            date = DateUtil.showDate(new Long(time));
        }
        holder.setText(R.id.tv_msg_date, date);
        //内容中含有转义的引号时，按JSON解析消息体
        String body;
        // Escaped quotes mark a JSON body: &quot;for_designer&quot; becomes "for_designer" before
        // Gson parses it.
        if (!StringUtils.isEmpty(content) && content.contains("&quot;")) {
            String json = content.replaceAll("&quot;", "\"");
            MessageBody messageBody = GsonUtil.jsonToBean(json, MessageBody.class);
            // Only "&gt;" is turned back into ">"; other entities are shown as they are.
            body = designer ? messageBody.for_designer.replace("&gt;", ">") : messageBody.for_consumer.replace("&gt;", ">");
        } else {
            // A null content becomes an empty string, so the content view is always set.
            body = content == null ? "" : content.replace("&gt;", ">");
        }
        holder.setText(R.id.tv_msg_content, body);

        String title = StringUtils.isEmpty(message.theme) ? "消息中心" : message.theme;
        holder.setText(R.id.tv_msg_title, title);

    }

}
