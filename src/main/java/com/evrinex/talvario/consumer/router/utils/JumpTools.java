/*
 * Starts activities from any Context and passes one string under the extra key designer_id, either
 * to the designer detail screen or to a given activity class.
 */
package com.evrinex.talvario.consumer.router.utils;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;

public class JumpTools {
    public static void jumpDesignerInfo(Context context, String designerId){
       Intent intent=new Intent(context, DesignerDetailActivity.class);
       intent.putExtra("designer_id",designerId);
       context.startActivity(intent);
    }
    /**
     * The key still travels as designer_id, so the target activity must read that extra.
     */
    public static void jumpActivity(Context context,Class<?> activity, String key) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("designer_id",key);
        context.startActivity(intent);
    }
}
