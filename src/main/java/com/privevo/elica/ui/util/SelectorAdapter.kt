/*
 * Shows a list of Selector items as single-line rows, each displaying the item's title. Tapping a
 * row hands that row's Selector to the callback given at construction.
 */
package com.privevo.elica.ui.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import com.privevo.elica.model.Selector

/**
 * The list is read as given: after construction the adapter never replaces or copies it.
 */
class SelectorAdapter(
  private var adapterDataList: List<Selector>,
  private val clickListener: (Selector) -> Unit
) : RecyclerView.Adapter<SelectorAdapter.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val v: View =
      LayoutInflater.from(parent.context).inflate(R.layout.item_options_popup_layout, parent, false)
    return ViewHolder(v)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // The position comes from RecyclerView and is always below getItemCount(), so indexing the
    // list is in range.
    val item = adapterDataList[position]
    holder.title.text = item.title
    // The lambda captures this row's item, so a recycled holder reports whichever item was bound
    // to it last.
    holder.itemView.setOnClickListener { clickListener(item) }
  }

  override fun getItemCount(): Int {
    return adapterDataList.size
  }

  /**
   * Looks up the title view once per holder, so binding does not search the view tree again.
   */
  inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val title: TextView

    init {
      title = v.findViewById(R.id.title_txt)
    }
  }
}
