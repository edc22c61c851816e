package main.api;

import com.jalnelix.android.lib.protocol.thor.ThorApi;
import com.jalnelix.android.lib.protocol.thor.ThorCallback;
import com.jalnelix.android.wdb.main.thor.model.DrainageRequest;
import com.jalnelix.android.wdb.main.thor.model.NavBarNotice;
import com.jalnelix.android.wdb.main.ui.model.CommandResultBean;

/**
 * Thor service calls. The name, version and scope in each annotation identify the remote method,
 * and results arrive through the callback.
 */
public interface DrainageApi {
    /**
     * 获取导航栏评论通知
     */
    @ThorApi(name = "my.navigationBarCommentNotice", version = "1.0", scope = "ares")
    void fetchNavBarNotice(ThorCallback<NavBarNotice> callback);

    /***
     * 请求导流结果
     */
    @ThorApi(name = "growth.thirdflow.guide", version = "3.0", scope = "growth")
    void requestDrainageGuide(DrainageRequest request, ThorCallback<CommandResultBean> callback);
}
