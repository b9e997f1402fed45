/*
 * Resolves lesson type ids from the tag index and loads the banner list. getLessonType fetches the
 * index unless a preference flag is set, indexes its tags by slug in typeMap, then posts one type
 * id message per lesson tab; getTypeId also writes each found id to preferences under its slug.
 * getBannerList parses the default tag posts and hands an ok result to the listener.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.presenter;

import android.app.Activity;
import android.util.Log;

import com.evrinex.talvario.consumer.common.base.BaseLoadingView;
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.lessions.api.LessonApi;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.LessonModel;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.BannerListBean;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.CategoriesEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Category;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LessonPresenter extends BaseLoadingView implements LessonModel.Presenter {

    private LessonModel.Model listener;
    /**
     * Slug-to-tag lookup, filled only by initMap and never cleared, so entries from an earlier
     * response remain unless a later one replaces them.
     */
    private Map<String, Category> typeMap = new HashMap<>();

    public LessonPresenter(Activity activity, LessonModel.Model listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void getLessonType() {
        // Lesson type ids are fetched only once and then kept in preferences
        boolean hasLessonTypes = SPUtils.readBoolean("hasLessonType", false);
        // With the flag already true the method returns without a request, so no type id messages
        // come from this call.
        if (!hasLessonTypes) {
            LessonApi.loadTagIndex(new BaseRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult result) {
                    Log.e("json", result.getMessage());
                    CategoriesEntity entity = GsonUtil.jsonToBean(result.getMessage(), CategoriesEntity.class);
                    // A null parse or a non-ok status skips the map, the messages and the flag.
                    if (entity != null && entity.status.equals("ok")) {
                        initMap(entity);
                        // The four messages go out even when some slugs are missing, carrying 0
                        // for those, and they are posted before the flag is written.
                        EventBus.getDefault().post(new NoticeMsg.NoviceMsg(getTypeId("xscz")));
                        EventBus.getDefault().post(new NoticeMsg.ReleaseMsg(getTypeId("xgn")));
                        EventBus.getDefault().post(new NoticeMsg.VideoMsg(getTypeId("spkc")));
                        EventBus.getDefault().post(new NoticeMsg.GraphicMsg(getTypeId("twjc")));
                        // The flag is set only after an "ok" parse that holds all four slugs, so a
                        // failed, non-ok or incomplete response leaves it false and the next call
                        // fetches again.
                        if (typeMap.containsKey("xscz") && typeMap.containsKey("xgn")
                                && typeMap.containsKey("spkc") && typeMap.containsKey("twjc")) {
                            SPUtils.writeBoolean("hasLessonType", true);
                        }
                    }
                }

                @Override
                public void hideLoading(boolean isSucceed) {

                }
            });
        }
    }

    @Override
    public void getBannerList() {
        // No preference guard here: each call issues a new request.
        LessonApi.loadDefaultTagPosts(new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                BannerListBean bannerListBean = GsonUtil.jsonToBean(result.getMessage(), BannerListBean.class);
                // The banner result is dropped when parsing yields null, the status is not ok, or
                // no listener was given.
                if (listener != null && bannerListBean != null && bannerListBean.getStatus().equals("ok")) {
                    listener.returnSuccess(bannerListBean);
                }
            }

            @Override
            public void hideLoading(boolean isSucceed) {

            }
        });
    }

    private void initMap(CategoriesEntity entity) {
        // A repeated slug keeps the last tag seen.
        for (Category mCategory : entity.tags) {
            typeMap.put(mCategory.slug, mCategory);
        }
    }

    /**
     * Example: with typeMap lacking xgn, get returns null, reading id throws, the catch prints the
     * stack trace, nothing is written, and 0 is returned.
     */
    private int getTypeId(String key) {
        int id = 0;
        try {
            Category category = typeMap.get(key);
            id = category.id;
            SPUtils.writeInt(key, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
