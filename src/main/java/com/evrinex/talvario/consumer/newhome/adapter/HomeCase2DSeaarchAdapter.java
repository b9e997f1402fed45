/*
 * Binds a list of case entries to RecyclerView rows inflated from item_lv_consume_home, with the
 * same row layout and binding steps as HomeCase2DAdapter but its own listener interface and holder
 * class. onCreateViewHolder builds a HomeCaseViewHolder that caches the child views, and
 * onBindViewHolder passes it to initItem. initItem fills the row, sizes the cover to a fixed
 * aspect ratio and attaches click handlers. Clicks go through MyOnClickListener to one of three
 * callbacks chosen by view id, carrying the row position from the bind.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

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
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.AppJsonFileReader;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.List;
import java.util.Map;

public class HomeCase2DSeaarchAdapter extends RecyclerView.Adapter {

    private List<CaseLibraryBean.CasesBean> mDatas;
    private Context context;
    private Map<String, String> roomMap;
    /**
     * Lookup from style values to display labels, read once in the constructor; unmapped values
     * are shown raw.
     */
    private Map<String, String> style;
    private String imageOneUrl;
    private OnItemImageHeadClickListener mOnItemCaseClickListener;
    private OnItemImageHeadClickListener mOnItemImageHeadClickListener;
    private OnItemImageHeadClickListener OnItemHomechatclickListener;
    /**
     * Width in pixels given to each cover; initItem derives the cover height from it.
     */
    private int screenWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the activity.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_consume_home, parent, false);
        return new HomeCaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initItem((HomeCaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows; unlike HomeCase2DAdapter, the size is read without a lock.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Arguments come in the order head, case, chat, which differs from the field order; handlers
     * read these fields at click time, so a later call affects rows already bound.
     */
    public void setOnItemImageHeadClickListener(OnItemImageHeadClickListener mOnItemImageHeadClickListener, OnItemImageHeadClickListener mOnItemCaseClickListener, OnItemImageHeadClickListener mOnItemHomechatclickListener) {
        this.mOnItemImageHeadClickListener = mOnItemImageHeadClickListener;
        this.mOnItemCaseClickListener = mOnItemCaseClickListener;
        this.OnItemHomechatclickListener = mOnItemHomechatclickListener;
    }

    /**
     * context is used for inflation and activity for reading the style and room maps; the two may
     * be the same object. screenHeight is not kept.
     */
    public HomeCase2DSeaarchAdapter(Context context, List<CaseLibraryBean.CasesBean> datas, Activity activity, int screenWidth, int screenHeight) {
        mDatas = datas;
        this.context = context;
        this.screenWidth = screenWidth;
        roomMap = AppJsonFileReader.getRoomHall(activity);
        style = AppJsonFileReader.getStyle(activity);
    }

    /**
     * Fills the row for mDatas[position]. A null entry leaves the recycled row's earlier texts and
     * images in place, and a null or empty list writes the placeholder icon and the others string.
     * The listeners and cover size are set on every path.
     */
    public void initItem(HomeCaseViewHolder holder, final int position) {

        if (mDatas != null && mDatas.size() > 0) {
            CaseLibraryBean.CasesBean casesEntity = mDatas.get(position);
            if (casesEntity != null) {
                // Appending an empty string makes the count a String whatever its type, so setText
                // treats it as text rather than as a resource id.
                holder.tvThumbUp.setText(casesEntity.getFavoriteCount() + "");
                ImageUtils.loadImageIcon(holder.ivCase, HtmlUtils.getImageUrl(casesEntity.getDesignCover(), 0, 0));
            }
            //根据用户类型判断设置聊天按钮是否显示
            MemberEntity mMemberEntity = BaseApplication.getInstance().getMemberEntity();
            // member_type is read as a field here. Either branch sets GONE, so the chat image is
            // hidden for designers, for other members and when no member is present.
            if (mMemberEntity != null && "designer".equals(mMemberEntity.member_type)) {
                holder.imgConsumeChat.setVisibility(View.GONE);
            } else {
                holder.imgConsumeChat.setVisibility(View.GONE);
            }
            if (casesEntity != null) {
                //风格
                if (StringUtils.isEmpty(casesEntity.getStyle())) {
                    holder.tvStyle.setText(UIUtils.getString(R.string.str_others));
                } else {
                    String project_style = casesEntity.getStyle();
                    // Example: a style k present in the map shows its label, while a value u with
                    // no entry is shown as u.
                    if (style.containsKey(project_style)) {
                        holder.tvStyle.setText(style.get(project_style));
                    } else {
                        holder.tvStyle.setText(casesEntity.getStyle());
                    }
                }
                //房间
                if (StringUtils.isEmpty(casesEntity.getRoomType())) {
                    holder.tvRoom.setText(UIUtils.getString(R.string.str_others));
                } else {
                    holder.tvRoom.setText(casesEntity.getRoomType());
                }
                //面积
                if (StringUtils.isEmpty(casesEntity.getArea())) {
                    holder.tvArea.setText(UIUtils.getString(R.string.str_others));
                } else {
                    holder.tvArea.setText(casesEntity.getArea() + "");
                }
                // A null avatar becomes an empty string so the image call still runs and
                // overwrites any avatar from the row's earlier use.
                if (casesEntity.getDesignerAvatar() != null) {
                    ImageUtils.displayAvatarImage(casesEntity.getDesignerAvatar(), holder.ivHeadIcon);
                } else {
                    ImageUtils.displayAvatarImage("", holder.ivHeadIcon);
                }
            }
        } else {
            // Placeholder path for a null or empty list; tvAddress is set only on this path.
            holder.ivCase.setImageResource(R.drawable.common_case_icon);
            holder.tvAddress.setText(UIUtils.getString(R.string.str_others));
            holder.tvRoom.setText(UIUtils.getString(R.string.str_others));
            holder.tvStyle.setText(UIUtils.getString(R.string.str_others));
            holder.tvArea.setText(UIUtils.getString(R.string.str_others));
        }

        //设置监听器
        holder.ivHeadIcon.setOnClickListener(new MyOnClickListener(position, holder));
        holder.llContent.setOnClickListener(new MyOnClickListener(position, holder));
        // Here the chat image itself receives the handler; this holder looks up no chat container.
        holder.imgConsumeChat.setOnClickListener(new MyOnClickListener(position, holder));
        // The cast requires ivCase's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ivCase.getLayoutParams();
        lp.width = screenWidth;
        // Keeps the cover at a 320:197 width-to-height ratio with integer division, e.g. a width
        // of 1080 gives 1080 * 197 / 320 = 664 after truncation.
        lp.height = lp.width * 197 / 320;
        holder.ivCase.setLayoutParams(lp);
    }



    public interface OnItemImageHeadClickListener {
        void OnItemCaseClick(int position);

        void OnItemHomeChatClick(int position);

        void OnItemImageHeadClick(int position);
    }

    /**
     * A new instance is made per view on each bind, and it reports the position from that bind.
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
            // Ids not listed fall through to default, so such clicks do nothing.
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
                // In this adapter, only the chat image id leads to the chat callback.
                case R.id.img_consume_home_chat:
                    if (OnItemHomechatclickListener != null) {
                        OnItemHomechatclickListener.OnItemHomeChatClick(position);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Caches every child view once at creation so initItem can write to fields directly on each
     * bind.
     */
    public class HomeCaseViewHolder extends RecyclerView.ViewHolder {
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

        public ImageView ivCase;
        public LinearLayout llContent;
        public PolygonImageView ivHeadIcon;
        public TextView tvRoom;
        public TextView tvStyle;
        public TextView tvArea;
        public TextView tvAddress;
        public TextView tvThumbUp;
        public ImageView imgConsumeChat;
        public TextView mLine;
    }
}
