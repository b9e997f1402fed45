/*
 * Static helpers for lesson screens. They read int extras from the launching Intent, fill text and
 * image views and then clear their background, pick a lesson's video URL and wire up a video
 * player. They also reshape a lesson's flat video and title lists into chapters of Lesson objects.
 * getLesson runs getChapters on a lesson and returns the first clip, and getBannerPic turns the
 * attachments of banner posts into Banner objects with only the image set.
 */
package com.evrinex.talvario.consumer.router.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.BannerListBean;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Custom;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.router.bean.BlurKeep;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.entity.Extend_dic;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class LessonTools extends BlurKeep {
    /**
     * Returns 0 when the extra is absent or reading the Intent throws, so 0 also means no id.
     */
    public static int getId(Activity activity) {
        int id = 0;
        try {
            id = activity.getIntent().getIntExtra("id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * Same fallback to 0 as getId, for the parent extra.
     */
    public static int getParent(Activity activity) {
        int id = 0;
        try {
            id = activity.getIntent().getIntExtra("parent", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


    /**
     * Sets a transparent background, replacing whatever colour the view showed before its content
     * arrived.
     */
    private static void restore(View t) {
        t.setBackgroundColor(ContextCompat.getColor(t.getContext(), R.color.c_transparent));
    }

    public static void toText(TextView t, String value) {
        t.setText(value);
        restore(t);
    }

    public static void toImage(ImageView image, String path) {
        PicLoader.load(path, image);
        restore(image);
    }

    /**
     * gravity picks the icon side: 1 top, 2 bottom, 3 left, 4 right; any other value leaves the
     * compound drawables as they were.
     */
    public static void toText(TextView t, String value, int gravity, int imgId) {
        toText(t, value);
        Drawable drawable = t.getContext().getResources().getDrawable(imgId);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switch (gravity) {
            case 1:
                t.setCompoundDrawables(null, drawable,
                        null, null);

                break;
            case 2:
                t.setCompoundDrawables(null, null,
                        null, drawable);
                break;
            case 3:
                t.setCompoundDrawables(drawable, null,
                        null, null);
                break;
            case 4:
                t.setCompoundDrawables(null, null,
                        drawable, null);
                break;
        }
    }

    /**
     * Index 0, 1 and 2 read the first entry of cource_period, views and enclosure; a null custom,
     * a null or empty list, or any other index gives the empty string.
     */
    public static String getValue(Custom custom, int index) {
        if (custom == null) return "";
        if (index == 0) {
            return custom.cource_period != null && custom.cource_period.size() > 0 ? custom.cource_period.get(0) : "";
        }
        if (index == 1) {
            return custom.views != null && custom.views.size() > 0 ? custom.views.get(0) : "";

        }

        if (index == 2) {
            return custom.enclosure != null && custom.enclosure.size() > 0 ? custom.enclosure.get(0) : "";

        }
        return "";
    }

    private static String getVideo(String value) {
        // split takes a regex, so the dot in ".mp4" matches any character.
        String[] strs = value.split(".mp4");
        // The value is cut only when it splits into more than two pieces; "a.mp4?b.mp4?c" gives
        // ["a", "?b", "?c"] and so "a.mp4", while "a.mp4" comes back whole.
        return strs.length > 2 ? strs[0] + ".mp4" : value;
    }

    /**
     * Order of preference: the first URL of the first video group, then the enclosure custom
     * field, then videoPath; null when none of them is non-empty.
     */
    public static String getVideoPath(Lesson lesson) {
        if (lesson == null) return null;
        if (lesson.video != null && lesson.video.size() > 0) {
            List<String> paths = lesson.video.get(0);
            if (paths != null && paths.size() > 0) return paths.get(0);
        }
        // A missing enclosure gives an empty string here, which falls through to videoPath.
        return !TextUtils.isEmpty(getVideo(getValue(lesson.custom_fields, 2))) ?
                getVideo(getValue(lesson.custom_fields, 2)) :
                (!TextUtils.isEmpty(lesson.videoPath) ?
                        lesson.videoPath : null);
    }

    public static void initVideoPlayer(StandardGSYVideoPlayer player, String videoPath) {
        // A null or empty path skips setUp, but the top bar is still hidden and the fullscreen
        // button is still wired, since neither is under the if.
        if (!TextUtils.isEmpty(videoPath)) player.setUp(videoPath, false, "");
            player.findViewById(R.id.layout_top).setVisibility(View.GONE);
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                player.startWindowFullscreen(player.getContext(), false, true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public static void initVideoPlayer(StandardGSYVideoPlayer player) {
        initVideoPlayer(player, null);
    }

    /**
     * videos holds pairs of lists: index i has a chapter's video URLs and i+1 their durations,
     * while titles has one list per chapter at i/2. Four video lists and two title lists give two
     * chapters, and every clip shares id, date and thumbnail.
     */
    public static List<List<Lesson>> getChapters(List<List<String>> videos, List<List<String>> titles, String date,
                                                 String img, int id) {
        List<List<Lesson>> chapters = new ArrayList<>();
        for (int i = 0; i < videos.size(); i += 2) {
            List<Lesson> subs = new ArrayList<>();
            for (int j = 0; j < videos.get(i).size(); j++) {
                // A missing duration or title makes that clip throw and be skipped, but the
                // chapter is still added, possibly empty.
                try {
                    Lesson lesson = new Lesson();
                    lesson.id = id;
                    lesson.videoPath = videos.get(i).get(j);
                    lesson.time = videos.get(i + 1).get(j);
                    lesson.date = date;
                    lesson.title = titles.get(i / 2).get(j);
                    lesson.thumbnailImg = img;
                    subs.add(lesson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            chapters.add(subs);
        }
        return chapters;
    }

    /**
     * No bounds check, so index must be below lessons.size().
     */
    public static List<Lesson> getLessons(int index, List<List<Lesson>> lessons) {
        return lessons.get(index);
    }

    /**
     * Takes the last path segment without .mp4; "x/y/intro.mp4" gives "intro".
     */
    private static String getVideoTitle(String path) {
        String[] strs = path.split("/");
        return strs.length > 0 ? strs[strs.length - 1].replace(".mp4", "") : path;
    }
    public static Lesson getLesson(Lesson lesson){
        // A lesson with no video list comes back unchanged; otherwise the first clip of the first
        // chapter replaces it, and the lesson itself is kept if that chapter is empty.
        if(lesson.video==null) return lesson;
        List<List<Lesson>> lessons=LessonTools.getChapters(lesson.video,lesson.titles,lesson.date,
                lesson.thumbnailImg,lesson.id);
        return lessons!=null&&!lessons.isEmpty()&&!lessons.get(0).isEmpty()?lessons.get(0).get(0):lesson;
    }
    /**
     * Each attachment of each post becomes one Banner, so posts with three and one attachments
     * give four banners; getPosts must not return null.
     */
    public static List<Banner> getBannerPic(BannerListBean bannerList) {
        List<Banner> banners= new ArrayList<>();
        if(!bannerList.getPosts().isEmpty()){
            for(BannerListBean.PostsBean post:bannerList.getPosts()){
                for(BannerListBean.PostsBean.AttachmentsBean attachment:post.getAttachments()){
                    Banner banner= new Banner();
                    Extend_dic extend_dic= new Extend_dic();
                    extend_dic.image=attachment.getUrl();
                    banner.setExtend_dic(extend_dic);
                    banners.add(banner);
                }
            }
        }
        return banners;
    }
}
