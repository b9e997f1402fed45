/*
 * Holds the edit panel's widgets as public fields, each annotated with its layout id;
 * DocumentEditHelper obtains one through ViewInjector.createInjected and reads and wires them from
 * there.
 */
package com.valrinor.talvario.document.views.edit;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.sdk.view.ViewId;
import com.valrinor.sdk.view.ViewInjector;

public class DocumentEditViews extends ViewInjector {
    @ViewId(viewId = R.id.actionbar_operation_right)
    public View rightAction;
    @ViewId(viewId = R.id.actionbar_operation_left)
    public TextView leftAction;


    @ViewId(viewId = R.id.document_image_view)
    public ImageView documentImage;

    @ViewId(viewId = R.id.document_name_value)
    public TextView nameText;
    /**
     * Checked means public; the helper inverts it to the isPrivate value passed on save.
     */
    @ViewId(viewId = R.id.document_public_state_switch)
    public SwitchCompat publicSwitch;
    @ViewId(viewId = R.id.document_edit_description)
    public EditText descriptionEdit;

    @ViewId(viewId = R.id.document_redesign)
    public AppCompatImageView redesignIcon;
    @ViewId(viewId = R.id.document_duplicate)
    public AppCompatImageView duplicateIcon;
    @ViewId(viewId = R.id.document_delete)
    public AppCompatImageView deleteIcon;

    /**
     * Shown during save and duplicate and hidden by the task passed to the listener.
     */
    @ViewId(viewId = R.id.document_action_waiting)
    public ProgressBar waitingProgress;

    /**
     * Shows how many of the 2000 description characters remain.
     */
    @ViewId(viewId = R.id.tv_remain_character)
    public TextView remainCountText;
}
