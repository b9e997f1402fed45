/*
 * Builds and drives the document metadata edit panel. createView inflates the layout, fills a
 * DocumentEditViews with its widgets, styles the action bar and wires every button, while bindData
 * copies the current document's image, title, description and visibility into the form. The
 * listener supplies the data and receives each action; it is held weakly, so it can be set before
 * or after createView, and once it is gone bindData and all clicks do nothing. Save, duplicate and
 * delete hand the listener a task that hides the progress spinner when run.
 */
package com.valrinor.talvario.document.views.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.sdk.view.ViewInjector;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.helpers.text.TextLimitWatcher;
import com.valrinor.talvario.helpers.http.ImageLoader2;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.helpers.views.HSFragmentPopupStyle;

import java.lang.ref.WeakReference;

class DocumentEditHelper {
    /**
     * Null until createView runs; bindData dereferences it, so setListener only binds once it is
     * set.
     */
    private DocumentEditViews views = null;
    /**
     * Starts as an empty reference rather than null so get() can be called before any listener is
     * set.
     */
    private WeakReference<DocumentEditListener> listenerRef = new WeakReference<>(null);
    /**
     * Makes the remaining-count text be set only once, on the first touch of the description.
     */
    private boolean initialCountPending = true;

    View createView(Context context, ViewGroup parent, boolean landscape) {
        View v = LayoutInflater.from(context).inflate(R.layout.document_meta_data_edit, parent, false);
        // Must be assigned before bindData and the bind calls below, which all read views.
        views = ViewInjector.createInjected(DocumentEditViews.class, v);

        TextView titleText = (TextView) v.findViewById(R.id.actionbar_title);
        titleText.setText(R.string.design_detail_edit_information);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getResources().getDimension(R.dimen.title_text_size_edit_info));
        // The cleared text and navigation drawable set here are replaced by bindCloseClick, which
        // sets the close icon on the same view.
        views.leftAction.setText("");
        Drawable closeDrawable = HSFragmentPopupStyle.getNavigationDrawable(context);
        views.leftAction.setCompoundDrawablesWithIntrinsicBounds(closeDrawable, null, null, null);
        bindData();
        bindCloseClick(views.leftAction);
        bindSaveClick(views.rightAction);
        bindRedesignClick(views.redesignIcon);
        bindDuplicateClick(views.duplicateIcon);
        bindDeleteClick(views.deleteIcon);

        // In landscape the panel and its top bar get rounded-corner backgrounds.
        if (landscape) {
            v.setBackgroundResource(R.drawable.shape_corner_white);
            v.findViewById(R.id.hs_topbar_container).setBackgroundResource(R.drawable.shape_corner_top_actionbar);
        }

        return v;
    }

    void setListener(DocumentEditListener listener) {
        listenerRef = new WeakReference<>(listener);
        if (views != null) {
            bindData();
        }
    }

    private void bindData() {
        DocumentEditListener listener = listenerRef.get();
        if (listener != null) {
            DocumentCardItem info = listener.getData();
            // Reuses the drawable of an image view already showing the document; only without one
            // is the image loaded from its URL.
            if (info.getImageView() != null) {
                views.documentImage.setImageDrawable(info.getImageView().getDrawable());
            } else {
                ImageLoader2.load(views.documentImage, info.getImageUrl());
            }

            // Sizes the image height from its width once: the first layout whose width differs
            // from the previous one (a first layout compares against 0) computes the height, then
            // the listener removes itself.
            views.documentImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if ((right - left) != (oldRight - oldLeft)) {
                        // getFraction scales the fraction by the width, e.g. a 75% fraction on a
                        // width of 800 px gives 600.
                        final float ratio = v.getResources().getFraction(R.fraction.document_height_width_ratio, right - left, 1);
                        // The params change is posted instead of applied directly because it
                        // requests a new layout while a layout pass is running.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams params = v.getLayoutParams();
                                params.height = Math.round(ratio);
                                v.setLayoutParams(params);
                            }
                        });

                        v.removeOnLayoutChangeListener(this);
                    }
                }
            });

            views.nameText.setText(info.getTitle());
            views.descriptionEdit.setText(info.getDescription());
            views.publicSwitch.setChecked(!info.isPrivate());
            // Length is taken from the description as bound, not from later edits; e.g. 150
            // characters makes the first touch show 1850.
            final int length = info.getDescription().length();
            views.descriptionEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    updateRemainCount(length);
                    return false;
                }
            });
            TextLimitWatcher limitWatcher = new TextLimitWatcher(views.descriptionEdit, views.remainCountText, 2000);
            views.descriptionEdit.addTextChangedListener(limitWatcher);
        }
    }

    /**
     * Shows 2000 minus length only on the first call; initialCountPending blocks every later call.
     */
    private void updateRemainCount(int length) {
        if (initialCountPending) {
            views.remainCountText.setText(String.valueOf(2000 - length));

            initialCountPending = false;
        }
    }

    /**
     * Each call returns a new task that hides the progress spinner; listeners receive it as the
     * callback to run when their action finishes.
     */
    private Runnable createHideProgressTask() {
        return new Runnable() {
            @Override
            public void run() {
                views.waitingProgress.setVisibility(View.GONE);
            }
        };
    }

    /**
     * bind save click action
     *
     * @param view save button
     */
    private void bindSaveClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentEditListener listener = listenerRef.get();
                if (listener == null) {
                    return;
                }

                // An empty title or a description over 2000 characters stops the save with a toast
                // before the spinner is shown.
                String title = views.nameText.getText().toString();
                if (title.isEmpty()) {
                    ActivityUtils.showLongToast(v.getContext(), R.string.save_design_error_no_title);
                    return;
                }
                if (views.descriptionEdit.getText().toString().length() > 2000) {
                    ActivityUtils.showLongToast(v.getContext(), R.string.exceed_character_limit);
                    return;
                }
                views.waitingProgress.setVisibility(View.VISIBLE);
                // The switch means public, so it is inverted to give isPrivate.
                listener.onSave(v, title, views.descriptionEdit.getText().toString(), !views.publicSwitch.isChecked(), createHideProgressTask());
            }
        });
    }

    /**
     * bind close click action
     *
     * @param view close button
     */
    private void bindCloseClick(View view) {
        views.leftAction.setText("");
        Drawable v = AppCompatResources.getDrawable(view.getContext(), com.talvario.malllib.R.drawable.ic_close);
        views.leftAction.setCompoundDrawablesWithIntrinsicBounds(v, null, null, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentEditListener listener = listenerRef.get();
                if (listener == null) {
                    return;
                }

                // Close always reports false for isRequest.
                listener.onClose(v, false);
            }
        });
    }

    /**
     * bind redesign click action
     *
     * @param view redesign button
     */
    private void bindRedesignClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentEditListener listener = listenerRef.get();
                if (listener == null) {
                    return;
                }
                // Redesign shows no spinner and gets no callback.
                listener.onRedesign(v);
            }
        });
    }

    private void bindDuplicateClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentEditListener listener = listenerRef.get();
                if (listener == null) {
                    return;
                }
                // Duplicate shows the spinner before calling the listener, whose callback hides
                // it.
                views.waitingProgress.setVisibility(View.VISIBLE);
                listener.onDuplicate(v, createHideProgressTask());
            }
        });
    }

    private void bindDeleteClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentEditListener listener = listenerRef.get();
                if (listener == null) {
                    return;
                }
                // Delete does not show the spinner but still passes the hide task.
                listener.onDelete(v, createHideProgressTask());
            }
        });
    }
}
