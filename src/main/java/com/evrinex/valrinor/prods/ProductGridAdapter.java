/*
 * Feeds a paged product grid for one category or search query. The constructor finds the grid and
 * its no-data label in the activity, shows a progress dialog and requests the first page through
 * ProductsRequest, whose onResult or onFailure callback comes back here. Each non-empty page is
 * appended to the stored response's items, which back the grid, and is also converted into Product
 * objects in the products list. attachScrollListener must be called for later pages: near the end
 * of the grid it requests a page at the current item count and blocks further requests until a
 * non-empty page arrives.
 */
package com.evrinex.valrinor.prods;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrinex.gson.ResponseGridviewItems;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.database.obj.GridviewItem;
import com.evrinex.valrinor.database.obj.Product;
import com.evrinex.valrinor.database.obj.ProductAssembly;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.GlideRoundTransform;
import com.evrinex.valrinor.util.ServerApi;
import com.valrinor.talvario.products.ProductsRequest;
import com.valrinor.talvario.helpers.ImageStyleHelper;
import com.valrinor.talvario.helpers.http.ImageLoader2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

public class ProductGridAdapter extends BaseAdapter implements ProductsRequest.ProductsCallback {

    /**
     * Results from this loader arrive in onResult, and failures in onFailure.
     */
    private ProductsRequest loader = new ProductsRequest(this);

    /**
     * Reassigned from the accumulated response after each page; getCount, getView and the scroll
     * listener all read it.
     */
    private ArrayList<GridviewItem> items = new ArrayList<GridviewItem>();
    private ResponseGridviewItems response = null;
    private String categoryId = "";
    /**
     * UTF-8 form-encoded copy of the search query, sent with every page request; it stays null if
     * encoding fails.
     */
    private String encodedQuery = null;

    private GridView gridView;
    private TextView noDataView;
    private int itemWidth;
    private int itemHeight;

    /**
     * Product objects built from every page received, in arrival order; package-visible so other
     * classes in this package can read them.
     */
    ArrayList<Product> products = new ArrayList<Product>();
    /**
     * Set when scrolling requests a page and cleared only by a non-empty result, so at most one
     * scroll-triggered request is pending; an empty page or a failure leaves it set, and no
     * further pages are requested.
     */
    private boolean loadingMore = false;

    ProductGridAdapter(Activity activity, String category, String searchQuery,
                       boolean isSearchResult) {

        this.categoryId = category;

        try {
            encodedQuery = URLEncoder.encode(searchQuery, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        gridView = (GridView) activity.findViewById(R.id.grid_list);
        noDataView = (TextView) activity.findViewById(R.id.grid_list_no_data);
        // Hidden, and not yet set as the empty view, so the grid does not announce "no data" while
        // the first page is loading.
        noDataView.setVisibility(View.INVISIBLE);
        gridView.setEmptyView(null);

        if (!isSearchResult || response == null) {
            // The dialog is dismissed in onResult or in onFailure, whichever the request ends in.
            ServerApi.getInstance().showProgressDialog((Activity) gridView.getContext());
            loader.requestProducts(categoryId, 0, encodedQuery);
        } else {
            items = response.getItems();
            if (items != null) {
                addProducts(items);
            }
            notifyDataSetChanged();
        }
        // modify grid item size
        Resources resources = activity.getResources();
        // available width for the grid
        itemWidth = resources.getDisplayMetrics().widthPixels
                - (int) resources.getDimensionPixelSize(
                R.dimen.catalog_categories_width)
                - (int) (50 * resources.getDisplayMetrics().density + 0.5);
        // Example: a 1080 px screen at density 3 with a 300 px category column gives 50 dp = 150
        // px, so itemWidth is 630; each cell is 210 wide and itemHeight is 210 plus 35 dp (105
        // px), which is 315.
        itemHeight = itemWidth / 3;
        itemHeight += (int) (35 * resources.getDisplayMetrics().density + 0.5);
    }

    void attachScrollListener(final GridView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Saves the first visible position to the static AppConfig2 field only once
                // scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE) {
                    AppConfig2.gridFirstVisiblePosition = listView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                int count = 0;

                if (items == null) {
                    count = 0;
                } else {
                    count = items.size();
                }

                // Nothing has loaded yet, so there is no end of the list to approach.
                if (count == 0) {
                    return;
                }

                // threshold defines how many items from the very end of list
                // reaching which we should perform loadings next page without
                // stopping on the very end
                final int threshold = 5;

                int l = firstVisibleItem + visibleItemCount;

                // Example: with 20 items, the first visible at 8 and 8 visible, l is 16; since 20
                // <= 21, the page at offset totalItemCount (20) is requested.
                if (!loadingMore && (count <= l + threshold)) {
                    // trigger data loading mechanism

                    loadPage(totalItemCount);

                    loadingMore = true;

                }
            }
        });
    }

    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {
        // find the View to update
        View view = convertView;
        Context context = gridView.getContext();

        GridViewHolder holder = null;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layout = R.layout.girdview_list_item_ar;
            // Sizes are set only when a cell is inflated; recycled cells keep the width and height
            // given here.
            view = inflater.inflate(layout, parent, false);

            holder = new GridViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.product_icon);
            holder.nameView = (TextView) view.findViewById(R.id.product_name);
            holder.brandIcon = (ImageView) view.findViewById(R.id.brand_icon);

            // change the width and height
            RelativeLayout layer = (RelativeLayout) view.findViewById(R.id.layer);
            // The cast requires the layer's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams modelparam = (LinearLayout.LayoutParams) layer.getLayoutParams();
            modelparam.width = itemWidth / 3;
            modelparam.height = itemHeight;
            layer.setLayoutParams(modelparam);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon
                    .getLayoutParams();
            params.width = itemWidth / 3;
            // The height copies the width, which makes the icon a square of itemWidth / 3 on each
            // side.
            params.height = params.width;
            holder.icon.setLayoutParams(params);

            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }

        String iconURL = "";
        String vendorLogo = "";
        String vendorName = "";
        boolean isNeedToUpdateIcon = true;
        // Checking against getCount keeps items.get from throwing for a position beyond the loaded
        // items.
        if (position < getCount() && items != null && this.getCount() > 0
                && this.getItem(position) != null) {
            // show the fields
            if (((GridviewItem) this.getItem(position)).getImages().length > 0) {
                GridviewItem product = items.get(position);
                // Only the first image is shown, with the ImageStyleHelper suffix appended to its
                // URL.
                iconURL = product.getImages()[0]
                        + ImageStyleHelper.getStyleSuffix();

                vendorLogo = product.getVendorUrl();
                // vendorName receives the product's name, which becomes the cell's caption.
                vendorName = product.getName();
            } else {
                GridviewItem product = items.get(position);
                holder.nameView.setText(product.getName());
                // A product without images clears any picture a recycled cell still shows, then
                // loads only the vendor logo.
                Glide.with(context).clear(holder.icon);
                ImageLoader2.load(holder.brandIcon, product.getVendorUrl());
                isNeedToUpdateIcon = false;
            }

        } else {
            // With no item at this position, a recycled cell keeps the name and images of the
            // item it showed before.
            isNeedToUpdateIcon = false;
        }

        if (isNeedToUpdateIcon) {
            // set product name
            holder.nameView.setText(vendorName);

            // Only the icon gets the GlideRoundTransform; the brand logo loads without a
            // transform.
            ImageLoader2.loadWithTransform(holder.icon, iconURL, new GlideRoundTransform(2));
            ImageLoader2.load(holder.brandIcon, vendorLogo);

        }

        return view;
    }

    private class GridViewHolder {
        ImageView icon;
        TextView nameView;
        ImageView brandIcon;
    }

    @Override
    public int getCount() {
        // A null items list counts as empty.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The index goes straight to the list, so callers must stay below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int positon) {
        return positon;
    }

    @Override
    public void onResult(ResponseGridviewItems response) {
        // The first non-empty page becomes the stored response, and later pages are appended to
        // its item list.
        if (response != null && !response.getItems().isEmpty()) {
            // get data
            if (this.response == null) {
                this.response = response;
            } else {
                this.response.getItems().addAll(response.getItems());
            }

            items = this.response.getItems();
            if (items != null && items.size() > 0) {
                noDataView.setVisibility(View.GONE);
                // Only the new page is converted, so products holds each item once.
                addProducts(response.getItems());
            } else {
                gridView.setEmptyView(noDataView);
                noDataView.setVisibility(View.VISIBLE);
            }

            // Clearing the flag lets the scroll listener request the next page.
            loadingMore = false;
            notifyDataSetChanged();

        } else {
            // An empty page that follows a scroll leaves the grid as it is, while an empty first
            // result shows the no-data label.
            if (!loadingMore) {
                gridView.setEmptyView(noDataView);
                noDataView.setVisibility(View.VISIBLE);
            }
        }

        ServerApi.getInstance().dismissProgressDialog();
    }

    @Override
    public void onFailure() {
        // A failure changes no views, and loadingMore keeps its value.
        ServerApi.getInstance().dismissProgressDialog();
    }

    private void addProducts(ArrayList<GridviewItem> items) {

        for (int i = 0; i < items.size(); i++) {

            GridviewItem item = items.get(i);

            ArrayList<String> images = new ArrayList<String>();
            Collections.addAll(images, item.getImages());

            Product postComment;
            // Items typed Assembly, in any letter case, become ProductAssembly objects; all others
            // become a plain Product.
            if (item.getProductType().equalsIgnoreCase("Assembly")) {
                postComment = new ProductAssembly(item.getId(), true);
            } else {
                postComment = new Product(item.getId(), true);
            }

            postComment.set_product_name(item.getName());
            postComment.set_brand_name(item.getVendor());
            postComment.setIsAsset(false);
            postComment.set_vendor_thumb(item.getVendorUrl());
            // zIndex arrives as a string, so a non-numeric value throws NumberFormatException out
            // of onResult and stops the remaining conversions.
            postComment.setZIndex(Integer.parseInt(item.getzIndex()));

            postComment.set_timestamp(0L);
            postComment.set_retailName(item.getVendor());
            postComment.set_brandUrlWeb(item.getVendorLink());
            postComment.set_price(null);
            postComment.setImages(images);

            postComment.setModel(item.getModel());

            // Each item is expected to carry a bounding box, and its three lengths are copied onto
            // the product.
            GridviewItem.BoundingBox bb = item.getBoundingBox();
            postComment.setxLen(bb.getxLen());
            postComment.setyLen(bb.getyLen());
            postComment.setzLen(bb.getzLen());

            this.products.add(postComment);
        }
    }

    private void loadPage(int offset) {
        // The offset is the number of items already in the grid, taken from the scroll listener's
        // totalItemCount.
        loader.requestProducts(categoryId, offset, encodedQuery);

    }

}
