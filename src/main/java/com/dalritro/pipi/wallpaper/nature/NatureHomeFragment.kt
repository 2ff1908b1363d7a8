/*
 * Shows four fixed nature items in a two-column grid and opens ArtFilterExecAct with the tapped
 * item's title. initListeners gives rvList its layout manager and adapter. loadData then hands the
 * adapter the items and sets the click handler.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import unnamed.NatureItem
import unnamed.StringDecoder

class NatureHomeFragment: BaseFragment() {
    /**
     * Built once per fragment instance. Each entry pairs a mipmap image with a decoded title.
     */
    private val items = arrayListOf(
        NatureItem(
            R.mipmap.img_nature_home_list_item_1,
            StringDecoder.decode("")
        ),
        NatureItem(
            R.mipmap.img_nature_home_list_item_2,
            StringDecoder.decode("")
        ),
        NatureItem(
            R.mipmap.img_nature_home_list_item_3,
            StringDecoder.decode("")
        ),
        NatureItem(
            R.mipmap.img_nature_home_list_item_4,
            StringDecoder.decode("")
        )
    )
    private val adapter = HomeListAdapter()
    
    override fun getLayoutId(): Int = R.layout.layout_fragment_home_nature
    
    override fun initListeners() {
        super.initListeners()
        // With two spans, items 1 and 2 share the first row and items 3 and 4 share the second.
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }
    
    override fun loadData() {
        super.loadData()
        adapter.setList(items)
        
        // The position indexes the items field directly. This matches the adapter's rows because
        // they were set from this same list in the same order. For example, tapping the second
        // cell passes items[1].title.
        adapter.setOnItemClickListener { adapter, view, position ->
            ArtFilterExecAct.launch(this.requireContext(), items[position].title)
        }
    }
}
