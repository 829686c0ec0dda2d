/*
 * Calls learning endpoints: each method builds the full address with BaseService.getUrl, prepares
 * a request through AppRequestUtils, sends it, and either parses the body or returns it raw. No
 * method catches anything, so a thrown HttpRequestException or JSONException reaches the caller.
 */
package com.zentero.cn.recruit.requestHandler.requestImpl;

import com.zentero.cn.recruit.bean.ClassInfo;
import com.zentero.cn.recruit.bean.MyCourse;
import com.zentero.cn.recruit.commons.http.AppRequestUtils;
import com.zentero.cn.recruit.requestHandler.MyLearnService;
import com.zentero.cn.recruit.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tsinghuabigdata.edu.commons.http.HttpRequest;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;

import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyLearnServiceImpl extends BaseService implements MyLearnService {

    public List<MyCourse> myCourse(String userId, String auth, String keyword, int pageIndex, int pageSize) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/studying/v1/tutorial/records-day");
        HttpRequest request = AppRequestUtils.get(url);
        // Paging numbers are sent as decimal strings, e.g. pageIndex 1 as "1".
        request.putHeader("access_token", auth)
                .putRequestParam("userId", userId)
                .putRequestParam("keyword", keyword)
                .putRequestParam("pageIndex", String.valueOf(pageIndex))
                .putRequestParam("pageSize", String.valueOf(pageSize))
                .request();
        // The TypeToken keeps the List<MyCourse> element type for Gson, which a plain class
        // literal would lose.
        return JsonUtils.fromJson(request.getBody(), new TypeToken<List<MyCourse>>(){});
    }

    public ClassInfo queryClassInfo(String classId, String token) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/studying/v1/classes/:classId/students");
        HttpRequest request = AppRequestUtils.get(url);
        // putRestfulParam fills the :classId placeholder in the path.
        request.putHeader("access_token", token)
                .putRestfulParam("classId", classId)
                .request();
        return request.getResult(ClassInfo.class);
    }

    public String uploadImage(String userId, String name, InputStream is) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/upload/v1/tutorial/images");
        HttpRequest request = AppRequestUtils.from(url);
        // The stream is sent as form part "file" under the given name; the body comes back
        // unparsed.
        request.putRequestParam("userId", userId)
                .putFrom("file", is, name)
                .upload();
        return request.getBody();
    }

    public String submitWorkInfo(String stu_id, String course_id, String work_id, int mark, JSONArray img_ids)
            throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/upload/v1/tutorial/images/submit");
        HttpRequest request = AppRequestUtils.post(url);
        // img_ids is sent as the array's JSON text, a string value, not a nested array.
        request.putJsonParam("stu_id", stu_id)
                .putJsonParam("course_id", course_id)
                .putJsonParam("work_id", work_id)
                .putJsonParam("mark", mark)
                .putJsonParam("img_ids", img_ids.toString())
                .requestJson();
        return request.getBody();
    }
}
