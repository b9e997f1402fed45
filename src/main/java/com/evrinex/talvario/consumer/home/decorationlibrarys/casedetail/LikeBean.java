/*
 * Holds the thumb-up reply, a count and is_member_like, which the model parses from the response
 * message and the view receives as is.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail;

import com.evrinex.talvario.consumer.material.base.BaseBean;

public class LikeBean extends BaseBean{

    private int count;
    private boolean  is_member_like;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isIs_member_like() {
        return is_member_like;
    }

    public void setIs_member_like(boolean is_member_like) {
        this.is_member_like = is_member_like;
    }
}
