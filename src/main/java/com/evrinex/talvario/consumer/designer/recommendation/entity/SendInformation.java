package com.evrinex.talvario.consumer.designer.recommendation.entity;

import java.io.Serializable;

/**
 * The share record posted to recommends/share after a successful share. It is sent as Gson JSON; the first commit
 * sets none of its fields anywhere, so none are declared here.
 */
public class SendInformation implements Serializable {
}
