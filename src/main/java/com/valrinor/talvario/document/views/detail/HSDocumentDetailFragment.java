package com.valrinor.talvario.document.views.detail;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valrinor.talvario.social.model.Comment;

import java.util.ArrayList;

/**
 * A design shown over the current screen: its pictures, author, title, likes and comments and the
 * actions on it (DocumentDetailViewController builds the page). The presenter that opens it
 * (DocumentDetailPresenter) is the page's listener and pushes comments, like counts and the
 * actions to hide.
 */
public class HSDocumentDetailFragment extends Fragment {

    private final DocumentDetailViewController controller = new DocumentDetailViewController();

    /**
     * @param hiddenActions ids of the action buttons to hide
     * @param liked whether the user likes the design already
     * @param closeButton whether the page opened from a favourites list
     * @param isOwn whether the design is the user's own
     */
    public static HSDocumentDetailFragment newInstance(int[] hiddenActions, boolean liked, boolean closeButton,
                                                       boolean isOwn) {
        HSDocumentDetailFragment fragment = new HSDocumentDetailFragment();
        Bundle args = new Bundle();
        args.putIntArray("hiddenActions", hiddenActions);
        args.putBoolean("liked", liked);
        args.putBoolean("closeButton", closeButton);
        args.putBoolean("isOwn", isOwn);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(DocumentDetailView presenter) {
        controller.setListener(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = controller.createView(inflater.getContext(), container, args.getIntArray("hiddenActions"),
                false, args.getBoolean("liked"));
        // createView uses (and loads the comments through) the listener setPresenter gave the controller
        return view;
    }

    public void setActionIds(int[] hiddenActions) {
        getArguments().putIntArray("hiddenActions", hiddenActions);
        if (getView() != null) {
            controller.applyHiddenViews(hiddenActions);
            controller.refreshDetail();
        }
    }

    public void refreshMetadata() {
        if (getView() != null) {
            controller.refreshDetail();
        }
    }

    public void refreshLikeCount() {
        if (getView() != null) {
            controller.refreshLikes();
        }
    }

    public void showComments(ArrayList<Comment> comments, boolean hasMoreComments) {
        if (getView() != null) {
            controller.setComments(comments, hasMoreComments);
        }
    }

    /**
     * A comment was sent: its id is highlighted once the list reloads.
     */
    public void onCommentPosted(String commentId) {
        if (getView() != null) {
            controller.addComment(commentId);
        }
    }

    public void showCommentInput(View invoker, String toName) {
        if (getView() != null) {
            controller.showCommentInput(invoker, toName);
        }
    }
}
