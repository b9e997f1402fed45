/*
 * Result of a like request, filled from JSON: a like count and the is_member_like flag, built on
 * BaseBean.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

public class LikeBean extends BaseBean{
    private int count;
    private boolean is_member_like;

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
