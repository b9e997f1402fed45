/*
 * Groups the contract for a chapter screen: VideoPresenter loads chapters and shares a lesson
 * through a Weibo share handler, and ChaptersCallback receives the parsed ChaptersEntity.
 */
package com.evrinex.talvario.consumer.designer.lessions.model;

import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.ChaptersEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.router.bean.BlurKeep;
import com.sina.weibo.sdk.share.WbShareHandler;

public class VideoModel2 extends BlurKeep {

    public interface ChaptersCallback {
        void resultMultipleVideos(ChaptersEntity chaptersEntity);
    }

    public interface VideoPresenter {
        void loadChapters();

        void share(WbShareHandler sinaShareHandler, Lesson lesson);
    }
}
