/*
 * Fetches the graphic lesson list for a type id and delivers an ok result to the listener given at
 * construction, then posts UIMsg with page 3 on the default EventBus.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.presenter;

import android.app.Activity;

import com.evrinex.talvario.consumer.common.base.BaseLoadingView;
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.lessions.api.LessonApi;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.GraphicModel;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import org.greenrobot.eventbus.EventBus;

public class GraphicLessonPresenter extends BaseLoadingView implements GraphicModel.Presenter {

    private GraphicModel.Model listener;

    /**
     * A null listener is allowed; results are then dropped and no UIMsg is posted.
     */
    public GraphicLessonPresenter(Activity activity, GraphicModel.Model listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void getGraphicLessons(int typeId) {
        // Calls loadTagPosts with 2 as the second argument; the video and novice presenters pass 3
        // and the release presenter 4.
        LessonApi.loadTagPosts(typeId, 2, new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                LessonsEntity entity = GsonUtil.jsonToBean(result.getMessage(), LessonsEntity.class);
                // A null parse, a non-ok status or a null listener ends the callback with no
                // delivery and no event.
                if (entity != null && entity.status.equals("ok") && listener != null) {
                    listener.resultBack(entity);
                    EventBus.getDefault().post(new NoticeMsg.UIMsg(3));
                }
            }

            // Empty override, so finishing the request adds no work in this presenter whether it
            // succeeded or not.
            @Override
            public void hideLoading(boolean isSucceed) {

            }
        });
    }
}
