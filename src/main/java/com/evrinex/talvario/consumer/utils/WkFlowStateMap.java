/*
 * Static, mutable holders: a HashMap from String keys to WkFlowStateBean and an ArrayList of
 * TipWorkFlowTemplateBean, shared by any code that fills or reads them.
 */
package com.evrinex.talvario.consumer.utils;

import com.evrinex.talvario.consumer.personalcenter.entity.TipWorkFlowTemplateBean;
import com.evrinex.talvario.consumer.personalcenter.entity.WkFlowStateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WkFlowStateMap {

    public static Map<String, WkFlowStateBean> map = new HashMap<>();
    public static List<TipWorkFlowTemplateBean> sWkFlowBeans = new ArrayList<>();

}
