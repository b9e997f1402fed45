/*
 * Fetches a designer's profile and sends follow or unfollow requests, returning each reply's
 * message string to a DesignerResultListener. The designer to load is read through
 * DesignerNavigation from the hosting activity. For a follow request, the presenter keeps the bean
 * the caller passes and flips its follow flag before sending. It exposes that flag through
 * isFollowing so the listener can tell which way the reply went.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.presenters

import android.app.Activity
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.common.base.BaseLoadingView
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback
import com.evrinex.talvario.consumer.common.base.DesignerNavigation
import com.evrinex.talvario.consumer.common.decorationdesigners.entity.DesignerDetailHomeBean
import com.evrinex.talvario.consumer.common.decorationdesigners.listeners.DesignerInfoCallbacks
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.sso.login.ActivityJumper

class DesignerDetailPresenter(context: Activity) : BaseLoadingView(context) {

    /**
     * Forwards only the result message; hideLoading is overridden with an empty body, so these
     * requests do nothing on that hook.
     */
    private class DesignerInfoCallback constructor(private val listener: DesignerInfoCallbacks.DesignerResultListener) : BaseRequestCallback() {

        override fun onSuccessful(result: NetworkOKResult) {
            listener.resultDesignerInfo(result.message)
        }

        override fun hideLoading(isShowing: Boolean) {}
    }

    private class FollowCallback constructor(private val listener: DesignerInfoCallbacks.DesignerResultListener) : BaseRequestCallback() {

        override fun onSuccessful(result: NetworkOKResult) {
            listener.resultDesignerFollow(result.message)
        }

        override fun hideLoading(isShowing: Boolean) {}
    }

    /**
     * The same object the fragment holds, so changing its flag here also changes what the fragment
     * sees.
     */
    private var designerBean: DesignerDetailHomeBean? = null

    /**
     * False until toggleFollow has received a non-null bean.
     */
    val isFollowing: Boolean
        get() = designerBean?.isIsFollowing ?: false

    fun loadDesignerInfo(listener: DesignerInfoCallbacks.DesignerResultListener) {
        ConsumerNetworkManager.instance.getSeekDesignerDetail(DesignerNavigation.getDesignerIdExtra(mContext), DesignerInfoCallback(listener))
    }

    // Users who are not logged in are sent away instead of following
    fun toggleFollow(bean: DesignerDetailHomeBean?, listener: DesignerInfoCallbacks.DesignerResultListener) {
        if (!AccountManager.isLogin()) {
            ActivityJumper.startHome(mContext)
        } else {
            this.designerBean = bean
            // A null bean sends nothing; otherwise the request asks for the opposite of the
            // current flag, so a flag of false sends follow = true.
            this.designerBean?.let { sendFollowRequest(!(this.designerBean?.isIsFollowing ?: false), listener) }
        }
    }

    private fun sendFollowRequest(follow: Boolean, listener: DesignerInfoCallbacks.DesignerResultListener) {
        designerBean?.apply {
            // Set before the request goes out, so isFollowing already reports the requested state
            // when the reply arrives.
            isIsFollowing = follow
            // Sends the logged-in user's member id, the designer's jmemberId, and the requested
            // direction.
            ConsumerNetworkManager.instance
                    .followingOrUnFollowedDesigner(AccountManager.getUserInfo().getjMemberId(),
                            jmemberId,
                            follow,
                            FollowCallback(listener))

        }
    }
}
