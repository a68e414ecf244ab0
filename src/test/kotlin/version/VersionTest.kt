/*
 * Checks Version ordering, equality, hashing and dotted printing, and that CURRENT is 1.3.71. It
 * also checks that every part outside 0..255 is rejected with an IllegalArgumentException whose
 * message names the rejected version.
 */
package version

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionTest {
  @Test
  fun ordersComparesAndPrints() {
    val lowest = Version(0, 0, 0)
    // 1.2.255 ranks below 1.3.0: the second part decides before the third, however large the third
    // is.
    val low = Version(1, 2, 255)
    val mid = Version(1, 3, 0)
    val highest = Version(255, 255, 255)

    assertTrue(lowest < low)
    assertTrue(low < mid)
    assertTrue(mid < highest)
    assertEquals(0, mid.compareTo(Version(1, 3, 0)))
    assertEquals(listOf(lowest, low, mid, highest), listOf(highest, mid, lowest, low).sorted())

    assertEquals(mid, Version(1, 3, 0))
    assertEquals(mid.hashCode(), Version(1, 3, 0).hashCode())
    assertNotEquals(mid, Version(1, 0, 3))
    // A Version never equals its printed string.
    assertNotEquals(mid, "1.3.0")

    assertEquals("1.2.255", low.toString())
    assertEquals("1.3.71", Version.CURRENT.toString())
    assertEquals(Version(1, 3, 71), Version.CURRENT)
  }

  @Test
  fun rejectsPartsOutside0To255() {
    for (parts in listOf(intArrayOf(-1, 0, 0), intArrayOf(0, -1, 0), intArrayOf(0, 0, 256), intArrayOf(256, 0, 0))) {
      assertThrows(IllegalArgumentException::class.java) { Version(parts[0], parts[1], parts[2]) }
    }
    val e = assertThrows(IllegalArgumentException::class.java) { Version(0, 256, 0) }
    assertTrue(e.message!!.contains("0.256.0"))
  }
}
