/*
 * Binds lesson entries to list rows that each hold an inline video player, and tracks which row
 * was last tapped to play. setLessons and addLessons replace or append to the backing list and
 * refresh the whole list. createLessonViewHolder builds a row and registers its player for
 * network-state listening. onBindViewHolder fills the row's text, configures the player with the
 * row's URL and position, and wires the play, fullscreen and row clicks. The owning screen calls
 * releaseVideo when it is done, and it reads the play tag set here to release playback once the
 * row scrolls away.
 */
package com.evrinex.talvario.consumer.designer.lessions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.router.utils.LessonTools;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.evrinex.talvario.consumer.router.views.SampleCoverVideo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class LessonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backing list for all rows; it is never reassigned and changes only through setLessons and
     * addLessons.
     */
    private List<Lesson> lessons=new ArrayList<>();

    public LessonsAdapter(Context context){
        this.context=context;
    }

    /**
     * Adapter position of the row whose player was last tapped to start, or -1 for none;
     * onBindViewHolder shows the mobile-data pop layout only on this row.
     */
    private int playingPosition = -1;

    /**
     * This is overwritten by every new holder, so it points at the player of the last row created.
     * releaseVideo reaches every created player through createdVideos.
     */
    private SampleCoverVideo playingVideo;

    /**
     * Every player built by createLessonViewHolder is added and kept here, so releaseVideo can
     * undo the listenerNetWorkState call made on each one.
     */
    private List<SampleCoverVideo> createdVideos=new ArrayList<>();


    public void addLessons(List<Lesson> lessons){
        this.lessons.addAll(lessons);
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows: the list is cleared, then addLessons appends the new rows and calls
     * notifyDataSetChanged once.
     */
    public void setLessons(List<Lesson> lessons){
        this.lessons.clear();
        addLessons(lessons);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        return createLessonViewHolder(parent,viewType);
    }
    public class LessonViewHolder extends RecyclerView.ViewHolder{
        public LessonViewHolder(View itemView){
            super(itemView);
        }

        private View contentLayout;
        private TextView titleView;
        private TextView browseView;
        private TextView chapterView;
        private TextView durationView;

        private com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder videoBuilder;
        private SampleCoverVideo videoView;

    }

    /**
     * Inflates a row, caches its views in the holder and gives it a fresh option builder; each
     * row's player starts listening for network state here, and releaseVideo later undoes that.
     */
    public LessonViewHolder createLessonViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_designer_video,parent,false);
        LessonViewHolder sampleViewHolder = new LessonViewHolder(view);

        sampleViewHolder.contentLayout=view.findViewById(R.id.item);
        sampleViewHolder.titleView=(TextView)view.findViewById(R.id.tvTitle);
        sampleViewHolder.browseView=(TextView)view.findViewById(R.id.tvBrowse);
        sampleViewHolder.chapterView=(TextView)view.findViewById(R.id.video_chapter);

        sampleViewHolder.videoBuilder=new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();
        sampleViewHolder.videoView=(SampleCoverVideo)view.findViewById(R.id.videoView);
        sampleViewHolder.durationView=(TextView) view.findViewById(R.id.pause_gray_tvTime);

        playingVideo=sampleViewHolder.videoView;
        createdVideos.add(sampleViewHolder.videoView);
        sampleViewHolder.videoView.listenerNetWorkState();
        return sampleViewHolder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LessonViewHolder viewHolder=(LessonViewHolder)holder;
        final Lesson lesson=lessons.get(position);

        viewHolder.titleView.setText(lesson.title);
        // The browse text is the custom field that LessonTools.getValue returns for index 1.
        viewHolder.browseView.setText(LessonTools.getValue(lesson.custom_fields,1));

        // lesson.video is read as a list of string lists: even entries count toward lessons, and
        // each pair of entries counts as one chapter. For entries of sizes 3,1,2,1 the loop sums
        // indices 0 and 2 to 5, videoCount/2 gives 2, and the label reads 2章5课时.
        int duration=0;
        int videoCount=lesson.video==null?0:lesson.video.size();
        for(int i=0;i<videoCount;i++){
            if(i%2==0) {
                duration += lesson.video.get(i).size();
            }
        }
        viewHolder.chapterView.setText(videoCount/2+"章"+duration+"课时");
        // Falls back to empty text when there is no entry 1 or it is empty, so get(0) is never
        // called on an empty list.
        viewHolder.durationView.setText(videoCount>1&&lesson.video.get(1).size()>0?lesson.video.get(1).get(0):"");

        final SampleCoverVideo video=viewHolder.videoView;
        final LinearLayout popLayout=viewHolder.videoView.getVideoPopLl();

        // The playable URL is the first string of entry 0; with no such string, the player is
        // built with an empty URL.
        String  videoUrl="";
        if(videoCount>0&&lesson.video.get(0).size()>0){
             videoUrl= lesson.video.get(0).get(0);
        }

        /** WIFI down and playing video*/
        if(playingPosition==position){
            // Rows are recycled, so the pop layout is reset on every bind: it is visible only on
            // the tapped row while on 4G and hidden everywhere else.
            if (NetworkUtils.is4G(context)) {
                 popLayout.setVisibility(View.VISIBLE);
            }else{
                 popLayout.setVisibility(View.GONE);
            }
        }else{
            popLayout.setVisibility(View.GONE);
        }

        // When the player reports it was not playing, this row becomes playingPosition and the
        // whole list is refreshed, so other rows hide their pop layout on rebind; this row's pop
        // layout is set directly from the 4G check.
        viewHolder.videoView.setOnVideoClickListener(new SampleCoverVideo.OnVideoClickListener() {
            @Override
            public void click(boolean isPlaying) {
                if(!isPlaying){
                    notifyDataSetChanged();
                    playingPosition=position;
                    popLayout.setVisibility(NetworkUtils.is4G(context)?View.VISIBLE:View.GONE);
                }
            }
        });

        // A new cover view is made on each bind and handed to the builder as the player's
        // thumbnail.
        ImageView imageView = new ImageView(context);
        PicLoader.load(lesson.thumbnailImg,imageView);

        // LessonsFragment's scroll listener compares the play tag and play position set here with
        // GSYVideoManager to release playback once this row leaves the screen.
        viewHolder.videoBuilder.setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(videoUrl)
                .setSetUpLazy(true)
                .setVideoTitle(lesson.title)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)//一全屏就锁屏横屏，需要单独旋转屏幕
                .setPlayTag("DesignerVideoFragmentAdapter")
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);

                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Entering fullscreen unmutes playback and copies the first callback
                        // argument, cast to String, into the fullscreen player's title.
                        GSYVideoManager.instance().setNeedMute(false);
                        video.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(video);

        // The title and back button are hidden in the inline row; the fullscreen title is set in
        // onEnterFullscreen instead.
        video.getTitleTextView().setVisibility(View.GONE);
        video.getBackButton().setVisibility(View.GONE);


        // Fullscreen opens from this row's own player; the trace and analytics calls only wrap the
        // handler.
        video.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                startFullscreen(video);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Tapping the row's content layout opens the details screen for this row's lesson.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view){
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                DesignerVideoDetailsActivity.start(context,lesson);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    private void startFullscreen(StandardGSYVideoPlayer videoPlayer){
        videoPlayer.startWindowFullscreen(context,true,true);
    }
    @Override
    public int getItemCount(){
        return lessons==null?0:lessons.size();
    }

    /**
     * Undoes listenerNetWorkState for every player in createdVideos; LessonsFragment.onDestroy
     * calls it before GSYVideoManager.releaseAllVideos.
     */
    public void releaseVideo(){
        for(SampleCoverVideo createdVideo:createdVideos){
            createdVideo.releaseNetWorkState();
        }
    }

}
