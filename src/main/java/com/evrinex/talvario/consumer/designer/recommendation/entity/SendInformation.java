package com.evrinex.talvario.consumer.designer.recommendation.entity;

import java.io.Serializable;

/**
 * The share record posted to recommends/share after a successful share.
 */
public class SendInformation implements Serializable {
}
