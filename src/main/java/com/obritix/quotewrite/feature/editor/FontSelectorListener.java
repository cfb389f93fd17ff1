/*
 * Callback that receives the font resource id of a tapped font entry.
 */
package com.obritix.quotewrite.feature.editor;

public interface FontSelectorListener {

    void OnCustomFontClicked(int fontId);
}
