/*
 * Fills each row of a message list from a message bean by putting a date, a title and a body into
 * three text views. Messages whose command is COMMAND_CONSTRUCTION_MESSAGE carry a JSON body: the
 * title comes from its summary, with asterisks turned into tags, and the body is built from its
 * detail items by getDetailItemBody and passed through Html.fromHtml. Every other message shows
 * its own title, cut to twelve characters, and its plain body, or the role-specific text when the
 * body parses as JSON.
 */
package com.evrinex.talvario.consumer.personalcenter.consumer.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.personalcenter.consumer.entity.MessageCenterBean;
import com.evrinex.talvario.consumer.personalcenter.consumer.entity.MessageCenterBody;
import com.evrinex.talvario.consumer.personalcenter.consumer.entity.MessageCenterBodyNew;
import com.evrinex.talvario.shared.components.common.utility.DateUtil;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.google.gson.JsonSyntaxException;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.base.CommonRcyViewHolder;

import java.util.List;

public class MessageCenterAdapter2 extends CommonRcyAdapter<MessageCenterBean.MessagesBean> {
    /**
     * Chooses which JSON text a plain message shows: for_designer when true, for_consumer
     * otherwise.
     */
    private Boolean designerRole;

    public MessageCenterAdapter2(Context context, int layoutId, List<MessageCenterBean.MessagesBean> cases, boolean designerRole) {
        super(context, layoutId, cases);
        this.designerRole = designerRole;
    }

    @Override
    public void convert(CommonRcyViewHolder holder, MessageCenterBean.MessagesBean messagesBean, int position) {
        String body =messagesBean.getBody();
        String sent_time= messagesBean.getSent_time();
        String timeMY = "";
        if(!TextUtils.isEmpty(sent_time)){
            // The sent time is parsed as a number, so a non-numeric string throws
            // NumberFormatException here, while an empty or null one leaves the date blank.
            timeMY = DateUtil.showDate(new Long(sent_time));
        }
        String title ="";
        String show_Body = "";

        holder.setText(R.id.tv_msg_date, timeMY);
        if (messagesBean.getCommand()!=null && messagesBean.getCommand().equals("COMMAND_CONSTRUCTION_MESSAGE")){
            if(!TextUtils.isEmpty(body)){
                String new_body = "";
                // Quotes arrive escaped as &quot; and are restored so Gson can parse the body as
                // JSON. When there is nothing to replace, the body is used unchanged.
                if (body.contains("&quot;")) {
                    new_body = body.replaceAll("&quot;", "\"");
                }
                if(!TextUtils.isEmpty(new_body)){
                    body=new_body;
                }
                MessageCenterBodyNew messageCenterBodyNew = null;
                // A body that is not valid JSON leaves the bean null, so the title and content are
                // set to empty text.
                try {
                    messageCenterBodyNew = GsonUtil.jsonToBean(body, MessageCenterBodyNew.class);
                } catch (JsonSyntaxException e) {
                }
                if(messageCenterBodyNew!=null){
                    MessageCenterBodyNew.DisplayMessage display_message=messageCenterBodyNew.getDisplay_message();
                    if (display_message!=null && display_message.getSummary()!=null){
                        title = display_message.getSummary();
                    }
                    //把 * 替换成 "<b><tt>" "</b></tt>"

                    int i =0;
                    while (title.contains("*")){
                        if(i%2 == 0){
                            title = title.replaceFirst("\\*","<b><tt>");
                        }else {
                            title=title.replaceFirst("\\*","</b></tt>");
                        }
                        i++;
                    }

                    // Both checks are needed because a parsed bean may lack display_message or its
                    // item list, and then the body stays empty.
                    if (display_message!=null && display_message.getDetail_items()!=null) {
                        int number = display_message.getDetail_items().size();
                        if (number > 0) {
                            show_Body = getDetailItemBody(number, messageCenterBodyNew.getDisplay_message().getDetail_items());
                        }
                    }
                }
            }
            holder.setText(R.id.tv_msg_content, String.valueOf(Html.fromHtml(show_Body)));
            holder.setText(R.id.tv_msg_title, String.valueOf(Html.fromHtml(title)));

        }else {

            // A missing or empty title falls back to the fixed default text.
            if(TextUtils.isEmpty(messagesBean.getTitle())){
                title= "消息中心";
            }else {
                title = messagesBean.getTitle();
            }
            //消息中心标题是12个字的大小
            if(title.length()>12){
                // A 15-character title keeps its first 12 characters and gains "...", giving 15
                // characters shown.
                title=title.substring(0,12)+"...";
            }

            if(!TextUtils.isEmpty(body)){
                // Only a body containing &quot; is read as JSON with separate designer and
                // consumer texts. Any other body is shown as it is, apart from &gt;.
                if(body.contains("&quot;")){
                    MessageCenterBody messageCenterBody = null;
                    try {
                        messageCenterBody = GsonUtil.jsonToBean(body.replaceAll("&quot;", "\""), MessageCenterBody.class);
                    } catch (JsonSyntaxException e) {
                    }
                    // When parsing fails, the raw escaped body is shown with only &gt; restored.
                    if(messageCenterBody==null){
                        show_Body = body.replace("&gt;",">");
                    }else if(designerRole){
                        // A parsed body is assumed to hold both texts, because the chosen one is
                        // used without a null check.
                        show_Body = messageCenterBody.getFor_designer().replace("&gt;",">");
                    }else {
                        show_Body = messageCenterBody.getFor_consumer().replace("&gt;",">");
                    }
                }else {
                    show_Body = body.replace("&gt;",">");
                }
            }
            holder.setText(R.id.tv_msg_content,show_Body);
            holder.setText(R.id.tv_msg_title, title);

        }

    }

    /**
     * Wraps the first number items in <body>…</body> and puts <br> between them, so ["a","b"]
     * gives "<body>a<br>b</body>". The number must not exceed the list size, or get throws
     * IndexOutOfBoundsException.
     */
    public String getDetailItemBody(int number,List<String> detailItem){
        StringBuffer sb_body = new StringBuffer();
        sb_body.append("<body>");
        for (int i = 0; i < number; i++){
            sb_body.append(detailItem.get(i));
            if(i!=number-1){
                sb_body.append("<br>");
            }
        }
        sb_body.append("</body>");
        return sb_body.toString();
    }
}
