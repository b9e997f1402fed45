/*
 * Drives the consumer project screens by calling ConsumerNetworkManager and routing each response
 * to the view given to the constructor. Each method passes an IRequestCallback whose three
 * outcomes (network error, success, failure) end in hiding the loading state and then showing
 * data, an error or a toast. Most methods cast that single view to ProjectListView or
 * ProjectDetailView, so it must implement whichever one the caller uses. Payment chains two
 * requests: a promotion check gates a pay-status request, whose order id then opens the mall
 * payment screen.
 */
package com.evrinex.talvario.consumer.consumer.project.contract

import android.app.Activity
import android.content.Context

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.consumer.project.entity.ConsumerProjectBean
import com.evrinex.talvario.consumer.consumer.project.entity.ConsumerProjectDetail
import com.evrinex.talvario.consumer.consumer.project.entity.PayInfo
import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.talvario.router.common.Service

/**
 * projectId is read only by loadProjectDetail; checkPromotionAndPay and confirmProjectTail take
 * their own id parameter, which shadows this field.
 */
public class ConsumerProjectPresenter(private val projectId: String, val view: ConsumerProjectListContract.ProjectErrorView<Any>) {
    /**
     * Loads one page of projects, passing page and pageSize to the request unchanged; the cast
     * below throws ClassCastException unless the view also implements ProjectListView.
     */
    fun loadConsumerProjectList(page: Int, pageSize: Int) {
        view?.let { view ->
            (view as ConsumerProjectListContract.ProjectListView<Any>).let { beanView ->
                ConsumerNetworkManager.instance.loadConsumerProject(page, pageSize, object : IRequestCallback {
                    // Connection problems use the network-error string and showNetWorkError, kept
                    // apart from server errors, which go to showError.
                    override fun onNetworkError(errorCode: String?, statusCode: Int) {
                        view.hideLoading()
                        val message = UIUtils.getString(R.string.toast_network_error)
                        view.showNetWorkError(message)
                    }

                    override fun onSuccessful(result: NetworkOKResult?) {
                        view.hideLoading()
                        // A null result or an empty body is treated as an empty list (onEmpty2)
                        // rather than an error; otherwise the body is parsed as
                        // ConsumerProjectBean.
                        if (!result?.message.isNullOrEmpty()) {
                            val bean: ConsumerProjectBean = GsonUtil.jsonToBean(result?.message, ConsumerProjectBean::class.java)
                            beanView.showProjectBean(bean)
                        } else {
                            beanView.onEmpty2()
                        }
                    }

                    override fun onFailure(errorBundle: String?, statusCode: Int) {
                        view.hideLoading()
                        // The failure body is tried as DataBean JSON so that the server's msg is
                        // shown; the early return stops the generic message from also appearing,
                        // which is used only when the body is empty or parsing throws.
                        if (!errorBundle.isNullOrEmpty()) {
                            try {
                                val dataBean: DataBean = GsonUtil.jsonToBean(errorBundle, DataBean::class.java)
                                val message: String = dataBean.msg
                                view.showError(message)
                                return
                            } catch (e: Exception) {
                            }
                        }
                        val message = UIUtils.getString(R.string.toast_data_error)
                        view.showError(message)
                    }

                })
            }


        }

    }

    /**
     * Fetches details for the constructor's projectId; the view must implement ProjectDetailView
     * or the cast throws.
     */
    fun loadProjectDetail() {
        view?.let { view ->
            (view as ConsumerProjectListContract.ProjectDetailView<Any>).let { detailView ->
                ConsumerNetworkManager.instance.loadConsumerProjectDetail(projectId, object : IRequestCallback {
                    override fun onNetworkError(errorCode: String?, statusCode: Int) {
                        view.hideLoading()
                        val message = UIUtils.getString(R.string.toast_network_error)
                        view.showNetWorkError(message)
                    }

                    override fun onSuccessful(result: NetworkOKResult?) {
                        view.hideLoading()
                        // Unlike the list call, an empty body here is reported as a data error,
                        // not as an empty state.
                        if (result != null && !result.message.isNullOrEmpty()) {
                            val detail: ConsumerProjectDetail = GsonUtil.jsonToBean(result?.message, ConsumerProjectDetail::class.java)
                            detailView.showProjectDetail(detail)
                        } else {
                            val message = UIUtils.getString(R.string.toast_data_error)
                            view.showError(message)
                        }
                    }

                    override fun onFailure(errorMessage: String?, statusCode: Int) {
                        view.hideLoading()
                        // Same fallback as the list failure: the server msg if the body parses as
                        // DataBean, else the generic data-error text.
                        if (!errorMessage.isNullOrEmpty()) {
                            try {
                                val dataBean: DataBean = GsonUtil.jsonToBean(errorMessage, DataBean::class.java)
                                val message: String = dataBean.msg
                                view.showError(message)
                                return
                            } catch (e: Exception) {
                            }
                        }
                        val message = UIUtils.getString(R.string.toast_data_error)
                        view.showError(message)
                    }

                })
            }
        }


    }

    /**
     * 检查用户是否支持支付
     */
    fun checkPromotionAndPay(context: Context, projectId: String, price: Double, PayType: Int) {
        // Step one is the promotion check; the view is not cast here, but context must be an
        // Activity, because it is cast when the payment screen opens.
        ConsumerNetworkManager.instance.checkPromotion(projectId, object : IRequestCallback {
            override fun onNetworkError(errorCode: String?, statusCode: Int) {
                // A network error reuses the failure path below, so both cases end with loading
                // hidden and a pay-failed toast.
                onFailure(errorCode, statusCode)
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                try {
                    // The body must be a JSON object carrying a boolean success; any exception
                    // from a null body, malformed JSON or a missing flag is caught below and ends
                    // as an invalid-promotion message.
                    val resultObj = NBSJSONObjectInstrumentation.init(result?.message)
                    //判断支付是否可行
                    val success = resultObj.getBoolean("success")
                    if (success) {
                        // Step two runs only after the promotion check passed and asks the server
                        // for the order to pay for.
                        ConsumerNetworkManager.instance.checkPayStatus(projectId, object : IRequestCallback {
                            override fun onNetworkError(errorBundle: String?, statusCode: Int) {
                                view.hideLoading()
                                val message = UIUtils.getString(R.string.toast_network_error)
                                view.showNetWorkError(message)
                            }

                            override fun onSuccessful(result: NetworkOKResult?) {
                                view.hideLoading()
                                // An empty pay-status body is reported as pay failed through a
                                // toast rather than through the view.
                                if (StringUtils.isEmpty(result?.message)) {
                                    ToastUtil.showBottomtoast(UIUtils.getString(R.string.pay_failed))
                                    return
                                }
                                val payInfo: PayInfo = GsonUtil.jsonToBean(result?.message, PayInfo::class.java)
                                // PayInfo.success decides whether payment starts; otherwise the
                                // server's message is toasted in the center of the screen.
                                if (payInfo.success) {
                                    // The price is sent in its Kotlin string form, so 100.0
                                    // becomes "100.0" and 12.5 becomes "12.5"; PayType is passed
                                    // through unchanged.
                                    Service.getMallService().showPayMent(context as Activity,
                                            false,
                                            payInfo.mainOrderId,
                                            "" + price,
                                            false, PayType)

                                } else {
                                    ToastUtil.showCentertoast(payInfo.message)
                                }
                            }

                            override fun onFailure(errorCode: String?, statusCode: Int) {
                                view.hideLoading()
                                // The server msg is toasted when the body parses as DataBean;
                                // otherwise the generic pay-failed text is shown.
                                if (!errorCode.isNullOrEmpty()) {
                                    try {
                                        val data: DataBean = GsonUtil.jsonToBean(errorCode, DataBean::class.java)
                                        ToastUtil.showBottomtoast(data?.msg)
                                        return
                                    } catch (e: Exception) {
                                    }
                                }
                                ToastUtil.showBottomtoast(UIUtils.getString(R.string.pay_failed))
                            }

                        })

                    } else {
                        // A success flag of false means the promotion cannot be used, so the view
                        // gets the promotion message instead of a payment flow.
                        val message = UIUtils.getString(R.string.string_consumer_checkPromotion)
                        view.onInvalidPromotion(message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val message = UIUtils.getString(R.string.string_consumer_checkPromotion)
                    view.onInvalidPromotion(message)
                }
            }

            // Hides loading and toasts pay failed without reading the body; network errors from
            // the call above also end here.
            override fun onFailure(errorBundle: String?, statusCode: Int) {
                view.hideLoading()
                ToastUtil.showBottomtoast(UIUtils.getString(R.string.pay_failed))
            }


        })

    }

    /**
     * Withdraws cash for an order, passing mainOrderId and type to drawCash unchanged; the view
     * must implement ProjectListView.
     */
    fun withdrawCash(mainOrderId: String, type: String) {
        view?.let { view ->
            (view as ConsumerProjectListContract.ProjectListView<Any>).let { beanView ->
                ConsumerNetworkManager.instance.drawCash(mainOrderId, type, object : IRequestCallback {
                    override fun onNetworkError(errorCode: String?, statusCode: Int) {
                        beanView.hideLoading()
                        val message = UIUtils.getString(R.string.toast_network_error)
                        beanView.showNetWorkError(message)
                    }

                    override fun onSuccessful(result: NetworkOKResult?) {
                        beanView.hideLoading()
                        // On success the list is refreshed through onRefresh2 so that it reflects
                        // the withdrawal; the response body is not read.
                        beanView.onRefresh2()
                    }

                    override fun onFailure(errorBundle: String?, statusCode: Int) {
                        beanView.hideLoading()
                        if (!errorBundle.isNullOrEmpty()) {
                            try {
                                val data: DataBean = GsonUtil.jsonToBean(errorBundle, DataBean::class.java)
                                ToastUtil.showBottomtoast(data?.msg)
                                return
                            } catch (e: Exception) {
                            }
                        }
                        // Reached when the failure body is empty or does not parse as DataBean.
                        ToastUtil.showBottomtoast("提取失败")
                    }

                })
            }

        }


    }

    /**
     * Confirms the tail step for the projectId argument, not the constructor's; the view must
     * implement ProjectDetailView.
     */
    fun confirmProjectTail(projectId: String) {
        view?.let { view ->
            (view as ConsumerProjectListContract.ProjectDetailView<Any>).let { detailView ->
                ConsumerNetworkManager.instance.confirmationTail(projectId, object : IRequestCallback {
                    override fun onNetworkError(errorCode: String?, statusCode: Int) {
                        detailView.hideLoading()
                        val message = UIUtils.getString(R.string.toast_network_error)
                        detailView.showNetWorkError(message)
                    }

                    override fun onSuccessful(result: NetworkOKResult?) {
                        // Success is reported through onDetailEmpty, and the response body is
                        // ignored.
                        detailView.onDetailEmpty()
                    }

                    override fun onFailure(errorMessage: String?, statusCode: Int) {
                        detailView.hideLoading()
                        if (!errorMessage.isNullOrEmpty()) {
                            try {
                                val data: DataBean = GsonUtil.jsonToBean(errorMessage, DataBean::class.java)
                                ToastUtil.showBottomtoast(data?.msg)
                                return
                            } catch (e: Exception) {
                            }
                        }
                        // Fallback toast when no server msg could be read from the failure body.
                        ToastUtil.showBottomtoast(UIUtils.getString(R.string.string_commit_error))
                    }

                })
            }
        }

    }
}
