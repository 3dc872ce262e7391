/*
 * Turns lists of product types and product families into Product items for display, pairing each
 * known device name with a drawable, a title and a description resource. Both builders walk their
 * input in order and match each entry's description name against the DeviceType or DeviceFamily
 * enum constant names. Entries whose name matches none are dropped, so the output can be shorter
 * than the input. A null input list yields an empty list rather than null. The wifi flag comes
 * from the family itself, or, for a type, from whether any of its families has it.
 */
package com.privevo.elica.ui.addappliance

import android.content.Context
import com.privevo.elica.R
import com.privevo.elica.model.DeviceFamily
import com.privevo.elica.model.DeviceType
import com.privevo.elica.model.Product
import com.privevo.elica.model.ProductFamily
import com.privevo.elica.model.ProductType

object GenerateProduct {

    /**
     * Resolves title and description to text through the context, while the image is passed on as
     * a resource id; the positional arguments must stay in the order Product's constructor
     * declares them.
     */
    private fun generateProductItem(
        id: String,
        image: Int,
        title: Int,
        description: Int,
        hasDirectWifiFeature: Boolean,
        context: Context
    ): Product {
        return Product(
            id,
            context.getString(title),
            context.getString(description),
            image,
            hasDirectWifiFeature
        )
    }

    /**
     * Each product's id is the type's description.type value, not the enum name that is used for
     * matching.
     */
    fun buildProductTypeList(context: Context, productTypes: List<ProductType>?): ArrayList<Product> {
        val productList = arrayListOf<Product>()
        productTypes?.forEach {
            // A type counts as direct-wifi capable if at least one of its families is: families
            // flagged [false, true] give true, and a type with no families gives false, because
            // any on an empty list is false.
            val hasAtLeastOneDirectWifiFeature = it.families.any { family -> family.hasDirectWifiFeature }
            // Matching is plain string equality with the enum constant's name, so a
            // description.name that differs in case or spelling falls through to null.
            val productType = when(it.description.name) {
                DeviceType.SNAP.name -> {
                    generateProductItem(
                        it.description.type,
                        R.drawable.img_device_type_snap,
                        R.string.snap,
                        R.string.snap_description,
                        hasAtLeastOneDirectWifiFeature,
                        context
                    )
                }
                DeviceType.CONNECTED_HOOD.name -> {
                    generateProductItem(
                        it.description.type,
                        R.drawable.img_device_type_connected_hood,
                        R.string.connect_hood,
                        R.string.connect_hood_description,
                        hasAtLeastOneDirectWifiFeature,
                        context
                    )
                }
                DeviceType.TRADITIONAL_HOOD.name -> {
                    generateProductItem(
                        it.description.type,
                        R.drawable.simple_decorator,
                        R.string.traditional_hood,
                        R.string.traditional_hood_description,
                        hasAtLeastOneDirectWifiFeature,
                        context
                    )
                }
                else -> {
                    // An unknown type name yields null here, and the entry is skipped below
                    // instead of causing a failure.
                    null
                }
            }

            // Matched items are appended in input order, and duplicate entries are not merged:
            // each match adds its own item.
            productType?.let { productList.add(it) }
        }
        return productList
    }

    /**
     * Uses the same matching as the type list but keys on DeviceFamily names, takes
     * description.family as the id and uses each family's own wifi flag.
     */
    fun buildProductFamilyList(context: Context, productModels: List<ProductFamily>?): ArrayList<Product> {
        val productList = arrayListOf<Product>()
        productModels?.forEach {
            val productType = when(it.description.name) {
                DeviceFamily.SUPER_PLAT.name -> {
                    generateProductItem(
                        it.description.family,
                        R.drawable.img_family_super_plat,
                        R.string.super_plat,
                        R.string.super_plat_description,
                        it.hasDirectWifiFeature,
                        context
                    )
                }
                DeviceFamily.LULLABY.name -> {
                    generateProductItem(
                        it.description.family,
                        R.drawable.img_family_lullaby,
                        R.string.lullaby_hood,
                        R.string.lullaby_hood_description,
                        it.hasDirectWifiFeature,
                        context
                    )
                }
                DeviceFamily.HIDDEN.name -> {
                    generateProductItem(
                        it.description.family,
                        R.drawable.img_family_hidden,
                        R.string.hidden,
                        R.string.hidden_description,
                        it.hasDirectWifiFeature,
                        context
                    )
                }
                DeviceFamily.OPEN_SUITE.name -> {
                    generateProductItem(
                        it.description.family,
                        R.drawable.img_family_open_suite,
                        R.string.open_suite,
                        R.string.open_suite_description,
                        it.hasDirectWifiFeature,
                        context
                    )
                }
                // The superior variant reuses the open suite image and texts, so both entries show
                // the same picture and wording.
                DeviceFamily.OPEN_SUITE_SUPERIOR.name -> {
                    generateProductItem(
                        it.description.family,
                        R.drawable.img_family_open_suite,
                        R.string.open_suite,
                        R.string.open_suite_description,
                        it.hasDirectWifiFeature,
                        context
                    )
                }
                DeviceFamily.GETUP.name -> {
                    generateProductItem(
                        it.description.family,
                        R.drawable.img_family_getup,
                        R.string.get_up,
                        R.string.get_up_description,
                        it.hasDirectWifiFeature,
                        context
                    )
                }
                // The SNAP family shares its title and description strings with the SNAP device
                // type and uses the generic decorator drawable.
                DeviceFamily.SNAP.name -> {
                    generateProductItem(
                        it.description.family,
                        R.drawable.simple_decorator,
                        R.string.snap,
                        R.string.snap_description,
                        it.hasDirectWifiFeature,
                        context
                    )
                }
                DeviceFamily.ILLUSION.name -> {
                    generateProductItem(
                        it.description.family,
                        R.drawable.img_family_illusion,
                        R.string.illusion,
                        R.string.illusion_description,
                        it.hasDirectWifiFeature,
                        context
                    )
                }
                DeviceFamily.SKYDOME.name -> {
                    generateProductItem(
                        it.description.family,
                        R.drawable.img_family_skydome,
                        R.string.skydome,
                        R.string.skydome_description,
                        it.hasDirectWifiFeature,
                        context
                    )
                }
                else -> {
                    // Unrecognised family names produce null and are left out of the result.
                    null
                }
            }

            // Only matched families are added, in input order; for example, input [HIDDEN,
            // unknown, SKYDOME] yields two items, HIDDEN then SKYDOME.
            productType?.let { productList.add(productType) }
        }
        return productList
    }
}
