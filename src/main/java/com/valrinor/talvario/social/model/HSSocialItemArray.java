package com.valrinor.talvario.social.model;

import android.support.annotation.Keep;

import java.util.ArrayList;

/**
 * A list of users (followers, following, likers) as the server sends it.
 */
@Keep
public class HSSocialItemArray {

    private ArrayList<HSSocialItem> items = new ArrayList<>();

    public ArrayList<HSSocialItem> getItems() {
        return items;
    }
}
