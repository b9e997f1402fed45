/*
 * Defines a package presenter that loads packages, addresses and package details and can refresh.
 * Its PackageView gets loading state, the package list, empty, error and network-error states, and
 * the commit outcome.
 */
package com.evrinex.talvario.consumer.designer.project.contract

import com.evrinex.talvario.consumer.designer.project.entity.PackageBean

interface PackageContract {
    fun loadPackages()
    fun attachView(view: PackageView)
    fun loadAddress()

    fun refresh()
    fun loadPackageDetail(id: String)

    interface PackageView {
        fun showLoading()
        fun hideLoading()
        fun showPackageEmpty()
        fun showPackages(list: MutableList<PackageBean>)
        fun showPackageError(error: String)
        fun showPackageNetError()
        fun showCommitSuccess()
        fun showCommitError()

    }
}
