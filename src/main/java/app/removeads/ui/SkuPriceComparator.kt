/*
 * Orders SKUs in ascending order of their a() value. Equal values compare as 0.
 */
package app.removeads.ui

import b.b.a.a.j

object SkuPriceComparator : Comparator<j> {
    override fun compare(sku1: j, sku2: j): Int {
        val p1 = sku1.a()
        val p2 = sku2.a()
        return when {
            p1 < p2 -> -1
            p1 > p2 -> 1
            else -> 0
        }
    }
}
