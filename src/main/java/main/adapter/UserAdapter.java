/*
 * Shows each recommended author by name and keeps the chosen authors in a list owned by the
 * adapter rather than on the beans. Rows read that list on bind to show their selected look, and
 * taps add to it or remove from it.
 */
package main.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalnelix.android.wdb.main.R;
import com.jalnelix.android.wdb.main.ui.model.RecUserByTag;
import com.jalnelix.lib.pulltorefresh.recyclerview.adapter.BaseQuickAdapter;
import com.jalnelix.lib.pulltorefresh.recyclerview.viewmodel.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended authors of the new-user picker, each shown by name; a tap toggles one.
 */
public class UserAdapter extends BaseQuickAdapter<RecUserByTag> {

    /**
     * Holds the chosen authors in the order they were tapped.
     */
    private final List<RecUserByTag> selectedUsers = new ArrayList<>();

    public UserAdapter() {
        super(R.layout.wdb_main_item_new_user_author);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecUserByTag item, int position) {
        TextView name = helper.itemView.findViewById(R.id.user_name);
        name.setText(item.getUserName());
        helper.itemView.setSelected(selectedUsers.contains(item));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the author was not chosen, so this one call deselects,
                // and otherwise the add selects.
                if (!selectedUsers.remove(item)) {
                    selectedUsers.add(item);
                }
                v.setSelected(selectedUsers.contains(item));
            }
        });
    }

    public boolean hasSelection() {
        return !selectedUsers.isEmpty();
    }

    public List<RecUserByTag> getSelectedUsers() {
        // Returns the live list, not a copy; changes a caller makes show in the rows on their next
        // bind.
        return selectedUsers;
    }
}
