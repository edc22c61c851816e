package com.jalnelix.android.lib.protocol.thor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Replacement for the app's server behind Thor (not available here). It answers from a JSON
 * data file named by the system property "thor.server.data" (default stubs/thor-server.json),
 * which holds one entry per api name:
 * "growth.thirdflow.guide": the CommandResultBean of each passphrase, by passphrase;
 * "my.navigationBarCommentNotice": the notice;
 * "growth.newuser.tagList": the tag list, {"tagList": [...]};
 * "growth.newuser.recUserByTag": {"title", "subTitle", "recUserInfoList": [...]}, each author
 * with the "tagIds" it is recommended for.
 * An unknown api, or a passphrase with no entry, is a ThorException.
 */
class ThorServer {

    static final String DATA_PROPERTY = "thor.server.data";

    static String answer(String api, Object request) throws ThorException {
        JSONObject data;
        try {
            String path = System.getProperty(DATA_PROPERTY, "stubs/thor-server.json");
            data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new ThorException("server data unreadable: " + e.getMessage());
        }
        JSONObject entry = data.getJSONObject(api);
        if (entry == null) {
            throw new ThorException("unknown api " + api);
        }
        JSONObject params = request == null ? new JSONObject() : (JSONObject) JSON.toJSON(request);
        if ("growth.thirdflow.guide".equals(api)) {
            Object guide = entry.get(params.getString("content"));
            if (guide == null) {
                throw new ThorException("no guide for this passphrase");
            }
            return JSON.toJSONString(guide);
        }
        if ("growth.newuser.recUserByTag".equals(api)) {
            return JSON.toJSONString(usersForTags(entry, params.getJSONArray("tagIdList")));
        }
        return entry.toJSONString();
    }

    /** The authors that share a tag with tagIds, or every author for no tags. */
    private static JSONObject usersForTags(JSONObject entry, JSONArray tagIds) {
        JSONArray users = new JSONArray();
        for (Object o : entry.getJSONArray("recUserInfoList")) {
            JSONArray userTags = ((JSONObject) o).getJSONArray("tagIds");
            boolean match = tagIds == null || tagIds.isEmpty();
            for (int i = 0; !match && userTags != null && i < userTags.size(); i++) {
                match = tagIds.contains(userTags.getString(i));
            }
            if (match) {
                users.add(o);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("title", entry.getString("title"));
        answer.put("subTitle", entry.getString("subTitle"));
        answer.put("recUserInfoList", users);
        return answer;
    }
}
