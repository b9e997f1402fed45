/*
 * Groups the callback contracts for the graphic lesson list: a Presenter fetches lessons by type
 * id and returns the parsed LessonsEntity through Model.resultBack.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.model;

import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity;
import com.evrinex.talvario.consumer.router.bean.BlurKeep;

public class GraphicModel extends BlurKeep {

    public interface Model {
        void  resultBack(LessonsEntity entity);
    }

    public interface Presenter {
        void getGraphicLessons(int typeId);
    }
}
