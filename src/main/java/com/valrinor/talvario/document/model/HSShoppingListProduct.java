package com.valrinor.talvario.document.model;

import java.io.Serializable;

/**
 * One product of a design's shopping list, kept with its Item.
 */
public class HSShoppingListProduct implements Serializable {
}
