/*
 * Creates plugins by reflection from a class name, qualifying bare names with the default plugin
 * package, and binds each new instance to the given web view before returning it.
 */
package com.melvitix.framework.plugin.base;

import com.melvitix.framework.core.CSIIWebView;
import com.melvitix.framework.util.Logger;

public class PluginManager {
    private static PluginManager instance;

    private String pluginPackage = "com.melvitix.framework.plugins";

    public static PluginManager getInstance() {
        return instance == null?(instance = new PluginManager()):instance;
    }

    /**
     * A name without a dot is treated as a simple class name in the default plugin package, so
     * "Foo" loads com.melvitix.framework.plugins.Foo. Dotted names are used as given.
     */
    public PluginInterface loadPlugin(CSIIWebView webView, String pluginName) {
        // A null pluginName throws NullPointerException, because contains is called on it first.
        return !pluginName.contains(".")?this.instantiatePlugin(webView, this.qualifyName(pluginName)):this.instantiatePlugin(webView, pluginName);
    }

    private boolean isPluginClass(Class clazz) {
        return clazz != null?PluginInterface.class.isAssignableFrom(clazz):false;
    }

    /**
     * Yields null when the class is missing, does not implement PluginInterface, or cannot be
     * built through a public no-argument constructor; the error is only logged.
     */
    private PluginInterface instantiatePlugin(CSIIWebView webView, String clazzName) {
        PluginInterface plugin = null;

        try {
            Class clazz = Class.forName(clazzName);
            if(this.isPluginClass(clazz)) {
                plugin = (PluginInterface)clazz.newInstance();
                // The web view is attached before the plugin is returned, so callers get an
                // instance that is already bound.
                plugin.attachWebView(webView);
            }
        } catch (Exception e) {
            Logger.logError("PluginManager", "Exception:" + e.getMessage());
        }

        return plugin;
    }

    public String qualifyName(String pluginName) {
        return this.pluginPackage + "." + pluginName;
    }
}
