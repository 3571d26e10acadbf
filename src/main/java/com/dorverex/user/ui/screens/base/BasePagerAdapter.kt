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
        // never fails. The same instance is returned each time it is asked for.
        return fragmentList[position].fragment!!
    }
}
