package main.adapter;

import android.view.ViewGroup;

import com.jalnelix.android.wdb.main.R;
import com.jalnelix.android.wdb.main.ui.model.TagKeyBean;
import com.jalnelix.android.wdb.main.ui.widget.TagKeyViewHolder;
import com.jalnelix.lib.pulltorefresh.recyclerview.adapter.BaseQuickAdapter;
import com.jalnelix.lib.pulltorefresh.recyclerview.viewmodel.BaseViewHolder;

public class TagKeyAdapter extends BaseQuickAdapter<TagKeyBean> {

    /**
     * Handed to holders only when they are created. Call setListener before items are shown,
     * because existing holders keep the old listener.
     */
    private TagClickListener listener;

    public TagKeyAdapter() {
        super(R.layout.wdb_main_view_item_block_word);
    }

    /**
     * The cast relies on item holders coming from onCreateDefViewHolder.
     */
    @Override
    protected void convert(BaseViewHolder helper, TagKeyBean item, int position) {
        ((TagKeyViewHolder) helper).bind(item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // mLayoutResId is the layout passed to super in the constructor.
        TagKeyViewHolder viewHolder = new TagKeyViewHolder(getItemView(mLayoutResId, parent));
        viewHolder.setOnTagClickListener(listener);
        return viewHolder;
    }

    public void setListener(TagClickListener listener) {
        this.listener = listener;
    }

    public interface TagClickListener {
        void onTagClick(TagKeyBean item);
    }
}
