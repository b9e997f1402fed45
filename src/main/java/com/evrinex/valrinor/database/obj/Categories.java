package com.evrinex.valrinor.database.obj;

/**
 * A category of the product catalogue (the config's "categories"): its id, which the catalogue
 * request filters by, and its name.
 */
public class Categories {

  private String id;
  private String name;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
