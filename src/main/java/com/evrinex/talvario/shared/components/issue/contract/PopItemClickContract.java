/*
 * Click callback for a popup item, given the clicked view and its position.
 */
package com.evrinex.talvario.shared.components.issue.contract;

import android.view.View;

public interface PopItemClickContract {
     void onPopItemClickListener(View v, int mPosition);
}
