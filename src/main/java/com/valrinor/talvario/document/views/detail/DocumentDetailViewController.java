/*
 * Builds and runs the document detail screen: it inflates the layout, injects its views, and fills
 * a collapsing header that holds an image pager. Below that it sets up a comment list, a comment
 * input bar, the toolbar and a row of action buttons. Nearly every user action is forwarded to the
 * DocumentDetailView listener, which also supplies the current DocumentCardItem and its item
 * source. createView must run first because it creates holder, headerHolder, pagerAdapter and
 * commentAdapter, which the other methods use without checks. The listener may arrive later
 * through setListener, so handlers re-read the field and skip their work while it is null.
 */
package com.valrinor.talvario.document.views.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.sdk.keyboard.KeyboardHelper;
import com.valrinor.sdk.view.HSRelativeLayout;
import com.valrinor.sdk.view.ViewInjector;
import com.valrinor.talvario.document.DocumentItemSource;
import com.valrinor.talvario.document.views.DocumentCardBinder;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.helpers.common.NumberFormatter;
import com.valrinor.talvario.helpers.common.PopupController;
import com.valrinor.talvario.helpers.debug.BugTracker;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.helpers.views.LoadMoreListener;
import com.valrinor.talvario.helpers.views.ViewUtils;
import com.valrinor.talvario.social.model.Comment;
import com.valrinor.talvario.social.model.CommentItem;
import com.valrinor.talvario.social.view.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A view controller of document detail view.
 */
class DocumentDetailViewController extends PopupController {
    /**
     * Reference to content view holder
     */
    private DocumentDetailViews holder = null;

    /**
     * Reference to header holder
     */
    private DocumentDetailHeaderHolder headerHolder = null;

    /**
     * Comment adapter
     */
    private CommentAdapter commentAdapter = null;

    /**
     * Listener of this view
     */
    private DocumentDetailView listener = null;

    /**
     * Pager adapter for image list
     */
    private DetailPagerAdapter pagerAdapter = null;

    /**
     * Context
     */
    private Context context;

    /**
     * Document binder
     */
    private DocumentCardBinder detailBinder = new DocumentCardBinder(null);
    /**
     * Tells the delayed close check in the intercept listener to keep the comment bar open once.
     * It is set by a touch on the bar itself or by showCommentInput, and the check clears it again
     * when it consumes it.
     */
    private boolean inputFocused = false;

    /**
     * The order matters: holder must be injected before anything else. addHeaderView creates
     * headerHolder, which setupAssetsButton and setupLikeGroup dereference, so it has to run
     * before them. If the listener is not set yet, the header pager gets a null source and
     * applyHiddenViews returns right after refreshDetail.
     */
    View createView(Context context, ViewGroup rootView, int[] hiddenViews, boolean hasMoreComments, boolean liked) {
        View detailView = LayoutInflater.from(context).inflate(R.layout.document_detail, rootView, false);

        holder = ViewInjector.createInjected(DocumentDetailViews.class, detailView);
        HSRelativeLayout layout = (HSRelativeLayout) detailView;
        // The intercept listener sees every touch before the children do. A press while the
        // comment bar is showing schedules a close 300 ms later, which gives the bar's own touch
        // listener time to set inputFocused. Returning false lets the touch continue to its
        // target.
        layout.setOnInterceptListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && holder.commentBar.getVisibility() == View.VISIBLE) {
                    holder.commentBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is consumed here, so a tap on the bar only postpones one
                            // close. A later outside tap closes the bar.
                            if (inputFocused) {
                                inputFocused = false;
                            } else {
                                KeyboardHelper.hideKeyboard(holder.commentEdit);
                                holder.commentEdit.setText("");
                                holder.commentBar.setVisibility(View.INVISIBLE);
                                ActivityUtils.restoreFullScreen(ActivityUtils.getActivityFromView(holder.commentEdit));
                            }
                        }
                    }, 300);
                }
                return false;
            }
        });

        // setCountText reads this context for string resources and text appearances.
        this.context = holder.topContainer.getContext();

        ViewUtils.bindElevationToAppBar(holder.topContainer, holder.toolbarContainer);

        // Setup comment bar
        setupCommentInput();

        setupToolbar(detailView);

        // A null comment list builds an empty item list, so the adapter starts with no rows until
        // setComments is called.
        initCommentList(null, hasMoreComments);

        // Must run before setupAssetsButton and setupLikeGroup, since headerHolder is only
        // assigned inside createHeaderView.
        addHeaderView();

        setupAssetsButton();

        setupLikeGroup();
        setupActions(liked);
        applyHiddenViews(hiddenViews);

        bindScrollToTop(detailView.findViewById(R.id.toolbar_container), holder.recyclerView, holder.topContainer);

        return detailView;
    }

    /**
     * When the listener arrives after the view exists, the pager adapter gets the listener's
     * controller and moves to the current item. Passing null to applyHiddenViews refreshes the
     * header and counts without touching button visibility.
     */
    void setListener(DocumentDetailView listener) {
        this.listener = listener;
        if (null != holder) {
            if (null != pagerAdapter) {
                pagerAdapter.setController(listener.getController());
                scrollToCurrentItem();
            }
            applyHiddenViews(null);
        }
    }

    /**
     * Refreshes the header, then writes the like and comment titles from the listener's item. A
     * null array stops there. Otherwise every child of the redesign button's parent is first made
     * visible and then each listed id is set to GONE, so an empty array shows all buttons. Ids not
     * found in that group are ignored.
     */
    void applyHiddenViews(int[] hiddenViews) {
        if (null == holder) {
            return;
        }
        refreshDetail();

        DocumentDetailView listener = this.listener;
        if (null == listener) {
            return;
        }
        DocumentCardItem detailItem = listener.getInfo();
        if (null == detailItem) {
            return;
        }

        setCountText(headerHolder.likesTitle, R.string.general_likes, detailItem.getLikeCount());
        setCountText(headerHolder.commentsTitle, R.string.comments, detailItem.getCommentCount());
        // Same listener callback that the load-more listener calls with the last position; here it
        // is called with 0.
        listener.setLikeCount(0);

        if (null == hiddenViews) {
            return;
        }

        ViewGroup actionGroup = (ViewGroup) holder.redesignButton.getParent();
        for (int i = 0, count = actionGroup.getChildCount(); i < count; i++) {
            actionGroup.getChildAt(i).setVisibility(View.VISIBLE);
        }

        for (int id : hiddenViews) {
            View view = actionGroup.findViewById(id);
            if (null != view) {
                view.setVisibility(View.GONE);
            }
        }

        // Once the more button is visible, share and edit are hidden in the row because the more
        // button's menu offers both.
        if (null != holder.moreButton && holder.moreButton.getVisibility() == View.VISIBLE) {
            holder.shareButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "title  (count)" and styles the two parts differently. For example, a title "Likes"
     * with a formatted count "12" gives "Likes  (12)", 11 chars. Characters 0 to 5 get
     * like_text_style and 5 to 11 get like_count_text_style, so the two spaces and the parentheses
     * take the count style.
     */
    private void setCountText(TextView textView, int resId, int count) {
        String title = context.getResources().getString(resId);
        String text = title + "  (" + NumberFormatter.formatCount(count) + ")";
        text = String.valueOf(text);
        int len = text.length();
        SpannableString rewardText = new SpannableString(text);
        rewardText.setSpan(new TextAppearanceSpan(context, R.style.like_text_style), 0, String.valueOf(title).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rewardText.setSpan(new TextAppearanceSpan(context, R.style.like_count_text_style), String.valueOf(title).length(), len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(rewardText);
    }

    /**
     * Rebinds the header only when the item reports unsaved changes. The like and comment titles
     * are not updated here.
     */
    void refreshIfReady() {
        DocumentDetailView listener = this.listener;
        if (null == listener) {
            return;
        }
        DocumentCardItem detailItem = listener.getInfo();
        if (null == detailItem) {
            return;
        }
        if (detailItem.hasUnsavedChanges()) {
            refreshDetail();
        }
    }

    /**
     * Collapses the top container with animation.
     */
    void collapseHeader() {
        holder.topContainer.setExpanded(false, true);
    }

    /**
     * Unlike initCommentList, this passes hasMoreComments to the builder, so the list gets a
     * footer row. It needs commentAdapter from createView.
     */
    void setComments(ArrayList<Comment> comments, boolean hasMoreComments) {
        List<CommentItem> items = buildCommentItems(comments, hasMoreComments);
        commentAdapter.setItems(items);
    }

    /**
     * Updates only the likes title; the comment title and the header binding are left as they are.
     */
    void refreshLikes() {
        DocumentDetailView listener = this.listener;
        if (null == listener) {
            return;
        }

        DocumentCardItem detailItem = listener.getInfo();
        if (null == detailItem) {
            return;
        }

        setCountText(headerHolder.likesTitle, R.string.general_likes, detailItem.getLikeCount());
    }

    /**
     * The edit text is cleared and its hint set to "@" plus the name, or to the default hint when
     * the name is empty. UserName must not be null.
     */
    void showCommentInput(View v, String UserName) {
        holder.commentEdit.setText("");
        if (UserName.isEmpty()) {
            holder.commentEdit.setHint(R.string.comment_hit);
        } else {
            holder.commentEdit.setHint("@" + UserName);
        }
        // Set before anything else so that the delayed close check started by this same tap keeps
        // the bar open. A hidden bar started no such check, so the flag is left false then.
        this.inputFocused = holder.commentBar.getVisibility() == View.VISIBLE;
        // If the bar is already showing, its bottom within its parent is compared with its window
        // y plus its height. For example, top 1000 in the parent, window y 600 and height 100 give
        // 1100 against 700, so the method returns without refocusing or reopening the keyboard.
        if( holder.commentBar.getVisibility() == View.VISIBLE ){
            int loc[] = new int[2];
            holder.commentBar.getLocationInWindow(loc);
            if(holder.commentBar.getBottom() != loc[1] + holder.commentBar.getHeight()){
                return;
            }
        }
        // Send stays disabled until the text watcher sees non-blank text.
        holder.commentSend.setEnabled(false);
        holder.commentBar.setVisibility(View.VISIBLE);
        holder.commentEdit.requestFocus();

        // Full screen is left before the soft keyboard is requested, and only when the input
        // method service is available.
        InputMethodManager imm = (InputMethodManager) holder.commentBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            ActivityUtils.exitFullScreen(ActivityUtils.getActivityFromView(holder.commentEdit));
            imm.showSoftInput(holder.commentEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Reads the comment count from the listener's item, so that item must already include the new
     * comment. The id is then handed to the adapter to highlight.
     */
    void addComment(String commentId) {
        DocumentDetailView listener = this.listener;

        DocumentCardItem detailItem = listener.getInfo();
        if (null == detailItem) {
            return;
        }

        setCountText(headerHolder.commentsTitle, R.string.comments, detailItem.getCommentCount());

        if (null != commentAdapter) {
            commentAdapter.setHighlightId(commentId);
        }
    }

    /**
     * Returns false only when holder is missing or no header was built. If the container already
     * has children, the tracker is notified but another header is still added. The source is null
     * while no listener is set.
     */
    private boolean addHeaderView() {
        if (null == holder) {
            return false;
        }
        if (holder.collapseHeaderContainer.getChildCount() > 0) {
            BugTracker.didReachHere();
        }

        DocumentItemSource source = null != listener ? listener.getController() : null;

        View header = createHeaderView(source);
        if (null == header) {
            return false;
        }

        holder.collapseHeaderContainer.addView(header);
        return true;
    }

    private View createHeaderView(DocumentItemSource source) {
        // Inflating with the recycler view as parent gives the layout params it needs, but the
        // header is not attached to it. The caller adds it to the collapse container.
        ViewGroup header = (ViewGroup) LayoutInflater.from(holder.recyclerView.getContext()).inflate(R.layout.document_detail_header, holder.recyclerView, false);
        headerHolder = ViewInjector.createInjected(DocumentDetailHeaderHolder.class, header);
        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams)headerHolder.authorAvatar.getLayoutParams();
        avatarParams.leftMargin = 0;
        headerHolder.authorAvatar.setLayoutParams(avatarParams);
        headerHolder.authorAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null == listener) {
                    return;
                }
                listener.setCommentBarView(v);
            }
        });
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)headerHolder.title.getLayoutParams();
        titleParams.leftMargin = 0;
        headerHolder.title.setLayoutParams(titleParams);

        int maxLines = headerHolder.description.getResources().getInteger(R.integer.max_line_of_document_description_detail_view);
        headerHolder.description.setMaxLines(maxLines);

        // Stored in the field so that setListener and refreshDetail can reach the adapter later.
        pagerAdapter = new DetailPagerAdapter(source);

        // The pager is created in code and added as child 0 of the image container.
        // scrollToCurrentItem and the share button both find it through getChildAt(0).
        ViewPager pager = new ViewPager(header.getContext());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forwards the index of the newly selected page to the listener.
                listener.setCommentCount(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Point screenSize = ActivityUtils.getDisplaySize(ActivityUtils.getActivityFromView(header));
        Resources resources = header.getResources();
        int paddings = resources.getDimensionPixelSize(R.dimen.document_detail_margin_horz);
        // The image spans the screen width minus the horizontal margin on both sides. getFraction
        // scales the fraction resource by imageWidth, or by 1 for a parent-relative value. For
        // example, a 1080 px screen with a 32 px margin gives 1016 px, and a 75% fraction would
        // give a height of 762 px.
        int imageWidth = screenSize.x - paddings - paddings;
        ViewGroup.LayoutParams layoutParams = headerHolder.imageContainer.getLayoutParams();
        float imageRatio = resources.getFraction(R.fraction.document_height_width_ratio, imageWidth, 1);
        layoutParams.height = Math.round(imageRatio);
        headerHolder.imageContainer.setLayoutParams(layoutParams);

        headerHolder.imageContainer.addView(pager);
        scrollToCurrentItem();

        return header;
    }

    /**
     * Starts with an empty list and passes hasMoreComments to the adapter instead of adding a
     * footer row. Taps are routed by view id, so the comment row and the avatar reach different
     * listener calls and any other id is ignored.
     */
    private void initCommentList(ArrayList<Comment> comments, boolean hasMoreComments) {
        List<CommentItem> items = buildCommentItems(comments, false);

        commentAdapter = new CommentAdapter(items, hasMoreComments);
        holder.recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null == listener) {
                    return;
                }

                switch (v.getId()) {
                    case R.id.comment_item:
                        listener.setRedesignView(v);
                        break;
                    case R.id.comment_item_avatar:
                        listener.setCommentView(v);
                        break;
                }
            }
        });
        // The adapter reports the last position when more comments should load, and this forwards
        // it to the listener.
        commentAdapter.setLoadMoreListener(holder.recyclerView, new LoadMoreListener() {
            @Override
            public void onLoadMore(int lastPosition) {
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null != listener) {
                    listener.setLikeCount(lastPosition);
                }
            }
        });
    }

    /**
     * Null input gives an empty list with no rows at all. An empty list gives only the placeholder
     * (type 2), even if more comments exist. Otherwise each comment becomes a type 1 row, followed
     * by a type 3 footer when hasMoreComments is set. For example, 3 comments with more available
     * give [1, 1, 1, 3].
     */
    private List<CommentItem> buildCommentItems(ArrayList<Comment> comments, boolean hasMoreComments) {
        List<CommentItem> items = new ArrayList<>();

        if (null == comments) {
            return items;
        }
        if (comments.isEmpty()) {
            // Item type 2: no comments placeholder
            items.add(new CommentItem(2));
            return items;
        }

        for (Comment comment : comments) {
            // Item type 1: a single comment
            CommentItem item = new CommentItem(1);
            item.attachData(comment);
            items.add(item);
        }

        if (hasMoreComments) {
            // Item type 3: more comments footer
            items.add(new CommentItem(3));
        }

        return items;
    }

    private void setupCommentInput() {
        // A touch on the bar marks the input as focused, so the pending close scheduled by the
        // intercept listener keeps the bar open. Returning false lets the bar's children still get
        // the touch.
        holder.commentBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputFocused = true;
                return false;
            }
        });
        holder.commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so "   " keeps Send disabled.
                if( holder.commentEdit.getText().toString().trim().isEmpty() ){
                    holder.commentSend.setEnabled(false);
                } else {
                    holder.commentSend.setEnabled(true);
                }
            }
        });

        holder.commentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null == listener) {
                    return;
                }

                // The trimmed text goes to the listener. The bar is only made invisible and the
                // edit text is not cleared here; showCommentInput clears it when the bar is next
                // opened.
                String msg = holder.commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                listener.setTitle(msg);
                holder.commentBar.setVisibility(View.INVISIBLE);
                KeyboardHelper.hideKeyboard(holder.commentEdit);
                ActivityUtils.restoreFullScreen(ActivityUtils.getActivityFromView(holder.commentEdit));
            }
        });
    }

    /**
     * Sets the toolbar title and the left and right buttons. The right button's selected state
     * comes from AppCache.hasNewNotify as read at setup time only.
     */
    private void setupToolbar(View detailView) {
        TextView title = (TextView) detailView.findViewById(R.id.actionbar_title);
        title.setText(R.string.design_detail_title);

        holder.actionbarLeft.setText("");
        holder.actionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null == listener) {
                    return;
                }

                listener.setRecyclerView(v);
            }
        });

        holder.actionbarRight.setText("");
        detailView.getResources().getDrawable(R.drawable.common_notify);
        if( AppCache.hasNewNotify ){
            holder.actionbarRight.setSelected(true);
        } else {
            holder.actionbarRight.setSelected(false);
        }
        showPopup(holder.actionbarRight, false);
        holder.actionbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The popup is dismissed before the listener is checked, so it closes even when no
                // listener is set.
                onPopupDismissed(v);
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null == listener) {
                    return;
                }

                listener.setMoreView(v);
            }
        });

        View toolbarContainer = detailView.findViewById(R.id.toolbar_container);
        // A tap on the toolbar scrolls the comment list smoothly back to its first row.
        toolbarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != commentAdapter) {
                    holder.recyclerView.smoothScrollToPosition(0);
                }
            }
        });

    }

    private void setupLikeGroup() {
        // Clicks are detected through a touch listener that wraps the click handler, rather than
        // through setOnClickListener.
        headerHolder.likeGroup.setOnTouchListener(new ViewUtils.TapClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null == listener) {
                    return;
                }
                listener.setLikeView(v);
            }
        }));
    }

    private void setupAssetsButton() {
        headerHolder.assetsNum.setOnTouchListener(new ViewUtils.TapClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null == listener) {
                    return;
                }
                listener.setCommentSendView(v);

            }
        }));
    }

    /**
     * The like button starts checked as given. The more button gets its menu listener only if it
     * is visible at this moment, which is before createView calls applyHiddenViews.
     */
    private void setupActions(boolean isLiked) {
        holder.redesignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null == listener) {
                    return;
                }
                listener.setShareView(v);
            }
        });

        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null == listener) {
                    return;
                }
                listener.setMoreView(v);
            }
        });

        holder.likeButton.setChecked(isLiked);
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null == listener) {
                    return;
                }
                listener.setEditView(v);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null == listener) {
                    return;
                }

                // Looks inside the pager for a view whose id equals the current page index.
                // Nothing is sent when no such view is found.
                ViewPager pager = (ViewPager) headerHolder.imageContainer.getChildAt(0);
                View topView = pager.findViewById(pager.getCurrentItem());
                if (null != topView) {
                    listener.setTopView(topView);
                }
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DocumentDetailView listener = DocumentDetailViewController.this.listener;
                if (null == listener) {
                    return;
                }

                listener.setToolbarView(v);
            }
        });

        if (null != holder.moreButton && holder.moreButton.getVisibility() == View.VISIBLE) {
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    PopupMenu popMenu = new PopupMenu(v.getContext(), v);
                    popMenu.inflate(R.menu.document_more);
                    popMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        @Instrumented
                        public boolean onMenuItemClick(MenuItem item) {
                            VdsAgent.onMenuItemClick(this, item);
                            // With no listener the menu click is reported as unhandled. Any other
                            // menu id still returns true.
                            boolean handled = true;
                            DocumentDetailView listener = DocumentDetailViewController.this.listener;
                            if (null == listener) {
                                handled = false;
                                return handled;
                            }

                            switch (item.getItemId()) {
                                case R.id.document_detail_share:
                                    // Runs the share button's handler even when that button is
                                    // hidden in the row.
                                    holder.shareButton.callOnClick();
                                    break;

                                case R.id.document_detail_edit:
                                    listener.setToolbarView(holder.moreButton);
                                    break;
                            }

                            return handled;
                        }
                    });

                    popMenu.show();
                }
            });
        }

    }

    /**
     * Binds the header views to the listener's current item through the binder chain, then
     * notifies the pager so its pages rebind. It needs headerHolder and pagerAdapter, which
     * createHeaderView creates.
     */
    void refreshDetail() {
        if (null == detailBinder) {
            return;
        }
        DocumentDetailView listener = this.listener;
        if (null == listener) {
            return;
        }
        DocumentCardItem detailItem = listener.getInfo();
        if (null == detailItem) {
            return;
        }

        detailBinder.setFeatureFlagView(headerHolder.featureFlag)
                .setAvatarView(headerHolder.authorAvatar)
                .setAuthorNameView(headerHolder.authorName)
                .setModifiedTimeView(headerHolder.modifiedTime)
                .setExtendBarView(headerHolder.extendBar)
                .setTitleView(headerHolder.title)
                .setDescriptionView(headerHolder.description)
                .setItemId(detailItem.getItemId())
                .setShoppingListCountView(headerHolder.assetsNum)
                .bind(detailItem);

        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Searches the controller's items in order for the first id equal to the current item's id and
     * selects that page. With no match the pager keeps its current page.
     */
    private void scrollToCurrentItem() {
        DocumentDetailView listener = this.listener;
        if (null == listener) {
            return;
        }
        DocumentCardItem detailItem = listener.getInfo();
        if (null == detailItem) {
            return;
        }

        ArrayList<Item> items = listener.getController().getItems();
        int itemCount = items.size();
        for (int index = 0; index < itemCount; ++ index) {
            Item item = items.get(index);
            if (item.getItemID().equals(detailItem.getItemId())) {
                ViewPager pager = (ViewPager) headerHolder.imageContainer.getChildAt(0);
                pager.setCurrentItem(index);
                break;
            }
        }
    }
}
