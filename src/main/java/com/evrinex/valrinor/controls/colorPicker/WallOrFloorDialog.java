/*
 * Shows a small undimmed popup near a tapped point that offers a walls choice and a floor choice.
 * Either choice dismisses the popup first, then asks the tool activity to open its color picker,
 * passing both flags true for walls and both false for floor.
 */
package com.evrinex.valrinor.controls.colorPicker;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evrinex.valrinor.R;
import com.valrinor.sdk.view.ImmersiveDialog;
import com.valrinor.talvario.designing.ToolActivity;

public class WallOrFloorDialog extends ImmersiveDialog {

    private ToolActivity toolActivity;

    public WallOrFloorDialog(ToolActivity img, float x, float y) {
        super(img);

        toolActivity = img;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wall_or_floor_popup);

        Window window = getWindow();

        if (window != null) {
            // A dim amount of 0 keeps the screen behind fully visible; when there is no window,
            // positioning is skipped as well.
            getWindow().setDimAmount(0.f);
            positionWindow(window, x, y);
        }

        LinearLayout btnWalls = (LinearLayout) findViewById(R.id.llWallOrFloorWalls);
        LinearLayout btnFloor = (LinearLayout) findViewById(R.id.llWallOrFloorFloor);

        btnWalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                toolActivity.openColorPicker(true, true);
            }
        });

        btnFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                toolActivity.openColorPicker(false, false);
            }
        });
    }

    private void positionWindow(Window window, float x, float y) {
        WindowManager.LayoutParams wmlp = window.getAttributes();
        // With TOP|START gravity, x and y become offsets from the top-left of the screen rather
        // than from its center.
        window.setGravity(Gravity.TOP | Gravity.START);

        // Each offset is truncated to int before it is subtracted; for example, x = 500 with an
        // offset of 40.6px gives 460.
        float targetX = x - (int) (toolActivity.getResources().getDimension(R.dimen.dialog_coordinate_offset_x));
        float targetY = y - (int) (toolActivity.getResources().getDimension(R.dimen.dialog_coordinate_offset_y));

        wmlp.x = (int) targetX;
        wmlp.y = (int) targetY;

        window.setAttributes(wmlp);
    }
}
