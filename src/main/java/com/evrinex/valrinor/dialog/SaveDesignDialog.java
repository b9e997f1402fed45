/*
 * Collects a title, description, room type and checkbox state for a design, checks them, and
 * passes them to the owning ToolActivity's saveDesign. The constructor does all the wiring. It
 * looks up the views, builds one adapter with a prompt row followed by the room types, attaches
 * the room picker popup and the save button handler, then pre-fills the fields from its arguments.
 * The picker and the pre-fill both set roomTypeIndex and roomSelected, which the save button
 * reads. When a save would replace the design the dialog was opened with, the dialog hides behind
 * a confirmation alert and comes back if the user backs out or cancels.
 */
package com.evrinex.valrinor.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.controls.IconAndTextViewExtended;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.AppUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.designing.ToolActivity;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class SaveDesignDialog extends BaseDialog {

    private ToolActivity activity;
    com.evrinex.valrinor.controls.IconAndTextViewExtended roomTypeView;

    private EditText titleEditText;
    private EditText descEditText;
    private ViewGroup frameLayout;
    private TextView errorText;

    CheckBox checkBox;

    /**
     * Holds the 1-based picker position of the chosen room type as text: the room type at index i
     * of getRoomTypes() is stored as i+1, because position 0 is the prompt row.
     */
    protected String roomTypeIndex;

    /**
     * Gates saving: the save button refuses until a room other than the prompt is picked, or a
     * non-zero room type was passed in.
     */
    private boolean roomSelected = false;
    /**
     * Together with originalTitle, this decides whether a matching title asks for overwrite
     * confirmation. If originalTitle is null, equalsIgnoreCase never matches and no question is
     * asked.
     */
    private boolean canOverwrite = false;
    private String originalTitle = "";

    public SaveDesignDialog(final ToolActivity context, String memTitle, String memDesc, String roomType, boolean overwirte, boolean testState) {
        super(context, R.style.custom_dialog);
        activity = context;
        canOverwrite = overwirte;
        originalTitle = memTitle;
        // These lookups run right after super(), so the views must already be in the dialog
        // content by then.
        frameLayout = (ViewGroup) findViewById(R.id.saveDesignFrameLayout);
        titleEditText = (EditText) findViewById(R.id.saveDesignTitleEditText);
        descEditText = (EditText) findViewById(R.id.saveDesignDescEditText);
        checkBox = (CheckBox) findViewById(R.id.saveDesignCheckBox);
        errorText = (TextView) findViewById(R.id.save_design_error_tv);
        roomTypeView = (IconAndTextViewExtended) findViewById(R.id.saveDesignSelectRoomTitle);

        checkBox.setChecked(testState);

        // Built once per dialog. Row 0 is the select-room prompt and rows 1..n are the room types,
        // so list position p shows room type p-1. Room types added to the shared list later do not
        // appear, because addAll copies the current items.
        final ArrayAdapter<String> NoCacheAdapter = new ArrayAdapter<String>(activity, R.layout.room_type_item_spinner);
        NoCacheAdapter.add(activity.getString(R.string.select_room));
        NoCacheAdapter.addAll(getRoomTypes());

        roomTypeView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                LayoutInflater inflator = getLayoutInflater();
                LinearLayout layout = (LinearLayout) inflator.inflate(R.layout.spinner_layout, null);
                // Sized to the room field's width and made focusable. A touch outside the popup is
                // caught by the interceptor below, which dismisses it.
                final PopupWindow window = new PopupWindow(layout, roomTypeView.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
                window.setTouchInterceptor(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            window.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                window.setContentView(layout);
                window.showAsDropDown(roomTypeView, 0, 0);
                if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;II)V",
                        "android/widget/PopupWindow")) {
                    VdsAgent.showAsDropDown(window, roomTypeView, 0, 0);
                }

                ListView listView = (ListView) layout.findViewById(R.id.PopUpViewList);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        NBSEventTraceEngine.onItemClickEnter(view, position, this);
                        VdsAgent.onItemClick(this, parent, view, position, id);

                        // Position 0 is the prompt and clears the selection; roomTypeIndex keeps
                        // its old value, but roomSelected=false blocks saving. Example: tapping
                        // position 3 stores "3" and shows getRoomTypes().get(2).
                        if (position != 0) {
                            roomTypeIndex = String.valueOf(position);
                            roomSelected = true;
                            errorText.setVisibility(View.INVISIBLE);
                            roomTypeView.text1.setText(getRoomTypes().get(position - 1));
                        } else {
                            roomSelected = false;
                            roomTypeView.text1.setText(R.string.select_room);
                        }
                        window.dismiss();
                        NBSEventTraceEngine.onItemClickExit();
                    }

                });
                // The same adapter from the constructor is attached each time the popup opens, so
                // every opening lists the same rows.
                listView.setAdapter(NoCacheAdapter);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        findViewById(R.id.saveDesignBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // Checks run in order: a blank or whitespace-only title first, then a missing
                // room, then whether this save would overwrite. Only the first failure is shown in
                // errorText.
                if (titleEditText.getText().toString().trim().equals("")) {
                    errorText.setText(R.string.save_design_error_no_title);
                    errorText.setVisibility(View.VISIBLE);
                } else if (!roomSelected) {
                    errorText.setText(R.string.save_design_error_no_room_selected);
                    errorText.setVisibility(View.VISIBLE);
                } else if (!canOverwrite || !titleEditText.getText().toString().equalsIgnoreCase(originalTitle)) {
                    save();
                    dismiss();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setMessage(R.string.overwrite_design_question);
                    alert.setPositiveButton(R.string.overwrite, new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // save() also dismisses this hidden dialog after sending the data to
                            // the activity.
                            save();
                            dialog.dismiss();
                        }
                    });

                    alert.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Backing out brings the hidden dialog back with everything the user
                            // typed still in place.
                            show();
                            // report the re-shown dialog to the tracking agent under its matching type
                            boolean tracked = false;
                            if (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/SaveDesignDialog", "show",
                                    "()V", "android/app/Dialog")) {
                                VdsAgent.showDialog((Dialog) SaveDesignDialog.this);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/SaveDesignDialog",
                                    "show", "()V", "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) (Object) SaveDesignDialog.this);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/SaveDesignDialog",
                                    "show", "()V", "android/app/TimePickerDialog")) {
                                VdsAgent.showDialog((TimePickerDialog) (Object) SaveDesignDialog.this);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/SaveDesignDialog",
                                    "show", "()V", "android/widget/PopupMenu")) {
                                VdsAgent.showPopupMenu((PopupMenu) (Object) SaveDesignDialog.this);
                            }
                            dialog.dismiss();
                        }
                    });

                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the question re-shows the hidden dialog with its input.
                            show();
                        }
                    });

                    alert.create();
                    AlertDialog shownAlert = alert.show();
                    if (VdsAgent.isRightClass("android/app/AlertDialog$Builder", "show", "()Landroid/app/AlertDialog;",
                            "android/app/AlertDialog$Builder")) {
                        VdsAgent.showAlertDialogBuilder(alert, shownAlert);
                    }
                    // hide() keeps this dialog and its field contents, so the Back and cancel
                    // handlers can bring it back with show().
                    hide();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        if (memTitle != null) {
            titleEditText.setText(memTitle);
        }
        if (memDesc != null) {
            descEditText.setText(memDesc);
        }
        // An empty or "0" room type counts as none. Any other value is taken as the 1-based index,
        // so "3" selects getRoomTypes().get(2). A non-numeric string makes parseInt throw. An
        // out-of-range number still marks the room as selected, but only logs and leaves the label
        // unchanged.
        if (roomType != null && !roomType.equals("") && !roomType.equals("0")) {
            roomTypeIndex = roomType;
            roomSelected = true;
            int index = Integer.parseInt(roomTypeIndex) - 1;
            if (index >= 0 && index < getRoomTypes().size()) {
                roomTypeView.text1.setText(getRoomTypes().get(index));
            } else {
                DebugLog.logDebug("Invalid Index " + index + " from array " + AppConfig2.roomTypes.size());
            }
        }
    }

    /**
     * Returns the shared AppConfig2.roomTypes list, first creating it empty if it is null. When
     * that list is empty, the result of AppUtils.loadRoomTypes is returned instead.
     */
    private ArrayList<String> getRoomTypes() {
        if (AppConfig2.roomTypes == null) {
            AppConfig2.roomTypes = new ArrayList<String>();
        }

        ArrayList<String> roomTypes = AppConfig2.roomTypes;
        if (roomTypes.size() == 0) {
            roomTypes = AppUtils.loadRoomTypes(activity);
        }
        return roomTypes;
    }

    /**
     * Clears any error, hands description, title, room index and checkbox state to the activity in
     * that argument order, then closes the dialog.
     */
    public void save() {
        errorText.setText("");
        errorText.setVisibility(View.INVISIBLE);
        activity.saveDesign(descEditText.getText().toString(), titleEditText.getText().toString(), roomTypeIndex, checkBox.isChecked());
        dismiss();
    }

    /**
     * The overrides below supply the layout, size, margin, title and border resources that
     * BaseDialog asks for.
     */
    @Override
    protected int getInnerLayoutId() {
        return R.layout.pop_saving_design_newd;
    }

    @Override
    protected int getWidthDimenId() {
        return R.dimen.dialog_save_design_width;
    }

    @Override
    protected int getHeightDimenId() {
        return R.dimen.dialog_find_friends_height;
    }

    @Override
    protected int getTopMarginDimenId() {
        return R.dimen.dialog_find_friends_search_margin_top;
    }

    /**
     * Returns 0 in place of a drawable resource id.
     */
    @Override
    protected int getTitleIconId() {
        return 0;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.save_design;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getTitleColorId() {
        return R.color.C858282;
    }

    @Override
    protected int getBorderLineFlag() {
        return R.drawable.find_friends_line_dark;
    }
}
