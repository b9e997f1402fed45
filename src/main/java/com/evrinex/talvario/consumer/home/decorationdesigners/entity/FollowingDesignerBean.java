/*
 * Plain data holder for a followed designer, with every field a public string.
 */
package com.evrinex.talvario.consumer.home.decorationdesigners.entity;

public class FollowingDesignerBean {

        public String follows;
        public String hs_uid;
        public String member_id;
        public String avatar;
        public String is_real_name;
        public String nick_name;

}
