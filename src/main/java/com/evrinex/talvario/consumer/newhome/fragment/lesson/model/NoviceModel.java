/*
 * Groups the callback contracts for the novice lesson list: a Presenter fetches by type id and the
 * parsed LessonsEntity is delivered via Model.resultBack.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.model;

import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity;
import com.evrinex.talvario.consumer.router.bean.BlurKeep;

public class NoviceModel extends BlurKeep {

    public interface Model {
        void  resultBack(LessonsEntity entity);
    }

    public interface Presenter {
        void getNoviceLessons(int typeId);
    }
}
