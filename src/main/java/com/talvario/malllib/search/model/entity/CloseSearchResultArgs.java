/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.talvario.malllib.search.model.entity;

public class CloseSearchResultArgs {
}
