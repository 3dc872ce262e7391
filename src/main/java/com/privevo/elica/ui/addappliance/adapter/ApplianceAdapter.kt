/*
 * Shows a mixed list of Product and PurchasableFilter items in a RecyclerView, using a separate
 * card layout for each kind. getItemViewType maps each element's runtime class to a type code,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the item to a binder
 * for that type. Tapping a filter card stores its position in _position and rebinds the whole
 * list, so setSelectedColor highlights only that card. Tapping a product just passes the item to
 * clickListener. An element of any other class throws as soon as its view type is requested.
 */
package com.privevo.elica.ui.addappliance.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.privevo.elica.R
import com.privevo.elica.model.Product
import com.privevo.elica.model.PurchasableFilter

class ApplianceAdapter<T>(private var adapterDataList: List<T>, private val clickListener: (T) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the last tapped filter card; NO_POSITION (-1) matches no adapter position, so no
     * card starts highlighted.
     */
    private var _position = RecyclerView.NO_POSITION

    companion object {
        private const val TYPE_PRODUCT = 0
        private const val TYPE_FILTER = 1
    }

    class ProductViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val imageView: ImageView = view.findViewById(R.id.product_image_tv)
        val titleView: AppCompatTextView = view.findViewById(R.id.product_title_tv)
        val descriptionView: AppCompatTextView = view.findViewById(R.id.product_description_tv)
        val card: RelativeLayout = view.findViewById(R.id.product_card)
    }

    class InstallationTypeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val imageView: ImageView = view.findViewById(R.id.installation_type_image_tv)
        val titleView: AppCompatTextView = view.findViewById(R.id.installation_type_title_tv)
        val descriptionView: AppCompatTextView = view.findViewById(R.id.installation_type_description_tv)
        val card: RelativeLayout = view.findViewById(R.id.installation_type_card)
    }

    /**
     * The type comes from each element's class rather than its position, so products and filters
     * can be interleaved in any order.
     */
    override fun getItemViewType(position: Int): Int {
        return when(adapterDataList[position]) {
            is Product -> TYPE_PRODUCT
            is PurchasableFilter -> TYPE_FILTER
            else -> throw IllegalArgumentException("Invalid model")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // 0 and 1 are the values of TYPE_PRODUCT and TYPE_FILTER that getItemViewType returns.
            0 -> ProductViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_product_layout, parent, false)
            )
            1 -> InstallationTypeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_filter_type_layout, parent, false)
            )
            else -> {
                throw IllegalAccessException("Invalid view type")
            }
        }
    }

    override fun getItemCount(): Int {
        return adapterDataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemViewType is the type the holder was created for, so the cast inside each binder
        // matches the holder's class.
        val itemType = holder.itemViewType
        when(itemType) {
            TYPE_PRODUCT -> {
                val item = adapterDataList[position]
                onBindProduct(holder, item)
            }
            TYPE_FILTER -> {
                val item = adapterDataList[position]
                onBindFilter(holder, item, position)
            }
            else -> throw IllegalArgumentException()
        }


    }

    private fun onBindProduct(holder: RecyclerView.ViewHolder, product: T) {
        val productViewHolder = holder as ProductViewHolder
        (product as? Product)?.let { prod ->
            productViewHolder.imageView.setImageResource(prod.image)
            productViewHolder.titleView.text = prod.name
            // An empty description is cleared and set to GONE so the card has no blank line, even
            // when a recycled holder showed text before.
            if (prod.description.isNotEmpty()) {
                productViewHolder.descriptionView.text = prod.description
                productViewHolder.descriptionView.visibility = View.VISIBLE
            } else {
                productViewHolder.descriptionView.text = ""
                productViewHolder.descriptionView.visibility = View.GONE
            }

            // The listener is set again on every bind because a recycled holder still carries the
            // listener for its previous item.
            holder.itemView.setOnClickListener {
                clickListener(product)
            }
        }

    }

    private fun onBindFilter(holder: RecyclerView.ViewHolder, filter: T, position: Int) {
        val installationType = holder as InstallationTypeViewHolder
        // Runs on every bind, so a recycled card always gets either card_pressed or card_primary
        // and never keeps a stale highlight.
        setSelectedColor(installationType, position)
        (filter as? PurchasableFilter)?.let { filt ->
            // Bundled filter images are served from the app assets
            if(filt.image?.contains("filters/images") == true){
                Glide.with(installationType.view.context)
                    .load(Uri.parse("file:///android_asset/${filt.image}"))
                    .into(installationType.imageView)
            }else{
                // Any other value, including null, goes to Glide unchanged.
                Glide.with(installationType.view.context)
                    .load(filt.image)
                    .into(installationType.imageView)
            }

            installationType.titleView.text = filt.name
            installationType.descriptionView.text = filt.description

            holder.itemView.setOnClickListener {
                // Order matters: the position is stored first, so the full rebind can clear the
                // old highlight and draw the new one. For example, after row 0, a tap on row 2
                // turns row 0 back to card_primary and row 2 to card_pressed. Only then is the
                // caller notified.
                _position = position
                notifyDataSetChanged()
                clickListener(filter)
            }

        }
    }

    /**
     * Gets the card from either holder type. Any other holder leaves card null, and nothing
     * changes.
     */
    private fun setSelectedColor(holder: RecyclerView.ViewHolder, position: Int) {

        var card: RelativeLayout? = null

        when (holder) {
            is ProductViewHolder -> { card = holder.card }
            is InstallationTypeViewHolder -> { card = holder.card }
        }

        card?.setBackgroundResource(if (_position == position) R.drawable.card_pressed else R.drawable.card_primary)

    }

}
