/*
 * Binds Product objects to catalog list rows that show a thumbnail, a title, a vendor logo and a
 * link to the vendor's site. getView reads products from a static list that each constructor
 * replaces, while the row count comes from the list given to ArrayAdapter, so the two must stay in
 * step. Rows with a usable brand URL get the single shared VendorLinkClickListener, which opens
 * BrowserActivity for the product tagged on the clicked view. Such rows also show the request
 * button when the hosting ProductsCatalogActivity enables it.
 */
package com.evrinex.valrinor.prods;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.valrinor.BrowserActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.database.obj.Product;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.CachedImageLoader;
import com.evrinex.valrinor.util.UiUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class ProductsAdapter extends ArrayAdapter<Product> {

    /**
     * Because this list is static, every instance reads the list handed to the most recently
     * constructed adapter.
     */
    private static ArrayList<Product> products = new ArrayList<Product>();

    Activity activity;

    LayoutInflater inflater;

    private VendorLinkClickListener clickListener;

    private String source;

    public static class ProductViewHolder {

        ImageView thumbnail;
        TextView titleView;
        ImageView logo;
        TextView websiteView;
        View vendorDetails;
        RelativeLayout detailsLayout;
        TextView requestButton;
    }

    protected ProductsAdapter(Activity activity, ArrayList<Product> items, String source) {
        super(activity, R.layout.lst_products_item, items);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        products = items;
        this.source = source;
        // One listener serves every row; it finds the product through the clicked view's tag, and
        // the activity and source through its adapter field.
        clickListener = new VendorLinkClickListener();
        clickListener.adapter = this;
    }

    @NBSInstrumented
    class VendorLinkClickListener implements View.OnClickListener {

        ProductsAdapter adapter;

        @Override
        @Instrumented
        public void onClick(View v) {
            // The instrumentation calls bracket the handler, and the exit call runs whether or not
            // the view has a tag.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            // Rows without a usable brand URL have a null tag, so a listener left over from an
            // earlier binding does nothing on them.
            if (v.getTag() != null) {
                Product prod = (Product) v.getTag();
                AnalyticsTracker.logError("catalog brand site visit", "product_id",
                        prod.getInternalId());

                Intent intent = new Intent(adapter.activity, BrowserActivity.class);
                intent.putExtra("site", prod.get_brandUrlWeb());
                intent.putExtra("source", adapter.source);
                intent.putExtra("product_id", prod.getInternalId());
                intent.putExtra("vendor", prod.get_brand_name());
                intent.putExtra("removeContextExitItems", true);

                // The activity is started for a result, which returns to the hosting activity.
                adapter.activity.startActivityForResult(intent, 99);

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lst_products_item, parent,
                    false);

            viewHolder = new ProductViewHolder();

            viewHolder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.productsCatalogThumbnail);

            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.productsCatalogTitle);

            viewHolder.logo = (ImageView) convertView
                    .findViewById(R.id.productsCatalogLogo);

            viewHolder.websiteView = (TextView) convertView
                    .findViewById(R.id.productsCatalogWebsite);

            viewHolder.vendorDetails = convertView
                    .findViewById(R.id.productsCatalogVendorDetails);

            viewHolder.detailsLayout = (RelativeLayout) convertView
                    .findViewById(R.id.productsCatalogDetails);

            viewHolder.requestButton = (TextView) convertView
                    .findViewById(R.id.btn_catalog_request_product);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ProductViewHolder) convertView.getTag();
            // A recycled row is wiped first, so the previous product's images and text do not show
            // while the new ones load.
            viewHolder.thumbnail.setBackgroundDrawable(null);
            viewHolder.thumbnail.setImageBitmap(null);
            viewHolder.logo.setImageBitmap(null);
            viewHolder.logo.setBackgroundDrawable(null);
            viewHolder.titleView.setText("");
            viewHolder.websiteView.setText("");
        }

        // Every binding starts with empty tags, hidden images and a hidden request button; the
        // steps below set only what the current product supports.
        viewHolder.thumbnail.setTag("");
        viewHolder.logo.setTag("");
        viewHolder.thumbnail.setVisibility(View.INVISIBLE);
        viewHolder.logo.setVisibility(View.INVISIBLE);

        viewHolder.requestButton.setVisibility(View.GONE);

        // Cleared so the click listener ignores this row unless a brand URL is set below.
        viewHolder.vendorDetails.setTag(null);

        // low res fix
        float screenWidth = AppCache.getScreenWidth(); // the phone width in pixels
        // Dividing the pixel width by the density gives dp: a 720 px screen at density 2 is 360 dp
        // and keeps the layout's size, while anything narrower gets a fixed 270 by 270 pixel
        // thumbnail. The new params replace the layout's own, and the row keeps them when it is
        // recycled.
        if (screenWidth / activity.getResources().getDisplayMetrics().density < 360) {
            viewHolder.thumbnail
                    .setLayoutParams(new RelativeLayout.LayoutParams(270, 270));
        }
        // Both checks are needed because the count and products can come from different lists; an
        // out-of-range row is logged and returned blank.
        if (position >= getCount() || position >= products.size()) {
            AnalyticsTracker.logError("Error-GetView out of bounds!",
                    "ProductsAdapter", "Position: " + String.valueOf(position)
                    + ", Count: " + String.valueOf(getCount()));
            return convertView;
        }

        Product product = products.get(position);
        // A null product leaves the row blank.
        if (product != null)
            try {
                // The thumbnail loader is given the product's ISO name, and the width is passed
                // for both dimensions, so the requested image is square.
                CachedImageLoader ld = new CachedImageLoader(activity,
                        product.getIsoName(), false);
                ld.animate = false;

                ld.load(product.getIsoUrl(),
                        viewHolder.thumbnail, viewHolder.thumbnail
                                .getLayoutParams().width, viewHolder.thumbnail
                                .getLayoutParams().width, true, null);
                viewHolder.titleView.setText(product.get_product_name());

                // The literal string "null" counts as no URL, just like a null value.
                if (product.get_brandUrlWeb() != null
                        && !("null".equals(product.get_brandUrlWeb()))) {
                    viewHolder.websiteView
                            .setText(this.activity
                                    .getString(R.string.goto_website));
                    viewHolder.vendorDetails.setTag(product);

                    viewHolder.vendorDetails.setOnClickListener(clickListener);

                    // The cast requires the adapter's activity to be a ProductsCatalogActivity;
                    // any other activity throws an exception, which the catch below logs.
                    if (((ProductsCatalogActivity) activity).requestProductEnabled) {
                        viewHolder.requestButton.setVisibility(View.VISIBLE);
                    }
                }

                String productId = product.getInternalId();
                String _vendor_thum = product.get_vendor_thumb();

                // The logo loader is given the internal id instead of the ISO name.
                CachedImageLoader ldLogo = new CachedImageLoader(activity,
                        productId, false);
                ldLogo.animate = false;

                ldLogo.load(_vendor_thum,
                        viewHolder.logo, viewHolder.logo.getLayoutParams().width,
                        viewHolder.logo.getLayoutParams().height, true, null);

            } catch (Exception e) {
                // Any failure while binding is logged, and the row is returned partly filled.
                UiUtils.logException(getContext(), e);
            }

        return convertView;
    }

}
