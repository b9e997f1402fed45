/*
 * Binds a list of case records into RecyclerView rows inflated from item_lv_consume_home.
 * onBindViewHolder passes each row to initItem. initItem picks a cover image, turns room-type and
 * style codes into display text through two maps read once in the constructor, and fills each text
 * with a fallback string when a field is null. It also attaches fresh click handlers that carry
 * the bound position. Those handlers route clicks by view id to one of three listeners stored by
 * setOnItemImageHeadClickListener. getItemCount reads the size of the caller's own list under a
 * read lock.
 */
package com.evrinex.talvario.consumer.improve.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.home.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.AppJsonFileReader;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 案例列表的adapter
 */
public class HomeCase2DAdapter extends RecyclerView.Adapter {

    /**
     * Scratch value for the cover URL, shared across binds; initItem resets it before each search
     * so a previous row's URL cannot leak in.
     */
    private String imageOneUrl;
    private Context context;
    /**
     * Room-type code to display text, loaded once; codes missing from the map are shown unchanged.
     */
    private Map<String, String> roomMap;
    private Map<String, String> style;
    /**
     * The three listener fields share one interface type, so a caller may pass the same object for
     * all three; each field only ever has its own matching method invoked.
     */
    private OnItemImageHeadClickListener mOnItemCaseClickListener;
    private OnItemImageHeadClickListener mOnItemImageHeadClickListener;
    private OnItemImageHeadClickListener OnItemHomechatclickListener;
    private List<CaseLibraryBean.CasesBean> mDatas;
    /**
     * Applied as the cover image width on every bind.
     */
    private int screenWidth;
    /**
     * Guards the size read in getItemCount; the list reference itself is shared with the caller,
     * so its later changes show up on the next count or bind.
     */
    private ReentrantReadWriteLock mLock;

    /**
     * The context is kept for inflating rows, while the lookup maps are read through the
     * application instance rather than the passed activity.
     */
    public HomeCase2DAdapter(Activity context, List<CaseLibraryBean.CasesBean> datas, int screenWidth, int screenHeight) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.mDatas = datas;
        roomMap = AppJsonFileReader.getRoomHall(BaseApplication.getInstance());
        style = AppJsonFileReader.getStyle(BaseApplication.getInstance());
        mLock = new ReentrantReadWriteLock();
    }

    /**
     * With a non-empty list, position must be a valid index into mDatas; with a null or empty
     * list, the row gets placeholder image and texts instead.
     */
    public void initItem(final LocalViewHolder holder, int position) {
        if (mDatas != null && mDatas.size() > 0) {

            CaseLibraryBean.CasesBean casesEntity = mDatas.get(position);

            // Concatenating with the empty string turns the count into text before it is set.
            holder.tvThumbUp.setText("" + casesEntity.getFavorite_count());

            List<CaseLibraryBean.CasesBean.ImagesEntity> images = casesEntity.getImages();
            if (images != null && images.size() > 0) {
                imageOneUrl = null;
                // The loop does not stop at the first match, so the last primary image wins; for
                // images [A, B primary, C primary], the cover is C.
                for (int i = 0; i < casesEntity.getImages().size(); i++) {
                    CaseLibraryBean.CasesBean.ImagesEntity imagesEntity = casesEntity.getImages().get(i);
                    if (imagesEntity.isIs_primary()) {
                        imageOneUrl = imagesEntity.getFile_url();
                    }
                }
                // Falls back to the first image when no image is primary or the primary one has an
                // empty URL.
                if (TextUtils.isEmpty(imageOneUrl)) {
                    imageOneUrl = casesEntity.getImages().get(0).getFile_url();
                }
                // The suffix is appended directly to the stored URL, with no separator added.
                ImageUtils.loadImageIcon(holder.ivCase, imageOneUrl + "HD.jpg");
            } else {
                holder.ivCase.setImageResource(R.drawable.common_case_icon);
            }
            MemberEntity mMemberEntity = BaseApplication.getInstance().getMemberEntity();
            // Both branches set GONE, so the chat icon is hidden whatever the member type.
            if (mMemberEntity != null && "designer".equals(mMemberEntity.getMember_type())) {

                holder.imgConsumeChat.setVisibility(View.GONE);
            } else {
                holder.imgConsumeChat.setVisibility(View.GONE);
            }

            if (null != casesEntity) {
                if (casesEntity.getTitle() == null) {
                    holder.tvAddress.setText(UIUtils.getString(R.string.str_others));
                } else {
                    holder.tvAddress.setText(casesEntity.getTitle());
                }

                if (casesEntity.getRoom_area() == null) {
                    holder.tvArea.setText(UIUtils.getString(R.string.str_others));
                } else {
                    // Area is shown as the raw value followed by the m2 unit string.
                    holder.tvArea.setText(casesEntity.getRoom_area() + UIUtils.getString(R.string.m2));
                }

                if (casesEntity.getRoom_type() == null) {
                    holder.tvRoom.setText(UIUtils.getString(R.string.str_others));
                } else {
                    String room_type = casesEntity.getRoom_type();
                    // Only known codes are translated; an unknown code is displayed as received.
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
                    if (style.containsKey(project_style)) {

                        holder.tvStyle.setText(style.get(project_style));
                    } else {
                        holder.tvStyle.setText(casesEntity.getProject_style());
                    }

                }


                // An avatar is loaded only when designer info exists and its avatar URL is
                // non-empty.
                if (casesEntity.getDesigner_info() != null && !TextUtils.isEmpty(casesEntity.getDesigner_info().getAvatar())) {
                    ImageUtils.displayAvatarImage(casesEntity.getDesigner_info().getAvatar(), holder.ivHeadIcon);
                } else {
                    ImageUtils.displayAvatarImage("", holder.ivHeadIcon);
                }
            }
        } else {
            // Placeholder branch; the thumb-up count and avatar keep whatever the recycled view
            // last showed.
            holder.ivCase.setImageResource(R.drawable.common_case_icon);
            holder.tvAddress.setText(UIUtils.getString(R.string.str_others));
            holder.tvRoom.setText(UIUtils.getString(R.string.str_others));
            holder.tvStyle.setText(UIUtils.getString(R.string.str_others));
            holder.tvArea.setText(UIUtils.getString(R.string.str_others));

        }

        // New listeners are built on every bind so each one carries this row's position as of this
        // bind.
        holder.ivHeadIcon.setOnClickListener(new MyOnClickListener(position, holder));
        holder.llContent.setOnClickListener(new MyOnClickListener(position, holder));
        holder.llChatIconContainer.setOnClickListener(new MyOnClickListener(position, holder));

        // The cast requires the cover image to sit inside a LinearLayout; only the width is
        // forced, and the height comes from the layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ivCase.getLayoutParams();
        lp.width = screenWidth;
        holder.ivCase.setLayoutParams(lp);


    }

    /**
     * Order of arguments is head, case, chat; passing null for one makes its clicks do nothing.
     */
    public void setOnItemImageHeadClickListener(OnItemImageHeadClickListener mOnItemImageHeadClickListener, OnItemImageHeadClickListener mOnItemCaseClickListener, OnItemImageHeadClickListener OnItemHomechatclickListener) {
        this.mOnItemImageHeadClickListener = mOnItemImageHeadClickListener;
        this.mOnItemCaseClickListener = mOnItemCaseClickListener;
        this.OnItemHomechatclickListener = OnItemHomechatclickListener;
    }

    /**
     * 给列表中的item的头像、案例和聊天添加点击事件的回调接口
     * 在Activity 或者 需要该功能的类中 实现该接口
     */
    public interface OnItemImageHeadClickListener {

        /**
         * Receives the row position captured when the row was last bound.
         */
        void OnItemImageHeadClick(int position);

        void OnItemCaseClick(int position);

        void OnItemHomeChatClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_consume_home, parent, false);// 在这里创建的view。所有在localViewHolder里面自定义的ImageView的产生在该步骤
        return new LocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a LocalViewHolder for every view type.
        initItem((LocalViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        ReentrantReadWriteLock.ReadLock lock = mLock.readLock();
        try {
            lock.lock();
            // A null list counts as zero rows.
            return (mDatas != null) ? mDatas.size() : 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 自定义监听器
     */
    class MyOnClickListener implements View.OnClickListener {
        private int position;
        private LocalViewHolder holder;


        /**
         * Keeps the position and holder for the row; onClick only uses the position.
         */
        private MyOnClickListener(int position, LocalViewHolder holder) {

            this.position = position;
            this.holder = holder;

        }

        @Override
        public void onClick(View v) {
            // The view id selects which listener fires; clicks on the chat container and on the
            // chat image both reach the chat callback.
            switch (v.getId()) {
                case R.id.piv_img_customer_home_header:
                    if ((v.getId() == R.id.piv_img_customer_home_header)) {
                        if (mOnItemImageHeadClickListener != null) {
                            mOnItemImageHeadClickListener.OnItemImageHeadClick(position);
                        }
                    }
                    break;
                case R.id.ll_item_content:
                    if ((v.getId() == R.id.ll_item_content)) {
                        if (mOnItemCaseClickListener != null) {
                            mOnItemCaseClickListener.OnItemCaseClick(position);
                        }

                    }
                    break;
                case R.id.ll_chat_icon_container:
                case R.id.img_consume_home_chat:
                    if ((v.getId() == R.id.ll_chat_icon_container)||(v.getId() == R.id.img_consume_home_chat)) {
                        if (OnItemHomechatclickListener != null) {
                            OnItemHomechatclickListener.OnItemHomeChatClick(position);
                        }

                    }
                    break;
                default:
                    break;
            }


        }


    }

    /**
     * Finds each child view once per inflated row so binds reuse the cached references.
     */
    public class LocalViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivCase;
        public LinearLayout llContent;
        // designer head icon
        public PolygonImageView ivHeadIcon;
        public TextView tvRoom;
        public TextView tvStyle;
        public TextView tvArea;
        public TextView tvAddress;
        public TextView tvThumbUp;
        public ImageView imgConsumeChat;
        public TextView mLine;
        public LinearLayout llChatIconContainer;

        public LocalViewHolder(View itemView) {
            super(itemView);
            initViewHolder(itemView);
        }

        private void initViewHolder(View container) {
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

            // Container for the chat icon; this, not the icon itself, gets the chat click handler.
            llChatIconContainer = (LinearLayout)container.findViewById(R.id.ll_chat_icon_container);

        }

    }
}
