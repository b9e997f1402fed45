package com.evrinex.talvario.consumer.personalcenter.entity;

import java.io.Serializable;

/**
 * A workflow template, held in WkFlowStateMap.sWkFlowBeans.
 */
public class TipWorkFlowTemplateBean implements Serializable {
}
