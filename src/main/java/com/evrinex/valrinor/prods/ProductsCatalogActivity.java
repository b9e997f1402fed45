package com.evrinex.valrinor.prods;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.database.obj.Categories;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppConfig2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valrinor.talvario.helpers.activity.PermissionActivity;

import java.util.ArrayList;

/**
 * The product catalogue the 3D tool opens to add a product (request 44): the categories of the
 * config on the left, the chosen category's products from the server on the right, page by page
 * (ProductGridAdapter). A product picked becomes the tool's product to load
 * (AppCache.setLoadingProduct) and the screen closes with RESULT_OK.
 */
public class ProductsCatalogActivity extends PermissionActivity {

    /** Rows of ProductsAdapter offer "request this product". */
    public boolean requestProductEnabled = false;

    private final ArrayList<Categories> categories = new ArrayList<Categories>();
    private CategoriesAdapter categoriesAdapter;
    private ProductGridAdapter productsAdapter;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valrinor_activity_products_catalog);
        grid = (GridView) findViewById(R.id.grid_list);

        JsonElement list = AppConfig2.getInstance().getConfig(this).get("categories");
        if (list != null && list.isJsonArray()) {
            Gson gson = new Gson();
            for (JsonElement category : list.getAsJsonArray()) {
                categories.add(gson.fromJson(category, Categories.class));
            }
        }
        categoriesAdapter = new CategoriesAdapter(this, categories);
        ListView categoryList = (ListView) findViewById(R.id.catalog_categories);
        categoryList.setAdapter(categoriesAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCategory(position);
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < productsAdapter.products.size()) {
                    AppCache.setLoadingProduct(productsAdapter.products.get(position));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        findViewById(R.id.catalog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!categories.isEmpty()) {
            showCategory(0);
        }
    }

    /** Lists the products of the category at position, from the first page. */
    private void showCategory(int position) {
        categoriesAdapter.setSelectedPosition(position);
        productsAdapter = new ProductGridAdapter(this, categories.get(position).getId(), "", false);
        grid.setAdapter(productsAdapter);
        productsAdapter.attachScrollListener(grid);
    }
}
