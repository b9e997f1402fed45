/*
 * Bean that adds a public image url to BlurKeep, with a fixed serialVersionUID.
 */
package com.evrinex.talvario.consumer.common.bean;

import com.evrinex.talvario.consumer.router.bean.BlurKeep;

public class UserImageBean extends BlurKeep {

    private static final long serialVersionUID = -303546467043831485L;
    public String url;

}
