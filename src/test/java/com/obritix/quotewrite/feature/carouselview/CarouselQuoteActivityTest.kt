/*
 * These Robolectric tests drive CarouselQuoteActivity through its real views. They start it, swipe
 * the DiscreteScrollView with synthetic touches, pick drawer entries, press like, share and open
 * the editor. Each test then checks the centred card, the Hawk values, toasts, dialogs, log lines
 * and started intents. Several tests call start() a second time in the same test to show that
 * state saved by the first activity is read back at the next start.
 */
package com.obritix.quotewrite.feature.carouselview

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import com.like.LikeButton
import com.obritix.quotewrite.R
import com.obritix.quotewrite.feature.editor.MainActivity
import com.obritix.quotewrite.model.Quote
import com.orhanobut.hawk.Hawk
import com.yarolegovich.discretescrollview.DiscreteScrollView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CarouselQuoteActivityTest {

    /** FileProvider keeps each authority's folders in a static cache; each test has new folders. */
    @Before
    fun forgetFileProviderFolders() {
        // getDeclaredField throws NoSuchFieldException if the FileProvider in use has no field by
        // this name, so every test in the class would fail in this setup step.
        val cache = FileProvider::class.java.getDeclaredField("sCache")
        cache.isAccessible = true
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * setup() runs create, start, resume and visible, so the carousel is laid out and centred on
     * its current item before any test reads it.
     */
    private fun start() = Robolectric.buildActivity(CarouselQuoteActivity::class.java).setup().get()

    /**
     * The tests call this after each gesture. It runs queued main-looper work and moves the clock
     * on by two seconds, so the carousel's snap and the drawer's close have finished before
     * anything is asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun CarouselQuoteActivity.carousel() = findViewById<DiscreteScrollView>(R.id.carousel_recycler_view)

    /**
     * The !! turns a centred position that is not laid out into an immediate failure instead of a
     * null view later on.
     */
    private fun CarouselQuoteActivity.centredCard() = carousel().layoutManager!!.findViewByPosition(carousel().currentItem)!!

    private fun CarouselQuoteActivity.centredQuote() =
        centredCard().findViewById<TextView>(R.id.carousel_quote_textview).text.toString()

    private fun CarouselQuoteActivity.title() = findViewById<TextView>(R.id.toolbar_category_title).text.toString()

    private fun CarouselQuoteActivity.likeButton() = findViewById<LikeButton>(R.id.likeButton)

    /** Drags the carousel's card most of the way to the left, slowly, then lets go. */
    private fun CarouselQuoteActivity.swipeLeft() {
        val carousel = carousel()
        val y = carousel.height / 2f
        // Every event shares one downTime, and eventTime grows by the given delay, so the whole
        // gesture spans 1.6 seconds of event time.
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, delay: Long, x: Float) =
            carousel.dispatchTouchEvent(MotionEvent.obtain(time, time + delay, action, carousel.width * x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0, 0.8f)
        // There are ten moves, 100 ms apart, each 6% of the width further left: x goes from 0.8 to
        // 0.8 - 10 × 0.06 = 0.2 of the width.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step * 100L, 0.8f - step * 0.06f)
        // This move repeats x = 0.2 after a 500 ms gap, so the last stretch before the release has
        // no horizontal movement.
        touch(MotionEvent.ACTION_MOVE, 1500, 0.2f)
        touch(MotionEvent.ACTION_UP, 1600, 0.2f)
        // This lets the carousel finish settling on the next item before the caller reads the
        // centred card.
        idle()
    }

    private fun CarouselQuoteActivity.toggleDrawer() {
        val toolbar = findViewById<Toolbar>(R.id.carousel_toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
    }

    private fun CarouselQuoteActivity.pickInDrawer(id: Int) {
        // The drawer is opened before the entry is clicked, and NavigationDrawerViewHolder's click
        // listener closes it again after calling the presenter.
        toggleDrawer()
        findViewById<View>(id).performClick()
        idle()
    }

    private fun CarouselQuoteActivity.adsShown() =
        ShadowLog.getLogsForTag("CarouselQuoteActivity").count { it.msg == "onAdClosed: " }

    @Test
    fun startsOnTheFirstQuoteOfBest() {
        // The carousel is expected to open on the first quote of the Best category.
        assertEquals("Small steps every day still cover a long road.", start().centredQuote())
    }

    @Test
    fun aSwipeMovesTheQuoteAndThePositionIsKeptForTheNextStart() {
        val activity = start()
        // Id 2 is saved as a favourite before the swipe, so isLiked shows that the like button
        // follows the newly centred quote.
        FavoriteQuotesHelper(activity).addFavoriteQuote(Quote(2, "", ""))
        activity.swipeLeft()
        assertEquals("Kind words cost nothing and are worth a great deal.", activity.centredQuote())
        assertTrue(activity.likeButton().isLiked)
        // After one swipe from position 0, the position is expected to be stored as 1 twice: once
        // under "scrollPosition" and once under the category's file name, best.json.
        assertEquals(1, Hawk.get<Int>("scrollPosition"))
        assertEquals(1, Hawk.get<Int>("best.json"))

        // A new activity in the same test opens on the stored position, which is the second quote.
        assertEquals("Kind words cost nothing and are worth a great deal.", start().centredQuote())
    }

    @Test
    fun pickingACategoryLoadsItKeepsItForTheNextStartAndEveryFifthPickShowsTheAd() {
        val activity = start()
        // The drawer is taken to be the parent view of the Love entry, so that its visibility can
        // be read.
        val drawer = activity.findViewById<View>(R.id.nav_love).parent as View
        activity.toggleDrawer()
        assertEquals(View.VISIBLE, drawer.visibility)
        activity.findViewById<View>(R.id.nav_love).performClick()
        idle()
        assertEquals(View.INVISIBLE, drawer.visibility)
        // The title is the entry's text. Per NavigationDrawerViewHolder, that text plus ".json"
        // names the category's asset file.
        assertEquals("Love", activity.title())
        assertEquals("Love is the habit of noticing.", activity.centredQuote())
        assertEquals("Love is the habit of noticing.", start().centredQuote())

        // Trace of the ad count: picks 1 to 4 (Love, then three Life) show no ad, and pick 5
        // (Motivation) shows the first one. Picks 6 to 9 show none, and pick 10 (Best) shows the
        // second, so an ad follows every fifth pick.
        repeat(3) { activity.pickInDrawer(R.id.nav_life) }
        assertEquals(0, activity.adsShown())
        activity.pickInDrawer(R.id.nav_motivation)
        assertEquals(1, activity.adsShown())
        // The pick that shows an ad still loads its category.
        assertEquals("Done today beats perfect someday.", activity.centredQuote())
        repeat(4) { activity.pickInDrawer(R.id.nav_life) }
        assertEquals(1, activity.adsShown())
        activity.pickInDrawer(R.id.nav_best)
        assertEquals(2, activity.adsShown())
    }

    @Test
    fun likeSavesTheQuoteAndUnlikeRemovesIt() {
        val activity = start()
        val like = activity.likeButton()
        like.performClick()
        // One click on an unliked quote saves it, and the next click removes it; each is reported
        // with its own toast.
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast())
        assertTrue(FavoriteQuotesHelper(activity).isQuoteSavedAsFavorite(1))
        like.performClick()
        assertEquals("removed!", ShadowToast.getTextOfLatestToast())
        assertFalse(FavoriteQuotesHelper(activity).isQuoteSavedAsFavorite(1))
        // Forcing isLiked to true for a quote that is not saved makes the next click an unlike.
        // removeFavoriteQuote then finds nothing to remove and returns false, which the test
        // expects to be shown as the failure toast.
        like.isLiked = true
        like.performClick()
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun favouritesShowNewestFirstAndSwipeBeyondTheCategorySize() {
        val activity = start()
        activity.pickInDrawer(R.id.nav_love)
        val helper = FavoriteQuotesHelper(activity)
        // Ids 1 to 4 are added in order, and FavoriteQuotesHelper appends each one, so id 4 is the
        // newest and is last in the stored list.
        for (id in 1..4) helper.addFavoriteQuote(Quote(id, "Quote $id", "Anonymous"))
        activity.pickInDrawer(R.id.nav_favorite)
        assertEquals("Favourite", activity.title())
        // In the favourites view the like button is expected to be GONE, not merely hidden.
        assertEquals(View.GONE, activity.likeButton().visibility)
        // Favourites are expected newest first, the reverse of the stored order: Quote 4 is
        // centred, and three swipes reach Quote 1.
        assertEquals("Quote 4", activity.centredQuote())
        repeat(3) { activity.swipeLeft() }
        assertEquals("Quote 1", activity.centredQuote())
    }

    @Test
    fun shareAsksForStorageThenSharesTheCentredCardAsAnImage() {
        val activity = start()
        activity.findViewById<View>(R.id.mShareImageButton).performClick()
        // The test reads the permission the activity asked for and then answers the request
        // itself.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        // Both steps are needed. The shadow grant makes later permission checks pass, and
        // onRequestPermissionsResult delivers the answer the way the system would.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared Uri must use the app's FileProvider authority, and the PNG it points to must
        // have been written under cacheDir/images.
        assertEquals("com.obritix.quotewrite.provider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        assertTrue(File(activity.cacheDir, "images/image.png").length() > 0)
    }

    @Test
    fun aCardOpensTheEditorWithItsQuoteAndAddOpensItEmpty() {
        val activity = start()
        activity.centredCard().performClick()
        var intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The editor's extra is expected to be a newline, the quote, three newlines and then the
        // author, in exactly that layout.
        assertEquals("\nSmall steps every day still cover a long road.\n\n\nAnonymous", intent.getStringExtra("quote"))
        activity.findViewById<View>(R.id.mAddImageButton).performClick()
        intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The add button starts the editor without a quote extra, so the editor opens empty.
        assertNull(intent.getStringExtra("quote"))
    }

    @Test
    fun privacyPolicyShowsOnceAtTheFirstStartAndFromTheDrawer() {
        val activity = start()
        // The first start is expected to show the policy dialog with the HTML asset loaded into
        // its WebView.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("file:///android_asset/privacy_policy.html",
            shadowOf(dialog.findViewById<WebView>(R.id.privacy_policy_webview)).lastLoadedUrl)
        dialog.findViewById<View>(R.id.close_privacy_policy_dialog_imageview).performClick()
        assertFalse(dialog.isShowing)
        // A second start adds no dialog: the latest dialog is still the one closed above, so the
        // policy shows only at the first start.
        start()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        activity.pickInDrawer(R.id.nav_privacy_policy)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun followUsOpensTheInstagramAppOrElseTheBrowser() {
        val activity = start()
        // With checkActivities(true), startActivity throws ActivityNotFoundException for any
        // intent that nothing resolves, so only intents with a registered handler can be started.
        shadowOf(activity.application).checkActivities(true)
        fun install(intent: Intent) = shadowOf(activity.packageManager).addResolveInfoForIntent(intent,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "app"; name = "app.Main" } })
        val appLink = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.redirect_instagram_user_link)))
        val browserLink = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.browser_redirect_instagram_link)))
        // With only the browser link resolvable, the follow-us entry is expected to fall back to
        // it.
        install(browserLink)
        activity.pickInDrawer(R.id.nav_instagram)
        // filterEquals compares action, data, type, package, component and categories, but not
        // extras.
        assertTrue(browserLink.filterEquals(shadowOf(activity).nextStartedActivity))
        // setPackage limits the app link to that package. Once a handler is registered for it, the
        // app link is expected to win over the browser link.
        install(appLink.setPackage("com.instagram.android"))
        activity.pickInDrawer(R.id.nav_instagram)
        assertTrue(appLink.filterEquals(shadowOf(activity).nextStartedActivity))
    }

    @Test
    fun settingsSaysItIsComingSoon() {
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        assertEquals("Setting feature is coming soon!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aClickedCardIsWrittenToTheFileThatTheViewerOpens() {
        val activity = start()
        // The presenter is called directly, with a new CarouselPresenter built on the same
        // activity, instead of through a view click.
        CarouselPresenter(activity).onCarouselViewClicked(activity.centredCard())
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        val file = File(Environment.getExternalStorageDirectory(), "temporary_file.jpg")
        assertTrue(file.length() > 0)
        // The VIEW intent's stream extra is expected to point at the JPEG just written to the root
        // of external storage.
        assertEquals(file.path, intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path)
    }

    @Test
    fun favouritesKeepTheOrderTheyWereAddedInAndOnlySavedOnesAreRemoved() {
        val activity = start()
        val helper = FavoriteQuotesHelper(activity)
        // Ids 7 and 8 differ because FavoriteQuotesHelper matches quotes by id, not by text.
        val first = Quote(7, "First", "A")
        val second = Quote(8, "Second", "B")
        helper.addFavoriteQuote(first)
        helper.addFavoriteQuote(second)
        // The favourites come back in the order they were added.
        assertEquals(listOf(first, second), helper.getFavoriteQuote())
        assertTrue(helper.removeFavoriteQuote(first))
        // A second removal of the same quote leaves the list size unchanged, so the helper returns
        // false without writing.
        assertFalse(helper.removeFavoriteQuote(first))
        assertTrue(helper.removeFavoriteQuote(second))
        // Removing the last favourite stores an empty list, which reads back as empty.
        assertEquals(emptyList<Quote>(), helper.getFavoriteQuote())
    }
}
