/*
 * Builds service URLs on demand from EnvironmentConfig and the host key held by ControlManager.
 * Every public value is a getter, so each read recomputes the address and follows a change of host
 * key. Most endpoints add a fixed path to the fpmw base, which itself depends on the host key.
 */
package com.evrinex.talvario.consumer.common.api

import com.evrinex.talvario.shared.components.common.appglobal.Config
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig
import com.talvario.sso.base.manager.ControlManager

@Suppress("deprecation")
class ApiUrls {
    companion object {
        val baseUrl: String get() = EnvironmentConfig.server("https://ketang.interior-portal.example/cn")

        private val hostKey: String
            get() = ControlManager.getInstance().hostKey

        fun getViewer3dUrl(seekId: String): String {
            // Only the empty key and "U" map to a viewer address, and any other key returns an
            // empty string. For example, key "U" and seekId "abc" give the environment-mapped
            // viewer base followed by "abc&showModelOnly=true".
            when (hostKey) {
                "" -> return buildViewerUrl("https://3d.interior-portal.example/cn/viewer3d.html?t=ezhome&seekid=", seekId)
                "U" -> return buildViewerUrl("https://uat-3d.interior-portal.example/cn/viewer3d.html?t=ezhome&seekid=", seekId)
            }
            return ""
        }

        private fun buildViewerUrl(url: String, seekId: String): String {
            val buffer = StringBuffer()
            // The seek id is appended as given, with no URL encoding.
            buffer.append(EnvironmentConfig.server(url)).append(seekId).append("&showModelOnly=true")
            return buffer.toString()
        }

        private val fpmwBaseUrl: String
            get() {
                when (hostKey) {
                    "" -> return EnvironmentConfig.server("https://jr-fpmw.interior-portal.example")
                    "U" -> return EnvironmentConfig.server("https://jr-uat-fpmw.interior-portal.example")
                }
                // With an unknown host key this is empty, so the derived URLs below become bare
                // paths such as "/api/rest/v1.0/email".
                return ""
            }

        val emailUrl: String
            get() = "$fpmwBaseUrl/api/rest/v1.0/email"

        val miniProductsSearchUrl: String
            get() = "$fpmwBaseUrl/api/rest/v1.0/miniproducts/search"

        val productUrl: String
            get() = "$fpmwBaseUrl/api/rest/v2.0/product/"

        val categoryUrl: String
            get() = "$fpmwBaseUrl/api/rest/v3.0/category"

        val addFavUrl: String
            get() = "$fpmwBaseUrl/api/rest/v2.0/addfav"

        val deleteFavoriteUrl: String
            get() = "$fpmwBaseUrl/api/rest/v2.0/deleteFavorite/ezhome/"

        val favUrl: String
            get() = "$fpmwBaseUrl/api/rest/v2.0/fav/ezhome/"

        val comments3dSearchUrl: String
            get() = Config.NEW3DCOMMENTS_DOMAIN_TITLE + "/search/design/case/3d/bySearchTerm"

        val favIdsUrl: String
            get() = "$fpmwBaseUrl/api/rest/v2.0/favids/ezhome/"
    }
}
