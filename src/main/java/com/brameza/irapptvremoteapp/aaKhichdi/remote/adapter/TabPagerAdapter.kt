/*
 * Backs a tab pager with two parallel lists filled by addFragment, so the page count comes from
 * fragments and each position's title is read from the same index in titles.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * fm must be non-null, because the !! throws otherwise.
 */
class TabPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
