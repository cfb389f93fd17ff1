package com.obritix.quotewrite.feature.carouselview

import android.widget.TextView

import com.obritix.quotewrite.R
import com.yarolegovich.discretescrollview.DiscreteScrollView

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarouselQuoteActivityTest {

    @Test
    fun startsOnTheFirstQuoteOfBest() {
        val activity = Robolectric.buildActivity(CarouselQuoteActivity::class.java).setup().get()
        val carousel = activity.findViewById<DiscreteScrollView>(R.id.carousel_recycler_view)
        val card = carousel.layoutManager!!.findViewByPosition(carousel.currentItem)!!
        assertEquals("Small steps every day still cover a long road.",
            card.findViewById<TextView>(R.id.carousel_quote_textview).text.toString())
    }
}
