/*
 * Binds a list of case entries into home-feed rows of a RecyclerView. onCreateViewHolder inflates
 * the row, LocalViewHolder looks up its child views once, and onBindViewHolder hands each holder
 * to initItem. initItem fills in the texts, cover and avatar, and sizes the cover to the screen
 * width. Style codes become display names through a map read at construction, with the raw code as
 * the fallback. Clicks on the avatar and the row body are routed by view id to listeners
 * registered through setOnItemImageHeadClickListener; until that is called, no callback fires.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.AppJsonFileReader;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HomeCase3DAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CaseLibraryBean.CasesBean> mDatas;
    private OnItemImageHeadClickListener mOnItemImageHeadClickListener; // item的子view点击事件
    private OnItemImageHeadClickListener mOnItemCaseClickListener; // item的子view点击事件
    private OnItemImageHeadClickListener OnItemHomechatclickListener; // item的子view点击事件
    /**
     * Width in pixels passed by the caller; initItem uses it as the cover width and derives the
     * cover height from it.
     */
    private int screenWidth;
    /**
     * Lookup tables read once in the constructor; style maps a case's raw style value to the label
     * shown in the row.
     */
    private Map<String, String> roomMap, style;
    private String imageOneUrl;
    /**
     * Created in the constructor; getItemCount holds its read lock while reading the list size.
     */
    ReentrantReadWriteLock mLock;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the RecyclerView's layout
        // params while RecyclerView adds the view itself later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_consume_home, parent, false);
        return new LocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LocalViewHolder instances.
        LocalViewHolder pholder = (LocalViewHolder) holder;
        initItem(pholder, position);
    }

    @Override
    public int getItemCount() {
        ReentrantReadWriteLock.ReadLock lock = mLock.readLock();
        try {
            lock.lock();   //加读锁
            // A null list counts as zero rows, so nothing is bound until a list is supplied.
            return mDatas != null ? mDatas.size() : 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 设置item的子view点击监听事件
     *
     * @param mOnItemImageHeadClickListener
     */
    public void setOnItemImageHeadClickListener(OnItemImageHeadClickListener mOnItemImageHeadClickListener, OnItemImageHeadClickListener mOnItemCaseClickListener, OnItemImageHeadClickListener OnItemHomechatclickListener) {
        // Any of the three may be null; MyOnClickListener checks each one before calling, so a
        // missing listener just drops that click.
        this.mOnItemImageHeadClickListener = mOnItemImageHeadClickListener;
        this.mOnItemCaseClickListener = mOnItemCaseClickListener;
        this.OnItemHomechatclickListener = OnItemHomechatclickListener;
    }

    /**
     * item头像里面的点击回调接口
     */
    public interface OnItemImageHeadClickListener {
        void OnItemCaseClick(int position);

        void OnItemImageHeadClick(int position);

        void OnItemHomeChatClick(int position);
    }

    /**
     * Reads the room and style tables from the activity once here, so each bind only does map
     * lookups.
     */
    public HomeCase3DAdapter(Activity context, List<CaseLibraryBean.CasesBean> datas, int screenWidth, int screenHeight) {
        this.context = context;
        this.screenWidth = screenWidth;
        roomMap = AppJsonFileReader.getRoomHall(context);
        style = AppJsonFileReader.getStyle(context);
        mDatas = datas;
        mLock = new ReentrantReadWriteLock();
    }


    public void initItem(final LocalViewHolder holder, final int position) {
        // A null or empty list goes to the else branch, which shows the placeholder image and
        // str_others in every field. Otherwise position must be a valid index, and a null entry
        // leaves the recycled holder's previous contents in place.
        if (mDatas != null && mDatas.size() > 0) {
            CaseLibraryBean.CasesBean casesEntity = mDatas.get(position);

            if (casesEntity != null) {
                // Concatenating with an empty string turns the count into text before setText,
                // whatever its numeric type.
                holder.tvThumbUp.setText("" + casesEntity.getFavoriteCount());

                ImageUtils.loadImageIcon(holder.ivCase, HtmlUtils.getImageUrl(casesEntity.getDesignCover(), 0, 0));
                ImageUtils.displayAvatarImage(casesEntity.getDesignerAvatar(), holder.ivHeadIcon);
                // Area, room type and style each fall back to the str_others string when
                // StringUtils.isEmpty reports them empty.
                if (StringUtils.isEmpty(casesEntity.getArea())) {
                    holder.tvArea.setText(UIUtils.getString(R.string.str_others));
                } else {
                    holder.tvArea.setText("" + casesEntity.getArea());
                }

                if (StringUtils.isEmpty(casesEntity.getRoomType())) {
                    holder.tvRoom.setText(UIUtils.getString(R.string.str_others));
                } else {
                    holder.tvRoom.setText(casesEntity.getRoomType());
                }
                if (StringUtils.isEmpty(casesEntity.getStyle())) {
                    holder.tvStyle.setText(UIUtils.getString(R.string.str_others));
                } else {
                    String project_style = casesEntity.getStyle();
                    //首页列表设计风格匹配
                    Log.d("HomeCase3DAdapter", project_style);
                    // If the style map has a key equal to the case's style, that key's value is
                    // shown; a style not in the map is shown as received.
                    if (style.containsKey(project_style)) {
                        holder.tvStyle.setText(style.get(project_style));
                    } else {
                        holder.tvStyle.setText(project_style);
                    }
                }

            }
        } else {
            holder.ivCase.setImageResource(R.drawable.common_case_icon);
            holder.tvAddress.setText(UIUtils.getString(R.string.str_others));
            holder.tvRoom.setText(UIUtils.getString(R.string.str_others));
            holder.tvStyle.setText(UIUtils.getString(R.string.str_others));
            holder.tvArea.setText(UIUtils.getString(R.string.str_others));
        }


        // The chat icon is hidden on every row, whatever the data.
        holder.imgConsumeChat.setVisibility(View.GONE);
        // Listeners are rebuilt on each bind so they carry the position of the current binding,
        // and a recycled holder reports its new row.
        holder.ivHeadIcon.setOnClickListener(new MyOnClickListener(position, holder));
        holder.llContent.setOnClickListener(new MyOnClickListener(position, holder));
        holder.llChatIconContainer.setOnClickListener(new MyOnClickListener(position, holder));
        // Assumes the cover's parent is a LinearLayout; otherwise this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ivCase.getLayoutParams();
        lp.width = screenWidth;
        // Keeps a 320:197 aspect ratio using integer math; for example, screenWidth 1080 gives
        // 1080 * 197 / 320 = 664 pixels tall.
        lp.height = screenWidth * 197 / 320;
        holder.ivCase.setLayoutParams(lp);
    }

    /**
     * Per-view click handler created in initItem. It carries the bound position and picks the
     * callback from the id of the clicked view.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int position;
        private LocalViewHolder holder;

        private MyOnClickListener(int position, LocalViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Only the avatar and row-content ids have cases; a click from any other view,
            // including the chat container, matches nothing and fires no callback.
            switch (v.getId()) {


                case R.id.piv_img_customer_home_header:
                    if (mOnItemImageHeadClickListener != null) {
                        mOnItemImageHeadClickListener.OnItemImageHeadClick(position);
                    }
                    break;
                case R.id.ll_item_content:
                    if (mOnItemCaseClickListener != null) {
                        mOnItemCaseClickListener.OnItemCaseClick(position);
                    }
                    break;
            }
        }
    }

    /**
     * 数据展示的viewHolder
     */
    class LocalViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCase;
        public PolygonImageView ivHeadIcon;
        public TextView tvRoom;
        public TextView tvStyle;
        public TextView tvArea;
        public TextView tvAddress;
        public TextView tvThumbUp;
        public ImageView imgConsumeChat;
        public TextView mLine;
        public LinearLayout llContent;
        public LinearLayout llChatIconContainer;

        public LocalViewHolder(View itemView) {
            super(itemView);
            initHolder(itemView);
        }

        /**
         * 数据view的初始化和创建
         *
         * @param container
         */
        void initHolder(View container) {
            ivCase = (ImageView) container.findViewById(R.id.img_customer_home_case);
            ivHeadIcon = (PolygonImageView) container.findViewById(R.id.piv_img_customer_home_header);
            tvRoom = (TextView) container.findViewById(R.id.tv_customer_home_room);
            tvStyle = (TextView) container.findViewById(R.id.tv_customer_home_style);
            tvArea = (TextView) container.findViewById(R.id.tv_customer_home_area);
            tvAddress = (TextView) container.findViewById(R.id.iv_consume_home_designer_address);
            tvThumbUp = (TextView) container.findViewById(R.id.tv_thumb_up);
            imgConsumeChat = (ImageView) container.findViewById(R.id.img_consume_home_chat);
            mLine = (TextView) container.findViewById(R.id.view_consume_home_line);
            llContent = (LinearLayout) container.findViewById(R.id.ll_item_content);
            llChatIconContainer = (LinearLayout) container.findViewById(R.id.ll_chat_icon_container);

        }

    }

}
