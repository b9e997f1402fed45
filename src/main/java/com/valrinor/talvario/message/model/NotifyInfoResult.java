/*
 * Gson fills these classes from the answer, and the getters keep nulls from reaching callers:
 * string getters turn a null field into an empty string and the notice-list getter into an empty
 * list. The nested objects for the sender, the replyee, the design and the content are returned as
 * they are and can be null. Each notice also serves as a FollowableUser, taking its id, name and
 * follow state from its sender, so the list can show and toggle following without a separate user
 * object.
 */
package com.valrinor.talvario.message.model;

import com.valrinor.talvario.social.model.FollowableUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of get_inapp_notifications (read with Gson): the notices of one page and when the
 * user last looked at the list.
 */
public class NotifyInfoResult {

    private List<NoticeListItem> noticeList = new ArrayList<>();
    private long lastViewTime;

    public List<NoticeListItem> getNoticeList() {
        // When the field is null this returns a fresh empty list, not the field, so anything added
        // to that result is not kept.
        return noticeList != null ? noticeList : new ArrayList<NoticeListItem>();
    }

    public long getLastViewTime() {
        return lastViewTime;
    }

    /**
     * One notice: its type (LIKE, COMMENT, FOLLOW, ...), time, the design it is about and the user
     * it comes from; the sender can be followed from the list.
     */
    public static class NoticeListItem implements FollowableUser {
        private String noticeType = "";
        private long createTime;
        private String documentId = "";
        private FromUserMiniItem fromUserMini;
        private ReplyeeMiniItem replyeeMini;
        private DesignMiniItem designMini;
        private NoticeContentItem noticeContent;

        public String getNoticeType() {
            return noticeType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDocumentId() {
            return documentId != null ? documentId : "";
        }

        public FromUserMiniItem getFromUserMini() {
            return fromUserMini;
        }

        public ReplyeeMiniItem getReplyeeMini() {
            return replyeeMini;
        }

        public DesignMiniItem getDesignMini() {
            return designMini;
        }

        public NoticeContentItem getNoticeContent() {
            return noticeContent;
        }

        @Override
        public String getFullName() {
            // Joins first and last name with no space between them: firstname "Ann" and lastname
            // "Ray" give "AnnRay". With no sender the name is empty.
            return fromUserMini != null ? fromUserMini.getFirstname() + fromUserMini.getLastname() : "";
        }

        @Override
        public String getUserId() {
            return fromUserMini != null ? fromUserMini.getUserid() : "";
        }

        @Override
        public boolean isFollowed() {
            return fromUserMini != null && fromUserMini.isIsfollowed();
        }

        /**
         * Writes the sender's private field directly, which Java allows within the same top-level
         * class, because FromUserMiniItem has no setter. With no sender the call does nothing.
         */
        public void setFollowed(boolean followed) {
            if (fromUserMini != null) {
                fromUserMini.isfollowed = followed;
            }
        }

        @Override
        public void toggleFollowed() {
            // Flips the value read through isFollowed. With no sender that is false, so the call
            // tries to set true, does nothing, and isFollowed stays false.
            setFollowed(!isFollowed());
        }

        public static class FromUserMiniItem {
            private String userid = "";
            private String firstname = "";
            private String lastname = "";
            private String avatar = "";
            private boolean isfollowed;

            public String getUserid() {
                return userid != null ? userid : "";
            }

            public String getFirstname() {
                return firstname != null ? firstname : "";
            }

            public String getLastname() {
                return lastname != null ? lastname : "";
            }

            public String getAvatar() {
                return avatar != null ? avatar : "";
            }

            public boolean isIsfollowed() {
                return isfollowed;
            }
        }

        public static class ReplyeeMiniItem {
            private String userid = "";
            private String firstname = "";
            private String lastname = "";

            public String getUserid() {
                return userid != null ? userid : "";
            }

            public String getFirstname() {
                return firstname != null ? firstname : "";
            }

            public String getLastname() {
                return lastname != null ? lastname : "";
            }
        }

        public static class DesignMiniItem {
            private String resultImage = "";
            private int foldCount;

            public String getResultImage() {
                return resultImage != null ? resultImage : "";
            }

            public int getFoldCount() {
                return foldCount;
            }
        }

        public static class NoticeContentItem {
            private String txt = "";

            public String getTxt() {
                return txt != null ? txt : "";
            }
        }
    }
}
