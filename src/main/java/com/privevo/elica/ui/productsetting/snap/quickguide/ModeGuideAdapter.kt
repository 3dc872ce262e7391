/*
 * Binds each Selector in a fixed list to one row inflated from the popup-mode layout, showing its
 * title, description, a tinted icon and an image. The list is given at construction and never
 * changed here, so the row count always equals its size, and every row hides the button that the
 * layout contains.
 */
package com.privevo.elica.ui.productsetting.snap.quickguide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import com.privevo.elica.model.Selector

class ModeGuideAdapter(private val context: Context, private val itemList: List<Selector>)
    : RecyclerView.Adapter<ModeGuideAdapter.ViewHolder>() {
    /**
     * attachToRoot is false because RecyclerView attaches the row itself, and the parent's context
     * makes the row take the list's theme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fragment_popup_mode, parent, false))

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]

        holder.title.apply {
            text = item.title
            // The text appearance is set on every bind, so it replaces whatever style the layout
            // gives the title.
            setTextAppearance(R.style.TextAppearance_GothamMedium_Text24_Black)
        }

        holder.description.apply {
            text = item.description
            setTextAppearance(R.style.TextAppearance_GothamMedium_Text16_Black)
        }

        holder.icon.apply {
            // A null icon resource clears the drawable, so a recycled row never keeps the previous
            // item's icon.
            setImageDrawable(item.icon?.let {
                context.getDrawable(it)
            })

            // SRC_IN keeps only the icon's shape and paints all of it dark grey, whatever its own
            // colours are.
            setColorFilter(
                    ContextCompat.getColor(context, R.color.dark_grey),
                    android.graphics.PorterDuff.Mode.SRC_IN)
        }

        holder.image.setImageDrawable(item.image?.let {
            context.getDrawable(it)
        })

        // The shared row layout's main button is hidden on every bind, and nothing here sets a
        // click handler for it.
        holder.button.visibility = View.GONE
    }

    inner class ViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val image: AppCompatImageView = v.findViewById(R.id.image)
        val description: TextView = v.findViewById(R.id.description)
        val icon: AppCompatImageView = v.findViewById(R.id.icon)
        var button: TextView = v.findViewById(R.id.main_button)
    }
}
