/*
 * Fetches the release lesson list for a type id, hands an ok result to the listener from the
 * constructor, and afterwards posts UIMsg with page 1 on the default EventBus.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.presenter;

import android.app.Activity;

import com.evrinex.talvario.consumer.common.base.BaseLoadingView;
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.lessions.api.LessonApi;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.ReleaseModel;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import org.greenrobot.eventbus.EventBus;

public class ReleaseLessonPresenter extends BaseLoadingView implements ReleaseModel.Presenter {

    private ReleaseModel.Model listener;

    /**
     * The listener may be null; results are then discarded and no UIMsg goes out.
     */
    public ReleaseLessonPresenter(Activity activity, ReleaseModel.Model listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void getReleaseLesson(int typeId) {
        // Uses 4 as the second argument to loadTagPosts, unlike the other list presenters, which
        // pass 2 or 3.
        LessonApi.loadTagPosts(typeId, 4, new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                LessonsEntity entity = GsonUtil.jsonToBean(result.getMessage(), LessonsEntity.class);
                // A null parse result, a status other than ok, or a missing listener means no
                // delivery and no event.
                if (entity != null && entity.status.equals("ok") && listener != null) {
                    listener.resultBack(entity);
                    // Sent after resultBack returns, so the event follows the data reaching the
                    // listener.
                    EventBus.getDefault().post(new NoticeMsg.UIMsg(1));
                }
            }

            @Override
            public void hideLoading(boolean isSucceed) {

            }
        });
    }
}
