/*
 * Binds a list of designer entries to RecyclerView rows, each showing a name, follower count,
 * avatar, case count, styles, price range, an authentication badge and a chat icon.
 * onCreateViewHolder inflates a row and wires a tap on the whole row to OnItemClick.
 * onBindViewHolder hands the entry to convert, which fills every view and wires the chat icon to
 * OnItemChatClick. A single listener, set through setOnItemChatClickListener, receives both
 * callbacks. The adapter keeps the caller's list by reference, so clear empties that same list.
 */
package com.evrinex.talvario.consumer.improve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.home.decorationdesigners.entity.DesignerInfoBean;
import com.evrinex.talvario.consumer.home.decorationdesigners.entity.RealNameBean;
import com.evrinex.talvario.consumer.home.decorationdesigners.entity.SeekDesignerBean;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SeekDesignerRecyclerAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<SeekDesignerBean.DesignerListEntity> mDatas;
    private ReentrantReadWriteLock mLock;
    /**
     * Receives both row taps and chat-icon taps; while it is null, taps are ignored.
     */
    private OnItemClickListener mOnItemChatClickListener;
    /**
     * Audit status string that, when matched in convert, turns on the authentication badge.
     */
    private static final String IS_REAL_NAME = "2";


    /**
     * Stores the caller's list reference directly, so changes made to it elsewhere appear here
     * once a notify call redraws the rows.
     */
    public SeekDesignerRecyclerAdapter(Context context, List<SeekDesignerBean.DesignerListEntity> beans){
        mDatas = beans;
        mContext = context;
        mLock = new ReentrantReadWriteLock();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_seek_designer, parent, false);
        final SeekDesignerRecyclerAdapter.LocalViewHolder holder = new SeekDesignerRecyclerAdapter.LocalViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the holder is created,
                // because one holder is recycled across many rows.
                int position = holder.getAdapterPosition();
                if (mOnItemChatClickListener != null){
                    mOnItemChatClickListener.OnItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LocalViewHolder instances.
        convert((LocalViewHolder) holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is read under the read lock, and a null list counts as zero rows.
        final ReentrantReadWriteLock.ReadLock lock = mLock.readLock();
        try {
            lock.lock();
            return mDatas != null ? mDatas.size() : 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Every view gets a value or a visibility on every call, falling back to a default when a
     * field is missing. This keeps a recycled holder from showing data left over from the row it
     * showed before.
     */
    public void convert(final LocalViewHolder holder, final SeekDesignerBean.DesignerListEntity designerListEntity){
        MemberEntity memberEntity = BaseApplication.getInstance().getMemberEntity();
        // The chat icon is hidden only when the logged-in member's type is "designer". It stays
        // visible when no member is available.
        if (memberEntity != null && "designer".equals(memberEntity.getMember_type())){
            holder.imgChat.setVisibility(View.GONE);
        }else {
            holder.imgChat.setVisibility(View.VISIBLE);
        }
        String nick_name = designerListEntity.getNick_name();
        String avatar = designerListEntity.getAvatar();
        String following_count = designerListEntity.getFollows();
        final DesignerInfoBean designerInfoBean = designerListEntity.getDesigner();
        final RealNameBean real_name = designerListEntity.getReal_name();
        nick_name = UIUtils.getNoDataIfEmpty(nick_name);
        avatar = UIUtils.getNoStringIfEmpty(avatar);
        if (TextUtils.isEmpty(following_count)){
            following_count = "0";
        }

        // Names longer than eight characters are cut short. For example, a ten-character name
        // shows its first eight characters followed by an ellipsis.
        holder.tvDesignerName.setText(trimAndAddEllipsis(nick_name, 8));
        holder.tvAttentionNum.setText(UIUtils.getString(R.string.attention_num) + following_count);

        PolygonImageView polygonImageView = holder.imgHeader;
        ImageUtils.displayAvatarImage(avatar, polygonImageView);

        String case_count = null;
        String style_long_names = null;
        String design_price_min = null;
        String design_price_max = null;
        String audit_status = null;
        // Stays 0 when designer info is missing, so the badge then depends on the audit status
        // alone.
        int is_real_name = 0;
        if (real_name != null) {
            audit_status = real_name.getAudit_status();
        }
        if (designerInfoBean != null) {
                // The count is turned into text so the empty check and the label concatenation
                // below treat it like the other string fields.
                case_count = "" + designerInfoBean.getCase_count();
                style_long_names = designerInfoBean.getStyle_names();
                design_price_min = designerInfoBean.getDesign_price_min();
                design_price_max = designerInfoBean.getDesign_price_max();
                is_real_name = designerInfoBean.getIs_real_name();
        }
        String case_count_prefix = UIUtils.getString(R.string.work);
        String be_good_at_prefix = UIUtils.getString(R.string.be_good_at);
        if (TextUtils.isEmpty(case_count)){
            case_count = "0";
        }
        if (TextUtils.isEmpty(style_long_names)){
            style_long_names = UIUtils.getString(R.string.has_yet_to_fill_out);
        }
        holder.tvProductions.setText(case_count_prefix + case_count);
        holder.tvAdept.setText(be_good_at_prefix + style_long_names);
        boolean costBoolean;
        // A price is shown only when both bounds are present. Min "100" with an empty max shows
        // the placeholder, while min "100" with max "300" shows "100-300" followed by the fixed
        // unit suffix.
        if (TextUtils.isEmpty(design_price_max) || TextUtils.isEmpty(design_price_min)){
            costBoolean = true;
        }else {
            costBoolean = false;
        }
        if (costBoolean){
            holder.tvDesignerCost.setText(UIUtils.getString(R.string.has_yet_to_fill_out));
        }else {
            holder.tvDesignerCost.setText(design_price_min + "-" + design_price_max + "元/m²");
        }

        if (TextUtils.isEmpty(audit_status)){
            audit_status = "";
        }
        // Either source alone turns the badge on. For example, an audit status equal to
        // IS_REAL_NAME with is_real_name 0 still shows it.
        if (IS_REAL_NAME.equals(audit_status) || is_real_name == 2){
            holder.imgAuthentication.setVisibility(View.VISIBLE);
        }else {
            holder.imgAuthentication.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so the chat icon reports the position of the row
        // this holder shows when the tap happens.
        holder.imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChatClickListener != null){
                    mOnItemChatClickListener.OnItemChatClick(holder.getPosition());
                }
            }
        });
    }

    /**
     * Looks up each child view once, when the row is created, so that binding only sets values.
     */
    class LocalViewHolder extends RecyclerView.ViewHolder{

        public ImageView imgChat;
        public TextView tvDesignerName;
        public TextView tvAttentionNum;
        public PolygonImageView imgHeader;
        public TextView tvProductions;
        public TextView tvAdept;
        public TextView tvDesignerCost;
        public ImageView imgAuthentication;

        public LocalViewHolder(View itemView) {
            super(itemView);
            imgChat = (ImageView) itemView.findViewById(R.id.img_seek_designer_chat);
            tvDesignerName = (TextView) itemView.findViewById(R.id.tv_seek_designer_name);
            tvAttentionNum = (TextView) itemView.findViewById(R.id.tv_attention_num);
            imgHeader = (PolygonImageView) itemView.findViewById(R.id.piv_seek_designer_photo);
            tvProductions = (TextView) itemView.findViewById(R.id.tv_seek_designer_production);
            tvAdept = (TextView) itemView.findViewById(R.id.tv_seek_designer_adept);
            tvDesignerCost = (TextView) itemView.findViewById(R.id.tv_seek_designer_cost);
            imgAuthentication = (ImageView) itemView.findViewById(R.id.img_seek_designer_authentication);
        }
    }

    public void setOnItemChatClickListener(OnItemClickListener clickListener){
        this.mOnItemChatClickListener = clickListener;
    }

    public interface OnItemClickListener{
        void OnItemClick(int position);
        void OnItemChatClick(int position);
    }

    /**
     * Keeps the first largestCount characters and appends one ellipsis character; strings at or
     * under the limit come back unchanged. The string must not be null, because its length is read
     * first.
     */
    public String trimAndAddEllipsis(String string, int largestCount){
        if (string.length() > largestCount){
            return string.substring(0, largestCount) + "…";
        }else {
            return string;
        }
    }

    /**
     * Empties the held list, which is the caller's own list, and redraws all rows.
     */
    public void clear(){
        mDatas.clear();
        notifyDataSetChanged();
    }
}
