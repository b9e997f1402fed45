/*
 * Holds one bidder record as public fields and has no methods. Every value is a String except
 * is_real_name, and the class is Java-serializable.
 */
package com.evrinex.talvario.consumer.consumer.project.entity;

import java.io.Serializable;

public class Bidder  implements Serializable{

    public String status ;

    public String refused_time;

    public String declaration;

    public String design_thread_id;

    public String join_time;

    public String user_name;

    public String designer_id;

    public String uid;

    /**
     * Because this is an int, it reads 0 when it is never set.
     */
    public int is_real_name;

    public String avatar;

    public String style_names;

    public String measurement_fee;

    public String design_price_min;

    public String design_price_max;

    public String measure_time;

}
