/*
 * Shows contracts in a RecyclerView, one row per ContractList, with each row showing the file name
 * and hiding the divider under the last row. Rows are inflated from one layout into an empty
 * holder, and each bind finds its views by id. A click on a row's layout is first reported to
 * VdsAgent and then passes that row's contract to the registered ContractClickListener, if there
 * is one. Either setter stores the listener, and it is read at click time, so it can be set after
 * binding.
 */
package com.evrinex.talvario.consumer.consumer.project.ui.contract

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.project.entity.ContractList
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class ContractListAdapter(private val context: Context, private val contracts: List<ContractList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onItemClickListener: ContractClickListener? = null


    override fun getItemCount(): Int {
        return contracts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with a null parent means the layout params from the item root's XML are not
        // applied.
        val itemView = View.inflate(context, R.layout.item_contract_list_layout, null)
        return ContractViewHolder(itemView)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // the last item hides its bottom divider
        if ((position) == contracts.size - 1) {
            val view = holder.itemView
            view.findViewById<View>(R.id.item_contract_list_foot_line).visibility = View.GONE

        } else {
            val view = holder.itemView
            // Recycled holders may still have GONE from an earlier last row, so other rows set the
            // divider back to visible.
            view.findViewById<View>(R.id.item_contract_list_foot_line).visibility = View.VISIBLE

        }

        val view = holder.itemView

        // A null or empty fileName shows an empty string.
        view.findViewById<TextView>(R.id.contract_item_text).text =
                if (TextUtils.isEmpty(contracts[position]?.fileName)) "" else contracts[position]?.fileName

        holder.itemView.findViewById<RelativeLayout>(R.id.item_contract_layout).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener()!!.onContractClick(contracts[position])
                }
            }

        })
    }

    fun setOnItemCliclListener(onItemClickListener: ContractClickListener) {
        this.onItemClickListener = onItemClickListener
    }


    interface ContractClickListener {

        fun onContractClick(contractList: ContractList)
    }


    class ContractViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }

    fun getContracts(): List<ContractList> {
        return contracts
    }

    fun getOnItemClickListener(): ContractClickListener? {
        return onItemClickListener
    }

    fun setOnItemClickListener(contractCliclListener: ContractClickListener?) {
        this.onItemClickListener = contractCliclListener
    }


}
