/*
 * Formats a price with a comma between each group of three digits, so 1234567 gives "1,234,567",
 * even where the default locale groups with another separator.
 */
@file:JvmName("PriceFormatter")

package sg.bigo.game.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

fun formatPrice(price: Long): String {
    val formatter = DecimalFormat("#,###")
    val decimalFormatSymbols = DecimalFormatSymbols()
    decimalFormatSymbols.groupingSeparator = ','
    formatter.decimalFormatSymbols = decimalFormatSymbols
    return formatter.format(price)
}
