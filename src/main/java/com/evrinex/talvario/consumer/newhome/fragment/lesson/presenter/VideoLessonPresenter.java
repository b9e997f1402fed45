/*
 * Fetches the video lesson list for a type id, delivers an ok result to the listener given at
 * construction, then posts UIMsg with page 2 on the default EventBus.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.presenter;

import android.app.Activity;

import com.evrinex.talvario.consumer.common.base.BaseLoadingView;
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.lessions.api.LessonApi;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.VideoModel;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import org.greenrobot.eventbus.EventBus;

public class VideoLessonPresenter extends BaseLoadingView implements VideoModel.Presenter {

    private VideoModel.Model listener;

    /**
     * The listener may be null, and then every result is dropped with no UIMsg posted.
     */
    public VideoLessonPresenter(Activity activity, VideoModel.Model listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void getVideoLessons(int typeId) {
        // Passes 3 as the second argument to loadTagPosts, matching the novice presenter.
        LessonApi.loadTagPosts(typeId, 3, new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                LessonsEntity entity = GsonUtil.jsonToBean(result.getMessage(), LessonsEntity.class);
                // Delivery and the event are both skipped when parsing yields null, status is not
                // ok, or the listener is null.
                if (entity != null && entity.status.equals("ok") && listener != null) {
                    listener.resultBack(entity);
                    // Posted only after resultBack returns, so subscribers hear of it once the
                    // listener holds the data.
                    EventBus.getDefault().post(new NoticeMsg.UIMsg(2));
                }
            }

            @Override
            public void hideLoading(boolean isSucceed) {

            }
        });
    }
}
