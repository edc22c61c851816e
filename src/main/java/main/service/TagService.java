package main.service;

import com.jalnelix.android.lib.protocol.thor.ThorApi;
import com.jalnelix.android.lib.protocol.thor.ThorCallback;
import com.jalnelix.android.wdb.main.thor.model.TagListRequest;
import com.jalnelix.android.wdb.main.ui.model.NewUserTagResult;
import com.jalnelix.android.wdb.main.ui.model.RecUserByTagResult;

/**
 * Thor service calls of the new-user interest picker.
 */
public interface TagService {
    /**
     * 获取新用户兴趣标签
     */
    @ThorApi(name = "growth.newuser.tagList", version = "1.0", scope = "growth")
    void fetchTagList(ThorCallback<NewUserTagResult> callback);

    /**
     * 按标签获取推荐作者
     */
    @ThorApi(name = "growth.newuser.recUserByTag", version = "1.0", scope = "growth")
    void fetchRecUsers(TagListRequest request, ThorCallback<RecUserByTagResult> callback);
}
