/*
 * Shows the quotes of one category in a sliding carousel, reading them from a JSON asset file
 * whose name is remembered in Hawk along with the last viewed position for each category. The
 * presenter and the navigation drawer call back into this activity through the CarouselView
 * methods to switch category, show favourites, set titles or show ads. A like button adds or
 * removes the centred quote in the favourites kept by FavoriteQuotesHelper. Sharing draws the
 * centred card to a bitmap, saves it as a PNG in the cache, hands it to other apps through a
 * FileProvider content URI and then shows an interstitial ad. Hawk must be initialised before any
 * other step in onCreate, and the adapter must hold a list before the scroll listener fires.
 */
package com.obritix.quotewrite.feature.carouselview

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.obritix.quotewrite.R
import com.obritix.quotewrite.feature.editor.MainActivity
import com.obritix.quotewrite.model.Quote
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.like.LikeButton
import com.like.OnLikeListener
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.orhanobut.hawk.Hawk
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import kotlinx.android.synthetic.main.activity_carousel_quote.*

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The CarouselView methods are the calls made by the presenter and drawer, and the OnLikeListener
 * methods receive the like button's toggles.
 */
class CarouselQuoteActivity : AppCompatActivity() , CarouselView,OnLikeListener {

    private var TAG = "CarouselQuoteActivity"

    // interstitial ads
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Only loadShareCallBackInterstitialAd assigns this ad, once from onCreate, and shareTheQuote
     * shows it after each share.
     */
    private var mShareCallBackInterestitialAd :InterstitialAd? = null

    /**
     * A single adapter instance serves both the category lists and the favourites list, and
     * setQuotes swaps the data it shows.
     */
    private val itemAdapter: ItemAdapter by lazy {
        ItemAdapter()
    }

    // Helper class for managing quotes saved as favorite quotes.
    private lateinit var favQuoteHelper: FavoriteQuotesHelper

    // the list of quotes of the selected category.
    private var quotes: List<Quote>? = null

    /**
     * Holds the asset file name of the category and also serves as the Hawk key under which that
     * category's scroll position is saved, so "best.json" is both the first file loaded and the
     * key for its position.
     */
    private var mSelectedCategoryName = "best.json"

    // true if the favorite quotes list is the one being viewed, false otherwise
    private var isFavoriteQuoteListViewing: Boolean = false

    private var mPresenter : CarouselPresenter? = null

    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    private var slidingRootNav: SlidingRootNav? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carousel_quote)
        // Must run first, because loadPrivacyPolicy and loadQuotesByCategory both read Hawk.
        Hawk.init(this).build()

        // load dialog privacy policy at first start
        loadPrivacyPolicy()

        // Instantiating quotes helper class instance
        favQuoteHelper = FavoriteQuotesHelper(this)
        // Instantiating quotes helper class instance

        favQuoteHelper = FavoriteQuotesHelper(this)

        /** Creating the presenter */
        mPresenter = CarouselPresenter(this)

        // Toggling the button calls liked or unLiked on this activity.
        likeButton.setOnLikeListener(this@CarouselQuoteActivity)

        val slidingNavigationDraw =
            View.inflate(this, R.layout.nav_category, null)
        // The drawer layout is wired to the presenter and this activity here, then injected as the
        // sliding menu just below.
        NavigationDrawerViewHolder(slidingNavigationDraw,mPresenter!!,this)
        setSupportActionBar(carousel_toolbar)
        supportActionBar!!.title = ""
        // withSavedState restores the drawer's open or closed state after recreation, and the
        // content ignores clicks while the menu is open.
        slidingRootNav = SlidingRootNavBuilder(this)
            .withMenuView(slidingNavigationDraw)
            .withToolbarMenuToggle(carousel_toolbar)
            .withMenuOpened(false)
            .withContentClickableWhenMenuOpened(false)
            .withSavedState(savedInstanceState)
            .inject()

        // Attaches the adapter and fills it before the scroll listener below can read
        // itemAdapter.quoteList.
        loadQuotesByCategory()

        carousel_recycler_view.setSlideOnFling(true)

        // we don't want to interrupt viewing quotes in other list layout like favorite quotes,
        // by updating the position from the scroll listener
        carousel_recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // After scrolling to item 5 in "best.json", both "scrollPosition" and "best.json" hold
            // 5, so onStart and a later return to that category restore it. These saves are
            // skipped while favourites are shown.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!this@CarouselQuoteActivity.isFavoriteQuoteListViewing) {
                    Hawk.put("scrollPosition", carousel_recycler_view.currentItem)
                    Hawk.put(mSelectedCategoryName, carousel_recycler_view.currentItem)
                }
                // Indexes the list the adapter shows, the category's or the favourites.
                this@CarouselQuoteActivity.likeButton.isLiked = favQuoteHelper.isQuoteSavedAsFavorite(itemAdapter.quoteList[carousel_recycler_view.currentItem].id)
            }

        })

        // Both buttons share one listener, which dispatches on the clicked view's id.
        mAddImageButton.setOnClickListener(clickListener)
        mShareImageButton.setOnClickListener(clickListener)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The ad must exist before loadInterstitialAd, which dereferences mInterstitialAd with !!.
        mInterstitialAd = newInterstitialAd();
        loadShareCallBackInterstitialAd()
        loadInterstitialAd()
    }

    private fun loadPrivacyPolicy() {
        // The flag is written before the dialog is shown, so the dialog appears only on a launch
        // where the key is missing.
        if (!Hawk.contains("isPolicyDialogShown")) {
            Hawk.put("isPolicyDialogShown", true)
            showPrivacyPolicyDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // Restores the position last saved while a category was shown, defaulting to 0 when
        // nothing is saved, and applies it to whichever list the adapter holds.
        carousel_recycler_view.scrollToPosition(Hawk.get("scrollPosition", 0))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Returns true for every item, so each click counts as handled even when it is not the
     * settings item.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Handle action bar item clicks here.
        val id = item!!.getItemId()

        if (id == R.id.action_settings) {
            navigateToSettingsActivity()
        }
        return true

    }

    override fun setFavoriteCategoryTitleInToolbar() {
        toolbar_category_title.text = "Favourite"
        // The scroll listener does not save positions while isFavoriteQuoteListViewing is true, so
        // no position is stored under this name from there.
        mSelectedCategoryName = "favorite.json"
    }

    /**
     * The favourites are shown in the reverse of the order getFavoriteQuote returns and start at
     * the first card. The like button is hidden, and an interstitial is shown or, if none is
     * loaded, a new one is requested.
     */
    override fun showFavoriteQuotes() {
        this.isFavoriteQuoteListViewing = true
        val favoriteQuotes = favQuoteHelper.getFavoriteQuote().reversed()
        this.itemAdapter.setQuotes(favoriteQuotes, mPresenter!!,this)
        carousel_recycler_view.scrollToPosition(0)
        setLikeButtonVisibility(View.GONE)

        showInterstitialAd()
    }

    /**
     * The dialog shows the bundled privacy_policy.html asset in a WebView, and it closes from the
     * close icon or, since it is cancelable, by back or an outside tap.
     */
    override fun showPrivacyPolicyDialog() {
        val dialogBuilder = AlertDialog.Builder(this)

        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var privacyPolicyView = layoutInflater.inflate(R.layout.dialog_privacy_policy_alert, null)
        dialogBuilder.setView(privacyPolicyView)
        dialogBuilder.setCancelable(true)
        val dialog = dialogBuilder.create()

       val closeDialogBtn =  privacyPolicyView.findViewById<ImageView>(R.id.close_privacy_policy_dialog_imageview)
       val htmlFileUrl = "file:///android_asset/" + "privacy_policy" + ".html"
       privacyPolicyView.findViewById<WebView>(R.id.privacy_policy_webview)
            .loadUrl(htmlFileUrl)

       closeDialogBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dialog.dismiss()
            }

        })
        dialog.show()

    }

    private fun setLikeButtonVisibility(visibility: Int) {
        likeButton.visibility = visibility

    }

    override fun liked(likeButton: LikeButton?) {
        saveAsFavoriteQuote()
    }

    override fun unLiked(likeButton: LikeButton?) {
        // removeFavoriteQuote's Boolean result picks the toast, and the quote is taken from the
        // category list at the centred position.
        if (favQuoteHelper.removeFavoriteQuote(quotes!![carousel_recycler_view.currentItem])) {
            Toast.makeText(this, "removed!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun navigateToSettingsActivity() {
        // Only shows a toast and opens no screen.
        Toast.makeText(baseContext, "Setting feature is coming soon!", Toast.LENGTH_SHORT).show()
    }

    /**
     * Just call the sliding navigation drawer closing method
     */
    override fun closeDrawer() {
        this.slidingRootNav!!.closeMenu(true)
    }

    /**
     * Switching to a category turns position saving back on and shows the like button again. It
     * also stores the file name under "category", so loadQuotesByCategory and later launches open
     * this category.
     */
    override fun onCategorySelected(categoryWithJsonExtension: String) {
        isFavoriteQuoteListViewing = false
        setLikeButtonVisibility(View.VISIBLE)
        this.mSelectedCategoryName = categoryWithJsonExtension
        Hawk.put("category", categoryWithJsonExtension) // the category name ended with '.json'
        loadQuotesByCategory()
    }

    /**
     * Ids that match neither button do nothing.
     */
    val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.mAddImageButton -> {
                this@CarouselQuoteActivity.navigateToQuoteWriteActivity()
            }

            R.id.mShareImageButton -> {
                this@CarouselQuoteActivity.shareTheQuote()

            }
        }
    }

    /**
     * The file name comes from the "category" key in Hawk and falls back to the current field. The
     * asset text is parsed by Gson into the quote list, which is set on the adapter together with
     * the presenter. The item transformer is applied, and the category's saved position is
     * restored last, once the list is in place.
     */
    private fun loadQuotesByCategory() {
        // loading the quotes json file based on the selected category, best.json on a first start
        mSelectedCategoryName = Hawk.get("category", mSelectedCategoryName)
        val jsonText: String =
            this.application.assets.open(mSelectedCategoryName).bufferedReader().use {
                it.readText()
            }

        // The anonymous TypeToken keeps the List<Quote> type argument, which Gson needs because
        // the generic type would otherwise be erased.
        val listOfQuotesType = object : TypeToken<List<Quote>>() {}.type

        quotes = Gson().fromJson<List<Quote>>(jsonText, listOfQuotesType)
        carousel_recycler_view.adapter = itemAdapter
        this.itemAdapter.setQuotes(quotes!!, mPresenter!!, this)

        // The centred card is drawn at full size, cards further off shrink down to 80%, and no
        // overlap is applied.
        carousel_recycler_view.setItemTransformer(
            GalleryTransformer.Builder()
                .setMaxScale(1f)
                .setMinScale(0.8f)
                .setOverlapDistance(0)
                .build()
        )

        scrollToPreviouslyViewedQuotePosition()
    }

    override fun setCategoryTitle(categoryName: String) {
        toolbar_category_title.text = categoryName
    }

    // Scrolls to the position of where the previous view of the selected category is, if one was saved.
    private fun scrollToPreviouslyViewedQuotePosition() {
        // Hawk.get is called without a default, so it only runs once contains has confirmed the
        // key.
        if (Hawk.contains(mSelectedCategoryName) == true) {
            carousel_recycler_view.scrollToPosition(Hawk.get(mSelectedCategoryName))
        }
    }

    private fun saveAsFavoriteQuote() {
        Toast.makeText(this, "Saved!", Toast.LENGTH_LONG).show()
        // The quote added is the one in the category list at the centred position.
        favQuoteHelper.addFavoriteQuote(quotes!![carousel_recycler_view.currentItem])
    }

    private fun navigateToQuoteWriteActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // The new screen slides in from the bottom while this one slides out.
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }

    /**
     * The block runs only once both storage permissions are granted. It needs the centred item's
     * view to be laid out, because findViewByPosition returns null for a position with no attached
     * view and the !! then throws. The steps go render, save, share, then the ad.
     */
    private fun shareTheQuote() = runWithPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) {
        val itemPosition = carousel_recycler_view.currentItem
        val itemView =
            carousel_recycler_view.layoutManager?.findViewByPosition(itemPosition)
        val quoteContainerView: View = itemView!!.findViewById(R.id.rootLinearLayout)
        val bitmapImage = MainActivity.getBitmapImageOfTheWrittenQuote(itemView)
        saveTheBitmapImage(bitmapImage)

        // share the actual image
        shareTheImage()
        mShareCallBackInterestitialAd!!.show()
    }

    /**
     * Every call writes to cache/images/image.png and overwrites it, so only one shared image is
     * kept. PNG is lossless, so the quality value of 100 has no effect. An IOException is logged
     * and swallowed, so the share still runs on whatever file is there.
     */
    fun saveTheBitmapImage(bitmap: Bitmap?) {
        try {
            val cachePath = File(cacheDir, "images")
            cachePath.mkdirs() // don't forget to make the directory

            val stream = FileOutputStream("$cachePath/image.png") // overwrites this image every time
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()
            Log.e(TAG, "getBitmapImageOfTheWrittenQuote: saved bitmap successfully")
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e(TAG, "error in saving bitmap, message: " + e.message)
        }
    }

    private fun shareTheImage() {
        val imagePath = File(cacheDir, "images")
        val newFile = File(imagePath, "image.png")
        // getUriForFile turns the cache file into a content URI under this authority, which a
        // FileProvider with a matching path must declare.
        val contentUri = FileProvider.getUriForFile(this, "com.obritix.quotewrite.provider", newFile)

        if (contentUri != null) {
            Log.e(TAG, "sharing image...")
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // temp permission for receiving app to read this file
            // For a FileProvider URI, getType is worked out from the file extension, so ".png"
            // gives image/png.
            shareIntent.setDataAndType(contentUri, contentResolver.getType(contentUri))
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            // The chooser lets the user pick a target app every time rather than a remembered
            // default.
            startActivity(Intent.createChooser(shareIntent, "Choose an app"))
        } else {
            Log.e(TAG, "contentUri is null!")
        }
    }

    /**
     * Sends a SHARE event whose item id and name identify the carousel share button.
     */
    private fun logFirebaseAnalytics() {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Share")
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ShareButton : Carousel")
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
    }

    override fun createBitmapAndShare(itemView: View) {
        val bitmapImage: Bitmap = MainActivity.getBitmapImageOfTheWrittenQuote(itemView)
        val bytes = ByteArrayOutputStream()
        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val f = File(
            Environment.getExternalStorageDirectory(),
            File.separator + "temporary_file.jpg"
        )
        FileOutputStream(f).use { it.write(bytes.toByteArray()) }
        val uri: Uri = if (Build.VERSION.SDK_INT < 24) {
            Uri.fromFile(f)
        } else {
            Uri.parse(f.path)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setType("image/jpeg")
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(intent)
    }


    /**
     * Limiting the intent to the Instagram package opens the profile in the app. If no activity
     * handles it, the ActivityNotFoundException falls back to the browser link.
     */
    override fun sendIntentToInstagram() {
        val uri = Uri.parse(getString(R.string.redirect_instagram_user_link))
        val likeIng = Intent(Intent.ACTION_VIEW, uri)

        likeIng.setPackage("com.instagram.android")

        try {
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(getString(R.string.browser_redirect_instagram_link))
                )
            )
        }
    }

    /**
     *  Interstitial ads
     */

    private fun loadShareCallBackInterstitialAd() {
        mShareCallBackInterestitialAd = InterstitialAd(this);
        mShareCallBackInterestitialAd!!.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        val adRequest = AdRequest.Builder().build();
        mShareCallBackInterestitialAd!!.loadAd(adRequest);
    }

    /**
     * Delegates to showInterstitialAd, so the presenter triggers the same show-or-reload logic.
     */
    override fun showAds() {
        showInterstitialAd()
    }

    /**
     * If no ad has loaded yet, nothing is shown now. A fresh ad is requested so that a later call
     * can show it.
     */
    private fun showInterstitialAd() {
        if (mInterstitialAd!!.isLoaded) {
            mInterstitialAd!!.show();
        } else {
            mInterstitialAd = newInterstitialAd();
            loadInterstitialAd();
        }
    }

    /**
     * When an ad is closed, its listener replaces mInterstitialAd with a new instance and loads
     * it, so the next show finds a fresh ad.
     */
    @Throws(IllegalStateException::class)
    private fun newInterstitialAd(): InterstitialAd {
        val interstitialAd = InterstitialAd(this);
        interstitialAd.adUnitId ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed();
                Log.e(TAG, "onAdClosed: ");
                mInterstitialAd = newInterstitialAd();
                loadInterstitialAd();
            }
        }
        return interstitialAd;
    }

    /**
     * Loads into whatever mInterstitialAd currently holds, so it must be called after that field
     * is assigned.
     */
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build();
        mInterstitialAd!!.loadAd(adRequest);
        Log.e(TAG, "loadAd(adRequest): ");
    }



}
