/*
 * Binds 3D-case search results into the home-feed row layout through a RecyclerView adapter whose
 * holder caches the row's child views. initItem fills each row from one case: the cover from the
 * first design file, the avatar, the concept text and the area with a unit. Room type and style
 * become display labels through two lookup maps read from the activity at construction. Clicks on
 * the avatar, row body and chat icon are dispatched by view id to three listeners set through
 * setOnItemImageHeadClickListener, and a null listener is skipped.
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
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.Case3DLibraryListBean;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.AppJsonFileReader;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.List;
import java.util.Map;

public class HomeCase3DSearchAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Case3DLibraryListBean.CasesBean> mDatas;
    private OnItemImageHeadClickListener mOnItemImageHeadClickListener; // item的子view点击事件
    private OnItemImageHeadClickListener mOnItemCaseClickListener; // item的子view点击事件
    private OnItemImageHeadClickListener OnItemHomechatclickListener; // item的子view点击事件
    /**
     * Cover width in pixels; initItem derives the cover height from it.
     */
    private int screenWidth;
    /**
     * Both maps are read once in the constructor. roomMap turns a raw room type into its label,
     * and style does the same for a project style.
     */
    private Map<String, String> roomMap, style;
    private String imageOneUrl;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_consume_home, parent, false);
        // Inflated against the parent without attaching, so the row gets RecyclerView layout
        // params and RecyclerView adds it itself.
        return new HomeCaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates HomeCaseViewHolder instances.
        HomeCaseViewHolder pholder = (HomeCaseViewHolder) holder;
        initItem(pholder, position);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor is kept by reference, so rows reflect the caller's
        // later changes to it once the adapter is notified.
        return mDatas.size();
    }

    /**
     * 设置item的子view点击监听事件
     *
     * @param mOnItemImageHeadClickListener
     */
    public void setOnItemImageHeadClickListener(OnItemImageHeadClickListener mOnItemImageHeadClickListener, OnItemImageHeadClickListener mOnItemCaseClickListener, OnItemImageHeadClickListener OnItemHomechatclickListener) {
        // Any of the three may be null; the click handler skips a null listener.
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
     * context is used to inflate rows, while activity is the one passed to AppJsonFileReader to
     * read the room and style tables.
     */
    public HomeCase3DSearchAdapter(Context context, List<Case3DLibraryListBean.CasesBean> datas, Activity activity, int screenWidth, int screenHeight) {
        mDatas = datas;
        this.context = context;
        this.screenWidth = screenWidth;
        roomMap = AppJsonFileReader.getRoomHall(activity);
        style = AppJsonFileReader.getStyle(activity);
    }


    public void initItem(final HomeCaseViewHolder holder, final int position) {
        // With a null or empty list, the else branch shows the placeholder image and str_others
        // everywhere. Otherwise position must index the list, and a null entry leaves the recycled
        // holder's old contents.
        if (mDatas != null && mDatas.size() > 0) {
            Case3DLibraryListBean.CasesBean casesEntity = mDatas.get(position);

            if (casesEntity != null) {
                holder.tvThumbUp.setText(casesEntity.getFavorite_count());
                // The first design file's link serves as the cover. With no design files, the
                // placeholder image is shown for this row.
                List<Case3DLibraryListBean.CasesBean.DesignFileBean> images = casesEntity.getDesign_file();
                if (null != images && images.size() > 0) {
                    String imageOneUrl = images.get(0).getLink();
                    ImageUtils.loadImageIcon(holder.ivCase, HtmlUtils.getImageUrl(imageOneUrl, 0, 0));
                } else {
                    holder.ivCase.setImageResource(R.drawable.common_case_icon);
                }
                ImageUtils.displayAvatarImage(casesEntity.getOriginal_avatar(), holder.ivHeadIcon);

                // Conception, area, room type and style are tested only for null, so an empty
                // string is shown as is rather than replaced by str_others.
                if (casesEntity.getConception() == null) {
                    holder.tvAddress.setText(UIUtils.getString(R.string.str_others));
                } else {
                    holder.tvAddress.setText(casesEntity.getConception());
                }
                if (casesEntity.getRoom_area() == null) {
                    holder.tvArea.setText(UIUtils.getString(R.string.str_others));
                } else {
                    // Appends the m2 unit string to the area; for example, an area of 120 is shown
                    // as 120 followed by that unit.
                    holder.tvArea.setText(casesEntity.getRoom_area() + UIUtils.getString(R.string.m2));
                }

                if (casesEntity.getRoom_type() == null) {
                    holder.tvRoom.setText(UIUtils.getString(R.string.str_others));
                } else {
                    String room_type = casesEntity.getRoom_type();
                    //首页列表房间匹配
                    if (roomMap.containsKey(room_type)) {
                        holder.tvRoom.setText(roomMap.get(room_type));
                    } else {
                        holder.tvRoom.setText(casesEntity.getRoom_type());
                    }
                }
                if (casesEntity.getProject_style() == null) {
                    holder.tvStyle.setText(UIUtils.getString(R.string.str_others));
                } else {
                    String project_style = casesEntity.getProject_style();
                    //首页列表设计风格匹配
                    Log.d("UserHome3DCaseAdapter", project_style);
                    // Style uses the same fallback: the mapped label if the key exists, otherwise
                    // the raw project style.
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


        // The chat icon is hidden on every row, although it also gets a click listener below.
        holder.imgConsumeChat.setVisibility(View.GONE);
        // New listeners on each bind carry the position of this binding, so a recycled holder
        // reports its current row.
        holder.ivHeadIcon.setOnClickListener(new MyOnClickListener(position, holder));
        holder.llContent.setOnClickListener(new MyOnClickListener(position, holder));
        holder.imgConsumeChat.setOnClickListener(new MyOnClickListener(position, holder));
        // Cover sizing assumes a LinearLayout parent. The height is width * 197 / 320 in integer
        // math, so a width of 720 gives 443.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ivCase.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenWidth * 197 / 320;
        holder.ivCase.setLayoutParams(lp);
    }

    /**
     * Holds the position captured at bind time and chooses the callback from the clicked view's
     * id.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int position;
        private HomeCaseViewHolder holder;

        private MyOnClickListener(int position, HomeCaseViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Three ids have cases: avatar, row content and chat icon. Each calls only its own
            // listener method and passes the bound position.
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
                case R.id.img_consume_home_chat:
                    if (OnItemHomechatclickListener != null) {
                        OnItemHomechatclickListener.OnItemHomeChatClick(position);
                    }
                    break;
            }
        }
    }

    /**
     * 数据展示的viewHolder
     */
    public class HomeCaseViewHolder extends RecyclerView.ViewHolder {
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

        public HomeCaseViewHolder(View itemView) {
            super(itemView);
            initHolder(itemView);
        }

        /**
         * 数据view的初始化和创建
         *
         * @param container
         */
        private void initHolder(View container) {
            ivCase = (ImageView) container.findViewById(R.id.img_customer_home_case);
            llContent = (LinearLayout) container.findViewById(R.id.ll_item_content);
            ivHeadIcon = (PolygonImageView) container.findViewById(R.id.piv_img_customer_home_header);
            tvRoom = (TextView) container.findViewById(R.id.tv_customer_home_room);
            tvStyle = (TextView) container.findViewById(R.id.tv_customer_home_style);
            tvArea = (TextView) container.findViewById(R.id.tv_customer_home_area);
            tvAddress = (TextView) container.findViewById(R.id.iv_consume_home_designer_address);
            tvThumbUp = (TextView) container.findViewById(R.id.tv_thumb_up);
            imgConsumeChat = (ImageView) container.findViewById(R.id.img_consume_home_chat);
            mLine = (TextView) container.findViewById(R.id.view_consume_home_line);
        }

    }

}
