/*
 * Passes user actions from the carousel screen to a CarouselView and keeps one piece of state, a
 * count of category selections, that decides when ads are shown. Selecting a category also adds a
 * file suffix to its name before it reaches the view.
 */
package com.obritix.quotewrite.feature.carouselview

import android.view.View

class CarouselPresenter(view: CarouselView) {

    var view: CarouselView
    /**
     * Selections since the last ad, in the range 0 to 4 between calls.
     */
    private var browsedCategoryTimes = 0
    private val jsonExtension = ".json"

    init {
        this.view = view
    }

    fun onCarouselViewClicked(itemView: View) {
        view.createBitmapAndShare(itemView)
    }

    fun closeDrawer() {
        view.closeDrawer()
    }

    fun onSelectedCategory(categoryName: String) {
        // An ad is shown on every fifth category selection
        browsedCategoryTimes ++
        if (browsedCategoryTimes == 5){
            view.showAds()
            // Resetting to zero starts the count again, so ads come on the 5th, 10th and 15th
            // selections.
            browsedCategoryTimes = 0
        }
        view.setCategoryTitle(categoryName)
        // The title gets the plain name and this call gets the file name, so "Love" becomes
        // "Love.json".
        view.onCategorySelected(categoryName + jsonExtension)
    }

    fun onFavoriteOptionClicked() {
        view.showFavoriteQuotes()
        view.setFavoriteCategoryTitleInToolbar()
    }

    fun showPrivacyPolicyDialog() {
        view.showPrivacyPolicyDialog()
    }

    fun onFollowUsOnInstagramClicked() {
        view.sendIntentToInstagram()
    }

}
