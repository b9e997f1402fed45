/*
 * Shows a popup dialog with one recall text view and reports taps on it to the chat room adapter
 * through IDialogOnclickInterface. The caller sets the position before the tap, because onClick
 * forwards whatever value the field holds at that moment. The view is found and wired only in
 * onCreate, so clicks are handled once the dialog has been created.
 */
package com.evrinex.talvario.shared.components.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.im.adapter.ChatRoomAdapter;

public class SHPopDialogView extends Dialog implements View.OnClickListener {

    private TextView textView;
    private IDialogOnclickInterface dialogOnclickInterface;
    /**
     * Index handed to the callback; it stays 0 until setPosition is called.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SHPopDialogView(Context context, ChatRoomAdapter mMessageAdapter, int themeResId) {
        super(context, themeResId);
        // A transparent window background lets the popup layout show without a dialog backdrop.
        getWindow().setBackgroundDrawable(UIUtils.getDrawable(R.drawable.transparent));
        // Compiles only because ChatRoomAdapter implements IDialogOnclickInterface.
        this.dialogOnclickInterface = mMessageAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_im_popdialog);
        textView = (TextView) findViewById(R.id.im_dialog_recall);
        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // library module R.id values are not constant, so no switch here
        if (v.getId() == R.id.im_dialog_recall) {
            dialogOnclickInterface.textViewOnclick(position);
        }
    }

    public interface IDialogOnclickInterface {
        void textViewOnclick(int position);
    }
}
