/*
 * Checks k(buffer, 12), built over a three-segment buffer, against d_2 holding the same 12 bytes.
 * The two must agree on byte access, copying, equality both ways, hash codes, range comparisons
 * against each other and against arrays, substrings, text, hex and toString. The second test
 * expects index errors for positions and lengths outside the bytes, false from out-of-range
 * comparisons, and an InterruptedIOException from o().a() while the thread's interrupt flag is
 * set.
 */
package h

import java.io.InterruptedIOException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SegmentedByteStringTest {
  private val all = "hello, segmented world".toByteArray(Charsets.UTF_8)

  /** Copies all[from until to] into a new array of arraySize bytes, starting at pos. */
  private fun segment(from: Int, to: Int, pos: Int, arraySize: Int, next: i?): i {
    val s = i()
    // The bytes land at pos, so b and c mark the filled part: segment(0, 5, 3, 8, …) fills indexes
    // 3 until 8 of an 8-byte array, with b = 3 and c = 8.
    s.a = ByteArray(arraySize).also { all.copyInto(it, pos, from, to) }
    s.b = pos
    s.c = pos + to - from
    s.f = next
    return s
  }

  /** 15 bytes in segments of 5 (from pos 3), 4 (array of 8) and 6 bytes. */
  private fun buffer(): a_2 {
    val buffer = a_2()
    // The segments hold bytes 0 until 5 ("hello"), 5 until 9 (", se") and 9 until 15 ("gmente").
    buffer.a = segment(0, 5, 3, 8, segment(5, 9, 0, 8, segment(9, 15, 0, 6, null)))
    buffer.b_4 = 15
    return buffer
  }

  @Test
  fun matchesFlatByteStringAcrossSegments() {
    // Takes 3 of the last segment's 6 bytes.
    val segmented = k(buffer(), 12)
    val flat = d_2(all.copyOf(12))

    assertEquals(12, segmented.c())
    for (pos in 0 until 12) assertEquals(all[pos], segmented.a(pos))
    assertArrayEquals(all.copyOf(12), segmented.b())
    assertTrue(segmented == flat)
    assertTrue(flat == segmented)
    assertEquals(flat.hashCode(), segmented.hashCode())
    // Same length, differing only in the last byte, 'e' against 'X'.
    assertFalse(segmented == d_2("hello, segmX".toByteArray(Charsets.UTF_8)))

    // Bytes 2 until 11 span all three segments.
    assertTrue(segmented.a(2, flat, 2, 9))
    assertTrue(flat.a(2, segmented, 2, 9))
    assertTrue(segmented.a(2, all, 2, 9))
    // Reading the array from index 2 gives "hello", which matches the first five bytes.
    assertTrue(segmented.a(0, "xxhello".toByteArray(Charsets.UTF_8), 2, 5))
    // Bytes 0 until 6 are "hello," but flat from index 1 is "ello, ", so the comparison fails.
    assertFalse(segmented.a(0, flat, 1, 6))
    // Bytes 4 until 11 are "o, segm"; the array differs only by the capital E.
    assertFalse(segmented.a(4, "o, sEgm".toByteArray(Charsets.UTF_8), 0, 7))

    assertEquals(flat.a(2, 11), segmented.a(2, 11))
    assertEquals("llo, segm", segmented.a(2, 11).a())
    assertEquals("hello, segme", segmented.a())
    assertEquals(flat.d(), segmented.d())
    // Two lowercase hex digits per byte, so 12 bytes give 24 characters.
    assertEquals("68656c6c6f2c207365676d65", segmented.d())
    assertEquals(flat.toString(), segmented.toString())
  }

  @Test
  fun rejectsOutOfRangeAndStopsWhenInterrupted() {
    val segmented = k(buffer(), 12)
    val flat = d_2(all.copyOf(12))

    // Index 12 is one past the last of the 12 bytes.
    assertThrows(ArrayIndexOutOfBoundsException::class.java) { segmented.a(12) }
    assertThrows(ArrayIndexOutOfBoundsException::class.java) { segmented.a(-1) }
    // The buffer holds 15 bytes, so a length of 16 throws.
    assertThrows(ArrayIndexOutOfBoundsException::class.java) { k(buffer(), 16) }

    // Out-of-range comparisons return false rather than throw: 13 bytes exceed the 12, the offset
    // is negative, and 10 + 5 runs past the end.
    assertFalse(segmented.a(0, flat, 0, 13))
    assertFalse(segmented.a(-1, flat, 0, 1))
    assertFalse(segmented.a(10, all, 0, 5))

    // The interrupt flag is set on the test thread, and Thread.interrupted() in finally clears it
    // again, even when the assertion fails.
    Thread.currentThread().interrupt()
    try {
      assertThrows(InterruptedIOException::class.java) { o().a() }
    } finally {
      Thread.interrupted()
    }
  }
}
