/*
 * Shows a list of quotes in a RecyclerView, filling each row through ItemViewHolder. Tapping a row
 * opens MainActivity with the quote and author joined into one string extra. setQuotes replaces
 * the whole list, and the context used for clicks is taken from the parent in onCreateViewHolder.
 */
package com.obritix.quotewrite.feature.carouselview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obritix.quotewrite.R
import com.obritix.quotewrite.feature.editor.MainActivity
import com.obritix.quotewrite.model.Quote

class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    var quoteList: List<Quote> = emptyList()
    var mPresenter: CarouselPresenter? = null
    /**
     * Set only in onCreateViewHolder, so reading it before any holder has been created throws.
     */
    lateinit var context: Context

    fun setQuotes(
        newQuotes: List<Quote>,
        mPresenter: CarouselPresenter,
        context: Context
    ) {
        quoteList = newQuotes
        this.mPresenter = mPresenter
        // Rebinds every row, because the whole list was replaced.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_carousel_quote, parent, false)
        context = parent.context
        return ItemViewHolder(
            view,
            context
        )
    }

    override fun getItemCount(): Int {
        return quoteList.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(quoteList[position])
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The cast fails unless the RecyclerView's context is an Activity.
                val activity = context as Activity
                val intent = Intent(activity, MainActivity::class.java)
                // A quote "Be kind" by "Anon" is sent as "\nBe kind\n\n\nAnon".
                intent.putExtra("quote",
                    "\n" +
                    "${quoteList[position].quote}" + "\n\n\n" +
                    "${quoteList[position].author}")
                context.startActivity(intent)
            }
        })
    }
}
