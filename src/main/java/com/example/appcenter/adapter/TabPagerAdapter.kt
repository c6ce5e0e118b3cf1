/*
 * Keeps fragments and tab titles in two parallel lists that addFragment appends to together, so
 * each pager position gives both a page and its title.
 */
package com.example.appcenter.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

// Adapter for ViewPager
class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Index-aligned with titles; getItem and getPageTitle read the same position from each list.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
