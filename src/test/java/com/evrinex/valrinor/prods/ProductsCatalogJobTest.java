package com.evrinex.valrinor.prods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.ValriNorStartTest;
import com.evrinex.valrinor.database.obj.Product;
import com.evrinex.valrinor.database.obj.ProductAssembly;
import com.evrinex.valrinor.util.AppCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Browsing products: the catalogue the 3D tool's Add opens (on a device photo from home's new
 * design) lists the config's categories and the first category's products from the server; another
 * category shows its own products; a product picked is handed to the tool (the product to load) and
 * the catalogue closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class,
        instrumentedPackages = {"com.evrinex.valrinor", "com.valrinor.nativeinterface"})
public class ProductsCatalogJobTest extends StubServerTestBase {
    @Test
    public void categoriesListProductsAndPickingOneHandsItToTheTool() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        ValriNorStartTest.designPhoto(ValriNorStartTest.startHome(), photo).findViewById(R.id.toolAddBtn).performClick();
        ProductsCatalogActivity catalog = ValriNorStartTest.opened(ProductsCatalogActivity.class);
        ListView categories = (ListView) catalog.findViewById(R.id.catalog_categories);
        GridView grid = (GridView) catalog.findViewById(R.id.grid_list);

        // the first category (sofas): one product
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            idle(100);
        }
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals(1, grid.getAdapter().getCount());

        // tables: two products, one of them an assembly
        categories.performItemClick(null, 1, 1);
        for (int i = 0; i < 100 && grid.getAdapter().getCount() < 2; i++) {
            idle(100);
        }
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Dining set Ria", ((TextView) cell.findViewById(R.id.product_name)).getText().toString());

        grid.performItemClick(cell, 1, 1);
        Product picked = AppCache.getLoadingProduct();
        assertTrue(picked instanceof ProductAssembly);
        assertEquals("p-3", picked.getInternalId());
        assertEquals(160f, picked.getzLen(), 0.01f);
        assertEquals(Activity.RESULT_OK, shadowOf(catalog).getResultCode());
        assertTrue(catalog.isFinishing());
    }

    private static void idle(long millis) {
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
