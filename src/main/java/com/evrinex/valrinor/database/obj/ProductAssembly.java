/*
 * Represents a product made of child products placed relative to it. buildChildren fills the child
 * list lazily: it reads a cached JSON model description from app file storage, or downloads it
 * from the model URL and saves it. It then creates one child per listed entry, with a rotated
 * position and the angle converted from degrees to radians. cloneMe deep-copies the children,
 * while clone shares the same list. Shadow stripping recurses into the children before the
 * assembly itself.
 */
package com.evrinex.valrinor.database.obj;

import android.content.Context;

import com.evrinex.valrinor.util.net.HttpFetcher;
import com.google.gson.Gson;
import com.valrinor.sdk.download.ModelDownloader;
import com.valrinor.talvario.helpers.graphics3d.PositionRotation;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.threed.jpct.Object3D;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

@NBSInstrumented
public class ProductAssembly extends Product {
  public static final String sType = "Assembly";

  private LinkedList<Product> mChildren = null;

  public ProductAssembly(String id, boolean changed) {
    super(id, changed);
  }

  /**
   * Each child is cloned through its own cloneMe with the same shadow, then reparented to the new
   * assembly. The copy is always marked changed.
   */
  @Override
  public Product cloneMe(Object3D sdw) {
    ProductAssembly pa = new ProductAssembly(this.getInternalId(), true);
    pa.copyFrom(this, sdw);
    pa.mChildren = new LinkedList<Product>();
    for (Product c : mChildren) {
      Product ca = c.cloneMe(sdw);
      ca.setParent(pa);
      pa.mChildren.add(ca);
    }
    pa.setModel(this.getModel());
    return pa;
  }

  @Override
  public Product clone() {
    ProductAssembly pa = new ProductAssembly(this.getInternalId(), true);
    pa.copyFrom(this, null);
    // Both assemblies now hold one list, so adding or removing children through either affects the
    // other. The children's parent still points at the original.
    pa.mChildren = mChildren; // shallow copy
    pa.setModel(this.getModel());
    return pa;
  }

  @Override
  public void stripDuplicatedShadow() {
    for (Product c : mChildren) {
      c.stripDuplicatedShadow();
    }

    super.stripDuplicatedShadow();
  }

  public LinkedList<Product> getChildren() {
    return mChildren;
  }

  /**
   * Requires a model to be set. A non-empty list is returned as is, but an empty one triggers a
   * rebuild, so a model with no products is reloaded on every call.
   */
  public LinkedList<Product> buildChildren(Context ctx) {
    if (mChildren != null && !mChildren.isEmpty()) {
      return mChildren;
    } else {
      mChildren = new LinkedList<Product>();

      String url = getModel().getModelUrl();

      Gson gson = new Gson();
      ProductModelDetail m = null;

      File fp = null;

      String s = getModelFileName();
      // With a null context there is no cache read or write, and the description is always
      // downloaded.
      if (ctx != null) {
        fp = ctx.getFileStreamPath(s);
      }

      if (fp != null && fp.exists()) {
        FileReader reader = null;
        try {
          reader = new FileReader(fp);
          m = (ProductModelDetail) NBSGsonInstrumentation.fromJson(gson, reader, ProductModelDetail.class);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } finally {
          if (reader != null) {
            try {
              reader.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }
      if (m == null) {
        // no cached copy: download the model description and store it locally
        String json = HttpFetcher.downloadText(url);
        // The download is stored under the same file name, so later builds read it from disk
        // instead.
        if (ctx != null) {
          DebugLog.logDebug(ModelDownloader.saveModelFile(ctx, json,
              getModelFileName()));
        }
        m = (ProductModelDetail) NBSGsonInstrumentation.fromJson(gson, json, ProductModelDetail.class);
      }
      // A null parse leaves the list empty, so the next call tries again.
      if (m == null) {
        return mChildren;
      }

      for (ProductModelDetail.ProductSimple ps : m.getProducts()) {
        Product p = new Product(ps.id, true);
        p.setParent(this);
        ProductModelDetail.Position pos = PositionRotation.rotatePosition(ps.position);
        p.setPosition(pos.x, pos.y, pos.z);
        // Degrees to radians, e.g. 90 becomes about 1.5708.
        p.setRotation(ps.rotation * (float) Math.PI / 180.f);
        mChildren.add(p);
      }
      return mChildren;
    }
  }

  public void setChildren(LinkedList<Product> pal) {
    mChildren = pal;
  }

  @Override
  public String getModelFileName() {
    // Uses .json where the base class uses .dat. For example, id "a1" with timestamp 5 gives
    // "model_a1_5.json".
    return "model_" + getInternalId() + "_" + String.valueOf(getTimestamp()) + ".json";
  }
}
