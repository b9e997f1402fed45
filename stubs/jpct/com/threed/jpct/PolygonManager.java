// Stand-in for jPCT-AE's PolygonManager (the engine is not available; its scrambled class name is
// never written by callers): the texture of each polygon of an object.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class PolygonManager {

    private final Object3D owner;
    private final Map<Integer, TextureInfo> infos = new HashMap<Integer, TextureInfo>();

    PolygonManager(Object3D owner) {
        this.owner = owner;
    }

    /** The texture id of polygon i. */
    public int getPolygonTexture(int polygon) {
        TextureInfo info = infos.get(polygon);
        return info == null ? owner.textureId : info.textureId;
    }

    /** Sets polygon i's texture and u/v. */
    public void setPolygonTexture(int polygon, TextureInfo info) {
        infos.put(polygon, info);
    }
}
