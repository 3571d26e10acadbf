package com.dorverex.user.ui.screens.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorverex.user.app.helper.enum_.RecyclerLayoutParams

/**
 * Provides a base class for RecyclerView Adapter
 *
 * @param VB Provide the binding of view
 * @param M Provide model class
 * @property list List<M> variable for store the list of items
 * @property recyclerLayoutParams Layout params for recycler view items
 * @property onItemClicked lamda which performs click outside the class
 */

abstract class BaseAdapter<M, VB : ViewBinding>(
    private var list: List<M>,
    private var recyclerLayoutParams: RecyclerLayoutParams = RecyclerLayoutParams.MATCH_WRAP,
    private var onItemClicked: ((model: M) -> Unit)? = null,
) : RecyclerView.Adapter<BaseAdapter.ViewHolder<VB>>() {

    /**
     * Called once per onCreateViewHolder. It must return a new binding each time, because each one
     * becomes its own holder.
     */
    abstract val bindingInflater: (LayoutInflater) -> VB

    /**
     * Holds the binding of the most recently created holder only. Per-item work receives the
     * holder's binding through onBindItem.
     */
    private var _binding: ViewBinding? = null

    @Suppress("UNCHECKED_CAST")
    protected val binding: VB
        get() = _binding as VB

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        _binding = bindingInflater.invoke(inflater)
        // The binding is inflated without a parent, so the root has no layout params yet. They are
        // chosen here by comparing recyclerLayoutParams values. Any other value fills both
        // dimensions.
        binding.root.layoutParams =
            when {
                (recyclerLayoutParams.value == RecyclerLayoutParams.MATCH_WRAP.value) -> RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                )

                (recyclerLayoutParams.value == RecyclerLayoutParams.WRAP_MATCH.value) -> RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT
                )

                (recyclerLayoutParams.value == RecyclerLayoutParams.WRAP_WRAP.value) -> RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
                )

                else -> RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
                )
            }

        return ViewHolder(binding)
    }

    /**
     * @param mContext displays  context
     * @param viewBinding an instance of view binding
     * @param item a model class extends in adapter
     */
    abstract fun onBindItem(mContext: Context, viewBinding: VB, item: M)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int) {
        // The click listener is replaced on every bind. A recycled view reports the item at the
        // position of its latest bind.
        onBindItem(holder.itemView.context, holder.binding, list[position])
        holder.binding.root.setOnClickListener {
            onItemClicked?.invoke(list[position])
        }
    }

    /**
     * Provides the ViewHolder for use with [RecyclerView]
     *
     * @param VB the view binding type for [binding] property
     * @property binding view binding for displaying RecyclerView items
     * @constructor constructor is call with itemView for [RecyclerView.ViewHolder] and set the binding
     */
    class ViewHolder<VB : ViewBinding>(val binding: VB) :
        RecyclerView.ViewHolder(binding.root)
}
