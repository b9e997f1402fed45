/*
 * Loads a category's lesson list and shares a lesson's video for an activity. loadLessons reads
 * the category id and parent via LessonTools from this presenter's activity, asks LessonApi for
 * the first 20 posts and passes an "ok" LessonsEntity to the callback from construction. share
 * repeats the flow in ChaptersPresenter: for a logged-in user it encodes the lesson's video path
 * into an M_HOST share URL and opens ShareUtils' popup.
 */
package com.evrinex.talvario.consumer.designer.lessions.presenter;

import android.app.Activity;
import android.util.Log;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.base.BaseLoadingView;
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.lessions.model.LessonsModel;
import com.evrinex.talvario.consumer.designer.lessions.api.LessonApi;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity;
import com.evrinex.talvario.consumer.router.utils.LessonTools;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ShareUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.sso.login.ActivityJumper;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @info:视频列表
 */
public class LessonsPresenter extends BaseLoadingView implements LessonsModel.LessonPresenter2 {

    private LessonsModel.LessonsCallback callback;

    public LessonsPresenter(Activity context, LessonsModel.LessonsCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void loadLessons() {
        // Both the category id and its parent are read from the activity held by BaseLoadingView,
        // so that activity must carry them before this call.
        LessonApi.loadCategoryPosts(LessonTools.getId(getMContext()), LessonTools.getParent(getMContext()), new BaseRequestCallback() {
            @Override
            public void hideLoading(boolean isSuccess) {

            }

            @Override
            public void onSuccessful(NetworkOKResult response) {
                // Writes the raw response body to the log at error level under this tag before
                // parsing.
                Log.e("视频播放",response.getMessage());
                LessonsEntity lessonsEntity = GsonUtil.jsonToBean(response.getMessage(), LessonsEntity.class);
                // The reply is delivered only when parsing succeeds, status equals "ok" and a
                // callback exists; otherwise it is dropped.
                if (lessonsEntity != null && lessonsEntity.status.equals("ok") && callback != null) {
                    callback.resultVideos(lessonsEntity);
                }
            }
        });
    }

    @Override
    public void share(WbShareHandler wbShareHandler, Lesson lesson) {
        // Without a login the user is sent to ActivityJumper.startHome and nothing is shared.
        if (AccountManager.isLogin()) {
            if (AccountManager.isLogin()) {
                String videoPath = LessonTools.getVideoPath(lesson);
                String path = null;
                // A lesson with no video path produces no popup.
                if (videoPath != null) {
                    try {
                        // Form-encodes the path for use as one query value, e.g. "a b/c.mp4"
                        // becomes "a+b%2Fc.mp4"; UTF-8 is required on every Java platform, so the
                        // catch is not expected to run.
                        path = URLEncoder.encode(videoPath, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The lesson's title, thumbnailImg and the lesson_share_content string go into
                    // the popup alongside this URL.
                    String url = EnvironmentConfig.M_HOST + "/app/share/video?uri=" + path;
                    new ShareUtils(getMContext(), getMContext().getWindow().getDecorView(),
                            url, lesson.title, UIUtils.getString(R.string.lesson_share_content), lesson.thumbnailImg, wbShareHandler).showSharePopupWindow();
                }
            }
        } else {
            ActivityJumper.startHome(getMContext());
        }
    }
}
