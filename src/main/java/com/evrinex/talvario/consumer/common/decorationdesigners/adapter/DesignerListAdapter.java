package com.evrinex.talvario.consumer.common.decorationdesigners.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationdesigners.entity.RealNameBean;
import com.evrinex.talvario.consumer.common.decorationdesigners.entity.SeekDesignerBean;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.entity.DesignerInfoBean;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 设计师列表适配器 for the designer tab (DesignerListFragment): the rows of designers/search, a
 * tap reported by position through ChatClickListener.
 */
public class DesignerListAdapter extends RecyclerView.Adapter {
    /**
     * mDatas is the caller's list, not a copy. The activity adds and clears rows in it directly
     * and then calls notifyDataSetChanged, and clear() here empties the caller's list too.
     */
    private Context mContext;
    private List<SeekDesignerBean.DesignerListEntity> mDatas;
    /**
     * An audit status of "2" counts as real-name verified, as does a designer is_real_name value
     * of 2.
     */
    private static final String IS_REAL_NAME = "2";
    /**
     * 使用读写锁控制对 mDatas 的读操作
     */
    private ReentrantReadWriteLock mLock;
    private ChatClickListener mOnItemChatClickListener;

    public DesignerListAdapter(Context context, List<SeekDesignerBean.DesignerListEntity> datas) {
        this.mDatas = datas;
        this.mContext = context;
        this.mLock = new ReentrantReadWriteLock();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_seek_designer, parent,
                false);
        final LocalViewHolder holder = new LocalViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound. So it
                // follows rows that moved after the holder was created.
                int position = holder.getAdapterPosition();
                if (mOnItemChatClickListener != null) {
                    mOnItemChatClickListener.OnItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        convert((LocalViewHolder) holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        ReentrantReadWriteLock.ReadLock lock = mLock.readLock();
        try {
            lock.lock();
            // A null list is reported as zero rows.
            return mDatas != null ? mDatas.size() : 0;
        } finally {
            lock.unlock();
        }
    }

    class LocalViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgChat;
        public TextView tvDesignerName;
        public TextView tvAttentionNum;
        public PolygonImageView imgHeader;
        public TextView tvProductions;
        public TextView tvAdept;
        public TextView tvDesignerCost;
        public ImageView imgAuthentication;

        public LocalViewHolder(final View itemView) {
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

    /**
     * Fills one row and replaces missing fields with placeholders: nickname, zero follows, zero
     * cases, and a "not filled in" text for styles and price. The chat icon is always hidden.
     */
    public void convert(final LocalViewHolder holder, final SeekDesignerBean.DesignerListEntity designerListEntity) {
        holder.imgChat.setVisibility(View.GONE);

        String nick_name, avatar, following_count;

        DesignerInfoBean designerInfoBean;
        RealNameBean real_name;

        nick_name = designerListEntity.getNick_name();
        avatar = designerListEntity.getAvatar();
        following_count = designerListEntity.getFollows();
        designerInfoBean = designerListEntity.getDesigner();
        real_name = designerListEntity.getReal_name();

        nick_name = UIUtils.getNoDataIfEmpty(nick_name);
        avatar = UIUtils.getNoStringIfEmpty(avatar);
        if (TextUtils.isEmpty(following_count)) {
            following_count = "0";
        }

        // Names longer than 8 characters are cut to 8 with an ellipsis added.
        holder.tvDesignerName.setText(trimAndAddEllipsis(nick_name, 8));
        holder.tvAttentionNum.setText(UIUtils.getString(R.string.attention_num) + following_count);

        PolygonImageView polygonImageView = holder.imgHeader;

        ImageUtils.displayAvatarImage(avatar, polygonImageView);

        String case_count = null, style_long_names = null, design_price_min = null, design_price_max = null,
                audit_status = null;

        int is_real_name = 0;

        if (real_name != null) {
            audit_status = real_name.getAudit_status();
        }

        if (designerInfoBean != null) {

            // The concatenation turns the case count into text for the empty check below.
            case_count = "" + designerInfoBean.getCase_count();
            style_long_names = designerInfoBean.getStyle_names();
            design_price_min = designerInfoBean.getDesign_price_min();
            design_price_max = designerInfoBean.getDesign_price_max();
            is_real_name = designerInfoBean.getIs_real_name();

        }

        String strWork = UIUtils.getString(R.string.work);
        String strBeAdept = UIUtils.getString(R.string.be_good_at);

        if (TextUtils.isEmpty(case_count)) {
            case_count = "0";
        }

        if (TextUtils.isEmpty(style_long_names)) {
            // 若未填写，则提示用户填写
            style_long_names = UIUtils.getString(R.string.has_yet_to_fill_out);
        }

        holder.tvProductions.setText(strWork + case_count);
        holder.tvAdept.setText(strBeAdept + style_long_names);

        // The price range is shown only when both ends are present, for example "100-300元/m²". If
        // either one is missing, the "not filled in" text is shown instead.
        boolean costBoolean = TextUtils.isEmpty(design_price_max) || TextUtils.isEmpty(design_price_min);
        // 若未填写，则提示用户填写
        if (costBoolean) {
            holder.tvDesignerCost.setText(UIUtils.getString(R.string.has_yet_to_fill_out));
        } else {
            holder.tvDesignerCost.setText(design_price_min + "-" + design_price_max + "元/m²");
        }

        if (TextUtils.isEmpty(audit_status)) {
            audit_status = "";
        }
        // isReal_name 实名认证
        if (IS_REAL_NAME.equals(audit_status) || is_real_name == 2) {
            holder.imgAuthentication.setVisibility(View.VISIBLE);
        } else {
            holder.imgAuthentication.setVisibility(View.GONE);
        }

    }

    public void setOnItemChatClickListener(ChatClickListener mOnItemChatClickListener) {
        this.mOnItemChatClickListener = mOnItemChatClickListener;
    }


    /**
     * Cuts by char count. For example, "abcdefghij" with 8 becomes "abcdefgh…", while 8 or fewer
     * chars are returned unchanged. original must not be null, since length() is called on it.
     */
    public String trimAndAddEllipsis(String original, int maxCharacters) {
        if (original.length() > maxCharacters) {
            return new StringBuilder().append(original.substring(0, maxCharacters)).append("…").toString();
        } else {
            return original;
        }
    }

    /**
     * Empties the shared list that the adapter was built with, then redraws the rows.
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public interface ChatClickListener {
        void OnItemClick(int position);
    }

}
