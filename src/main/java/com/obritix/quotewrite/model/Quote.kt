package com.obritix.quotewrite.model

/**
 * One quote of a category's asset file, read by Gson; favourites are kept by id.
 */
data class Quote(
    val id: Int = 0,
    val quote: String = "",
    val author: String = ""
)
