// Stand-in for com.facebook.react (React Native; the served 0.20.1 predates the API this code uses and
// needs native libraries): told about activity results and new intents.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
