/*
 * Binds a list of case entries to RecyclerView rows inflated from item_lv_consume_home, one row
 * per entry. onCreateViewHolder inflates a row and LocalViewHolder looks up its child views once.
 * onBindViewHolder casts the holder and passes it to initItem, which fills the cover, favourite
 * count, style, room, area and designer avatar, then sets the cover width and wires the click
 * handlers. Each handler carries the row position from its bind and forwards it, chosen by the
 * clicked view's id, to one of three callbacks set through setOnItemImageHeadClickListener. Style
 * labels come from a map read once in the constructor.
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
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HomeCase2DAdapter extends RecyclerView.Adapter {

    private List<CaseLibraryBean.CasesBean> mDatas;
    private Context context;
    private Map<String, String> roomMap;
    /**
     * Lookup from style values to display labels, read once at construction; initItem shows the
     * raw style when a value has no entry.
     */
    private Map<String, String> style;
    private String imageOneUrl;
    /**
     * Width in pixels forced onto every cover image in initItem; the height is left as the layout
     * gives it.
     */
    private int screenWidth;
    /**
     * Three callbacks sharing one interface; MyOnClickListener picks one by the clicked view's id,
     * and a null field makes that click do nothing.
     */
    private OnItemImageHeadClickListener mOnItemCaseClickListener;
    private OnItemImageHeadClickListener mOnItemImageHeadClickListener;
    private OnItemImageHeadClickListener OnItemHomechatclickListener;

    /**
     * Arguments come in the order head, case, chat, which differs from the field order above; the
     * same object may be passed for all three since the interface declares every callback.
     * Handlers read the fields at click time, so rows already bound use the latest listeners.
     */
    public void setOnItemImageHeadClickListener(OnItemImageHeadClickListener mOnItemImageHeadClickListener, OnItemImageHeadClickListener mOnItemCaseClickListener, OnItemImageHeadClickListener mOnItemHomechatclickListener) {
        this.mOnItemImageHeadClickListener = mOnItemImageHeadClickListener;
        this.mOnItemCaseClickListener = mOnItemCaseClickListener;
        this.OnItemHomechatclickListener = mOnItemHomechatclickListener;
    }

    /**
     * In the shown code, only getItemCount takes this lock, and only its read side.
     */
    private ReentrantReadWriteLock mLock;

    /**
     * The style and room maps are read through the application instance, while the activity is
     * kept as the Context used to inflate rows; only screenWidth is kept of the two sizes.
     */
    public HomeCase2DAdapter(Activity context, List<CaseLibraryBean.CasesBean> datas, int screenWidth, int screenHeight) {
        this.context = context;
        this.screenWidth = screenWidth;
        mDatas = datas;
        roomMap = AppJsonFileReader.getRoomHall(BaseApplication.getInstance());
        style = AppJsonFileReader.getStyle(BaseApplication.getInstance());
        mLock = new ReentrantReadWriteLock();
    }

    /**
     * Fills the row for mDatas[position]. A null entry skips every field, so a recycled row keeps
     * its previous texts and images. A null or empty list writes the placeholder icon and the
     * others string instead. Listeners and the cover width are set in every case.
     */
    public void initItem(LocalViewHolder holder, final int position) {

        if (mDatas != null && mDatas.size() > 0) {
            CaseLibraryBean.CasesBean casesEntity = mDatas.get(position);
            if (casesEntity != null) {
                // Appending an empty string turns the count into a String whatever its type, so
                // setText takes it as text; an int passed directly would be read as a string
                // resource id.
                holder.tvThumbUp.setText(casesEntity.getFavoriteCount() + "");
                ImageUtils.loadImageIcon(holder.ivCase, HtmlUtils.getImageUrl(casesEntity.getDesignCover(), 0, 0));
            }
            //根据用户类型判断设置聊天按钮是否显示
            MemberEntity mMemberEntity = BaseApplication.getInstance().getMemberEntity();
            // Either branch sets GONE, so the chat image stays hidden for designers, for other
            // members and when no member entity exists.
            if (mMemberEntity != null && "designer".equals(mMemberEntity.getMember_type())) {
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
                    // Example: with the map holding key k, a style of k shows the mapped label,
                    // while a value u with no entry is shown as u.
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
                // A null avatar is passed on as an empty string so the image call still runs and
                // replaces any avatar left in this recycled row.
                if (casesEntity.getDesignerAvatar() != null) {
                    ImageUtils.displayAvatarImage(casesEntity.getDesignerAvatar(), holder.ivHeadIcon);
                } else {
                    ImageUtils.displayAvatarImage("", holder.ivHeadIcon);
                }
            }
        } else {
            // Placeholder path for a null or empty list; tvAddress is written only on this path.
            holder.ivCase.setImageResource(R.drawable.common_case_icon);
            holder.tvAddress.setText(UIUtils.getString(R.string.str_others));
            holder.tvRoom.setText(UIUtils.getString(R.string.str_others));
            holder.tvStyle.setText(UIUtils.getString(R.string.str_others));
            holder.tvArea.setText(UIUtils.getString(R.string.str_others));
        }

        //设置监听器
        holder.ivHeadIcon.setOnClickListener(new MyOnClickListener(position, holder));
        // A new handler is made on each bind, so a click reports the position from the latest
        // bind; if rows shift without a rebind, clicks report the old index.
        holder.llContent.setOnClickListener(new MyOnClickListener(position, holder));
        // The container is registered here, and its id maps to the chat callback.
        holder.llChatIconContainer.setOnClickListener(new MyOnClickListener(position, holder));
        // The cast requires ivCase's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ivCase.getLayoutParams();
        lp.width = screenWidth;
        holder.ivCase.setLayoutParams(lp);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_consume_home, parent, false);
        return new LocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initItem((LocalViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads the size while holding the read lock; a null list counts as 0 rows.
        ReentrantReadWriteLock.ReadLock lock = mLock.readLock();
        try {
            lock.lock();
            return mDatas != null ? mDatas.size() : 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Each field calls only its own method, so an implementer registered for one click still has
     * to provide all three methods.
     */
    public interface OnItemImageHeadClickListener {
        void OnItemCaseClick(int position);

        void OnItemHomeChatClick(int position);

        void OnItemImageHeadClick(int position);
    }

    /**
     * Routes a click by the clicked view's id; ids not listed fall through to default and do
     * nothing.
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
                case R.id.ll_chat_icon_container:
                // Both ids lead to the chat callback.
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
     * Looks up every child view once when the row is created, so binding needs no findViewById
     * calls.
     */
    public class LocalViewHolder extends RecyclerView.ViewHolder {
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
            // The line view is cast to TextView, so the layout must declare it as one or the cast
            // throws.
            mLine = (TextView) container.findViewById(R.id.view_consume_home_line);
            llChatIconContainer = (LinearLayout) container.findViewById(R.id.ll_chat_icon_container);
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
        public LinearLayout llChatIconContainer;
    }
}
