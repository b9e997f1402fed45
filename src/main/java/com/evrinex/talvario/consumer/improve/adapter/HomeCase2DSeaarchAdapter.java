/*
 * Binds search results, a list of case records, into RecyclerView rows built from the same item
 * layout as the home case list. onBindViewHolder passes each row to initItem. initItem chooses a
 * cover image, maps room-type and style codes through maps read from the activity at construction,
 * fills texts with a fallback when fields are null, and sizes the cover to the screen width with a
 * fixed aspect ratio. Fresh click handlers created per bind route clicks by view id to the three
 * listeners stored by setOnItemImageHeadClickListener.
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

/**
 * Description 搜索案例列表
 */
public class HomeCase2DSeaarchAdapter extends RecyclerView.Adapter {

    /**
     * Scratch cover URL shared across binds; reset before each row's search.
     */
    private String imageOneUrl;
    private Context context;
    /**
     * Caller's list is kept by reference; getItemCount calls size on it directly, so it must not
     * be null.
     */
    private List<CaseLibraryBean.CasesBean> mDatas;

    /**
     * Used for both width and derived height of the cover image.
     */
    private int screenWidth;
    /**
     * Room-type and style lookups are read once from the activity passed to the constructor.
     */
    private Map<String, String> roomMap;
    private Map<String, String> style;

    private OnItemImageHeadClickListener mOnItemCaseClickListener;
    private OnItemImageHeadClickListener mOnItemImageHeadClickListener;
    private OnItemImageHeadClickListener OnItemHomechatclickListener;


    /**
     * Arguments are head, case, chat in that order; a null argument makes its clicks do nothing.
     */
    public void setOnItemImageHeadClickListener(OnItemImageHeadClickListener mOnItemImageHeadClickListener, OnItemImageHeadClickListener mOnItemCaseClickListener, OnItemImageHeadClickListener OnItemHomechatclickListener) {
        this.mOnItemImageHeadClickListener = mOnItemImageHeadClickListener;
        this.mOnItemCaseClickListener = mOnItemCaseClickListener;
        this.OnItemHomechatclickListener = OnItemHomechatclickListener;
    }

    /**
     * Rows are inflated with context, while the lookup maps are read from activity.
     */
    public HomeCase2DSeaarchAdapter(Context context, List<CaseLibraryBean.CasesBean> datas, Activity activity, int screenWidth, int screenHeight) {
        this.mDatas = datas;
        this.context = context;
        this.screenWidth = screenWidth;
        this.roomMap = AppJsonFileReader.getRoomHall(activity);
        this.style = AppJsonFileReader.getStyle(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_consume_home, parent, false);
        return new HomeCaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a HomeCaseViewHolder for every view
        // type.
        initItem((HomeCaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void initItem(final HomeCaseViewHolder holder, int position) {

        // With a non-empty list, position must index mDatas; otherwise placeholders are shown.
        if (mDatas != null && mDatas.size() > 0) {

            CaseLibraryBean.CasesBean casesEntity = mDatas.get(position);

            holder.tvThumbUp.setText("" + casesEntity.getFavorite_count());
            List<CaseLibraryBean.CasesBean.ImagesEntity> images = casesEntity.getImages();
            if (images != null && images.size() > 0) {
                imageOneUrl = null;
                // No early exit, so the last image flagged primary becomes the cover.
                for (int i = 0; i < casesEntity.getImages().size(); i++) {
                    CaseLibraryBean.CasesBean.ImagesEntity imagesEntity = casesEntity.getImages().get(i);
                    if (imagesEntity.isIs_primary()) {
                        imageOneUrl = imagesEntity.getFile_url();
                    }
                }
                // Falls back to the first image when there is no primary image or its URL is
                // empty.
                if (TextUtils.isEmpty(imageOneUrl)) {
                    imageOneUrl = casesEntity.getImages().get(0).getFile_url();
                }
                // Appends the suffix straight onto the stored URL.
                ImageUtils.loadImageIcon(holder.ivCase, imageOneUrl + "HD.jpg");
            } else {
                holder.ivCase.setImageResource(R.drawable.common_case_icon);
            }
            MemberEntity mMemberEntity = BaseApplication.getInstance().getMemberEntity();
            // Designers see the chat icon as INVISIBLE, which keeps its space in the layout; all
            // other members, including a null member, see it.
            if (mMemberEntity != null && "designer".equals(mMemberEntity.getMember_type())) {
                holder.imgConsumeChat.setVisibility(View.INVISIBLE);
            } else {
                holder.imgConsumeChat.setVisibility(View.VISIBLE);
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
                    // Raw area value followed by the m2 unit string.
                    holder.tvArea.setText(casesEntity.getRoom_area() + UIUtils.getString(R.string.m2));
                }

                if (casesEntity.getRoom_type() == null) {
                    holder.tvRoom.setText(UIUtils.getString(R.string.str_others));
                } else {
                    String room_type = casesEntity.getRoom_type();
                    // Known codes are translated; unknown codes are displayed as received.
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


                // The avatar is loaded only when designer info exists with a non-empty avatar URL.
                if (casesEntity.getDesigner_info() != null && !TextUtils.isEmpty(casesEntity.getDesigner_info().getAvatar())) {
                    ImageUtils.displayAvatarImage(casesEntity.getDesigner_info().getAvatar(), holder.ivHeadIcon);
                } else {
                    ImageUtils.displayAvatarImage("", holder.ivHeadIcon);
                }
            }
        } else {
            // Placeholder branch leaves thumb-up count and avatar as the recycled view last had
            // them.
            holder.ivCase.setImageResource(R.drawable.common_case_icon);
            holder.tvAddress.setText(UIUtils.getString(R.string.str_others));
            holder.tvRoom.setText(UIUtils.getString(R.string.str_others));
            holder.tvStyle.setText(UIUtils.getString(R.string.str_others));
            holder.tvArea.setText(UIUtils.getString(R.string.str_others));
        }

        holder.ivHeadIcon.setOnClickListener(new MyOnClickListener(position, holder));
        holder.llContent.setOnClickListener(new MyOnClickListener(position, holder));
        // Here the chat handler goes on the icon itself, so a designer's invisible icon gets no
        // click events.
        holder.imgConsumeChat.setOnClickListener(new MyOnClickListener(position, holder));


        // The cast requires the cover to sit in a LinearLayout parent.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ivCase.getLayoutParams();
        lp.width = screenWidth;
        // Integer math fixes the ratio at 197:320; for a width of 1080, the height is 1080 * 197 /
        // 320 = 664 after truncation.
        lp.height = screenWidth * 197 / 320;// 获得手机宽度来设置动态画图的宽高比
        holder.ivCase.setLayoutParams(lp);
    }


    /**
     * 给列表中的item的头像、案例和聊天添加点击事件的回调接口
     * 在Activity 或者 需要该功能的类中 实现该接口
     */
    public interface OnItemImageHeadClickListener {

        /**
         * Receives the position captured at bind time.
         */
        void OnItemImageHeadClick(int position);

        void OnItemCaseClick(int position);

        void OnItemHomeChatClick(int position);
    }

    /**
     * 自定义监听器
     */
    class MyOnClickListener implements View.OnClickListener {
        private int position;
        private HomeCaseViewHolder holder;


        /**
         * Stores the row position and holder; onClick reads only the position.
         */
        private MyOnClickListener(int position, HomeCaseViewHolder holder) {

            this.position = position;
            this.holder = holder;

        }

        @Override
        public void onClick(View v) {
            // Each view id maps to exactly one callback; any other id is ignored.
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
                case R.id.img_consume_home_chat:
                    if ((v.getId() == R.id.img_consume_home_chat)) {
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
     * Caches the row's child views once per inflation; it has no chat container field, so chat
     * clicks come only from the icon.
     */
    public class HomeCaseViewHolder extends RecyclerView.ViewHolder {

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

        public HomeCaseViewHolder(View itemView) {
            super(itemView);

            initHolder(itemView);
        }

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
