/*
 * Receives a loaded NotifyData result through its one callback method.
 */
package com.valrinor.talvario.message;

import com.valrinor.talvario.message.model.NotifyData;

public interface NotifyDataCallback {
    void onNotifyData(NotifyData result);
}
