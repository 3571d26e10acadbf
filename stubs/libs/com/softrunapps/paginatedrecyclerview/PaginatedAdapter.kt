// Stand-in for Paginated-RecyclerView (com.softrunapps.paginatedrecyclerview.PaginatedAdapter): holds the items;
// setRecyclerView attaches the adapter and asks for the next page when the list is scrolled to its end, until
// a submitted page is shorter than pageSize (then onFinish).
package com.softrunapps.paginatedrecyclerview

import androidx.recyclerview.widget.RecyclerView

abstract class PaginatedAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    interface OnPaginationListener {
        fun onCurrentPage(page: Int)
        fun onNextPage(page: Int)
        fun onFinish()
    }

    private val items = mutableListOf<T>()
    private var listener: OnPaginationListener? = null
    private var page = 1
    private var loading = false
    private var finished = false
    var pageSize = 10

    fun getItem(position: Int): T = items[position]

    override fun getItemCount() = items.size

    fun setOnPaginationListener(listener: OnPaginationListener) {
        this.listener = listener
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = this
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (rv.adapter !== this@PaginatedAdapter || loading || finished || items.isEmpty() || rv.canScrollVertically(1)) return
                loading = true
                listener?.onNextPage(++page)
            }
        })
    }

    fun submitItems(newItems: List<T>) {
        val from = items.size
        items += newItems
        notifyItemRangeInserted(from, newItems.size)
        loading = false
        listener?.onCurrentPage(page)
        if (newItems.size < pageSize) {
            finished = true
            listener?.onFinish()
        }
    }

    fun clear() {
        items.clear()
        page = 1
        loading = false
        finished = false
        notifyDataSetChanged()
    }
}
