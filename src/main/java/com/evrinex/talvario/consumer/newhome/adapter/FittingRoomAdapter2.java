/*
 * Shows fitting-room case images as fixed-size tiles whose size comes from the screen width.
 * Tapping a tile opens the case detail screen through the mall service and passes a 3D flag taken
 * from the case type.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.entity.FittingRoom;
import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.router.common.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FittingRoomAdapter2 extends RecyclerView.Adapter {
    private Context context;
    /**
     * The empty initializer is replaced by the constructor argument, which may be null;
     * getItemCount then treats the list as empty.
     */
    private List<FittingRoom> fittingRooms = new ArrayList<>();
    private ReentrantReadWriteLock lock;
    private int imageWidth, imageHeight;

    public FittingRoomAdapter2(Context context, List<FittingRoom> fittingRooms) {
        this.fittingRooms = fittingRooms;
        this.context = context;
        lock = new ReentrantReadWriteLock();
        // A tile is the screen width divided by 3.26; with 1080 px this is 331.29, truncated to
        // 331.
        imageWidth = (int) (DensityUtils.getScreenWidth(context) / 3.26);

        // Height is width/0.71, so the tile is taller than it is wide; 331/0.71 gives 466.
        imageHeight = (int)(imageWidth / 0.71);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fitting_room, parent, false);
        return new FittingRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the list directly; a null list never gets here because getItemCount returns 0.
        bindHolder((FittingRoomViewHolder) holder, fittingRooms.get(position), position);
    }

    @Override
    public int getItemCount() {
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        try {
            readLock.lock();
            return fittingRooms != null ? fittingRooms.size() : 0;
        } finally {
            readLock.unlock();
        }
    }

    public void bindHolder(FittingRoomViewHolder holder, FittingRoom fittingRoom, int position) {
        // LinearLayout params need the image's parent to be a LinearLayout. They are rebuilt on
        // every bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        holder.roomImage.setLayoutParams(params);
        holder.roomImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // A null room loads nothing, so a recycled tile keeps its previous image, and its tap does
        // nothing.
        if (fittingRoom != null) {
            ImageUtils.loadImageCenterCroup(holder.roomImage, HtmlUtils.getImageUrl(fittingRoom.getCase_image(), 3, 0));
        }
        holder.roomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (fittingRoom != null) {
                    // The last argument is always "1"; the 3D flag comes from isThreeD on the case
                    // type.
                    Service.getMallService().showCaseLibraryDetail(context, fittingRoom.getCase_id(), isThreeD(fittingRoom.getCase_type()), "1");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    class FittingRoomViewHolder extends RecyclerView.ViewHolder{
        RoundImageView roomImage;
        public FittingRoomViewHolder(View itemView) {
            super(itemView);
            roomImage = (RoundImageView) itemView.findViewById(R.id.img_fitting_room);
        }
    }

    /**
     * Matches "3d" in any letter case; null or any other text yields false, because
     * equalsIgnoreCase returns false for null.
     */
    private static boolean isThreeD(String type) {
        return "3d".equalsIgnoreCase(type);
    }
}
