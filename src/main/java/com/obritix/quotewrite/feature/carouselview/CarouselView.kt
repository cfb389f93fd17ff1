/*
 * Lists the screen operations the presenter calls, covering category loading, titles, the drawer,
 * sharing, favorites, ads, the privacy dialog and the Instagram intent.
 */
package com.obritix.quotewrite.feature.carouselview

import android.view.View

interface CarouselView {

   fun onCategorySelected(categoryWithJsonExtension:String)
   fun setCategoryTitle(categoryName:String)
   fun closeDrawer()
   fun createBitmapAndShare(itemView:View)
   fun showFavoriteQuotes()
   fun setFavoriteCategoryTitleInToolbar()
   fun showAds()
   fun showPrivacyPolicyDialog()
   fun sendIntentToInstagram()

}
