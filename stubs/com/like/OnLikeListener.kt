/*
 * Stand-in (stubs/): the like button library is not served here.
 */
package com.like

interface OnLikeListener {

    fun liked(likeButton: LikeButton?)

    fun unLiked(likeButton: LikeButton?)
}
