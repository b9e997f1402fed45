/*
 * Event payloads for the default EventBus, each a plain holder for one int. LessonPresenter posts
 * NoviceMsg, ReleaseMsg, VideoMsg and GraphicMsg with type ids resolved from tag slugs, and each
 * list presenter posts UIMsg after delivering its data.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity;

import com.evrinex.talvario.consumer.router.bean.BlurKeep;

public class NoticeMsg extends BlurKeep {

    public static class NoviceMsg {
        public int typeId;

        public NoviceMsg(int typeId) {
            this.typeId = typeId;
        }
    }

    public static class ReleaseMsg {
        public int typeId;

        public ReleaseMsg(int typeId) {
            this.typeId = typeId;
        }
    }

    public static class VideoMsg {
        public int typeId;

        public VideoMsg(int typeId) {
            this.typeId = typeId;
        }
    }

    public static class GraphicMsg {
        public int typeId;

        public GraphicMsg(int typeId) {
            this.typeId = typeId;
        }
    }

    /**
     * The page value is fixed per presenter: novice 0, release 1, video 2, graphic 3.
     */
    public static class UIMsg {
        public int page;

        public UIMsg(int page) {
            this.page = page;
        }
    }

    public static class PlayerMsg {
        public int type;

        public PlayerMsg(int type) {
            this.type = type;
        }
    }
}
