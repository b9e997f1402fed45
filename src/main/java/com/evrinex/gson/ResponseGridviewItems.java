package com.evrinex.gson;

import com.evrinex.valrinor.database.obj.GridviewItem;

import java.util.ArrayList;

/**
 * A page of the product catalogue (get_products_by_category_url), as Gson reads the answer.
 */
public class ResponseGridviewItems {

    private ArrayList<GridviewItem> items = new ArrayList<GridviewItem>();

    public ArrayList<GridviewItem> getItems() {
        return items;
    }
}
