package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity;

import java.io.Serializable;

/**
 * A design project's detail as ConsumerDesignProjectContract hands it to its view; its callers read
 * no fields of it.
 */
public class DecorationDetailBean implements Serializable {
}
