package com.evrinex.talvario.consumer.personalcenter.entity;

import java.io.Serializable;

/**
 * A workflow state, held in WkFlowStateMap.map by its key.
 */
public class WkFlowStateBean implements Serializable {
}
