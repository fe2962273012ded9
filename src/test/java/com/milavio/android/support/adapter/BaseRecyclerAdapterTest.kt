/*
 * Checks BaseRecyclerAdapter's empty notice under Robolectric, using an adapter backed by a plain
 * string list. The notice row appears only once it is turned on and while the list is empty. Once
 * rows exist, the count, view types and bound texts come from the subclass's methods.
 */
package com.milavio.android.support.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.milavio.android.support.R
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseRecyclerAdapterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val data = ArrayList<String>()
    private val adapter = object : BaseRecyclerAdapter<BaseViewHolder>(context, R.drawable.support_ic_empty_notice, R.string.support_empty_notice) {
        override fun getAdapterItemCount() = data.size
        // The offset of 10 makes it visible in the assertions that getItemViewType passes the
        // subclass's types through unchanged.
        override fun getAdapterItemViewType(position: Int) = position + 10
        override fun onBindAdapterViewHolder(holder: BaseViewHolder, position: Int) {
            (holder.itemView as TextView).text = data[position]
        }
        override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int) = object : BaseViewHolder(context, parent, android.R.layout.simple_list_item_1) {}
    }

    private fun rowText(position: Int): String {
        val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        val view = holder.itemView
        // The notice row holds a support_empty_notice_text view, while a data row is the
        // simple_list_item_1 TextView itself, hence the fallback cast.
        return (view.findViewById<TextView>(R.id.support_empty_notice_text) ?: view as TextView).text.toString()
    }

    @Test
    fun showsTheEmptyNoticeOnlyWhenTurnedOnAndWithoutRows() {
        // With no rows and the notice not yet turned on, the adapter reports no rows at all.
        assertEquals(0, adapter.itemCount)
        adapter.updateEmptyNoticeStatus(BaseRecyclerAdapter.EMPTY_NOTICE_SHOW)
        assertEquals(1, adapter.itemCount)
        assertEquals("暂无数据", rowText(0))

        // The adapter reads data directly, so adding to the list changes its count without any
        // notify call.
        data.addAll(listOf("a", "b"))
        assertEquals(2, adapter.itemCount)
        assertEquals(listOf(10, 11), (0..1).map { adapter.getItemViewType(it) })
        assertEquals(listOf("a", "b"), (0..1).map { rowText(it) })
    }
}
