package com.obritix.quotewrite.feature.carouselview

import android.content.Context

import com.obritix.quotewrite.model.Quote
import com.orhanobut.hawk.Hawk

/**
 * Keeps the favourite quotes with Hawk, in the order they were added.
 */
class FavoriteQuotesHelper(context: Context) {

    private val favoriteQuotesKey = "favoriteQuotes"

    fun getFavoriteQuote(): List<Quote> {
        return Hawk.get<List<Quote>>(favoriteQuotesKey, emptyList())
    }

    fun addFavoriteQuote(quote: Quote) {
        if (!isQuoteSavedAsFavorite(quote.id)) {
            Hawk.put(favoriteQuotesKey, getFavoriteQuote() + quote)
        }
    }

    // false when the quote was not saved as a favourite
    fun removeFavoriteQuote(quote: Quote): Boolean {
        val favoriteQuotes = getFavoriteQuote()
        val remaining = favoriteQuotes.filter { it.id != quote.id }
        if (remaining.size == favoriteQuotes.size) {
            return false
        }
        return Hawk.put(favoriteQuotesKey, remaining)
    }

    fun isQuoteSavedAsFavorite(id: Int): Boolean {
        return getFavoriteQuote().any { it.id == id }
    }
}
