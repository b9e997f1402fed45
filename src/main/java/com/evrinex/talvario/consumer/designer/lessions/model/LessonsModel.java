/*
 * Groups the contract for a lesson list: LessonPresenter2 loads lessons and shares one through a
 * Weibo share handler, while LessonsCallback receives the parsed LessonsEntity.
 */
package com.evrinex.talvario.consumer.designer.lessions.model;

import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity;
import com.evrinex.talvario.consumer.router.bean.BlurKeep;
import com.sina.weibo.sdk.share.WbShareHandler;

public class LessonsModel extends BlurKeep {

    public interface LessonsCallback {
        void resultVideos(LessonsEntity lessons);
    }

    public interface LessonPresenter2 {
        void loadLessons();

        void share(WbShareHandler wbShareHandler, Lesson lesson);
    }
}
