/*
 * Feeds product rows to a RecyclerView. It keeps a list of the products taken at construction,
 * inflates one row layout per holder, and fills each holder from the product at its position. Each
 * row's go-to button carries its position as a tag, along with one shared click listener, which
 * lets a click be traced back to a product.
 */
package com.valrinor.talvario.document.views.productlist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrinex.valrinor.R;
import com.valrinor.talvario.document.model.HSShoppingListProduct;
import com.valrinor.talvario.helpers.http.ImageLoader2;

import java.util.ArrayList;

public class ProductListAdapter2 extends RecyclerView.Adapter<ProductItemViewHolder> {

  private ArrayList<HSShoppingListProduct> products = new ArrayList<>();

  private View.OnClickListener clickListener;

  ProductListAdapter2(ArrayList<HSShoppingListProduct> pros, View.OnClickListener listener) {
    // The elements are added to this adapter's own list, so later additions or removals in the
    // caller's list do not change what is shown.
    products.addAll(pros);
    clickListener = listener;
  }

  @NonNull
  @Override
  public ProductItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
    View itemView = inflater.inflate(R.layout.shopping_product_list_item, viewGroup, false);
    return new ProductItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull ProductItemViewHolder holder, int index) {
    HSShoppingListProduct product = products.get(index);

    ImageLoader2.loadRounded(holder.itemImage, product.getImageUrl());
    ImageLoader2.load(holder.brandImage, product.brandImageUrl);
    holder.nameText.setText(product.name);
    holder.madeByText.setText(product.madeBy);

    // The tag is set again on every bind because holders are reused for other positions; a stale
    // index would point the click at the wrong product.
    holder.gotoButton.setTag(R.id.view_tag_index, index);
    holder.gotoButton.setOnClickListener(clickListener);
  }

  @Override
  public int getItemCount() {
    return products.size();
  }

}
