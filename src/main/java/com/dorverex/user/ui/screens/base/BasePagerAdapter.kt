package com.dorverex.user.ui.screens.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class BasePagerAdapter constructor(fm: FragmentActivity) :
    FragmentStateAdapter(fm) {
    /**
     * Pages appear in the order they were added; no method removes or reorders them.
     */
    private val fragmentList = ArrayList<PagerFragment>()

    fun getPagerFragments(): List<PagerFragment>{
        return fragmentList
    }

    /**
     * Title is optional: only the two-argument constructor or withTitle sets it.
     */
    class PagerFragment {
        var fragment: Fragment? = null
            private set
        var title: String? = null
            private set

        constructor(fragment: Fragment, title: String) {
            this.fragment = fragment
            this.title = title
        }

        constructor(fragment: Fragment) {
            this.fragment = fragment
        }

        fun withFragment(fragment: Fragment): PagerFragment {
            this.fragment = fragment
            return this
        }

        fun withTitle(title: String): PagerFragment {
            this.title = title
            return this
        }
    }

    fun withPagerFragments(vararg pagerFragments: PagerFragment): BasePagerAdapter {
        for (pagerFragment in pagerFragments) {
            fragmentList.add(pagerFragment)
        }
        return this
    }

    fun withPagerFragments(pagerFragments: List<PagerFragment>): BasePagerAdapter {
        fragmentList.addAll(pagerFragments)
        return this
    }

    fun withPagerFragment(page: PagerFragment): BasePagerAdapter {
        fragmentList.add(page)
        return this
    }


    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Both constructors set fragment and withFragment only takes a non-null value, so this
        // never fails. ViewPager2 asks again for a page it has removed or restored, so each call
        // hands a new instance of the page's class with its arguments, and the page then holds it.
        val page = fragmentList[position]
        val fragment = page.fragment!!
        return fragment.javaClass.getConstructor().newInstance().also {
            it.arguments = fragment.arguments
            page.withFragment(it)
        }
    }
}
