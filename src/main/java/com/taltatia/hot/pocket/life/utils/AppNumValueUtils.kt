/*
 * Formats numbers, floor levels and HTML text for display; every function here is stateless, and
 * the two DecimalFormat instances are shared by all callers.
 */
package com.taltatia.hot.pocket.life.utils

import android.os.Build
import android.text.Html
import java.text.DecimalFormat

object AppNumValueUtils {
    /**
     * Pattern "0.0" always prints one decimal, so 2 prints "2.0"; the two-decimal pattern works
     * the same way with two digits.
     */
    val oneDecimalFormat: DecimalFormat = DecimalFormat("0.0")
    val twoDecimalFormat: DecimalFormat = DecimalFormat("0.00")

    fun fromHtml(html: String): CharSequence {
        // API 24 and above need an explicit mode flag; older releases only offer the
        // single-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
    }

    fun stripHtml(strHtml: String): String {
        // Tags are removed first, then tab and carriage-return characters, and each &nbsp; entity
        // becomes a plain space.
        return strHtml.replace("</?[^>]+>".toRegex(), "")
            .replace("<a>\\s*|\t|\r|\n</a>".toRegex(), "")
            .replace("&nbsp;", " ")
    }

    /**
     * 获取房屋总价描述
     * */
    fun getHouseTotalPrice(price: Double): String {
        // Truncates instead of rounding: 9999.9 gives "9999" and 25600 gives "2万".
        return if (price < 10000) {
            price.toInt().toString()
        } else {
            "${(price / 10000).toInt()}万"
        }
    }

    /**
     * 获取楼层描述
     * */
    fun getFloorDesc(floor: Int, hasElevator: Boolean): String {
        // Zero and negative floors fall into the lowest band in both tables; with an elevator 6 is
        // 中层 and 30 is 超高层, while without one floor 1 is 低层, 2 to 5 is 中层 and 6 up is 高层.
        if (hasElevator) {
            return when {
                floor <= 5 -> {
                    "低层"
                }
                floor <= 14 -> {
                    "中层"
                }
                floor <= 29 -> {
                    "高层"
                }
                else -> {
                    "超高层"
                }
            }
        } else {
            return when {
                floor <= 1 -> {
                    "低层"
                }
                floor <= 5 -> {
                    "中层"
                }
                else -> {
                    "高层"
                }
            }
        }
    }
}
