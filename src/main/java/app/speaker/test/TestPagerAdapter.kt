package app.speaker.test

import a.m.a.B
import a.m.a.i
import a.m.a.o

/**
 * Holds pages in insertion order; titles is indexed in parallel with fragments.
 */
class TestPagerAdapter(
    fm: o
) :
    B(fm) {
    private val fragments: ArrayList<i> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()
    override fun a(): Int {
        return fragments.size
    }

    /**
     * Page order follows the call order.
     */
    fun addFragment(frag: i, title: String) {
        fragments.add(frag)
        titles.add(title)
    }
}
