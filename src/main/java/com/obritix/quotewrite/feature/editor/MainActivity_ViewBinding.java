/*
 * Connects a MainActivity to the views of its layout. The constructor looks up each required view
 * by resource ID and stores it in an activity field. Where a view is also clickable, it attaches a
 * debounced click listener that calls one activity method. The private View fields keep every
 * clicked view so that unbind can later detach those listeners and null the activity fields. The
 * expected order is one constructor call, then one unbind call; a second unbind throws
 * IllegalStateException.
 */
package com.obritix.quotewrite.feature.editor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obritix.quotewrite.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. After unbind it is null, and that null value is how unbind detects a
   * repeated call.
   */
  private MainActivity target;

  /**
   * Each View field like this one holds the view that received a click listener. It exists only so
   * that unbind can reach the view, clear its listener and drop the reference.
   */
  private View textColorClickView;

  private View fontSizeDoneClickView;

  private View opacitySelectionDoneClickView;

  private View fontSelectorDoneClickView;

  private View alignClickView;

  private View boldClickView;

  private View saveClickView;

  private View shareClickView;

  private View textSizeClickView;

  private View fontsClickView;

  private View colorBackgroundClickView;

  private View imageClickView;

  private View opacityClickView;

  /**
   * Uses the window's decor view as the root, so every lookup searches the activity's whole view
   * tree. Run it after the content view is set; otherwise the required IDs are not yet in the tree
   * and the lookups fail.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final so the anonymous listeners below can capture it. They call the
   * activity through that capture rather than through this.target.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and needs a click listener. It holds the raw
    // view between the lookup and the cast, so the listener goes on the same instance that was
    // stored.
    View view;
    // Each findRequiredViewAsType call throws when the ID is absent from the tree or the view is
    // not of the given class. The quoted text names the field so the error message says which
    // binding failed.
    target.mRootConstraintLayout = Utils.findRequiredViewAsType(source, R.id.rootConstraintLayout, "field 'mRootConstraintLayout'", ConstraintLayout.class);
    target.mCanvasLinearLayout = Utils.findRequiredViewAsType(source, R.id.canvasLinearLayout, "field 'mCanvasLinearLayout'", ConstraintLayout.class);
    target.mWrittenEditText = Utils.findRequiredViewAsType(source, R.id.textviewWrittenQuote, "field 'mWrittenEditText'", EditText.class);
    target.mCreditEditText = Utils.findRequiredViewAsType(source, R.id.mCreditEditText, "field 'mCreditEditText'", EditText.class);
    target.mAlignImageView = Utils.findRequiredViewAsType(source, R.id.alignImageView, "field 'mAlignImageView'", ImageView.class);
    target.mAlignLinearLayout = Utils.findRequiredViewAsType(source, R.id.alignLinearLayout, "field 'mAlignLinearLayout'", LinearLayout.class);
    target.mBoldLinearLayout = Utils.findRequiredViewAsType(source, R.id.boldLinearLayout, "field 'mBoldLinearLayout'", LinearLayout.class);
    target.mColorLinearLayout = Utils.findRequiredViewAsType(source, R.id.colorLinearLayout, "field 'mColorLinearLayout'", LinearLayout.class);
    target.mSaveLinearLayout = Utils.findRequiredViewAsType(source, R.id.saveLinearLayout, "field 'mSaveLinearLayout'", LinearLayout.class);
    target.mShareLinearLayout = Utils.findRequiredViewAsType(source, R.id.shareLinearLayout, "field 'mShareLinearLayout'", LinearLayout.class);
    target.mAlignTextView = Utils.findRequiredViewAsType(source, R.id.alignTextview, "field 'mAlignTextView'", TextView.class);
    target.mBoldTextView = Utils.findRequiredViewAsType(source, R.id.boldTextview, "field 'mBoldTextView'", TextView.class);
    target.mColorTextView = Utils.findRequiredViewAsType(source, R.id.colorTextview, "field 'mColorTextView'", TextView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.saveTextview, "field 'mSaveTextView'", TextView.class);
    target.mShareTextView = Utils.findRequiredViewAsType(source, R.id.shareTextview, "field 'mShareTextView'", TextView.class);
    // Looks up the view and casts it in two separate steps. The cast result goes into the activity
    // field, while the uncast view is kept for its listener. The description names both the field
    // and the handler method, so either use shows up in an error.
    view = Utils.findRequiredView(source, R.id.textColorLinearLayout, "field 'textColorLinearlayout' and method 'showTextColorPicker'");
    target.textColorLinearlayout = Utils.castView(view, R.id.textColorLinearLayout, "field 'textColorLinearlayout'", LinearLayout.class);
    textColorClickView = view;
    // The debouncing listener drops further clicks until it is re-enabled on the main thread. A
    // quick double tap therefore runs showTextColorPicker once. The same pattern guards every
    // handler in this constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTextColorPicker();
      }
    });
    // The font size panel, its seek bar and its done button are all bound here. The done button is
    // the only one of the three that forwards clicks.
    target.fontSizeCl = Utils.findRequiredViewAsType(source, R.id.font_size_cl, "field 'fontSizeCl'", ConstraintLayout.class);
    target.fontSizeSeekbar = Utils.findRequiredViewAsType(source, R.id.font_size_seekbar, "field 'fontSizeSeekbar'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.font_size_done_button, "field 'fontSizeDoneButton' and method 'onFontSizeDoneButtonClicked'");
    target.fontSizeDoneButton = Utils.castView(view, R.id.font_size_done_button, "field 'fontSizeDoneButton'", AppCompatButton.class);
    fontSizeDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFontSizeDoneButtonClicked();
      }
    });
    target.opacitySelectorCl = Utils.findRequiredViewAsType(source, R.id.opacity_selector_cl, "field 'opacitySelectorCl'", ConstraintLayout.class);
    target.opacityLevelSeekbar = Utils.findRequiredViewAsType(source, R.id.opacity_level_seekbar, "field 'opacityLevelSeekbar'", AppCompatSeekBar.class);
    // This done button calls hideOpacitySelector. It is paired with showOpacityChanger, which is
    // bound on the opacity view further down.
    view = Utils.findRequiredView(source, R.id.opacity_selection_done_button, "field 'opacitySelectionDoneButton' and method 'hideOpacitySelector'");
    target.opacitySelectionDoneButton = Utils.castView(view, R.id.opacity_selection_done_button, "field 'opacitySelectionDoneButton'", AppCompatButton.class);
    opacitySelectionDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideOpacitySelector();
      }
    });
    target.fontSelectorLayout = Utils.findRequiredViewAsType(source, R.id.font_selector_cl, "field 'fontSelectorLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.font_selector_done_button, "field 'fontSelectorDoneButton' and method 'hideFontSelector'");
    target.fontSelectorDoneButton = Utils.castView(view, R.id.font_selector_done_button, "field 'fontSelectorDoneButton'", AppCompatButton.class);
    fontSelectorDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideFontSelector();
      }
    });
    // These fields are looked up without listeners. Any handling of their input, such as the
    // checkbox state or the list content, happens in activity code.
    target.fontSelectorRecyclerView = Utils.findRequiredViewAsType(source, R.id.font_selector_rv, "field 'fontSelectorRecyclerView'", RecyclerView.class);
    target.cbRemoveShadow = Utils.findRequiredViewAsType(source, R.id.cb_remove_shadow, "field 'cbRemoveShadow'", CheckBox.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_imageview, "field 'mBackgroundImageView'", ImageView.class);
    // Found without a type check, so any View subclass is accepted for the overlay.
    target.mOverlayView = Utils.findRequiredView(source, R.id.background_overlay_view, "field 'mOverlayView'");
    // From here on, each view only receives a click handler and has no activity field. The
    // reference is kept in a private field of this class alone. The resource ID spelling must
    // match the layout exactly.
    view = Utils.findRequiredView(source, R.id.alighRippleView, "method 'alignText'");
    alignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alignText();
      }
    });
    view = Utils.findRequiredView(source, R.id.boldRippleView, "method 'boldText'");
    boldClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boldText();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveRippleView, "method 'saveTextAsImageToGallery'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveTextAsImageToGallery();
      }
    });
    // The share handler is looked up under the ID share.
    view = Utils.findRequiredView(source, R.id.share, "method 'shareWrittenQuoteImage'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWrittenQuoteImage();
      }
    });
    // Opens the font size panel. Its matching close action is onFontSizeDoneButtonClicked on the
    // done button bound earlier.
    view = Utils.findRequiredView(source, R.id.textSizeLinearLayout, "method 'showFontSizeSeekbarView'");
    textSizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFontSizeSeekbarView();
      }
    });
    // Opens the font selector. It is closed by hideFontSelector through the font selector done
    // button.
    view = Utils.findRequiredView(source, R.id.fontsRippleView, "method 'showFontSelector'");
    fontsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFontSelector();
      }
    });
    view = Utils.findRequiredView(source, R.id.colorBackgroundRippleView, "method 'showBackgroundColorPicker'");
    colorBackgroundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBackgroundColorPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageLinearLayout, "method 'showImageChooser'");
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImageChooser();
      }
    });
    view = Utils.findRequiredView(source, R.id.opacityRippleView, "method 'showOpacityChanger'");
    opacityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOpacityChanger();
      }
    });
  }

  /**
   * Subclasses that override this method must call the superclass version, or the fields and
   * listeners below stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any other work. A second
    // call then finds null and throws rather than nulling the fields again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views. Any activity code that
    // reads them after unbind gets null, so it must not run once unbinding has happened.
    target.mRootConstraintLayout = null;
    target.mCanvasLinearLayout = null;
    target.mWrittenEditText = null;
    target.mCreditEditText = null;
    target.mAlignImageView = null;
    target.mAlignLinearLayout = null;
    target.mBoldLinearLayout = null;
    target.mColorLinearLayout = null;
    target.mSaveLinearLayout = null;
    target.mShareLinearLayout = null;
    target.mAlignTextView = null;
    target.mBoldTextView = null;
    target.mColorTextView = null;
    target.mSaveTextView = null;
    target.mShareTextView = null;
    target.textColorLinearlayout = null;
    target.fontSizeCl = null;
    target.fontSizeSeekbar = null;
    target.fontSizeDoneButton = null;
    target.opacitySelectorCl = null;
    target.opacityLevelSeekbar = null;
    target.opacitySelectionDoneButton = null;
    target.fontSelectorLayout = null;
    target.fontSelectorDoneButton = null;
    target.fontSelectorRecyclerView = null;
    target.cbRemoveShadow = null;
    target.mBackgroundImageView = null;
    target.mOverlayView = null;

    // Clearing each listener removes the link from the view to its anonymous listener. That
    // listener holds the activity, so this lets the activity be released even if a view outlives
    // it. Each view field is then nulled, so this class keeps no view either.
    textColorClickView.setOnClickListener(null);
    textColorClickView = null;
    fontSizeDoneClickView.setOnClickListener(null);
    fontSizeDoneClickView = null;
    opacitySelectionDoneClickView.setOnClickListener(null);
    opacitySelectionDoneClickView = null;
    fontSelectorDoneClickView.setOnClickListener(null);
    fontSelectorDoneClickView = null;
    alignClickView.setOnClickListener(null);
    alignClickView = null;
    boldClickView.setOnClickListener(null);
    boldClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    textSizeClickView.setOnClickListener(null);
    textSizeClickView = null;
    fontsClickView.setOnClickListener(null);
    fontsClickView = null;
    colorBackgroundClickView.setOnClickListener(null);
    colorBackgroundClickView = null;
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    // This is the last of the thirteen listener views. Any new clickable binding added to the
    // constructor needs a matching pair of lines here.
    opacityClickView.setOnClickListener(null);
    opacityClickView = null;
  }
}
