/*
 * Fetches the novice lesson list for a type id, passes an ok result to the listener set at
 * construction, and then posts UIMsg with page 0 on the default EventBus.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.presenter;

import android.app.Activity;

import com.evrinex.talvario.consumer.common.base.BaseLoadingView;
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.lessions.api.LessonApi;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.NoviceModel;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import org.greenrobot.eventbus.EventBus;

public class NoviceLessonPresenter extends BaseLoadingView implements NoviceModel.Presenter {

    private NoviceModel.Model listener;

    /**
     * The listener may be null, in which case every result is dropped and no UIMsg is posted.
     */
    public NoviceLessonPresenter(Activity activity, NoviceModel.Model listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void getNoviceLessons(int typeId) {
        // Passes 3 as the second argument to loadTagPosts, the same value the video presenter
        // uses.
        LessonApi.loadTagPosts(typeId, 3, new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                LessonsEntity entity = GsonUtil.jsonToBean(result.getMessage(), LessonsEntity.class);
                // Nothing is delivered or posted when parsing yields null, status is not ok, or
                // the listener is null.
                if (entity != null && entity.status.equals("ok") && listener != null) {
                    listener.resultBack(entity);
                    // Posted only after resultBack returns, so subscribers get the event after the
                    // listener has the data.
                    EventBus.getDefault().post(new NoticeMsg.UIMsg(0));
                }
            }

            @Override
            public void hideLoading(boolean isSucceed) {

            }
        });
    }
}
