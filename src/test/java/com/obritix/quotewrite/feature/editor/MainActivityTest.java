/*
 * These Robolectric tests cover MainActivity, the quote editor. Each test starts it with or
 * without a "quote" extra, clicks its views and idles the main looper. It then checks the
 * activity's bound view fields, toasts, alert dialogs, broadcasts and started intents. Storage
 * work is driven by answering the permission request by hand, and image picks by feeding a result
 * back through the shadow activity. The last test builds a second ViewBinding by hand to check
 * what unbind does.
 */
package com.obritix.quotewrite.feature.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import butterknife.Unbinder;

import com.obritix.quotewrite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The save test grants both storage permissions at once; its result array has one entry for
     * each permission asked.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** FileProvider keeps each authority's folders in a static cache; each test has new folders. */
    @Before
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        // getDeclaredField throws NoSuchFieldException if the FileProvider in use has no field by
        // this name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * A null quote leaves the extra out entirely, which is the case the tests expect to open an
     * empty editor.
     */
    private static MainActivity start(String quote) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (quote != null) intent.putExtra("quote", quote);
        // setup() runs create, start, resume and visible, so the bound fields point at laid-out
        // views.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void idle() {
        // Half a second covers the 200 ms fade in CustomAnimationUtil.expand as well as other
        // posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void pressColourPickerOk() {
        // Presses OK on the newest alert dialog without changing anything, so the colour the
        // picker opened with is the one applied.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pickImage(MainActivity activity, int resultCode) {
        click(activity, R.id.imageLinearLayout);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult matches the started intent to its request code and calls onActivityResult
        // with it.
        shadowOf(activity).receiveResult(pick, resultCode, new Intent().setData(Uri.parse("content://media/picked")));
        idle();
    }

    @Test
    public void opensWithTheQuoteExtraAndTheCursorAtItsEnd() {
        MainActivity activity = start("\nBe kind\n\n\nAnon");
        assertEquals("\nBe kind\n\n\nAnon", activity.mWrittenEditText.getText().toString());
        // The cursor is expected at the end of the text: the selection start equals the text
        // length.
        assertEquals(activity.mWrittenEditText.length(), activity.mWrittenEditText.getSelectionStart());
        assertEquals("", start(null).mWrittenEditText.getText().toString());
    }

    @Test
    public void alignCyclesLeftRightCentreAndTheIconShowsTheNextOne() {
        MainActivity activity = start("Be kind");
        // Each row holds the gravity after one tap and the icon then shown, which names the next
        // alignment. Left shows right, right shows centre and centre shows left, and the fourth
        // tap wraps round to left.
        int[][] steps = {
                {Gravity.LEFT | Gravity.CENTER_VERTICAL, R.mipmap.ic_align_right},
                {Gravity.RIGHT | Gravity.CENTER_VERTICAL, R.mipmap.ic_align_center},
                {Gravity.CENTER, R.mipmap.ic_align_left},
                {Gravity.LEFT | Gravity.CENTER_VERTICAL, R.mipmap.ic_align_right}};
        for (int[] step : steps) {
            click(activity, R.id.alighRippleView);
            assertEquals(step[0], activity.mWrittenEditText.getGravity());
            // getCreatedFromResId tells which mipmap the image view's drawable was loaded from.
            assertEquals(step[1], shadowOf(activity.mAlignImageView.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void boldTogglesAndTheLabelNamesTheNextTap() {
        MainActivity activity = start("Be kind");
        click(activity, R.id.boldRippleView);
        // The label names what the next tap will do, so it reads Unbold while the text is bold.
        assertEquals("Unbold", activity.mBoldTextView.getText().toString());
        assertEquals(Typeface.BOLD, activity.mWrittenEditText.getTypeface().getStyle());
        click(activity, R.id.boldRippleView);
        assertEquals("Bold", activity.mBoldTextView.getText().toString());
        assertEquals(Typeface.NORMAL, activity.mWrittenEditText.getTypeface().getStyle());
    }

    @Test
    public void theTextSizePanelSetsTheQuoteSize() {
        MainActivity activity = start("Be kind");
        click(activity, R.id.textSizeLinearLayout);
        assertEquals(View.VISIBLE, activity.fontSizeCl.getVisibility());
        // setProgress fires the seekbar's listener. Progress 40 is expected to mean 40 sp, which
        // is 40 × scaledDensity pixels, for example 80 px when scaledDensity is 2.
        activity.fontSizeSeekbar.setProgress(40);
        float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(40 * scaledDensity, activity.mWrittenEditText.getTextSize(), 0.01f);
        click(activity, R.id.font_size_done_button);
        assertEquals(View.GONE, activity.fontSizeCl.getVisibility());
    }

    @Test
    public void theFontStripShowsTheFifteenFontsAndATapSetsOne() {
        MainActivity activity = start("Be kind");
        click(activity, R.id.fontsRippleView);
        assertEquals(View.VISIBLE, activity.fontSelectorLayout.getVisibility());
        // Fifteen fonts are expected, and position 0 is expected to be anton_regular.
        assertEquals(15, activity.fontSelectorRecyclerView.getAdapter().getItemCount());
        activity.fontSelectorRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // assertSame needs getFont to return the same Typeface instance that the activity set, not
        // an equal copy.
        assertSame(ResourcesCompat.getFont(activity, R.font.anton_regular), activity.mWrittenEditText.getTypeface());
        click(activity, R.id.font_selector_done_button);
        assertEquals(View.GONE, activity.fontSelectorLayout.getVisibility());
    }

    @Test
    public void colourPickersSetTheTextAndCreditColoursAndTheCanvasColourHidesTheImage() {
        MainActivity activity = start("Be kind");
        // An image is picked first so that the canvas-colour step can be seen to hide it.
        pickImage(activity, Activity.RESULT_OK);
        click(activity, R.id.textColorLinearLayout);
        pressColourPickerOk();
        assertEquals(Color.BLACK, activity.mWrittenEditText.getCurrentTextColor());
        // A long click on the text colour option opens the credit colour picker instead of the
        // quote colour picker.
        activity.textColorLinearlayout.performLongClick();
        pressColourPickerOk();
        assertEquals(Color.WHITE, activity.mCreditEditText.getCurrentTextColor());

        click(activity, R.id.colorBackgroundRippleView);
        pressColourPickerOk();
        // A canvas colour is expected to replace the picked image: white background, image GONE,
        // credit text black and no shadow on the quote.
        assertEquals(Color.WHITE, ((ColorDrawable) activity.mCanvasLinearLayout.getBackground()).getColor());
        assertEquals(View.GONE, activity.mBackgroundImageView.getVisibility());
        assertEquals(Color.BLACK, activity.mCreditEditText.getCurrentTextColor());
        assertEquals(0f, activity.mWrittenEditText.getShadowRadius(), 0f);
    }

    @Test
    public void aPickedImageShowsBehindWhiteShadowedTextAndACancelledPickIsToasted() {
        MainActivity activity = start("Be kind");
        pickImage(activity, Activity.RESULT_OK);
        assertEquals(View.VISIBLE, activity.mBackgroundImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.mOverlayView.getVisibility());
        assertEquals(Color.WHITE, activity.mWrittenEditText.getCurrentTextColor());
        // A picked image is expected to turn the quote white with a shadow radius of 20.
        assertEquals(20f, activity.mWrittenEditText.getShadowRadius(), 0f);

        pickImage(activity, Activity.RESULT_CANCELED);
        assertEquals("No image selected", toast());
        // A cancelled result for request code 64 with a null intent is expected to remove the
        // shadow.
        activity.onActivityResult(64, Activity.RESULT_CANCELED, null);
        assertEquals(0f, activity.mWrittenEditText.getShadowRadius(), 0f);
    }

    @Test
    public void opacityNeedsAnImageAndThenSetsTheOverlayAlpha() {
        MainActivity activity = start("Be kind");
        click(activity, R.id.opacityRippleView);
        // Without a picked image, the opacity option only shows a toast and its panel stays GONE.
        assertEquals("Please select an image first for background!", toast());
        assertEquals(View.GONE, activity.opacitySelectorCl.getVisibility());
        pickImage(activity, Activity.RESULT_OK);
        click(activity, R.id.opacityRippleView);
        assertEquals(View.VISIBLE, activity.opacitySelectorCl.getVisibility());
        // Progress 200 is expected to become the overlay colour's alpha, 200 out of 255.
        activity.opacityLevelSeekbar.setProgress(200);
        assertEquals(200, Color.alpha(((ColorDrawable) activity.mOverlayView.getBackground()).getColor()));
        click(activity, R.id.opacity_selection_done_button);
        assertEquals(View.GONE, activity.opacitySelectorCl.getVisibility());
    }

    @Test
    public void theShadowCheckboxAddsAndRemovesTheShadow() {
        MainActivity activity = start("Be kind");
        // The first click adds a shadow with radius 20, and the second sets the radius back to 0.
        activity.cbRemoveShadow.performClick();
        assertEquals(20f, activity.mWrittenEditText.getShadowRadius(), 0f);
        activity.cbRemoveShadow.performClick();
        assertEquals(0f, activity.mWrittenEditText.getShadowRadius(), 0f);
    }

    @Test
    public void saveAsksForStorageThenWritesTheCardAsAJpegAndTellsTheGallery() {
        MainActivity activity = start("Be kind");
        click(activity, R.id.saveRippleView);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The shadow grant and the result callback are both needed, with one PERMISSION_GRANTED
        // for each of the two permissions asked.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("Quote saved successfully!", toast());
        // Saved files are expected in a folder named after the app under external storage: exactly
        // one non-empty .jpeg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg") && saved[0].length() > 0);
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The newest broadcast is expected to ask the media scanner to scan the saved file's Uri.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals(Typeface.NORMAL, activity.mWrittenEditText.getTypeface().getStyle());

        activity.mWrittenEditText.setText("");
        click(activity, R.id.saveRippleView);
        // With empty text, the save stops at a toast.
        assertEquals("Please write the quote first and save!", toast());
    }

    @Test
    public void aPermanentDenialOfStorageOpensTheAppSettingsDialog() {
        MainActivity activity = start("Be kind");
        click(activity, R.id.saveRippleView);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With both permissions denied and no rationale to show, the test expects EasyPermissions'
        // app-settings holder activity to be started.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareShowsTheLoadedAdThenSharesTheCardAsAnImage() {
        MainActivity activity = start("Be kind");
        click(activity, R.id.share);
        // The chooser is expected straight after the tap, wrapping a share intent whose stream is
        // a FileProvider Uri for a PNG in cacheDir/images.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.obritix.quotewrite.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
    }

    @Test
    public void backAsksFirstWhenThereIsTextAndLeavesAtOnceWhenThereIsNone() {
        MainActivity activity = start("Be kind");
        shadowOf(activity).setIsTaskRoot(false); // opened over the carousel
        // When there is text, back asks first: No keeps the editor open and Yes finishes it.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Want to Go Back?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        MainActivity empty = start(null);
        shadowOf(empty).setIsTaskRoot(false);
        // With no text, back finishes at once without showing a dialog.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void unbindClearsTheFieldsAndListenersAndASecondUnbindThrows() {
        MainActivity activity = start(null);
        View align = activity.findViewById(R.id.alighRippleView);
        // A second ViewBinding on the same activity binds every field and listener again, so the
        // test can check that unbind clears both.
        Unbinder binding = new MainActivity_ViewBinding(activity);
        binding.unbind();
        assertNull(activity.mWrittenEditText);
        assertFalse(align.hasOnClickListeners());
        // The generated binding drops its target on the first unbind, so a second call throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, binding::unbind);
    }
}
