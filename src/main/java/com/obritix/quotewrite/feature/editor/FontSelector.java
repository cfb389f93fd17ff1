package com.obritix.quotewrite.feature.editor;

/**
 * One entry of the editor's font strip: the font resource id.
 */
public class FontSelector {

    private int typeface;

    public int getTypeface() {
        return typeface;
    }

    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }
}
