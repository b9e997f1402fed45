/*
 * Keeps one shared instance that stores the absolute path of a default room background image in
 * the app's private files. It also reads a predefined catalog room id from the app configuration
 * on first use and caches it.
 */
package com.valrinor.talvario.document.model;

import android.content.Context;

import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.util.AppConfig2;

public class DefaultRoomConfig {

    private final static DefaultRoomConfig instance = new DefaultRoomConfig();

    private String catalogRoomId = "";

    private String defaultRoomImagePath = "";

    public static DefaultRoomConfig getInstance(){

        return instance;

    }

    private DefaultRoomConfig(){

        defaultRoomImagePath = ValriNorApplication.getInstance2().getFileStreamPath("DefaultRoomBGImage.jpg").getAbsolutePath();

    }

    /** Reads the predefined room id from the "general" section of the app config once and caches it. **/
    public String getCatalogPredefinedRoomId(Context context){

        if (catalogRoomId.isEmpty()){

            // This runs on every call while the cached id is still empty, so an empty configured
            // value is read again each time.
            catalogRoomId = AppConfig2.getInstance().getConfig(context).get("general").getAsJsonObject().get("catalogPredefinedRoomID").getAsString();

        }

        return catalogRoomId;

    }

}
