/*
 * Loads pages of comments for an asset and posts new comments or replies. Responses to both
 * requests come back through setResult, which dispatches on the request tag. Each fetched page is
 * appended to one shared comments model, and the listener receives the whole list plus a flag
 * saying whether the last page was short. A reply depends on call order: getCommentAt records the
 * tapped index, postComment reads it to fill the reply ids, and clearSelection resets it. A
 * guest's text is kept, and after login it is handed back to the listener through setTitle instead
 * of being sent.
 */
package com.valrinor.talvario.social;

import android.view.View;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.valrinor.talvario.helpers.http.ApiRequest;
import com.valrinor.talvario.helpers.http.JsonGetTask;
import com.valrinor.talvario.helpers.http.QueryParams;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.social.model.Comment;
import com.valrinor.talvario.social.model.HSDocumentComments;

import org.json.JSONObject;

import java.util.ArrayList;

/*
 * control the comments loading and comment posting
 */
public class CommentsController extends LoginAwareAction implements ResultCallback {

    /*
	 * listener responds to comment model updates
	 */
    public interface CommentsListener {
        /**
         * Receives the text typed before login so the input can be restored once login finishes.
         */
        void setTitle(String comment);

        /**
         * end is true when the latest page held fewer than 30 comments, meaning no further page is
         * expected.
         */
        void onCommentsLoaded(ArrayList<Comment> comments, boolean end);

        /**
         * id is the "cid" field of the server response, or an empty string when that field is
         * absent.
         */
        void onCommentPosted(String id);
    }

    private CommentsListener listener = null;
    private HSDocumentComments comments = null;
    /**
     * Text saved when a guest tries to post; the post-login runnable reads it rather than the
     * original argument.
     */
    private String pendingComment = "";
    // selectedIndex represents the item that the user has tagged,
    // used to respond to comments appropriately
    private int selectedIndex = -1;

    public void setListener(CommentsListener listener) {
        this.listener = listener;
    }

    @Override
    public int getType() {
        // handleLogin runs the pending action only when the login event carries this same type
        // value.
        return 5;
    }

    /**
     * size is the number of comments already shown; 0 restarts from the first page and empties the
     * existing list while keeping the model object.
     */
    public void loadComments(String assetId, int size) {
        // only clear the model if new comments are pushing out existing ones
        if (size == 0 && comments != null) {
            comments.getComments().clear();
        }
        int pageSize = 30;
        // A request is made only when size is a whole number of pages: size 60 asks for page 3,
        // while size 45 means the last page was short, so nothing is fetched.
        if (size % pageSize == 0) {
            // fetch new set of comments
            int nextPage = (size / pageSize) + 1;
            // withOffset receives the page number, not an item count. On failure the listener gets
            // the current list, or null if nothing has loaded yet, with end set to false.
            JsonGetTask.fetch(this, "getComments",
                    new QueryParams().withId(assetId).withLimit().withOffset(nextPage).toQueryString())
                    .setOnErrorListener(new ErrorListener() {
                        @Override
                        public void onError(String errCode) {
                            if (listener != null) {
                                listener.onCommentsLoaded(comments == null ? null : comments.getComments(), false);
                            }
                        }
                    });
        }
    }

    public Comment getCommentAt(View view) {
        // Reads the list position stored on the row view; an out-of-range index returns null and
        // leaves the previous selection in place.
        int index = (Integer) view.getTag(R.id.view_tag_index);
        Comment result = null;
        ArrayList<Comment> list = comments.getComments();
        if (0 <= index && index < list.size()) {
            selectedIndex = index;
            result = list.get(index);
        }
        return result;
    }

    public void postComment(String assetId, int docType, final String content) {
        final String commentId;
        final String userId;
        if (!HSProfileData.isLoggedIn()) {
            pendingComment = content;
            // After login this only restores the saved text through setTitle; the comment is not
            // sent until postComment is called again.
            requireLogin(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.setTitle(pendingComment);
                    }
                }
            });
            AnalyticsTracker.trackEventWithLabels("Sign_Up_Screen", "Click_Origin", "Comment");
            return;
        }
        // With no comments loaded the list is empty, so the range check below fails and the post
        // is sent as a top-level comment.
        final ArrayList<Comment> list = comments == null ? new ArrayList<Comment>() : comments.getComments();
        if (0 <= selectedIndex && selectedIndex < list.size()) {
            Comment comment = comments.getComments().get(selectedIndex);
            commentId = comment.getId();
            userId = comment.getAuthor().getUserId();
        } else {
            // Empty reply ids are sent when nothing is selected or the selection is no longer in
            // range.
            commentId = "";
            userId = "";
        }
        // send to server
        sendComment(assetId, content, commentId, docType, userId);
    }

    @Override
    public void setResult(Object obj, String tag) {
        // this class uses both GET and POST requests
        switch (tag) {
            case "getComments":
                // These tag strings must match the tags passed to JsonGetTask.fetch and
                // ApiRequest.create.
                parseComments((String) obj);
                break;
            case "addComment":
                onCommentSent((String) obj);
                break;
            default:
                break;
        }
    }

    private void sendComment(String docId, String comment, String replyId, int docType, String replyUserId) {
        QueryParams params = new QueryParams()
                .withVersion()
                .withSession()
                .withSecret()
                .put("itm", docId)
                .put("txt", comment)
                .put("pid", replyId)
                .put("tp", docType)
                .put("rid", replyUserId);
        // The response is delivered to setResult under the "addComment" tag.
        ApiRequest.create(this, "addComment", params.toJsonString());
    }

    private void parseComments(String json) {
        // A null model is ignored, so the listener is not notified for that response.
        HSDocumentComments model = ActivityUtils.fromJson(json, HSDocumentComments.class);
        if(model != null) {
            ArrayList<Comment> newComments = model.getComments();
            if (comments != null) {
                // Later pages are appended to the existing model; the first page becomes the model
                // itself.
                comments.getComments().addAll(newComments);
            } else {
                comments = model;
            }
            if (listener != null) {
                // The 30 here must match pageSize in loadComments, or the end flag and the paging
                // check will disagree.
                listener.onCommentsLoaded(comments.getComments(), newComments.size() < 30);
            }
        }
    }

    private void onCommentSent(String json) {
        try {
            // The event is tracked before parsing, so it is recorded even when the response JSON
            // fails to parse and onCommentPosted is skipped.
            AnalyticsTracker.trackEvent("design_comment_send");
            if (listener != null) {
                JSONObject obj = new JSONObject(json);
                listener.onCommentPosted(obj.optString("cid", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSelection() {
        // After this, the next postComment sends a top-level comment instead of a reply.
        selectedIndex = -1;
    }


}
