/*
 * Fills one carousel row with a quote's text and its author. bind looks up both TextViews by id on
 * every call and sets them from the Quote it is given.
 */
package com.obritix.quotewrite.feature.carouselview

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obritix.quotewrite.R
import com.obritix.quotewrite.model.Quote

class ItemViewHolder (
    private val view: View,
    context: Context
) : RecyclerView.ViewHolder(view) {


    fun bind(quote: Quote) {
        val quoteTextView = view.findViewById(R.id.carousel_quote_textview) as TextView
        quoteTextView.text = quote.quote
        val authorTextView = view.findViewById(R.id.carousel_quote_author) as TextView
        authorTextView.text = quote.author
    }
}
