/*
 * Shows a list of Selector items as checkboxes and stores each box's state in the item's value as
 * "1" or "0". Every user toggle is reported to the callback passed in the constructor, along with
 * the changed item. updateDataSet replaces the whole list and redraws all rows.
 */
package com.privevo.elica.ui.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import com.privevo.elica.model.Selector

class CheckBoxAdapter(private val onCheckListener: ((Selector) -> Unit)): RecyclerView.Adapter<CheckBoxAdapter.ViewHolder>() {

    private val mDataSet = ArrayList<Selector>()

    fun updateDataSet(newDataSet: List<Selector>) {
        mDataSet.clear()
        mDataSet.addAll(newDataSet)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_check, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataSet[position]
        holder.checkBox.text = item.title
        // Detach the old listener before setting isChecked. Otherwise a recycled row's previous
        // listener would fire and overwrite another item's value.
        holder.checkBox.setOnCheckedChangeListener(null)
        // Any value other than "1" shows as unchecked.
        holder.checkBox.isChecked = item.value == "1"
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            item.value = if(isChecked) "1" else "0"
            onCheckListener.invoke(item)
        }

    }

    override fun getItemCount(): Int  = mDataSet.size

    inner class ViewHolder(v: View): RecyclerView.ViewHolder(v) {
        var checkBox: CheckBox = v.findViewById(R.id.checkBox)
    }
}
