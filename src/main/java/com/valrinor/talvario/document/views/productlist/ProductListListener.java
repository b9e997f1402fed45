/*
 * Callbacks the product list needs from its host: back and item clicks, and the products to show
 * on each refresh.
 */
package com.valrinor.talvario.document.views.productlist;

import android.view.View;

import com.valrinor.talvario.document.model.HSShoppingListProduct;

import java.util.ArrayList;

public interface ProductListListener {

    void onBackClicked();

    void onItemClicked(View button);

    ArrayList<HSShoppingListProduct> getProducts();

}
