/*
 * Contract for a document detail screen: the implementer is handed each of its widgets through a
 * setter, receives the like count, comment count and title to show, and exposes its item source
 * and the card item it displays.
 */
package com.valrinor.talvario.document.views.detail;

import android.view.View;

import com.valrinor.talvario.document.DocumentItemSource;
import com.valrinor.talvario.document.views.DocumentCardItem;

public interface DocumentDetailView {
    void setRecyclerView(View recyclerView);

    DocumentItemSource getController();


    void setRedesignView(View v);


    void setCommentView(View v);


    void setLikeView(View v);

    void setLikeCount(int count);

    void setCommentCount(int count);


    void setShareView(View v);

    void setMoreView(View v);


    void setEditView(View v);

    void setTopView(View v);

    void setToolbarView(View v);

    void setTitle(String title);

    void setCommentSendView(View v);

    void setCommentBarView(View v);

    void setCommentEditView(View v);

    DocumentCardItem getInfo();
}
