/*
 * Screen for the material home that returns activity_material_home as its layout id; start
 * launches it from any given Context with a plain Intent that carries no extras.
 */
package com.evrinex.talvario.consumer.material.materialhome.ui;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;

public class MaterialHomeActivity extends AppBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_home;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MaterialHomeActivity.class);
        context.startActivity(intent);
    }
}
