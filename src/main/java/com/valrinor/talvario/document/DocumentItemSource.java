/*
 * Supplies the item list the presenter searches by id and may add to.
 */
package com.valrinor.talvario.document;

import com.evrinex.valrinor.util.parsedObjects.Item;

import java.util.ArrayList;

public interface DocumentItemSource {
    ArrayList<Item> getItems();
}
