/*
 * Builds a PurchasableFilter whose name and description are read from string resources, while its
 * image and shop link are fixed URLs.
 */
package com.privevo.elica.ui.addappliance

import android.content.Context
import com.privevo.elica.model.PurchasableFilter

object GenerateFilter {

    /**
     * Title and description are resource ids resolved through the given context, so any context
     * able to read the app's strings will do.
     */
    private fun generateFilterItem(image : Int, title : Int, description : Int, context : Context) : PurchasableFilter {
        return PurchasableFilter(
            name = context.getString(title),
            description = context.getString(description),
            image = "https://shop.store.example/resources/gallery/10329/prod-_0025_CFC0094786.jpg",
          eshopLink = "https://shop.store.example/it/accessori/filtro-long-life-mod-20-cod-cfc0141725.html"
        )
    }
}
