/*
 * Resolves the launcher activity's class from the package manager's launch intent and builds it
 * through Robolectric's lifecycle. It then prints the toolbar title and the first carousel card's
 * text views. Last, it draws the whole decor view into a bitmap and writes that bitmap to disk.
 */
package com.obritix.quotewrite

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The app's start under Robolectric (README): launches the manifest's launcher activity as the
 * launcher intent would, prints what the screen shows and saves target/screenshot.png. Not a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        // The !! makes the run stop here when the manifest declares no launcher activity for the
        // package.
        val launchIntent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        // The class name is only known at run time, so the cast to Class<Activity> is unchecked;
        // buildActivity needs an Activity class.
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launchIntent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out before they are read.
        val activity = Robolectric.buildActivity(launcher, launchIntent).setup().get()

        val carousel = activity.findViewById<RecyclerView>(R.id.carousel_recycler_view)
        // findViewByPosition returns null for a position that has not been laid out, so an empty
        // carousel fails here.
        val card = carousel.layoutManager!!.findViewByPosition(0)!!
        println("Screen: " + launcher.simpleName)
        println("Title: " + activity.findViewById<TextView>(R.id.toolbar_category_title).text)
        println("Quote: " + card.findViewById<TextView>(R.id.carousel_quote_textview).text)
        println("Author: " + card.findViewById<TextView>(R.id.carousel_quote_author).text)

        val window = activity.window.decorView
        // The bitmap is sized from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        val screenshot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(screenshot))
        // This relative path resolves against the working directory, and the target folder must
        // already exist or outputStream throws.
        val file = File("target/screenshot.png")
        // PNG is lossless, so the quality argument of 100 has no effect; use closes the stream
        // even if compress throws.
        file.outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}
