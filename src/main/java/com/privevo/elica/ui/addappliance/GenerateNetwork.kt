/*
 * Produces a fixed two-entry list of Network items with hard-coded names, each built by a private
 * helper that sets only the name.
 */
package com.privevo.elica.ui.addappliance

import com.privevo.elica.model.Network

object GenerateNetwork {

    private fun generateNetworkItem(name : String) : Network {
        return Network(
            name = name
        )
    }

    fun getMockList(): ArrayList<Network> {
        val networkList = arrayListOf<Network>()

        networkList.add(generateNetworkItem("wifi 1"))
        networkList.add(generateNetworkItem("wifi 2"))

        return networkList
    }
}
