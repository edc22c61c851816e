/*
 * Binds one blockable keyword to a row and turns a tap on that row into a callback carrying the
 * keyword. The click handler is set once in the constructor and reads the item and listener fields
 * at tap time, so rebinding the row or swapping the listener needs no new handler.
 */
package com.jalnelix.android.wdb.main.ui.widget;

import android.view.View;
import android.widget.TextView;

import com.jalnelix.android.wdb.main.R;
import com.jalnelix.android.wdb.main.ui.model.TagKeyBean;
import com.jalnelix.lib.pulltorefresh.recyclerview.viewmodel.BaseViewHolder;

import main.adapter.TagKeyAdapter;

/**
 * Shows a keyword in tvKey; a tap hands the bound keyword to the listener.
 */
public class TagKeyViewHolder extends BaseViewHolder {
    private final TextView tvKey;
    private TagKeyBean item;
    private TagKeyAdapter.TagClickListener listener;

    public TagKeyViewHolder(View itemView) {
        super(itemView);
        tvKey = itemView.findViewById(R.id.tvKey);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before bind or before a listener is set does nothing.
                if (listener != null && item != null) {
                    listener.onTagClick(item);
                }
            }
        });
    }

    public void bind(TagKeyBean item) {
        this.item = item;
        tvKey.setText(item.getTagName());
    }

    public void setOnTagClickListener(TagKeyAdapter.TagClickListener listener) {
        this.listener = listener;
    }
}
