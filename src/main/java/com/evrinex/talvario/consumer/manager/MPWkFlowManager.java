package com.evrinex.talvario.consumer.manager;

import android.content.Context;

import com.evrinex.talvario.consumer.R;

/**
 * Names of the workflow nodes an order stands at.
 */
public class MPWkFlowManager {

    /**
     * The name of a template's sub-node. The workflow tables (WkFlowStateMap: WkFlowStateBean,
     * TipWorkFlowTemplateBean) hold no node names, so every node is unknown and reads as "others",
     * the text an order row shows when it has no node at all.
     */
    public static String getWkSubNodeName(Context context, String templateId, String subNodeId, String delivery) {
        return context.getString(R.string.str_others);
    }
}
