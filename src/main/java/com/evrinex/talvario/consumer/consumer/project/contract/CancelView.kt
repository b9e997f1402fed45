/*
 * Callbacks CancelPresenter uses to report a cancel outcome, carrying no details.
 */
package com.evrinex.talvario.consumer.consumer.project.contract

import com.evrinex.talvario.shared.framework.base.BaseView

interface CancelView :BaseView<Any>{
  fun onSuccess()
  fun onError()
}
