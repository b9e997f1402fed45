package com.evrinex.talvario.shared.components.common.appglobal;

/**
 * Fixed values sent in requests and messages.
 */
public class UrlMessagesConstants {

    /**
     * The X-AFC header of plan-service requests: the marketplace the app belongs to.
     */
    public static final String initializeMarketplaceWithAFC = "com.evrinex.evvenia.marketplace";

    /**
     * The media type of a project asset.
     */
    public static final String mediaIdProject = "project";
}
