/*
 * Binds a list of Cases to cards that show a cover image, a designer avatar and name, and one line
 * of style, room type and area. The constructor works out a full-width image size and loads lookup
 * maps that turn room type and style codes into display text. Each card sends clicks three ways:
 * the whole item and the chat area go to the registered OnItemClickListener, the avatar opens
 * DesignerDetailActivity, and the content area opens a new or old case screen. Both the row
 * binding and clear work directly on the list passed in by the caller.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.consumer.decoration.utils.CaseUtils;
import com.evrinex.talvario.consumer.newhome.entity.Cases;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.AppJsonFileReader;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @module newHome
 */
@SuppressWarnings("all")
public class DesignerListViewAdapter extends RecyclerView.Adapter {
    /**
     * The caller's own list is kept, not a copy, so clear empties it for the caller too.
     */
    private List<Cases> casesList;

    private OnItemClickListener mOnItemChatClickListener;
    private Context mContext;
    private Map<String, String> roomMap;

    private Map<String, String> style;
    /**
     * Only getItemCount takes this lock; no writer in this class uses the write lock.
     */
    private ReentrantReadWriteLock mLock;
    private int imageHeight;
    private int imageWidth;

    public DesignerListViewAdapter(Context context, List<Cases> casesList) {
        this.casesList = casesList;
        this.mContext = context;
        this.mLock = new ReentrantReadWriteLock();
        imageWidth = this.getScreenWidth(context);
        double IMG_RATIO = 1.59;
        // Height keeps a 1.59 width to height ratio: a 1080 px screen gives 1080 / 1.59 = 679.2,
        // cut to 679 px.
        imageHeight = (int) (imageWidth / IMG_RATIO);
        roomMap = AppJsonFileReader.getRoomHall(BaseApplication.getInstance());
        style = AppJsonFileReader.getStyle(BaseApplication.getInstance());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_designer_home, parent, false);
        final LocalViewHolder holder = new LocalViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows inserts and removals that
                // happen after the row was created.
                int position = holder.getAdapterPosition();
                if (mOnItemChatClickListener != null) {
                    mOnItemChatClickListener.OnItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position must be below getItemCount; a null list would fail here.
        convert((LocalViewHolder) holder, casesList.get(position), position);
    }

    @Override
    public int getItemCount() {
        ReentrantReadWriteLock.ReadLock lock = mLock.readLock();
        try {
            lock.lock();
            return casesList != null ? casesList.size() : 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sizes the image, fills the text and avatar, and sets fresh click listeners every time a row
     * is bound, so recycled rows never keep an earlier case.
     */
    public void convert(final LocalViewHolder holder, final Cases casesBean, final int position) {
        holder.iv_case_img.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
        holder.tv_designer_name.setText(casesBean.getDesigner_nick_name());
        ImageUtils.loadTenCircleIcon(holder.iv_case_img, HtmlUtils.getFinalUrl(casesBean.getCover()));
        ImageUtils.displayAvatarImage(HtmlUtils.getFinalUrl(casesBean.getDesigner_cover()), holder.piv_designer_img);

        String room_area;
        // A null area, type or style each shows the str_others text in its slot.
        if (casesBean.getHouse_area() == null) {
            room_area = UIUtils.getString(R.string.str_others);
        } else {
            room_area = casesBean.getHouse_area() + UIUtils.getString(R.string.m2);
        }

        String room_type;
        if (casesBean.getHouse_type() == null) {
            room_type = UIUtils.getString(R.string.str_others);
        } else {
            String r_type = casesBean.getHouse_type();
            // A known code is replaced by its mapped label; an unknown code is shown as the raw
            // value.
            if (roomMap.containsKey(r_type)) {
                room_type = roomMap.get(r_type);
            } else {
                room_type = casesBean.getHouse_type();
            }
        }

        String room_style;
        if (casesBean.getStyle() == null) {
            room_style = UIUtils.getString(R.string.str_others);
        } else {
            String project_style = casesBean.getStyle();
            if (style.containsKey(project_style)) {
                room_style = style.get(project_style);
            } else {
                room_style = casesBean.getStyle();
            }
        }

        // For example style "Modern", type "3 rooms" and area "90" with m2 as the unit join as
        // "Modern  3 rooms  90m2", separated by two spaces.
        holder.tv_house_msg.setText(room_style + "  " + room_type + "  " + room_area);
        holder.ll_to_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChatClickListener != null) {
                    // Unlike the avatar and content listeners, this one reads the holder's
                    // position at click time, not the one captured at bind.
                    mOnItemChatClickListener.OnItemChatClick(holder.getPosition());
                }
            }
        });

        holder.piv_designer_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which can differ from the current
                // position once items move.
                UmengUtils.umengDesignerHomeCaseAvatarEvent(mContext, position);
                startToDesignerDetail(casesBean);
            }
        });

        holder.ll_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.umengDesignerHomeCaseEvent(mContext, position);
                String case_id = casesBean.getCase_id();
                // The is_new flag picks the screen: new cases open CaseLibraryDetailActivity with
                // false and "1", and the rest open CaseLibraryOldActivity.
                if (CaseUtils.isNewCase(casesBean.getIs_new())) {
                    CaseLibraryDetailActivity.start(mContext, case_id, false, "1");
                } else {
                    CaseLibraryOldActivity.start(mContext, case_id);

                }
            }
        });


    }

    class LocalViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_case_img;
        private LinearLayout ll_to_chat;
        private LinearLayout ll_thumbs_up;
        private TextView tv_designer_name;
        private PolygonImageView piv_designer_img;
        private LinearLayout ll_item_content;
        private TextView tv_house_msg;

        public LocalViewHolder(final View itemView) {

            super(itemView);
            iv_case_img = (ImageView) itemView.findViewById(R.id.iv_case_img);
            ll_to_chat = (LinearLayout) itemView.findViewById(R.id.ll_to_chat);
            ll_thumbs_up = (LinearLayout) itemView.findViewById(R.id.ll_thumbs_up);
            tv_designer_name = (TextView) itemView.findViewById(R.id.tv_designer_name);
            piv_designer_img = (PolygonImageView) itemView.findViewById(R.id.piv_designer_img);
            ll_item_content = (LinearLayout) itemView.findViewById(R.id.ll_item_content);
            tv_house_msg = (TextView) itemView.findViewById(R.id.tv_house_msg);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnItemChatClick(int position);
    }

    public void setOnItemChatClickListener(OnItemClickListener mOnItemChatClickListener) {
        this.mOnItemChatClickListener = mOnItemChatClickListener;
    }

    /**
     * Keeps the first maxCharacters characters and appends an ellipsis: "abcdef" with 3 gives
     * "abc…", and "abc" with 3 is returned unchanged. A null original throws a
     * NullPointerException.
     */
    public String trimAndAddEllipsis(String original, int maxCharacters) {
        String newMassage;
        if (original.length() > maxCharacters) {
            newMassage = original.substring(0, maxCharacters) + "…";
        } else {
            newMassage = original;
        }
        return newMassage;

    }

    /**
     * Empties the shared list and redraws every row.
     */
    public void clear() {
        casesList.clear();
        notifyDataSetChanged();
    }

    /**
     * The cx argument is not used; the width comes from the application's display metrics in
     * pixels.
     */
    public static int getScreenWidth(Context cx) {
        DisplayMetrics dm = new DisplayMetrics();
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Opens DesignerDetailActivity for the case's designer member id.
     */
    public void startToDesignerDetail(Cases casesBean) {
        String designer_id = casesBean.getDesigner_member_id();
        DesignerDetailActivity.start(mContext, designer_id);
    }
}
