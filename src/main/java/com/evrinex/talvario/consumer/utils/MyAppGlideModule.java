/*
 * Glide application module that turns off scanning the manifest for modules.
 */
package com.evrinex.talvario.consumer.utils;

public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
