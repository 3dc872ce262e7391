/*
 * Shows a list of Ssid items by name and lets the user pick one. Each bind colours the row's
 * divider line, title and Wi-Fi icon dark cyan when its position equals _position, and dark grey
 * otherwise. A tap stores the row's position, rebinds every row through notifyDataSetChanged so
 * only the tapped row stays highlighted, and then passes the Ssid to clickListener.
 */
package com.privevo.elica.ui.addappliance.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.privevo.elica.R
import com.privevo.elica.iot.hood.Ssid

class NetworkAdapter(private var adapterDataList: List<Ssid>, private val context: Context, private val clickListener: (Ssid) -> Unit) :
    RecyclerView.Adapter<NetworkAdapter.NetworkViewHolder>() {

    /**
     * Position of the selected row; NO_POSITION (-1) means every row starts grey.
     */
    private var _position = RecyclerView.NO_POSITION

    class NetworkViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val titleView: AppCompatTextView = view.findViewById(R.id.network_name_tv)
        val lineView: View = view.findViewById(R.id.line)
        val iconView: AppCompatImageView = view.findViewById(R.id.wifi_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetworkViewHolder {
        return NetworkViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_network_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return adapterDataList.size
    }

    override fun onBindViewHolder(holder: NetworkViewHolder, position: Int) {

        val ssid = adapterDataList[position]

        // Colours are set on every bind because recycled holders keep the colours of the row they
        // showed before.
        setSelectedColor(holder, position)
        holder.titleView.text = ssid.name

        holder.itemView.setOnClickListener {
            // The position is stored before the rebind so the row selected earlier turns grey
            // again. For example, after row 1, a tap on row 3 leaves only row 3 dark cyan.
            _position = position
            notifyDataSetChanged()
            clickListener(ssid)
        }

    }

    /**
     * The line, title and icon always share one colour, so a row reads as fully selected or fully
     * unselected.
     */
    private fun setSelectedColor(holder: NetworkViewHolder, position: Int) {

        if (_position == position) {
            holder.lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_cyan))
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.dark_cyan))
            // ColorStateList.valueOf gives the icon a single tint for every view state.
            ImageViewCompat.setImageTintList(holder.iconView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_cyan)))
        } else {
            holder.lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_grey))
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.dark_grey))
            ImageViewCompat.setImageTintList(holder.iconView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_grey)))
        }
    }

}
