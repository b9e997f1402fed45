/*
 * RecyclerView adapter that binds each case to one fixed item layout: cover, avatar, favorite
 * count, area, designer name, room counts and style. The cover width is set from the constructor,
 * and its height follows a 320:197 ratio. Style keys are shown through a name map that the
 * constructor loads from assets. Taps on the avatar and the content area go through
 * CaseClickListener to listeners set from outside, with the bound position. getItemCount reads the
 * list size under a read lock.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.utils.JsonAssetUtils;
import com.evrinex.talvario.consumer.utils.RoomTypeUtils;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 首页案例列表adapter
 */
public class ConsumerCaseAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list, not a copy, so changes made to it appear on the next bind.
     */
    private List<CaseLibraryBean.CasesBean> cases;
    /**
     * getItemCount holds this lock's read side while it reads the list size.
     */
    ReentrantReadWriteLock lock;
    private CaseItemListener headerClickListener;
    private CaseItemListener contentClickListener;
    private CaseItemListener designerClickListener;
    private Map<String, String> typeNames;
    private Map<String, String> styleNames;


    /**
     * Cover width given to the constructor; bindCase derives the height from it.
     */
    private int imageWidth;


    /**
     * Any listener may be null; a tap on its view then only runs the analytics hooks.
     */
    public void setItemListeners(CaseItemListener headerListener, CaseItemListener contentListener, CaseItemListener designerListener) {
        this.headerClickListener = headerListener;
        this.contentClickListener = contentListener;
        this.designerClickListener = designerListener;

    }

    /**
     * Both maps are loaded from assets synchronously here, before any binding.
     */
    public ConsumerCaseAdapter(Activity context, List<CaseLibraryBean.CasesBean> cases, int width, int height) {
        this.context = context;
        this.imageWidth = width;
        typeNames = JsonAssetUtils.loadRoomMap(context);
        styleNames = JsonAssetUtils.loadStyleMap(context);
        this.cases = cases;
        lock = new ReentrantReadWriteLock();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses this one layout, so every holder is a CaseViewHolder.
        int layoutResource=R.layout.item_lv_consume_home;

        View convertView = LayoutInflater.from(context).inflate(layoutResource,parent,false);
        return new CaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a CaseViewHolder.
        bindCase((CaseViewHolder) holder,position);
    }

    @SuppressLint("SetTextI18n")
    public void bindCase(CaseViewHolder holder, int position) {
        if (cases != null && cases.size() > 0) {
            CaseLibraryBean.CasesBean casesBean = cases.get(position);

            if (casesBean != null) {
                // The number is joined with "" so it is shown as text; passing an int to setText
                // would be read as a string resource id.
                holder.thumbUpText.setText(casesBean.getFavoriteCount() + "");

                //home page loading
                ImageUtils.loadImageIcon(holder.caseImage, HtmlUtils.getImageUrl(casesBean.getDesignCover(), 0, 0));

                ImageUtils.loadUserAvatar1(holder.headerImage, casesBean.getDesignerAvatar());

                //Space area
                if (StringUtils.isEmpty(casesBean.getArea())) {
                    holder.areaText.setText(UIUtils.getString(R.string.str_others));
                } else {
                    holder.areaText.setText(casesBean.getArea() + "");
                }

                //designerName
                if (!StringUtils.isEmpty(casesBean.getDesignerName())) {
                    holder.designerNameText.setText(casesBean.getDesignerName());

                } else {
                    // Cleared explicitly so a recycled holder does not keep the previous case's
                    // designer name.
                    holder.designerNameText.setText("");
                }
                //space type
                if (StringUtils.isEmpty(casesBean.getRoomType()) && StringUtils.isEmpty(casesBean.getLivingRoom()) && StringUtils.isEmpty(casesBean.getBathRoom())) {
                    holder.roomText.setText(" ");
                } else {
                    String roomNames;
                    roomNames = "· " + RoomTypeUtils.convertChineseNumeralPrefix(casesBean.getRoomType()) +
                            RoomTypeUtils.convertChineseNumeralPrefix(casesBean.getLivingRoom()) +
                            RoomTypeUtils.convertChineseNumeralPrefix(casesBean.getBathRoom()) + " ·";


                    holder.roomText.setText(roomNames);
                }
                //homestyle type
                if (StringUtils.isEmpty(casesBean.getStyle())) {
                    holder.styleText.setText(UIUtils.getString(R.string.str_others));
                } else {
                    String styleName = casesBean.getStyle();
                    // Keys found in styleNames show the mapped name. Other keys show the raw
                    // style string.
                    if (styleNames.containsKey(styleName)) {
                        holder.styleText.setText(styleNames.get(styleName));
                    }
                    else {
                        holder.styleText.setText(styleName);
                    }
                }
            }

        } else {
            holder.caseImage.setImageResource(R.drawable.common_case_icon);

            holder.addressText.setText(UIUtils.getString(R.string.str_others));
            holder.roomText.setText(UIUtils.getString(R.string.str_others));
            holder.styleText.setText(UIUtils.getString(R.string.str_others));
            holder.areaText.setText(UIUtils.getString(R.string.str_others));

        }


        // The chat icon is hidden for every item.
        holder.chatIcon.setVisibility(View.GONE);

        // Fresh listeners capture this bind's position. A chatContainer tap matches neither id in
        // onClick, so only the analytics hooks run.
        holder.headerImage.setOnClickListener(new CaseClickListener(position, holder));
        holder.contentLayout.setOnClickListener(new CaseClickListener(position, holder));
        holder.chatContainer.setOnClickListener(new CaseClickListener(position, holder));



        //size
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.caseImage.getLayoutParams();
        // Integer math multiplies before dividing: width 320 gives height 197, and width 1080
        // gives 212760 / 320 = 664, truncated.
        lp.width = imageWidth;
        lp.height = (imageWidth * 197 / 320);
        holder.caseImage.setLayoutParams(lp);

    }

    @Override
    public int getItemCount() {
        // The unlock in finally releases the read lock even when the return path throws.
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        try {
            readLock.lock();
            return cases != null ? cases.size() : 0;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * The order argument is the adapter position captured at bind time.
     */
    public interface CaseItemListener {
        void onHeaderClick(int order);

        void onContentClick(int order);

    }

    @NBSInstrumented
    class CaseClickListener implements View.OnClickListener {

        /**
         * The position captured at bind; it is not refreshed if items move without a rebind.
         */
        private int position;
        private CaseViewHolder holder;

        private CaseClickListener(int position, CaseViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Must pair with onClickEventExit at the end, so that call stays outside the branches.
            NBSEventTraceEngine.onClickEventEnter(v, this);//页面数据统计
            /* 参数 v 指被点击的元素。*/
            VdsAgent.onClick(this, v); //圈选代码

            // Dispatches on the clicked view's id; the header and content listeners fire only for
            // their own ids.
            int i = v.getId();
            if (i == R.id.piv_img_customer_home_header) {
                if (headerClickListener != null) {
                    headerClickListener.onHeaderClick(position);
                }

            } else if (i == R.id.ll_item_content) {
                if (contentClickListener != null) {
                    contentClickListener.onContentClick(position);
                }

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    class CaseViewHolder extends RecyclerView.ViewHolder {

        public ImageView caseImage;          //Case.图片
        public PolygonImageView headerImage; //header
        public TextView roomText;   //Space types
        public TextView styleText;   //Space style
        public TextView areaText;   //Space area
        public TextView designerNameText;   //Designer name
        public TextView addressText;
        public TextView thumbUpText;
        public TextView lineText;
        public ImageView chatIcon;
        public LinearLayout contentLayout;
        public LinearLayout chatContainer; //chat container



        public CaseViewHolder(View view) {
            super(view);
            findViews(view);
        }

        /**
         * Every id must exist in item_lv_consume_home; a missing one leaves its field null, and
         * the bind code then throws.
         */
        void findViews(View view) {
            caseImage = (ImageView) view.findViewById(R.id.img_customer_home_case);
            headerImage = (PolygonImageView) view.findViewById(R.id.piv_img_customer_home_header); //设计师头像
            roomText = (TextView) view.findViewById(R.id.tv_customer_home_room);
            styleText = (TextView) view.findViewById(R.id.tv_customer_home_style);
            areaText = (TextView) view.findViewById(R.id.tv_customer_home_area);
            addressText = (TextView) view.findViewById(R.id.iv_consume_home_designer_address);
            thumbUpText = (TextView) view.findViewById(R.id.tv_thumb_up);
            chatIcon = (ImageView) view.findViewById(R.id.img_consume_home_chat);
            lineText = (TextView) view.findViewById(R.id.view_consume_home_line);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_item_content);
            chatContainer = (LinearLayout) view.findViewById(R.id.ll_chat_icon_container);
            designerNameText = (TextView) view.findViewById(R.id.tv_designer_name);
        }
    }
}
