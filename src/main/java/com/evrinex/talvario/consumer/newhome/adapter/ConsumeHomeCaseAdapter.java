/*
 * Turns a list of case-library entries into RecyclerView cards, either as a two-column grid or as
 * a single-column list, with the mode fixed by layoutType in the constructor. onCreateViewHolder
 * inflates the layout for that mode and onBindViewHolder hands each card to bindHolder. bindHolder
 * sizes the cover from the entry's own width and height strings, maps style codes to display names
 * and formats room counts. Taps on the avatar, the content area or the chat container all go to
 * one ConsumeHomeClickListener class, which picks one of the three callbacks set by
 * setCaseListeners by view id.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.evrinex.talvario.consumer.utils.ImageSizeUtils;
import com.evrinex.talvario.consumer.utils.JsonAssetUtils;
import com.evrinex.talvario.consumer.utils.RoomTypeUtils;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ConsumeHomeCaseAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied, so getItemCount and bindHolder always read the caller's
     * current list.
     */
    private List<CaseLibraryBean.CasesBean> cases;
    private Context context;
    /**
     * Width in pixels of one cover in grid mode; PicLoader also receives it as its size hint in
     * list mode.
     */
    private int gridItemWidth = 0;
    private int listItemWidth = 0;
    private Map<String, String> roomTypeNames;
    /**
     * Style code to display name, loaded from assets once per adapter; bindHolder falls back to
     * the raw code when a key is missing.
     */
    private Map<String, String> styleNames;
    /**
     * Any of the three callbacks may be null; ConsumeHomeClickListener checks each one before
     * calling it.
     */
    private ConsumeHomeListener headClickListener;
    private ConsumeHomeListener caseClickListener;
    private ConsumeHomeListener chatClickListener;
    /**
     * Only getItemCount takes this lock, and only its read lock, while it reads the list size.
     */
    private ReentrantReadWriteLock lock;
    //标识2D双列 LIST单列 0：双列 1：单例
    private int layoutType = 0;
    private int pageNumber;


    /**
     * One callback per tappable region of a card. Each receives the position captured when the
     * card was last bound.
     */
    public interface ConsumeHomeListener {
        void OnItemImageHeadClick(int position);

        void OnItemCaseClick(int position);

        void OnItemHomeChatClick(int position);
    }

    /**
     * Calling this after cards are bound still takes effect, because ConsumeHomeClickListener
     * reads these fields at tap time rather than copying them.
     */
    public void setCaseListeners(ConsumeHomeListener headClickListener,
                                 ConsumeHomeListener caseClickListener,
                                 ConsumeHomeListener chatClickListener) {
        this.headClickListener = headClickListener;
        this.caseClickListener = caseClickListener;
        this.chatClickListener = chatClickListener;

    }

    /**
     * layoutType==0 双列 else 单列
     */
    public ConsumeHomeCaseAdapter(Activity context, List<CaseLibraryBean.CasesBean> cases, int pageNumber, int camera, int layoutType) {
        this.context = context;
        // Grid mode gives half the screen width minus 10 px per column; with a 1080 px screen this
        // is 530.
        gridItemWidth = (ScreenUtil.screenWidth / 2) - 10;
        this.pageNumber = pageNumber;
        this.cases = cases;
        // List mode uses the full width minus 10 px; with a 1080 px screen this is 1070.
        listItemWidth = (ScreenUtil.screenWidth) - 10;
        this.layoutType = layoutType;
        // Both name tables are read through the application context, so loading them does not hold
        // on to the Activity.
        this.roomTypeNames = JsonAssetUtils.loadRoomMap(BaseApplication.getInstance());
        this.styleNames = JsonAssetUtils.loadStyleMap(BaseApplication.getInstance());
        lock = new ReentrantReadWriteLock();
    }

    /**
     * Looks up each child view once per inflated card. Both item layouts need these ids, or the
     * matching fields stay null.
     */
    public class ConsumeHomeViewHolder extends RecyclerView.ViewHolder {
        public PolygonImageView designerAvatar;
        public LinearLayout contentContainer, chatContainer;
        public ImageView caseImage, chatIcon;
        public TextView designerName, divider, areaText, roomText, styleText, footerText;
        public CardView cardView;


        public ConsumeHomeViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }


        private void bindViews(View itemlayout) {
            designerAvatar = (PolygonImageView) itemlayout.findViewById(R.id.piv_img_customer_home_header);
            chatIcon = (ImageView) itemlayout.findViewById(R.id.img_consume_home_chat);
            divider = (TextView) itemlayout.findViewById(R.id.view_consume_home_line);
            chatContainer = (LinearLayout) itemlayout.findViewById(R.id.ll_chat_icon_container);
            areaText = (TextView) itemlayout.findViewById(R.id.tv_customer_home_area);
            roomText = (TextView) itemlayout.findViewById(R.id.tv_customer_home_room);
            styleText = (TextView) itemlayout.findViewById(R.id.tv_customer_home_style);
            caseImage = (ImageView) itemlayout.findViewById(R.id.img_customer_home_case);
            contentContainer = (LinearLayout) itemlayout.findViewById(R.id.ll_item_content);
            designerName = (TextView) itemlayout.findViewById(R.id.tv_designer_name);
            cardView = (CardView) itemlayout.findViewById(R.id.cv_view);
        }
    }

    /**
     * Fills one card from cases.get(position). The cover height computed here is also the size
     * hint passed to PicLoader for both images.
     */
    @SuppressLint("SetTextI18n")
    public void bindHolder(ConsumeHomeViewHolder holder, final int position) {

        // With an empty or null list, the else branch shows placeholder text and the default case
        // icon instead.
        if (cases != null && cases.size() > 0) {
            CaseLibraryBean.CasesBean bean = cases.get(position);
            int caseImageHeight = 0;

            // The cover is resized only when both dimension strings are non-empty. Otherwise the
            // layout params keep their XML values and caseImageHeight stays 0. A non-numeric
            // string makes Double.parseDouble throw NumberFormatException.
            if (bean != null && !TextUtils.isEmpty(bean.getImageWidth()) && !TextUtils.isEmpty(bean.getImageHeight())) {

                ViewGroup.LayoutParams lp = holder.caseImage.getLayoutParams();
                if (layoutType == 0) {
                    // The height keeps the source aspect ratio. With gridItemWidth 530 and an
                    // 800×600 source, 530 × 600/800 = 397.5, which truncates to 397.
                    caseImageHeight = (int) (gridItemWidth * (Double.parseDouble(bean.getImageHeight()) / (Double.parseDouble(bean.getImageWidth()))));
                    lp.width = gridItemWidth;
                    lp.height = caseImageHeight;
                } else {
                    caseImageHeight = (int) (listItemWidth * (Double.parseDouble(bean.getImageHeight()) / (Double.parseDouble(bean.getImageWidth()))));
                    lp.width = listItemWidth;
                    lp.height = caseImageHeight;
                    // setTextSize(float) is in sp. Grid cards never reset it, which causes no
                    // trouble because one adapter only ever makes cards of a single mode.
                    holder.styleText.setTextSize(15);
                    holder.roomText.setTextSize(15);
                    holder.areaText.setTextSize(15);
                }
                holder.caseImage.setLayoutParams(lp);

            }

            // The chat icon is hidden on every bind, but the chat container still gets a click
            // listener below.
            holder.chatIcon.setVisibility(View.GONE);

            if (bean != null) {
                holder.designerName.setText(bean.getDesignerName());
                // An empty style shows the shared "others" string, a known code shows its mapped
                // name, and an unknown code is shown as it is.
                if (StringUtils.isEmpty(bean.getStyle())) {
                    holder.styleText.setText(UIUtils.getString(R.string.str_others));
                } else {
                    String key = bean.getStyle();
                    if (this.styleNames.containsKey(key)) {
                        holder.styleText.setText(this.styleNames.get(key));
                    } else {
                        holder.styleText.setText(bean.getStyle());
                    }

                }

                //房间值为“其他”时置空
                if (bean.getRoomType() != null && bean.getRoomType().equals("其他")) {
                    bean.setRoomType("");
                }

                // Like the room type above, these fields are cleared on the bean itself, so the
                // entry in the shared list keeps the empty value for later binds.
                if (bean.getLivingRoom() != null && bean.getLivingRoom().equals("其他")) {
                    bean.setLivingRoom("");
                }

                if (bean.getBedRoom() != null && bean.getBedRoom().equals("其他")) {
                    bean.setBedRoom("");
                }

                if (bean.getBathRoom() != null && bean.getBathRoom().equals("其他")) {
                    bean.setBathRoom("");
                }

                // Grid cards show bedroom then room type, and list cards show room type, living
                // room and bathroom. When every shown field is empty, the text is a single space
                // rather than an empty string.
                if (layoutType == 0) {
                    if (StringUtils.isEmpty(bean.getRoomType()) && StringUtils.isEmpty(bean.getBedRoom())) {
                        holder.roomText.setText(" ");
                    } else {
                        holder.roomText.setText("·" + RoomTypeUtils.convertChineseNumeralPrefix(bean.getBedRoom())
                                + RoomTypeUtils.convertChineseNumeralPrefix(bean.getRoomType()) + "·");
                    }

                } else {
                    if (StringUtils.isEmpty(bean.getRoomType()) && StringUtils.isEmpty(bean.getLivingRoom()) && StringUtils.isEmpty(bean.getBathRoom())) {
                        holder.roomText.setText(" ");
                    } else {
                        holder.roomText.setText("· " + RoomTypeUtils.convertChineseNumeralPrefix(bean.getRoomType())
                                + RoomTypeUtils.convertChineseNumeralPrefix(bean.getLivingRoom()) + RoomTypeUtils.convertChineseNumeralPrefix(bean.getBathRoom()) + " ·");
                    }
                }

                // Concatenating with "" turns whatever getArea returns into text.
                if (StringUtils.isEmpty(bean.getArea())) {
                    holder.areaText.setText(UIUtils.getString(R.string.str_others));
                } else {
                    holder.areaText.setText("" + bean.getArea());
                }

                PicLoader.loadRoundCorner(bean.getDesignerAvatar(),
                        holder.designerAvatar, gridItemWidth, caseImageHeight);
                // The cover URL is built with a width from ImageSizeUtils. The cast holds because
                // the constructor only accepts an Activity.
                PicLoader.loadRoundCorner(HtmlUtils.getImageUrl(bean.getDesignCover(), 0, ImageSizeUtils.getCoverWidth((Activity) context)),
                        holder.caseImage, gridItemWidth, caseImageHeight);
            }

        } else {
            holder.caseImage.setImageResource(R.drawable.common_case_icon);
            holder.footerText.setText(UIUtils.getString(R.string.str_others));
            holder.roomText.setText(UIUtils.getString(R.string.str_others));
            holder.styleText.setText(UIUtils.getString(R.string.str_others));
            holder.areaText.setText(UIUtils.getString(R.string.str_others));
        }
        // A new listener is made for each bind and captures position now. If items shift without a
        // rebind, a tap reports the old position.
        holder.designerAvatar.setOnClickListener(new ConsumeHomeClickListener(position, holder));
        holder.contentContainer.setOnClickListener(new ConsumeHomeClickListener(position, holder));
        holder.chatContainer.setOnClickListener(new ConsumeHomeClickListener(position, holder));
    }

    /**
     * Dispatches by the tapped view's id, so one class serves all three regions. The NBS and
     * VdsAgent enter/exit calls bracket the handler and must stay paired.
     */
    @NBSInstrumented
    class ConsumeHomeClickListener implements View.OnClickListener {
        private int position;
        private ConsumeHomeViewHolder holder;

        private ConsumeHomeClickListener(int position, ConsumeHomeViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            int id = v.getId();
            //头像点击事件
            if (id == R.id.piv_img_customer_home_header) {
                if (ConsumeHomeCaseAdapter.this.headClickListener != null) {
                    ConsumeHomeCaseAdapter.this.headClickListener.OnItemImageHeadClick(this.position);
                }
            //image点击事件
            } else if (id == R.id.ll_item_content) {
                if (ConsumeHomeCaseAdapter.this.caseClickListener != null) {
                    ConsumeHomeCaseAdapter.this.caseClickListener.OnItemCaseClick(this.position);
                }
            //ll_chat_icon_container点击事件
            } else if (id == R.id.img_consume_home_chat || id == R.id.ll_chat_icon_container) {
                if (ConsumeHomeCaseAdapter.this.chatClickListener != null) {
                    ConsumeHomeCaseAdapter.this.chatClickListener.OnItemHomeChatClick(this.position);
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view0 = null;
        // viewType is ignored. A non-zero layoutType selects the single-column layout and 0
        // selects the grid.
        if (layoutType != 0) {
            view0 = LayoutInflater.from(context).inflate(R.layout.item_lv_consume_home, parent, false);
        } else {
            view0 = LayoutInflater.from(context).inflate(R.layout.item_2dlv_consume_home, parent, false);
        }

        return new ConsumeHomeViewHolder(view0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ConsumeHomeViewHolder.
        bindHolder((ConsumeHomeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        try {
            readLock.lock();
            // A null list counts as zero items, so RecyclerView then binds nothing.
            return cases != null ? cases.size() : 0;
        } finally {
            readLock.unlock();
        }
    }
}
