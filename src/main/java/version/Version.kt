/*
 * Holds a three-part version whose parts are each limited to 0..255 and packed into one Int, which
 * alone drives ordering, equality and hashing.
 */
package version

class Version(val major: Int, val minor: Int, val patch: Int) : Comparable<Version> {

    // Components packed into one integer, used for comparison and hashing.
    val packed: Int

    init {
        // Keeping each part below 256 makes packing unique: 1.3.71 packs to 65536 + 768 + 71 =
        // 66375.
        require(!(major < 0 || 255 < major || minor < 0 || 255 < minor || patch < 0 || 255 < patch)) { "Version components are out of range: $major.$minor.$patch" }
        packed = (major shl 16) + (minor shl 8) + patch
    }

    override fun compareTo(other: Version): Int {
        // Packed values stay below 2^24, so this subtraction cannot overflow.
        return packed - other.packed
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false
        return packed == other.packed
    }

    override fun hashCode(): Int {
        return packed
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        val CURRENT = Version(1, 3, 71)
    }
}
