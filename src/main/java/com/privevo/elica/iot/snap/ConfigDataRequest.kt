/*
 * Packs access-point, static-address and server settings into one fixed 256-byte packet with id
 * 12; Jackson can construct it from JSON whose keys match the annotations. build encodes each
 * field first (crypt for SSID and password, splitIp for address strings, UTF-8 bytes for the URL),
 * then copies each into a fixed offset of a zeroed buffer and finally stores a checksum in the
 * last byte.
 */
package com.privevo.elica.iot.snap

import com.fasterxml.jackson.annotation.JsonProperty

class ConfigDataRequest(
        @param:JsonProperty("accessPointSsid") val accessPointSsid: String,
        @param:JsonProperty("accessPointPassword") val accessPointPassword: String,
        @param:JsonProperty("accessPointDhcp") val accessPointDhcp: Int,
        @param:JsonProperty("staticIp") val staticIp: String,
        @param:JsonProperty("subnetMask") val subnetMask: String,
        @param:JsonProperty("defaultGateway") val defaultGateway: String,
        @param:JsonProperty("DNS1") val DNS1: String,
        @param:JsonProperty("DNS2") val DNS2: String,
        @param:JsonProperty("serverUrlValue") val serverUrlValue: String,
        @param:JsonProperty("serverIp1") val serverIp1: String,
        @param:JsonProperty("serverIp2") val serverIp2: String,
        @param:JsonProperty("serverPort") val serverPort: Int
): SnapRequestPacket() {

    override fun getDataSize(): Int = DATA_SIZE

    override fun getPacketId(): Byte = PACKET_ID

    override fun build(): ByteArray {
        val encodedAccessPointSsid = crypt(accessPointSsid)
        val encodedAccessPointPassword = crypt(accessPointPassword)
        val encodedStaticIp = splitIp(staticIp)
        val encodedSubnetMask = splitIp(subnetMask)
        val encodedDefaultGateway = splitIp(defaultGateway)
        val encodedDNS1 = splitIp(DNS1)
        val encodedDNS2 = splitIp(DNS2)
        val encodedServerUrlValue = serverUrlValue.toByteArray()
        val encodedServerIp1 = splitIp(serverIp1)
        val encodedServerIp2 = splitIp(serverIp2)

        // A new ByteArray is all zero, so bytes no field writes (119 to 135, 211 to 254, and slot
        // tails after a short value) are sent as 0.
        val data = ByteArray(DATA_SIZE)
        var i: Int
        // Packet id
        data[0] = PACKET_ID
        // Access point SSID size
        data[1] = encodedAccessPointSsid.size.toByte()
        // Access point SSID
        i = 0
        // Precondition: the encoded SSID fits the 32-byte slot 2..33; the loop has no cap, so a
        // longer one would reach the password length at 34.
        while (i < encodedAccessPointSsid.size) {
            data[i + 2] = encodedAccessPointSsid[i]
            i++
        }
        // Access point password size
        data[34] = encodedAccessPointPassword.size.toByte()
        // Access point password
        i = 0
        // The password slot runs 35..97 (63 bytes); the same uncapped copy lets a longer value
        // land on the DHCP byte at 98.
        while (i < encodedAccessPointPassword.size) {
            data[i + 35] = encodedAccessPointPassword[i]
            i++
        }
        // Access point DHCP
        data[98] = accessPointDhcp.toByte()
        // Access point IP
        i = 0
        while (i < encodedStaticIp.size) {
            // splitIp elements are converted one by one with toByte; an element of 192 becomes
            // byte -64, the same bit pattern 0xC0.
            data[i + 99] = encodedStaticIp[i].toByte()
            i++
        }
        // Access point mask
        i = 0
        // Mask, gateway and DNS strings are parsed like
        // staticIp; each has a 4-byte slot.
        while (i < encodedSubnetMask.size) {
            data[i + 103] = encodedSubnetMask[i].toByte()
            i++
        }
        // Access point gateway
        i = 0
        while (i < encodedDefaultGateway.size) {
            data[i + 107] = encodedDefaultGateway[i].toByte()
            i++
        }
        // Access point DNS 1
        i = 0
        while (i < encodedDNS1.size) {
            data[i + 111] = encodedDNS1[i].toByte()
            i++
        }
        // Access point DNS 2
        i = 0
        while (i < encodedDNS2.size) {
            data[i + 115] = encodedDNS2[i].toByte()
            i++
        }
        // Url value
        i = 0
        // toByteArray uses UTF-8 by default, so non-ASCII characters take several bytes; the slot
        // 136..200 holds 65 bytes before server IP 1 at 201.
        while (i < encodedServerUrlValue.size) {
            data[i + 136] = encodedServerUrlValue[i]
            i++
        }
        // Server IP 1
        i = 0
        while (i < encodedServerIp1.size) {
            data[i + 201] = encodedServerIp1[i].toByte()
            i++
        }
        // Server IP 2
        i = 0
        while (i < encodedServerIp2.size) {
            data[i + 205] = encodedServerIp2[i].toByte()
            i++
        }
        // Server port
        data[209] = ((serverPort and 0xff00) shr 8).toByte() // Most significant byte
        data[210] = (serverPort and 0xff).toByte() // Least significant byte

        // Checksum
        data[getDataSize() - 1] = checksum(data, getDataSize() - 2)
        return data
    }

    companion object {
        private const val DATA_SIZE = 256
        private const val PACKET_ID = 12.toByte()
    }
}
