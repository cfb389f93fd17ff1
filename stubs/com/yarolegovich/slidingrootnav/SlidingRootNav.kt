/*
 * Stand-in (stubs/): the sliding root navigation library is not served here.
 */
package com.yarolegovich.slidingrootnav

interface SlidingRootNav {

    fun closeMenu(animated: Boolean)
}
