/*
 * Stand-in (stubs/): the discrete scroll view library is not served here.
 */
package com.yarolegovich.discretescrollview.transform

import android.view.View

interface DiscreteScrollItemTransformer {

    /** position: the item's distance from the centre in item widths, 0 when centred. */
    fun transformItem(item: View, position: Float)
}
