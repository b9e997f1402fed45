package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;

/**
 * The case filter's chosen content, held by the 3D case tab (HomeCase3DFragment).
 */
public class FiltrateContentBean implements Serializable {
}
