package com.evrinex.talvario.consumer.designer.recommendation.entity;

import java.io.Serializable;

/**
 * The phone number posted to users/validate to check whether it is free.
 */
public class CellphoneNumber implements Serializable {
}
