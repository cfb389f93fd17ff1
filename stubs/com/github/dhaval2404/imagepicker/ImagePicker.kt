/*
 * Stand-in (stubs/): the image picker library is not served here. start() asks the system for an
 * image; the picked Uri comes back to the activity's onActivityResult with RESULT_OK. The crop,
 * size and resolution limits travel with the request as extras.
 */
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

class ImagePicker {

    companion object {
        const val REQUEST_CODE = 2001

        fun with(activity: Activity) = Builder(activity)
    }

    class Builder(private val activity: Activity) {

        private val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

        fun crop(x: Float, y: Float) = apply {
            intent.putExtra("crop.x", x).putExtra("crop.y", y)
        }

        fun compress(maxSize: Int) = apply { intent.putExtra("max.size", maxSize) }

        fun maxResultSize(width: Int, height: Int) = apply {
            intent.putExtra("max.width", width).putExtra("max.height", height)
        }

        fun start() {
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
