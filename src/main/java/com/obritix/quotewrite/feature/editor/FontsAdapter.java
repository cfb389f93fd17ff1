/*
 * Adapts a list of FontSelector entries for a RecyclerView. Each row is inflated from item_font
 * and held in a FontViewHolder, which looks up its text view once. On each bind the row is drawn
 * in its entry's font and given a click listener that sends the font id to the
 * FontSelectorListener passed to the constructor. The adapter stores the list reference as given,
 * so the row count always follows that list's current size.
 */
package com.obritix.quotewrite.feature.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obritix.quotewrite.R;

import java.util.List;

/**
 * Shows each font as a sample in that font; a tap hands its resource id to the listener.
 */
public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.FontViewHolder> {

    private final List<FontSelector> fontSelectorList;
    private final FontSelectorListener fontSelectorListener;

    public FontsAdapter(List<FontSelector> fontSelectorList, FontSelectorListener fontSelectorListener) {
        this.fontSelectorList = fontSelectorList;
        this.fontSelectorListener = fontSelectorListener;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies the row layout's own size parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        // fontId is final so that the anonymous listener can capture it. Each bind replaces the
        // row's earlier listener, so a recycled row reports the font of its new position and not
        // its old one.
        final int fontId = fontSelectorList.get(position).getTypeface();
        // ResourcesCompat.getFont throws Resources.NotFoundException when the id is not a font
        // resource, so every entry must hold a real font id.
        holder.fontTextView.setTypeface(ResourcesCompat.getFont(holder.itemView.getContext(), fontId));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontSelectorListener.OnCustomFontClicked(fontId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontSelectorList.size();
    }

    static class FontViewHolder extends RecyclerView.ViewHolder {

        final TextView fontTextView;

        FontViewHolder(View itemView) {
            super(itemView);
            fontTextView = itemView.findViewById(R.id.font_item_textview);
        }
    }
}
