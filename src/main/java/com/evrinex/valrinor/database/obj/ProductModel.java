package com.evrinex.valrinor.database.obj;

/**
 * The 3D model of a catalogue product (GridviewItem.model): where its model file is fetched from.
 */
public class ProductModel {

  private String modelUrl;

  public String getModelUrl() {
    return modelUrl;
  }
}
