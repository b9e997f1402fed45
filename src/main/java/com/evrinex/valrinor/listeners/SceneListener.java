package com.evrinex.valrinor.listeners;

import com.evrinex.valrinor.database.obj.Product;
import com.evrinex.valrinor.util.Scene.ProductEntry;

/**
 * Receives a product whose model has been loaded (or has failed to load: then it has no geometry),
 * with the scene entry it belongs to (null for a newly added product).
 */
public interface SceneListener {
	void onProductLoaded(Product product, ProductEntry entry);
}
