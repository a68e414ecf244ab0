/*
 * Serves pages in the order addFragment was called. fragments and titles grow together, so one
 * index names a page and its title, and getItem throws for any index outside 0 until getCount.
 */
package app.speaker.test

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TestPagerAdapter(
    fm: FragmentManager
) :
    FragmentPagerAdapter(fm) {
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    fun addFragment(frag: Fragment, title: String) {
        fragments.add(frag)
        titles.add(title)
    }
}
