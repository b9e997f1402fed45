// Stand-in for jPCT-AE's TextureManager (the engine is not available): textures by name and id.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {

    /** Texture ids by name; the textures themselves are not kept (nothing is drawn). */
    final Map<String, Integer> ids = new HashMap<String, Integer>();

    private static final TextureManager INSTANCE = new TextureManager();

    TextureManager() {
    }

    public static TextureManager getInstance() {
        return INSTANCE;
    }

    /** Whether a texture of this name is held. */
    public synchronized boolean containsTexture(String name) {
        return ids.containsKey(name);
    }

    public synchronized void addTexture(String name, Texture texture) {
        if (ids.containsKey(name)) {
            throw new RuntimeException("A texture with the name '" + name + "' has been declared twice!");
        }
        ids.put(name, ids.size());
    }

    public synchronized void replaceTexture(String name, Texture texture) {
        if (!ids.containsKey(name)) {
            addTexture(name, texture);
        }
    }

    /** The id of the named texture, -1 when there is none. */
    public synchronized int getTextureID(String name) {
        Integer id = ids.get(name);
        return id == null ? -1 : id;
    }

    /** Frees what the textures keep apart from their settings: nothing here. */
    public synchronized void compress() {
    }
}
