package com.jalnelix.android.wdb.main.ui.fragment;

import android.os.Handler;

import com.jalnelix.android.wdb.weex.extension.ui.WDBDefaultWeexFragment;

import java.util.HashMap;
import java.util.Map;

public class WeexCategoryFragment extends WDBDefaultWeexFragment {

    public void updateUnreadNumber(int messageUnreadNum, int chatUnreadNum) {
        if (messageUnreadNum <= 0 && chatUnreadNum > 0) {
            messageUnreadNum = -1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("unreadNumber", messageUnreadNum + "");
        mInstance.fireGlobalEventCallback("imUnreadNumber",map);
    }



    @Override
    public void onResume() {
        super.onResume();
        // 延迟兜底关闭 loading
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    

}
