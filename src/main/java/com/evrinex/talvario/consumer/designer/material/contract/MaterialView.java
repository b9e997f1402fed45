/*
 * View type for material screens, adding nothing to BaseView.
 */
package com.evrinex.talvario.consumer.designer.material.contract;

import com.evrinex.talvario.shared.framework.base.BaseView;

public interface MaterialView extends BaseView {
}
