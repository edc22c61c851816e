/*
 * Fills each tag row from a NewUserSelectTag and keeps the selection on the tag objects
 * themselves, so it survives rebinding and getSelectedTags can rebuild the chosen list by scanning
 * the adapter's data. Each tap flips the tag, updates the row and reports the tag to the listener.
 */
package main.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalnelix.android.wdb.main.R;
import com.jalnelix.android.wdb.main.ui.model.NewUserSelectTag;
import com.jalnelix.lib.pulltorefresh.recyclerview.adapter.BaseQuickAdapter;
import com.jalnelix.lib.pulltorefresh.recyclerview.viewmodel.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag grid of the new-user picker. A tap toggles the tag, shows its state and tells the
 * listener; at least four chosen tags make a valid selection.
 */
public class TagAdapter extends BaseQuickAdapter<NewUserSelectTag> {

    /**
     * With three chosen tags, for example, isSelectionValid is false; four or more make it true.
     */
    private static final int MIN_SELECTED = 4;

    private final TagSelectListener listener;

    public TagAdapter(TagSelectListener listener) {
        super(R.layout.wdb_main_item_new_user_tag);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewUserSelectTag item, final int position) {
        TextView name = helper.itemView.findViewById(R.id.tvKey);
        name.setText(item.getTagName());
        helper.itemView.setSelected(item.isSelect());
        // A new handler is set on every bind, so it always refers to the item now shown in this
        // row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(!item.isSelect());
                v.setSelected(item.isSelect());
                // Called on both select and deselect; the listener must read tag.isSelect() to
                // tell which.
                listener.onTagSelected(item);
            }
        });
    }

    public boolean isSelectionValid() {
        return getSelectedTags().size() >= MIN_SELECTED;
    }

    /**
     * Builds a new list on each call, in data order; it is empty when nothing is chosen.
     */
    public List<NewUserSelectTag> getSelectedTags() {
        List<NewUserSelectTag> selected = new ArrayList<>();
        for (NewUserSelectTag tag : mData) {
            if (tag.isSelect()) {
                selected.add(tag);
            }
        }
        return selected;
    }

    public interface TagSelectListener {
        void onTagSelected(NewUserSelectTag tag);
    }
}
