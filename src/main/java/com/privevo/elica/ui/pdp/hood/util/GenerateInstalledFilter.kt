/*
 * Supplies fixed sample data: two lists of installed filters, each holding one grease and one
 * charcoal filter, and a nested object for purchasable filters. The two lists have the same grease
 * entry. Their charcoal entries differ in status, in the boolean right after the status, and in
 * the last argument, which is 20 in one list and 100 in the other. The nested object's list method
 * returns an empty list.
 */
package com.privevo.elica.ui.pdp.hood.util

import android.content.Context
import com.privevo.elica.model.PurchasableFilter
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.FilterStatus
import com.privevo.elica.network.model.FilterType

object GenerateInstalledFilter {

    /**
     * Each call builds a new list. Filter is built positionally, so what each value means follows
     * the order of Filter's constructor parameters.
     */
    fun generateFilterItem(): List<Filter> =
        arrayListOf(
            Filter(
                1632,
                FilterType.GREASE,
                true,
                "2020-10-13 18:22:40.0",
                20,
                null,
                FilterStatus.NEEDS_CLEAN,
                true,
                false,
                "2020-10-13 18:22:40.0",
                "https://www.hoodmaker.example",
                "https://www.hoodmaker.example", 10
            ),
            Filter(
                1633,
                FilterType.CHARCOAL,
                true,
                "2020-10-13 18:22:40.0",
                10,
                "CFC0140343",
                FilterStatus.MAX_SERVICE_LIFE,
                false,
                true,
                "2020-10-13 18:22:40.0",
                "https://www.hoodmaker.example",
                "https://www.hoodmaker.example", 20
            )
        )

    /**
     * The charcoal entry here reports WORK_PERFECTLY, has true in place of false right after the
     * status, and ends with 100 instead of 20.
     */
    fun generateFilterItem2(): List<Filter> =
        arrayListOf(
            Filter(
                1632,
                FilterType.GREASE,
                true,
                "2020-10-13 18:22:40.0",
                20,
                null,
                FilterStatus.NEEDS_CLEAN,
                true,
                false,
                "2020-10-13 18:22:40.0",
                "https://www.hoodmaker.example",
                "https://www.hoodmaker.example", 10
            ),
            Filter(
                1633,
                FilterType.CHARCOAL,
                true,
                "2020-10-13 18:22:40.0",
                10,
                "CFC0140343",
                FilterStatus.WORK_PERFECTLY,
                true,
                true,
                "2020-10-13 18:22:40.0",
                "https://www.hoodmaker.example",
                "https://www.hoodmaker.example", 100
            )
        )

    object GeneratePurchasableFilter {

        // Resolves the title and subtitle resource ids to strings through context; the image and
        // shop link are fixed strings.
        private fun generateFilterItem(
            img: Int,
            title: Int,
            subtitle: Int,
            context: Context
        ): PurchasableFilter {
            return PurchasableFilter(
            name = context.getString(title),
            description = context.getString(subtitle),
            image = "https://shop.hoodmaker.example/resources/gallery/10329/prod-_0025_CFC0094786.jpg",
            eshopLink = "https://shop.hoodmaker.example/it/accessori/filtro-long-life-mod-20-cod-cfc0141725.html"
            )
        }

        // Returns a new empty list on every call, so callers always receive zero purchasable
        // filters.
        fun getMockList(context: Context): ArrayList<PurchasableFilter> {
            return arrayListOf()
        }
    }
}
