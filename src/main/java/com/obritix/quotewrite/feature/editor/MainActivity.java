/*
 * Lets the user compose a quote on a canvas, style it, and export the canvas as an image. The
 * canvas is an EditText for the quote and one for the credit, shown over either a solid colour or
 * a picked image with a black overlay. Styling covers alignment, bold, font, size, colours, shadow
 * and overlay opacity. Saving renders the canvas view to a bitmap, writes a timestamped JPEG to an
 * app-named folder on external storage once storage permissions are granted, then broadcasts a
 * media scan. Sharing writes the same kind of render to a fixed PNG in the cache directory and
 * sends it through a FileProvider URI. Two interstitial ads run alongside: one is shown while
 * saving and is recreated after each close, and the other gates sharing, whose close listener runs
 * the share steps.
 */
package com.obritix.quotewrite.feature.editor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obritix.quotewrite.CustomAnimationUtil;
import com.obritix.quotewrite.R;
import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Also serves as the listener for storage permission results, for both seekbars (font size and
 * overlay opacity both arrive in onProgressChanged), for font picks from FontsAdapter, and for the
 * shadow checkbox.
 */
public class MainActivity extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks,
        SeekBar.OnSeekBarChangeListener,
        FontSelectorListener,
        CompoundButton.OnCheckedChangeListener {


    private static final String TAG = "MainActivity";

    @BindView(R.id.saveLinearLayout)
    LinearLayout mSaveLinearLayout;

    @BindView(R.id.colorLinearLayout)
    LinearLayout mColorLinearLayout;

    @BindView(R.id.shareLinearLayout)
    LinearLayout mShareLinearLayout;

    @BindView(R.id.boldLinearLayout)
    LinearLayout mBoldLinearLayout;

    /**
     * Root of the rendered image: its drawing cache becomes the saved or shared bitmap, and the
     * background colour picker paints it.
     */
    @BindView(R.id.canvasLinearLayout)
    ConstraintLayout mCanvasLinearLayout;

    @BindView(R.id.alignLinearLayout)
    LinearLayout mAlignLinearLayout;

    @BindView(R.id.background_imageview)
    ImageView mBackgroundImageView;

    /**
     * Tinted black with an alpha taken from the opacity seekbar; it is visible only while a
     * background image is shown.
     */
    @BindView(R.id.background_overlay_view)
    View mOverlayView;

    @BindView(R.id.saveTextview)
    TextView mSaveTextView;

    @BindView(R.id.colorTextview)
    TextView mColorTextView;

    @BindView(R.id.shareTextview)
    TextView mShareTextView;

    @BindView(R.id.boldTextview)
    TextView mBoldTextView;

    @BindView(R.id.alignTextview)
    TextView mAlignTextView;

    @BindView(R.id.alignImageView)
    ImageView mAlignImageView;


    @BindView(R.id.textviewWrittenQuote)
    EditText mWrittenEditText;

    @BindView(R.id.mCreditEditText)
    EditText mCreditEditText;

    private static final int PERMISSION_CAMERA_REQUEST_CODE = 1001;
    /**
     * Holds the "quote" extra from the launching intent, and stays null when the intent has none.
     */
    private String mQuoteFromCarouselView;

    @BindView(R.id.rootConstraintLayout)
    ConstraintLayout mRootConstraintLayout;
    @BindView(R.id.textColorLinearLayout)
    LinearLayout textColorLinearlayout;
    @BindView(R.id.font_selector_cl)
    ConstraintLayout fontSelectorLayout;

    @BindView(R.id.font_selector_rv)
    RecyclerView fontSelectorRecyclerView;

    @BindView(R.id.font_size_cl)
    ConstraintLayout fontSizeCl;

    @BindView(R.id.font_size_seekbar)
    AppCompatSeekBar fontSizeSeekbar;

    @BindView(R.id.font_selector_done_button)
    AppCompatButton fontSelectorDoneButton;
    @BindView(R.id.font_size_done_button)
    AppCompatButton fontSizeDoneButton;

    /**
     * Checked applies the quote shadow and unchecked clears it, as handled in onCheckedChanged.
     */
    @BindView(R.id.cb_remove_shadow)
    CheckBox cbRemoveShadow;

    @BindView(R.id.opacity_selector_cl)
    ConstraintLayout opacitySelectorCl;

    @BindView(R.id.opacity_selection_done_button)
    AppCompatButton opacitySelectionDoneButton;

    @BindView(R.id.opacity_level_seekbar)
    AppCompatSeekBar opacityLevelSeekbar;

    private boolean isWhiteTheme = true;

    /**
     * Alignment cycle state, -1 until the first press. Each press runs -1 or 0 → left (stored 1),
     * 1 → right (stored 2), 2 → centre (stored 0). The toolbar icon shows the alignment the next
     * press will give.
     */
    public int TEXT_ALIGNMENT = -1;
    /**
     * Canvas colour starts white and text colour starts black. Both pickers read them as their
     * start colour and write the picked colour back. The text colour is shared by the quote and
     * credit pickers.
     */
    private int mDefaultCanvasColor, mDefaultTextColor;
    /**
     * Shown before saving; its close listener replaces it with a freshly loaded instance.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Gates sharing: when it is loaded, sharing waits for the ad to close.
     */
    private InterstitialAd mShareCallBackInterestitialAd;

    /**
     * Shown while a share without an ad is prepared, and dismissed in shareTheImage.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // A quote passed in the intent pre-fills the editor; without it the editor starts empty.
        if (getIntent().getStringExtra("quote") != null) {
            mQuoteFromCarouselView = getIntent().getStringExtra("quote");
            mWrittenEditText.setText(mQuoteFromCarouselView);
        }

        mDefaultCanvasColor = ContextCompat.getColor(this, R.color.colorWhite);
        mDefaultTextColor = ContextCompat.getColor(this, R.color.colorBlack);

        // The field must be assigned before loadInterstitialAd, which loads into whatever
        // mInterstitialAd holds.
        mInterstitialAd = newInterstitialAd();
        loadInterstitialAd();
        loadShareCallBackInterstitialAd();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("sharing your quote...");

        cbRemoveShadow.setOnCheckedChangeListener(this);
        fontSizeSeekbar.setOnSeekBarChangeListener(this);
        opacityLevelSeekbar.setOnSeekBarChangeListener(this);
        // Fills fontSelectorList before the adapter is built on that same list, so the adapter
        // starts with all fonts present.
        createTypefaces();
        initFontSelectorRecyclerView();
        // A long press on the text colour button opens the credit colour picker; a plain click
        // opens the quote colour picker.
        textColorLinearlayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCreditTextColorPicker();
                return false;
            }
        });

    }

    /**
     * Shared with FontsAdapter by reference; createTypefaces appends to it once, from onCreate.
     */
    private List<FontSelector> fontSelectorList = new ArrayList<>();
    FontSelectorListener fontSelectorListener;
    FontsAdapter fontsAdapter;

    /**
     * Horizontal with reverseLayout true, so in a left-to-right layout the first font added sits
     * at the right edge.
     */
    private void initFontSelectorRecyclerView() {
        fontSelectorRecyclerView.setLayoutManager(
                new LinearLayoutManager(
                        this,
                        RecyclerView.HORIZONTAL, true
                )
        );
        // Receives the activity as its FontSelectorListener, whose OnCustomFontClicked applies the
        // tapped font.
        fontsAdapter = new FontsAdapter(fontSelectorList, MainActivity.this);
        fontSelectorRecyclerView.setAdapter(fontsAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saving and sharing make the quote field non-focusable. setFocusable(false) also clears
        // focusable-in-touch-mode, so both flags are restored here before editing resumes.
        mWrittenEditText.setFocusable(true);
        mWrittenEditText.setEnabled(true);
        mWrittenEditText.setFocusableInTouchMode(true);
        // brings the cursor to the end of the edit text
        mWrittenEditText.setSelection(mWrittenEditText.getText().length());
    }

    @Override
    public void onBackPressed() {
        // A non-empty quote asks for confirmation before leaving, and an empty one leaves at once.
        if (!TextUtils.isEmpty(mWrittenEditText.getText())) {
            showExitDialog();
        } else
            super.onBackPressed();
    }

    /**
     * Starts from the canvas colour, not the credit's current colour. The pick is also stored as
     * mDefaultTextColor, so the next quote colour picker opens at it.
     */
    private void openCreditTextColorPicker() {
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, mDefaultCanvasColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                mDefaultTextColor = color;
                mCreditEditText.setTextColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPickerDialog.show();
    }

    /**
     * Builds a new instance on every call and starts loading it. shareWrittenQuoteImage attaches
     * its listener afterwards to whichever instance the field then holds.
     */
    private void loadShareCallBackInterstitialAd() {
        mShareCallBackInterestitialAd = new InterstitialAd(this);
        mShareCallBackInterestitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        mShareCallBackInterestitialAd.loadAd(adRequest);
    }

    /**
     * Shows the ad when loaded. Otherwise it toasts, then replaces the field with a new instance
     * and starts loading that.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Toast.makeText(this, "onActivityResult: ad isn't loaded()", Toast.LENGTH_LONG).show();
            mInterstitialAd = newInterstitialAd();
            loadInterstitialAd();

        }
    }

    /**
     * The close listener assigns the field, not this local, so after any close mInterstitialAd
     * points at a new instance that is already loading.
     */
    private InterstitialAd newInterstitialAd() throws IllegalStateException {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e(TAG, "onAdClosed: ");
                mInterstitialAd = newInterstitialAd();
                loadInterstitialAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Loads into the current field value, so callers assign mInterstitialAd first.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        Log.e(TAG, "loadAd(adRequest): ");
    }

    @OnClick(R.id.alignLinearLayout)
    @Nullable
    public void alignText() {
        // Traced from the start: presses give left, right, centre, left, right… because -1 jumps
        // to state 1 and the cycle then runs 1 → 2 → 0 → 1.
        switch (TEXT_ALIGNMENT) {
            case 0:
                mWrittenEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                changeMenuImageViewIcon(getResources().getDrawable(R.mipmap.ic_align_right), mAlignImageView);
                TEXT_ALIGNMENT = 1;
                break;

            case 1:
                mWrittenEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                changeMenuImageViewIcon(getResources().getDrawable(R.mipmap.ic_align_center), mAlignImageView);
                TEXT_ALIGNMENT = 2;
                break;

            case -1:
                TEXT_ALIGNMENT = 1;
                mWrittenEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                changeMenuImageViewIcon(getResources().getDrawable(R.mipmap.ic_align_right), mAlignImageView);
                break;

            case 2:
                changeMenuImageViewIcon(getResources().getDrawable(R.mipmap.ic_align_left), mAlignImageView);
                mWrittenEditText.setGravity(Gravity.CENTER);
                TEXT_ALIGNMENT = 0;
                break;
        }
    }

    @OnClick(R.id.boldLinearLayout)
    @Nullable
    void boldText() {
        // Only an exact BOLD style counts as bold. The label shows the action the next press
        // performs.
        if (mWrittenEditText.getTypeface().getStyle() == Typeface.BOLD) {
            mBoldTextView.setText("Bold");
            // Typeface.create picks the non-bold variant. Passing NORMAL to setTypeface would
            // leave an already bold typeface as it is.
            mWrittenEditText.setTypeface(Typeface.create(mWrittenEditText.getTypeface(), Typeface.NORMAL));
        } else {
            mBoldTextView.setText("Unbold");
            mWrittenEditText.setTypeface(mWrittenEditText.getTypeface(), Typeface.BOLD);
        }
    }

    private void changeToWhiteTheme() {
        mWrittenEditText.setTextColor(getResources().getColor(android.R.color.black));
        mWrittenEditText.setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    private void changeToBlackTheme() {
        int defaultColor = getResources().getColor(android.R.color.black);
        mWrittenEditText.setBackgroundColor(defaultColor);
        mWrittenEditText.setTextColor(getResources().getColor(android.R.color.white));
    }


    /**
     * EasyPermissions calls this method again after the PERMISSION_CAMERA_REQUEST_CODE request is
     * granted, which is why onPermissionsGranted is empty.
     */
    @OnClick(R.id.saveLinearLayout)
    @AfterPermissionGranted(PERMISSION_CAMERA_REQUEST_CODE)
    @Nullable
    public void saveTextAsImageToGallery() {
        // The ad is shown without waiting: the save below goes on behind it. It can show again
        // when the annotation reruns this method after a grant.
        if (mInterstitialAd.isLoaded()) {
            showInterstitialAd();
        }
        String[] params = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Both fields are made non-focusable before capture, so the render is taken with no
        // focused field.
        if (EasyPermissions.hasPermissions(this, params)) {
            removeFocusFromEditTextForSavingPhoto(mWrittenEditText);
            removeFocusFromEditTextForSavingPhoto(mCreditEditText);
            saveBitmapImageToGallery();
        } else {
            // Shows the rationale and requests both permissions. On a grant EasyPermissions calls
            // this method again, and on a denial onPermissionsDenied runs.
            EasyPermissions.requestPermissions(this,
                    "Please give permission in order to save the quote",
                    PERMISSION_CAMERA_REQUEST_CODE, params);
        }
    }

    private void saveBitmapImageToGallery() {
        String filePath = Environment.getExternalStorageDirectory().toString();
        // The folder sits at the storage root and is named by the app_name string. It is created
        // before the empty-quote check, so it can exist even when nothing is saved.
        File dir = new File(filePath + "/" + getResources().getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Compares the exact text, so a quote made only of spaces still passes and is saved.
        if (mWrittenEditText.getText().toString().equals("")) {
            Toast.makeText(this, "Please write the quote first and save!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Millisecond timestamp names, for example 1234567890123.jpeg, keep successive saves
        // apart. A clash in the same millisecond is removed by the delete below.
        String fileName = System.currentTimeMillis() + ".jpeg";
        File imageFile = new File(dir, fileName);
        Log.i(TAG, "" + imageFile);
        if (imageFile.exists()) imageFile.delete();
        try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
            Bitmap bitmapImage = getBitmapImageOfTheWrittenQuote(mCanvasLinearLayout);
            // JPEG at quality 90; the canvas is rendered inside the try, so render and write
            // failures both land in the catch.
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            notifyTheGalleryThatPicInserted(imageFile);
            // Runs only after a successful write and broadcast; the catch path skips it.
            recenterTheQuoteWritingView();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "saveBitmapImageToGallery: " + e.getMessage().toString());
        }
    }

    /**
     * A media scanner broadcast with a file URI asks the gallery to index the new JPEG. The
     * success toast shows once the write and broadcast are done.
     */
    private void notifyTheGalleryThatPicInserted(File imageFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imageFile);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        Toast.makeText(this, "Quote saved successfully!", Toast.LENGTH_SHORT).show();
    }

    private String getImageFileNameOfTheQuote(String quote) {
        String imageName = quote.split(" ")[0] + ".jpeg";
        return imageName;
    }

    @OnClick(R.id.shareLinearLayout)
    public void shareWrittenQuoteImage() {
        // With an ad ready, only the ad is shown here; the share itself runs in onAdClosed below.
        if (mShareCallBackInterestitialAd.isLoaded()) {
            mShareCallBackInterestitialAd.show();
        } else {
            // Without a ready ad, a new one starts loading and the share runs immediately under
            // the progress dialog.
            progressDialog.show();
            loadShareCallBackInterstitialAd();
            removeFocusFromEditTextForSavingPhoto(mWrittenEditText);
            Bitmap bitmap = getBitmapImageOfTheWrittenQuote(mCanvasLinearLayout);
            saveTheBitmapImage(bitmap);
            shareTheImage();
        }

        // Set after the branch. On the ad path it lands on the instance now showing. On the other
        // path it lands on the new instance, whose later close will share the canvas as it is
        // then.
        mShareCallBackInterestitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadShareCallBackInterstitialAd();
                removeFocusFromEditTextForSavingPhoto(mWrittenEditText);
                Bitmap bitmap = getBitmapImageOfTheWrittenQuote(mCanvasLinearLayout);
                saveTheBitmapImage(bitmap);
                shareTheImage();
            }
        });


    }

    /**
     * Turns off focusability for the given field and always for the credit field. onResume
     * restores only the quote field.
     */
    private void removeFocusFromEditTextForSavingPhoto(TextView textView) {
        textView.setFocusable(false);
        mCreditEditText.setFocusable(false);
    }

    private void shareTheImage() {
        // Must name the same cache path and file that saveTheBitmapImage writes. The authority
        // string must match the app's FileProvider authority.
        File imagePath = new File(getCacheDir(), "images");
        Uri contentUri = FileProvider.getUriForFile(this, "com.obritix.quotewrite.provider", new File(imagePath, "image.png"));
        if (contentUri != null) {
            recenterTheQuoteWritingView();
            progressDialog.dismiss();
            Log.e(TAG, "sharing image...");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type comes from the provider for the .png name.
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it without storage
            // permission.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        } else {
            progressDialog.dismiss(); // if contentUri is null then dismiss the progressDialog
            Log.e(TAG, "contentUri is null!");
        }

    }

    @SuppressWarnings("Deprecation")
    public static Bitmap getBitmapImageOfTheWrittenQuote(View view) {
        // UNSPECIFIED mode ignores the 320 values, so the view measures at its own wanted size. It
        // is then laid out at the origin with that size before the cache is built.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // Can be null when the drawing cache can't be created; the log line only reports success.
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            Log.e(TAG, "getBitmapImageOfTheWrittenQuote: Bitmap created successfully");
        }
        return bitmap;
    }

    /**
     * saves bitmap image to the cache to share the image
     */
    public void saveTheBitmapImage(Bitmap bitmap) {
        try {
            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs();
            // Fixed name image.png, reused by shareTheImage. PNG is lossless, so the 100 quality
            // argument has no effect.
            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            Log.e(TAG, "getBitmapImageOfTheWrittenQuote: saved bitmap successfully");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "error in saving bitmap, message: " + e.getMessage());
        }
    }

    private void changeMenuImageViewIcon(Drawable drawable, ImageView imageView) {
        imageView.setImageDrawable(drawable);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch onPermissionsGranted or onPermissionsDenied and
        // rerun the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app-settings dialog. Returning from settings reaches
        // onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(this, "came from setting activity", Toast.LENGTH_SHORT).show();
        }

        // Any OK result is treated as a picked image: its URI loads as the background and the
        // quote gets a shadow.
        if (resultCode == RESULT_OK) {
            loadBackgroundImage(data.getData());
            setTextShadow();
        } else if (requestCode == 64) {
            clearTextShadow();
        } else {
            Toast.makeText(this, "No image selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each panel is opened with CustomAnimationUtil.expand and closed by its done button with
     * collapse.
     */
    @OnClick(R.id.textSizeLinearLayout)
    public void showFontSizeSeekbarView() {
        CustomAnimationUtil.expand(fontSizeCl);
    }

    @OnClick(R.id.fontLinearLayout)
    public void showFontSelector() {
        CustomAnimationUtil.expand(fontSelectorLayout);
    }


    @OnClick(R.id.colorLinearLayout)
    public void showBackgroundColorPicker() {
        openColorPicker();
    }

    @OnClick(R.id.textColorLinearLayout)
    public void showTextColorPicker() {
        openTextColorPicker();
    }

    @OnClick(R.id.imageLinearLayout)
    public void showImageChooser() {
        requestImagePicker();
    }

    /**
     * Blur radius 20, offset 5 px right and 5 px down, in colorBlack; only the quote field gets
     * it.
     */
    private void setTextShadow() {
        mWrittenEditText.setShadowLayer(
                20,
                5,
                5,
                getResources().getColor(R.color.colorBlack)
        );
    }

    /**
     * A zero radius removes the shadow layer.
     */
    private void clearTextShadow() {
        mWrittenEditText.setShadowLayer(
                0,
                0,
                0,
                0
        );
    }

    private void loadBackgroundImage(Uri data) {
        // The image view, overlay, white text and shadow are set up before Glide finishes its
        // asynchronous load.
        showHideBackgroundImage(false);
        Glide
                .with(this)
                .load(data)
                .into(mBackgroundImageView);
    }

    /**
     * true hides the image and overlay, resets both texts to colorBlack and drops the shadow.
     * false shows them with light text and the shadow.
     */
    private void showHideBackgroundImage(boolean freezeImage) {
        if (freezeImage) {
            mBackgroundImageView.setVisibility(View.GONE);
            mOverlayView.setVisibility(View.GONE);
            int defaultTextColor = getResources().getColor(R.color.colorBlack);
            mCreditEditText.setTextColor(defaultTextColor);
            mWrittenEditText.setTextColor(defaultTextColor);
            clearTextShadow();
        } else {
            mBackgroundImageView.setVisibility(View.VISIBLE);
            mOverlayView.setVisibility(View.VISIBLE);
            mCreditEditText.setTextColor(getResources().getColor(R.color.creditTextAlmostWhiteColor));
            mWrittenEditText.setTextColor(getResources().getColor(R.color.colorWhite));
            setTextShadow();
        }

    }

    @OnClick(R.id.opacityLinearLayout)
    public void showOpacityChanger() {
        // Opacity only tints the overlay, which is hidden whenever the image is GONE, so the
        // picker is refused then.
        if (mBackgroundImageView.getVisibility() == View.GONE) {
            Toast.makeText(this, "Please select an image first for background!", Toast.LENGTH_LONG).show();
            return;
        }
        requestOpacityPicker();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_remove_shadow) {
            if (buttonView.isChecked()) {
                setTextShadow();
            } else {
                clearTextShadow();
            }
        }
    }

    private void requestOpacityPicker() {
        CustomAnimationUtil.expand(opacitySelectorCl);
    }

    @OnClick(R.id.opacity_selection_done_button)
    public void hideOpacitySelector() {
        CustomAnimationUtil.collapse(opacitySelectorCl);
    }

    private void showUnderDevelopmentToast() {
        Toast.makeText(this, "This feature is under development", Toast.LENGTH_LONG).show();
    }

    private void requestImagePicker() {

        // Square crop, under 1024 KB and at most 1080×1080; the result returns through
        // onActivityResult.
        ImagePicker.Companion.with(this)
                .crop(1f, 1f)	    //Crop image(Optional), Check Customization for more option
                .compress(1024)			//Final image size will be less than 1 MB(Optional)
                .maxResultSize(1080, 1080)	//Final image resolution will be less than 1080 x 1080(Optional)
                .start();
    }

    @OnClick(R.id.font_selector_done_button)
    public void hideFontSelector() {
        CustomAnimationUtil.collapse(fontSelectorLayout);
    }

    @OnClick(R.id.font_size_done_button)
    public void onFontSizeDoneButtonClicked() {
        CustomAnimationUtil.collapse(fontSizeCl);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user and programmatic changes alike, because fromUser is not checked.
        if (seekBar.getId() == R.id.font_size_seekbar) {
            setFontSize(progress);
        } else if (seekBar.getId() == R.id.opacity_level_seekbar) {
            setOpacityLevel(progress);
        }
    }

    private void setFontSize(int fontSize) {
        // The int becomes a float size in scaled pixels; progress 0 gives size 0.
        mWrittenEditText.setTextSize(fontSize);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void setOpacityLevel(int opacityLevel) {
        int backgroundColor = getResources().getColor(R.color.colorBlack);
        // The progress becomes the alpha byte, so the seekbar must stay within 0–255. For example,
        // 128 gives colorBlack's RGB at about half opacity.
        backgroundColor = ColorUtils.setAlphaComponent(backgroundColor, opacityLevel);
        mOverlayView.setBackgroundColor(backgroundColor);
    }

    /**
     * Slides the view up from one view-height below into place; fillAfter keeps it at the end
     * position.
     */
    public void slideUp(View view, int animationTime) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(animationTime);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the view down by its own height; visibility becomes INVISIBLE as the animation
     * starts.
     */
    public void slideDown(View view, int animationTime) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(animationTime);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void OnCustomFontClicked(int fontId) {
        // Replaces the whole typeface, so a bold style applied through boldText is dropped.
        Typeface typeface = ResourcesCompat.getFont(this, fontId);
        mWrittenEditText.setTypeface(typeface);
    }

    private void openColorPicker() {
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, mDefaultCanvasColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Choosing a colour also hides the background image and overlay and resets text
                // colours, so a solid colour and a picked image never show together.
                mDefaultCanvasColor = color;
                mCanvasLinearLayout.setBackgroundColor(mDefaultCanvasColor);
                showHideBackgroundImage(true);

            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPickerDialog.show();
    }

    private void openTextColorPicker() {
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, mDefaultTextColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Writes the shared text colour, which the credit picker also updates.
                mDefaultTextColor = color;
                mWrittenEditText.setTextColor(mDefaultTextColor);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPickerDialog.show();
    }

    /**
     * Runs after a successful save and before the share chooser opens.
     */
    private void recenterTheQuoteWritingView() {
        // toggles the style twice, keeping the current one, to re-layout the quote view

        if (mWrittenEditText.getTypeface().getStyle() == Typeface.BOLD) {
            mWrittenEditText.setTypeface(mWrittenEditText.getTypeface(), Typeface.NORMAL);
            mWrittenEditText.setTypeface(mWrittenEditText.getTypeface(), Typeface.BOLD);
        } else {
            mWrittenEditText.setTypeface(mWrittenEditText.getTypeface(), Typeface.BOLD);
            mWrittenEditText.setTypeface(Typeface.create(mWrittenEditText.getTypeface(), Typeface.NORMAL));
        }
    }

    private void showExitDialog() {
        AlertDialog exitAlertDialog = new AlertDialog.Builder(this)
                .setTitle("Want to Go Back?")
                .setMessage("If you go back, your quote will be removed!." +
                        "\nTips: Save quote to gallery before leaving!\n")
                .setPositiveButton("Back", (dialog, which) -> {
                    // Calls the activity's default back handling directly, so the override's
                    // non-empty check is skipped and the dialog does not reopen.
                    super.onBackPressed();
                    dialog.dismiss();
                }).setNegativeButton("Stay", (dialog, which) -> {
            dialog.dismiss();
        }).create();

        exitAlertDialog.show();

    }

    /**
     * Appends fifteen fonts in a fixed order that is also the adapter order; a second call would
     * add duplicates.
     */
    private void createTypefaces() {
        FontSelector antonRegular = new FontSelector();
        antonRegular.setTypeface(R.font.anton_regular);
        fontSelectorList.add(antonRegular);
        FontSelector myUnderwood = new FontSelector();
        myUnderwood.setTypeface(R.font.myunderwood);
        fontSelectorList.add(myUnderwood);
        FontSelector atticAntique = new FontSelector();
        atticAntique.setTypeface(R.font.attic_antique);
        fontSelectorList.add(atticAntique);
        FontSelector poppinsBold = new FontSelector();
        poppinsBold.setTypeface(R.font.poppins_bold);
        fontSelectorList.add(poppinsBold);
        FontSelector robotoRegular = new FontSelector();
        robotoRegular.setTypeface(R.font.roboto_regular);
        fontSelectorList.add(robotoRegular);
        FontSelector bigNoodleTitling = new FontSelector();
        bigNoodleTitling.setTypeface(R.font.big_noodle_titling);
        fontSelectorList.add(bigNoodleTitling);
        FontSelector garamondBold = new FontSelector();
        garamondBold.setTypeface(R.font.garamond_bold);
        fontSelectorList.add(garamondBold);
        FontSelector stylishRegular = new FontSelector();
        stylishRegular.setTypeface(R.font.stylish_regular);
        fontSelectorList.add(stylishRegular);
        FontSelector oswald = new FontSelector();
        oswald.setTypeface(R.font.oswald);
        fontSelectorList.add(oswald);
        FontSelector francoisOneRegular = new FontSelector();
        francoisOneRegular.setTypeface(R.font.francoisone_regular);
        fontSelectorList.add(francoisOneRegular);
        FontSelector smithCorona = new FontSelector();
        smithCorona.setTypeface(R.font.smith_corona);
        fontSelectorList.add(smithCorona);
        FontSelector imFellEnglishSc = new FontSelector();
        imFellEnglishSc.setTypeface(R.font.imfeensc28p);
        fontSelectorList.add(imFellEnglishSc);
        FontSelector lobsterTwoRegular = new FontSelector();
        lobsterTwoRegular.setTypeface(R.font.lobstertwo_regular);
        fontSelectorList.add(lobsterTwoRegular);
        FontSelector passionOneRegular = new FontSelector();
        passionOneRegular.setTypeface(R.font.passionone_regular);
        fontSelectorList.add(passionOneRegular);
        FontSelector natureBeauty = new FontSelector();
        natureBeauty.setTypeface(R.font.nature_beauty);
        fontSelectorList.add(natureBeauty);

    }
}
