package com.evrinex.talvario.consumer.designer.recommendation.entity;

import java.io.Serializable;

/**
 * The phone number posted to users/validate to check whether it is free. It is sent as Gson JSON; the first commit
 * sets none of its fields anywhere, so none are declared here.
 */
public class CellphoneNumber implements Serializable {
}
