/*
 * Shows designer cases as full-width cards whose cover height is derived from the screen width.
 * The whole card reports taps to onItemClick using the adapter position at tap time. Each bind
 * also wires the chat container to onChatClick, the avatar to an analytics event plus the designer
 * detail screen, and the content area to an analytics event plus the case detail screen. Style and
 * house-type codes are shown through name tables loaded from assets.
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
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.FilterTagHelper;
import com.evrinex.talvario.consumer.newhome.entity.Cases;
import com.evrinex.talvario.consumer.utils.JsonAssetUtils;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DesignerHomeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Cases> cases;
    private ReentrantReadWriteLock lock;
    /**
     * itemWidth is the screen width in pixels and itemHeight is width/1.59; for 1080 px this is
     * 679.2, truncated to 679.
     */
    private int itemWidth, itemHeight;
    /**
     * Receives both onChatClick and onItemClick; it may be null.
     */
    private DesignerItemClickListener chatListener;

    private Map<String, String> styleNames;
    private Map<String, String> houseTypeNames;

    public DesignerHomeAdapter(Context context, List<Cases> cases) {
        this.cases = cases;
        this.context = context;
        lock = new ReentrantReadWriteLock();
        itemWidth = getScreenWidth(context);
        itemHeight = (int) (itemWidth / 1.59);
        houseTypeNames = JsonAssetUtils.loadRoomMap(BaseApplication.getInstance());
        styleNames = JsonAssetUtils.loadStyleMap(BaseApplication.getInstance());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_designer_home, parent, false);
        final DesignerViewHolder holder = new DesignerViewHolder(view);
        // Attached once per holder at creation. getAdapterPosition is read at tap time and can be
        // RecyclerView.NO_POSITION (-1) while a removal is pending; that value is passed through
        // unchanged.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                int pos = holder.getAdapterPosition();
                if (chatListener != null) {
                    chatListener.onItemClick(pos);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the list directly; a null list never gets here because getItemCount then returns
        // 0.
        bindHolder((DesignerViewHolder) holder, cases.get(position), position);
    }

    @Override
    public int getItemCount() {
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        try {
            readLock.lock();
            return cases != null ? cases.size() : 0;
        } finally {
            readLock.unlock();
        }
    }

    public void bindHolder(DesignerViewHolder holder, final Cases cases, final int position) {
        // New RelativeLayout params carry no rules or margins from XML. They also need the image's
        // parent to be a RelativeLayout.
        holder.caseImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

        holder.designerName.setText(cases.getDesigner_nick_name());
        ImageUtils.loadTenCircleIcon(holder.caseImage, HtmlUtils.getFinalUrl(cases.getCover()));
        ImageUtils.displayAvatarImage(HtmlUtils.getFinalUrl(cases.getDesigner_cover()), holder.designerAvatar);

        // Only null falls back to "others"; an empty area string is shown as is.
        String houseArea = cases.getHouse_area() == null ? UIUtils.getString(R.string.str_others) : cases.getHouse_area();
        String houseType;
        // The house type goes through the same lookup as the style: null shows "others", a known
        // code shows its mapped name, and an unknown code is shown raw.
        if (cases.getHouse_type() == null) {
            houseType = UIUtils.getString(R.string.str_others);
        } else {
            String key = cases.getHouse_type();
            if (this.houseTypeNames.containsKey(key)) {
                houseType = this.houseTypeNames.get(key);
            } else {
                houseType = cases.getHouse_type();
            }
        }

        String style;
        if (cases.getStyle() == null) {
            style = UIUtils.getString(R.string.str_others);
        } else {
            String key = cases.getStyle();
            if (this.styleNames.containsKey(key)) {
                style = this.styleNames.get(key);
            } else {
                style = cases.getStyle();
            }
        }

        // The parts are joined with two spaces, for example "Modern  Apartment  120".
        holder.houseMsg.setText(style + "  " + houseType + "  " + houseArea);

        holder.chatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (chatListener != null) {
                    // The position is read from the holder at tap time, not captured at bind time.
                    chatListener.onChatClick(holder.getPosition());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.designerAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                //友盟统计
                UmengUtils.umengDesignerHomeCaseAvatarEvent(context, position);

                //打开设计师详情
                openDesignerDetail(cases);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                //友盟统计
                UmengUtils.umengDesignerHomeCaseEvent(context, position);

                String item_id = cases.getCase_id();
                //打开案例详情
                if (FilterTagHelper.isTypeOne(cases.getIs_new())) {
                    CaseLibraryDetailActivity.start(context, item_id, false, "1");
                } else {
                    CaseLibraryDetailActivity.start(context, item_id, false, "1");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Looks up each child view once per inflated card; bindHolder reads these fields directly.
     */
    class DesignerViewHolder extends RecyclerView.ViewHolder {
        private TextView houseMsg, designerName;
        private ImageView caseImage;
        private LinearLayout chatContainer, thumbsUpContainer, contentContainer;
        private PolygonImageView designerAvatar;

        public DesignerViewHolder(View view) {
            super(view);
            caseImage = (ImageView) view.findViewById(R.id.iv_case_img);

            houseMsg = (TextView) view.findViewById(R.id.tv_house_msg);

            chatContainer = (LinearLayout) view.findViewById(R.id.ll_to_chat);
            thumbsUpContainer = (LinearLayout) view.findViewById(R.id.ll_thumbs_up);
            designerName = (TextView) view.findViewById(R.id.tv_designer_name);
            designerAvatar = (PolygonImageView) view.findViewById(R.id.piv_designer_img);
            contentContainer = (LinearLayout) view.findViewById(R.id.ll_item_content);
        }
    }

    public void setOnItemChatClickListener(DesignerItemClickListener listener) {
        this.chatListener = listener;
    }

    public interface DesignerItemClickListener {
        void onChatClick(int position);

        void onItemClick(int position);
    }

    /**
     * Reads widthPixels from the application's resources; the context argument is not consulted.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 打开设计师详情页面
     */
    public void openDesignerDetail(Cases item) {
        // The designer's member id is the only value passed to the detail screen.
        String designerId = item.getDesigner_member_id();
        DesignerDetailActivity.Companion.start(context, designerId);
    }
}
