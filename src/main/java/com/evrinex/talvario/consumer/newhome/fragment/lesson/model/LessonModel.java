/*
 * Groups the callback contracts for the lesson home screen: the Presenter loads lesson types and
 * the banner list, and the banner result comes back through Model.returnSuccess.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.model;

import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.BannerListBean;
import com.evrinex.talvario.consumer.router.bean.BlurKeep;

public class LessonModel extends BlurKeep {

    public interface Model {
        void returnSuccess(BannerListBean bannerListBean);
    }

    public interface Presenter {
        void getLessonType();
        void getBannerList();
    }
}
