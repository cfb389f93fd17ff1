package com.obritix.quotewrite.feature.carouselview

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.obritix.quotewrite.R

/**
 * Wires the drawer's options to the presenter; each one closes the drawer. A category's text is
 * its asset file name less ".json".
 */
class NavigationDrawerViewHolder(
    private val view: View,
    private val presenter: CarouselPresenter,
    activity: Activity
) {

    init {
        for (id in intArrayOf(R.id.nav_best, R.id.nav_love, R.id.nav_life, R.id.nav_motivation)) {
            val category = view.findViewById<TextView>(id)
            onClick(id) { presenter.onSelectedCategory(category.text.toString()) }
        }
        onClick(R.id.nav_favorite) { presenter.onFavoriteOptionClicked() }
        onClick(R.id.nav_privacy_policy) { presenter.showPrivacyPolicyDialog() }
        onClick(R.id.nav_instagram) { presenter.onFollowUsOnInstagramClicked() }
    }

    private fun onClick(id: Int, action: () -> Unit) {
        view.findViewById<View>(id).setOnClickListener {
            action()
            presenter.closeDrawer()
        }
    }
}
