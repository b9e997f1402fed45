package com.evrinex.talvario.shared.components.im.manager;

import com.evrinex.talvario.shared.components.common.network.FileHttpManager;

/**
 * Chat file transfers: downloads a chat attachment (an audio message) into a local file and
 * reports the file's path on the main thread.
 */
public class MPChatHttpManager {

    private static final MPChatHttpManager INSTANCE = new MPChatHttpManager();

    public static MPChatHttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Saves url's body to filePath; with overwrite false an existing file is kept and reported.
     */
    public void downloadFileFromURL(String url, String filePath, boolean overwrite, final ResponseHandler handler) {
        FileHttpManager.getInstance().downloadFiles(url, filePath, overwrite,
                new com.evrinex.talvario.shared.components.common.listener.ResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        handler.onSuccess(response);
                    }

                    @Override
                    public void onFailure() {
                        handler.onFailure();
                    }
                });
    }

    public interface ResponseHandler {
        void onSuccess(String responseString);

        void onFailure();
    }
}
