/*
 * Binds article summaries to headline rows that show a picture, a title and a summary. Unlike the
 * house adapters, a tap reports the bound article itself rather than a position, so the caller
 * needs no access to the list. At bind time the holder chooses between a large and a small picture
 * card by its adapter position, so only the row at position 0 uses the large card.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.AppImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.IndexArticleResp
import com.beltano.bdsh.R

import java.util.ArrayList

class IndexHeadLineAdapter(private val context: Context, private val data: ArrayList<IndexArticleResp>, private val onItemClickListener: ((IndexArticleResp) -> Unit)) : BaseRecyclerAdapter<IndexHeadLineAdapter.ViewHolder>(context, false) {
    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        // Only the item is passed here; the holder works out the large or small layout itself from
        // its adapter position.
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(context, parent, onItemClickListener)
    }

    class ViewHolder(private val context: Context,parent: ViewGroup?, private val onItemClickListener: ((IndexArticleResp) -> Unit)) : BaseViewHolder(context, parent, R.layout.item_index_head_line), View.OnClickListener {
        private var data: IndexArticleResp? = null

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Passes the article stored by the most recent bind; before any bind, a tap does
            // nothing.
            data?.let {
                onItemClickListener(it)
            }
        }

        fun setData(data: IndexArticleResp) {
            this.data = data
            // the first item is shown with a big picture
            if (adapterPosition == 0) {
                // Each branch sets the visibility of both cards because holders are recycled; a
                // holder last bound at position 0 and reused lower in the list would otherwise
                // keep its large card.
                itemView.findViewById<CardView>(R.id.layoutBigPic).visibility = View.VISIBLE
                itemView.findViewById<CardView>(R.id.layoutPic).visibility = View.GONE
                itemView.findViewById<AppImageView>(R.id.ivBigPic).loadImage(data.logo)
            } else {
                itemView.findViewById<CardView>(R.id.layoutBigPic).visibility = View.GONE
                itemView.findViewById<CardView>(R.id.layoutPic).visibility = View.VISIBLE
                // The logo is loaded only into the visible card's image view, so the hidden card
                // keeps whatever image it last showed.
                itemView.findViewById<AppImageView>(R.id.ivPic).loadImage(data.logo)
            }
            itemView.findViewById<TextView>(R.id.tvTitle).text = data.title
            itemView.findViewById<TextView>(R.id.tvContent).text = data.summary
        }
    }
}
