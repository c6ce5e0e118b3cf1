package com.example.appcenter.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.n_2

// Adapter for ViewPager
class TabPagerAdapter(fm: FragmentManager) : n_2(fm) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun f(): Int = fragments.size

    override fun w(position: Int): Fragment = fragments[position]

    override fun h(position: Int): CharSequence = titles[position]

    /**
     * Appends to both lists together, so a fragment and its title always share the same index.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
