package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity;

import java.io.Serializable;

/**
 * A designer bidding on an order: the workflow node the bid stands at, and whom to chat with.
 */
public class Bidder implements Serializable {

    public String wk_cur_sub_node_id;

    public String delivery;

    public String design_thread_id;

    public String user_name;

    public String designer_id;

}
