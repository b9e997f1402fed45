/*
 * Lists progress entries, each with a title, a formatted send time, a description, a three-column
 * photo grid and an optional audio clip. A bind runs initView for the text and the form icon, then
 * initEvent. initEvent sorts the entry's files into images and one audio file, builds the grid,
 * and wires the audio and form clicks to an OnTaskClickListener. The audio click hands back the
 * row's ProgressVH, the type updateAudioProgress takes to switch the playback animation and show
 * the clip length. Playback state is read from MPAudioManager using a local m4a file named after
 * the file id.
 */
package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.FileBean;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.ProgressData;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.utils.AudioPlayUtils;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.utils.ProgressUtils;
import com.evrinex.talvario.consumer.view.RoundImageView;
import com.evrinex.talvario.shared.components.common.uielements.commentview.comment.CommentPreviewActivity;
import com.evrinex.talvario.shared.components.common.uielements.commentview.model.entity.ImageInfo;
import com.evrinex.talvario.shared.components.common.utility.DateUtil;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.MPAudioManager;
import com.evrinex.talvario.shared.components.common.utility.MPFileUtility;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.message.entity.CustomData;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.base.CommonRcyViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>项目进度适配器</p>
 */
public class ProjectProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list, cleared and refilled in place by setProgressLists.
     */
    private ArrayList<ProgressData> mProgressData;
    private Context mContext;
    /**
     * Must be non-null, because the audio and form clicks call it directly.
     */
    private OnTaskClickListener mMediaClickListener;

    public ProjectProgressAdapter(Activity context, ArrayList<ProgressData> progressData, OnTaskClickListener mediaClickListener) {
        this.mContext = context;
        this.mProgressData = progressData;
        mMediaClickListener = mediaClickListener;
    }

    public void setProgressLists(List<ProgressData> progressLists) {
        mProgressData.clear();
        mProgressData.addAll(progressLists);
        notifyDataSetChanged();
    }

    public void appendProgressLists(List<ProgressData> projectLists) {
        mProgressData.addAll(projectLists);
        notifyDataSetChanged();
    }

    /**
     * RecyclerView.Adapter returns 0 here, so every row shares one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_progress_content, parent, false);
        return new ProgressVH(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgressVH progressHolder = (ProgressVH) holder;
        initView(progressHolder, position);
        initEvent(progressHolder, position);
    }

    /**
     * 进度列表Item点击事件相应
     *
     * @param progressHolder
     * @param position
     */
    private void initEvent(final ProgressVH progressHolder, final int position) {
        final ProgressData progressData = mProgressData.get(position);

        // Rebuilt on each bind from this entry's files; its size also decides whether the photo
        // grid is shown at the end.
        ArrayList<ImageInfo> imageUrls = new ArrayList<>();
        FileBean audioBean = null;

        if (progressData != null) {
            List<FileBean> files = progressData.files;
            if (null != files && files.size() > 0) {
                for (FileBean fileBean : files) {
                    // File types are compared ignoring case, and types other than image and audio
                    // are skipped. When several audio files are present, the last one in the list
                    // is kept.
                    if ("image".equalsIgnoreCase(fileBean.type)) {
                        ImageInfo imageInfo = new ImageInfo(fileBean.publicUrl, fileBean.thumbnailUrl);
                        imageUrls.add(imageInfo);
                    } else if ("audio".equalsIgnoreCase(fileBean.type)) {
                        audioBean = fileBean;
                    }
                }
                // A final copy is needed because the anonymous listener can only capture
                // effectively final locals, and audioBean is reassigned inside the loop.
                final FileBean finalAudioBean = audioBean;
                setupPhotos(progressHolder.mPhotoView, imageUrls);
                // This listener is attached only when the entry has files; when no audio file is
                // found, the visibility line at the end hides the view.
                progressHolder.mAudioClickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != finalAudioBean) {
                            mMediaClickListener.onAudioClick(progressHolder, finalAudioBean);
                        }
                    }
                });
            }

            // Cleared first because holders are recycled: without this, a row whose entry is not a
            // form report would keep the listener of an earlier form entry.
            progressHolder.mFormEnterView.setOnClickListener(null);
            if (null != progressData.customData) {
                if (ProgressUtils.isFormReportType(progressData.customData.getEventCategory())) {
                    progressHolder.mFormEnterView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMediaClickListener.onFormClickListener(position, progressData.customData);
                        }
                    });
                }
            }
        }

        // Visibility is set after the listeners, from what the loop found: no audio file hides the
        // audio button and zero images hide the grid. A null entry or an empty file list hides
        // both.
        progressHolder.mAudioClickView.setVisibility(audioBean == null ? View.GONE : View.VISIBLE);
        progressHolder.mPhotoView.setVisibility(imageUrls.size() > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * 初始化设置 item view
     *
     * @param progressHolder viewHolder
     * @param position       position
     */
    private void initView(ProgressVH progressHolder, int position) {
        ProgressData progressData = mProgressData.get(position);

        progressHolder.mProgressTitle.setText(progressData.title);
        // sentTime is converted by DateUtil.acsDateToDate and shown to the minute in the
        // "yyyy-MM-dd HH:mm" pattern.
        progressHolder.mProgressDate.setText(DateUtil.getStringDateByFormat(DateUtil.acsDateToDate(progressData.sentTime), "yyyy-MM-dd HH:mm"));
        progressHolder.mProgressContent.setText(progressData.description);
        // The form entry area follows the description, not the category: an empty description
        // hides it even for a form report, and any text shows it.
        progressHolder.mFormEnterView.setVisibility(StringUtils.isEmpty(progressData.description) ? View.GONE : View.VISIBLE);

        if (null != progressData.customData) {
            String category = progressData.customData.getEventCategory();
            // The icon shows only when customData exists and its event category is a form report
            // type; both other paths hide it, so recycled rows are reset.
            if (ProgressUtils.isFormReportType(category)) {
                progressHolder.mIcoView.setVisibility(View.VISIBLE);
            } else {
                progressHolder.mIcoView.setVisibility(View.GONE);
            }
        } else {
            progressHolder.mIcoView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置相册
     *
     * @param imageUrls 图片列表
     */
    private void setupPhotos(RecyclerView photoView, final ArrayList<ImageInfo> imageUrls) {
        // A new GridLayoutManager and a new adapter are made on each bind, so the grid shows only
        // this entry's images, three per row.
        photoView.setLayoutManager(new GridLayoutManager(mContext, 3));

        CommonRcyAdapter<ImageInfo> recyclerAdapter = new CommonRcyAdapter<ImageInfo>(mContext, R.layout.item_progress_photo, imageUrls) {
            @Override
            public void convert(final CommonRcyViewHolder holder, final ImageInfo fileBean, final int position) {
                RoundImageView imageView = (RoundImageView) holder.getView(R.id.iv_common_photo);
                // The thumbnail URI is loaded with "Medium.jpg" appended to it.
                ImageUtils.loadImage(imageView, fileBean.getThumbnailUri() + "Medium.jpg");

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the preview with the tapped image's index and the entry's full
                        // image list, passed as a parcelable list.
                        Intent intent = new Intent(mContext, CommentPreviewActivity.class);
                        intent.putExtra("position", position);
                        intent.putParcelableArrayListExtra("image_list", imageUrls);
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        photoView.setAdapter(recyclerAdapter);
    }

    @Override
    public int getItemCount() {
        return mProgressData.size();
    }

    /**
     * 更新播放动画
     *
     * @param progressVH viewHolder
     * @param fileBean   音频文件
     */
    public void updateAudioProgress(ProgressVH progressVH, FileBean fileBean) {
        //根据是否播放，更改audio动画
        if (null != fileBean && isAudioPlaying(fileBean.fileId)) {
            // The clip counts as playing only when its local file exists and MPAudioManager
            // reports that path as the current file; a null fileBean counts as not playing.
            startAudioAnimation(progressVH);
        } else {
            stopAudioAnimation(progressVH);
        }
        //主界面直接展示audio总长度
        int duration = getAudioDuration(fileBean);
        // getAudioDuration gives -1 when the clip has no local file, and that value is passed to
        // formatAudioDuration unchanged.
        progressVH.mAudioTime.setText(AudioPlayUtils.formatAudioDuration(duration));
    }

    /**
     * 开始播放audio动画
     *
     * @param progressVH viewHolder
     */
    private void startAudioAnimation(ProgressVH progressVH) {
        // Clearing the image lets the animated background underneath show through;
        // stopAudioAnimation puts the static icon back on top.
        progressVH.mAudioView.setImageDrawable(null);
        // The layout must give this view an AnimationDrawable background, or this cast throws
        // ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) progressVH.mAudioView.getBackground();
        drawable.start();
    }

    /**
     * 暂停播放audio动画
     *
     * @param progressVH viewHolder
     */
    private void stopAudioAnimation(ProgressVH progressVH) {
        AnimationDrawable drawable = (AnimationDrawable) progressVH.mAudioView.getBackground();
        drawable.stop();
        progressVH.mAudioView.setImageResource(R.drawable.audior);

    }

    private boolean isAudioPlaying(String fileId) {
        // Local copies are looked up by file id with an m4a extension, so only clips already saved
        // under that name are found.
        File audioLocalFile = MPFileUtility.getFileFromName(mContext, fileId, "m4a");
        MPAudioManager manager = MPAudioManager.getInstance();
        return audioLocalFile.exists() && manager.isCurrentlyPlayingFile(audioLocalFile.getAbsolutePath());
    }

    public int getAudioDuration(FileBean fileBean) {
        // -1 marks an unknown length and is kept when no local file exists.
        int duration = -1;
        File audioLocalFile = MPFileUtility.getFileFromName(mContext, fileBean.fileId, "m4a");
        MPAudioManager manager = MPAudioManager.getInstance();
        if (audioLocalFile.exists()) {
            duration = manager.getAudioDuration(audioLocalFile.getAbsolutePath());
        }
        return duration;
    }

    /**
     * Item点击事件
     */
    public interface OnTaskClickListener {
        /**
         * The holder is passed along with the file, matching the parameters updateAudioProgress
         * takes.
         */
        void onAudioClick(ProgressVH progressVH, FileBean fileBean);

        void onFormClickListener(int position, CustomData data);
    }

    /**
     * Public and static because it appears in the public listener and in updateAudioProgress.
     */
    public static class ProgressVH extends RecyclerView.ViewHolder {

        private TextView mProgressTitle;
        private TextView mProgressDate;
        private TextView mProgressContent;
        private LinearLayout mAudioClickView;
        private ImageView mAudioView;
        private TextView mAudioTime;
        private RecyclerView mPhotoView;
        private LinearLayout mFormEnterView;
        private RelativeLayout mIcoView;

        ProgressVH(View itemView) {
            super(itemView);
            mProgressTitle = (TextView) itemView.findViewById(R.id.tv_progress_title);
            mProgressDate = (TextView) itemView.findViewById(R.id.tv_progress_date);
            mProgressContent = (TextView) itemView.findViewById(R.id.tv_progress_content);
            mAudioClickView = (LinearLayout) itemView.findViewById(R.id.ll_progress_click_audio);
            mAudioView = (ImageView) itemView.findViewById(R.id.iv_progress_audio);
            mAudioTime = (TextView) itemView.findViewById(R.id.tv_progress_audio_time);
            mPhotoView = (RecyclerView) itemView.findViewById(R.id.rcy_progress_photos);
            mFormEnterView = (LinearLayout) itemView.findViewById(R.id.ll_progress_table);
            mIcoView = (RelativeLayout) itemView.findViewById(R.id.rl_progress_table);
        }
    }

}
