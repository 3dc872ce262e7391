package com.privevo.elica

object MathUtils {
    fun intToHex(intString: String): String {
        // "255" gives "0xff". Input that is not a number throws NumberFormatException.
        return "0x" + Integer.toHexString(intString.toInt()) // to HEX string
    }
    fun hexToInt(hex: String): Int {
        var hexDecimalValue : Int
        try {
            // "0xff" gives 255. Invalid input returns -1.
            hexDecimalValue = Integer.parseInt(hex.replace("0x", ""), 16)
        } catch (e : Exception) {
            hexDecimalValue = -1
        }
        return hexDecimalValue
    }

    //function to convert time in seconds to minutes and seconds
    fun convertLongToTime(time: Long): Triple<Long,Long,Long> {
        val min = time / 60
        val sec = time % 60

        // 125 gives (2, 5, 0). The third value is always 0.
        return Triple(min, sec, 0)
    }
}
