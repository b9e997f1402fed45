/*
 * Holds the views of one product row; ViewInjector fills each annotated field from the row layout
 * in the constructor, so the adapter can use the fields directly when binding.
 */
package com.valrinor.talvario.document.views.productlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.sdk.view.ViewId;
import com.valrinor.sdk.view.ViewInjector;

public class ProductItemViewHolder extends RecyclerView.ViewHolder {

  @ViewId(viewId = R.id.shopping_list_item_image)
  public ImageView itemImage;

  @ViewId(viewId = R.id.shopping_list_item_name)
  public TextView nameText;

  @ViewId(viewId = R.id.shopping_list_item_made_by)
  public TextView madeByText;

  @ViewId(viewId = R.id.shopping_list_item_brand)
  public ImageView brandImage;

  /**
   * On each bind the adapter gives this button the row index as a tag and the shared click
   * listener.
   */
  @ViewId(viewId = R.id.shopping_list_item_goto)
  public View gotoButton;

  ProductItemViewHolder(View itemView) {
    super(itemView);
    ViewInjector.injectViews(this, itemView);
  }

}
