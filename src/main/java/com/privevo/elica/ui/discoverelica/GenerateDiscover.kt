package com.privevo.elica.ui.discoverelica

import android.content.Context
import com.privevo.elica.R

object GenerateDiscover {

    /**
     * Build discover list
     * @param context Context
     * @param isApplianceEmpty Boolean
     * @param storeURL String?
     * @param videoURL String
     * @param warrantyURL String?
     * @return ArrayList<DiscoverElicaUIElement>
     */
    fun buildDiscoverList(
        context: Context,
        isApplianceEmpty: Boolean,
        storeURL: String? = null,
        videoURL: String,
        warrantyURL: String? = null
    ) : ArrayList<DiscoverElicaUIElement> {

        // Order is fixed: title, video, optional add-appliance card, optional store card, the two
        // fixed cards, then the optional warranty card. With isApplianceEmpty false and no store
        // or warranty URL the list holds four elements.
        val uiElementList = arrayListOf<DiscoverElicaUIElement>()
        uiElementList.add(
            Title(
                context.getString(R.string.welcome)
            )
        )

        // VideoUrl
        uiElementList.add(Video(url = videoURL))

        // If isApplianceEmpty true add the cardInfo
        if (isApplianceEmpty) {
            uiElementList.add(
                Info(
                    image = R.drawable.img_add_app,
                    title = context.getString(R.string.add_your_appliance),
                    icon = R.drawable.ic_plus
                )
            )
        }

        // If store url is not empty add the cardInfo
        if (!storeURL.isNullOrEmpty()) {
            uiElementList.add(
                Info(
                    image = R.drawable.img_find_shop,
                    title = context.getString(R.string.find_store),
                    icon = R.drawable.ic_pin
                )
            )
        }

        // DiscoverElica Standard item
        uiElementList.add(
            Info(
                image = R.drawable.img_discover_elica,
                title = context.getString(R.string.discover_elica)
            )
        )

        // BrowseProducts
        uiElementList.add(
            Info(
                image = R.drawable.img_e_commerce,
                title = context.getString(R.string.browser_product)
            )
        )

        // If warranty url is not empty add the cardInfo
        if (!warrantyURL.isNullOrEmpty()) {
            uiElementList.add(
                Info(
                    image = R.drawable.img_extend_warranty,
                    title = context.getString(R.string.extended_warranty),
                    description = context.getString(R.string.extended_warranty_description)
                )
            )
        }

        return uiElementList
    }
}
