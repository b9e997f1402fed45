package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity;

import java.io.Serializable;

/**
 * A design project's detail as ConsumerDesignProjectContract hands it to its view.
 */
public class DecorationDetailBean implements Serializable {
}
