/*
 * Shows one contact per role: the role name with fixed suffixes labels the name and phone fields,
 * which hold userName and userMobile. Tapping the phone number passes it to
 * ProjectUtils.dialPhone, using the context given to the constructor, which is kept in
 * hostContext.
 */
package com.evrinex.talvario.consumer.designer.project.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.project.entity.Role
import com.evrinex.talvario.consumer.utils.ProjectUtils
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder

class RoleAdapter(context: Context, layoutId: Int, datas: List<Role>) :
    CommonRcyAdapter<Role>(context, layoutId, datas) {
    var hostContext: Context?

    init {
        this.hostContext = context
    }

    override fun convert(holder: CommonRcyViewHolder?, item: Role?, position: Int) {
        bindRole(holder, item, position)
    }

    fun bindRole(holder: CommonRcyViewHolder?, role: Role?, position: Int) {
        // A null roleName is concatenated as the text null.
        holder?.setText(R.id.txt_ps_detail_name_key, "" + role?.roleName + "姓名")
        holder?.setText(R.id.txt_ps_detail_name, role?.userName)

        holder?.setText(R.id.txt_ps_detail_mobile_key, "" + role?.roleName + "电话")
        holder?.setText(R.id.txt_ps_detail_mobile, role?.userMobile)

        holder?.setOnItemClickListener(
                R.id.txt_ps_detail_mobile,
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // hostContext is cast to Activity, so the adapter must be constructed with
                        // an Activity context or this tap throws ClassCastException.
                        ProjectUtils.dialPhone(hostContext as Activity, role?.userMobile)
                    }
                })
    }

}
