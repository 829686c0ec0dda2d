// Stand-in for the recruit REST server: the user's personal details, the school lookup and the
// head image upload.
package com.zentero.cn.recruit.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A user's details live in the user's "detail" object (UserDetailinfo shape less phone and
 * fileAddress, which are derived); uploaded head images are kept here by file name.
 */
class UserRoutes {
    static final JsonArray SCHOOLS = new JsonArray();
    static final Map<String, byte[]> HEAD_IMAGES = new ConcurrentHashMap<String, byte[]>();

    static {
        String[] names = {"清华大学", "北京大学", "北京理工大学", "复旦大学", "浙江大学", "南京大学", "武汉大学", "中山大学"};
        for (int i = 0; i < names.length; i++) {
            JsonObject school = new JsonObject();
            school.addProperty("schoolId", String.valueOf(100 + i));
            school.addProperty("name", names[i]);
            SCHOOLS.add(school);
        }
    }

    static void register(final StandInServer s) {
        s.route("GET /rest/studying/v1/users/:accountId", req -> {
            JsonObject user = owner(s, req, req.get("accountId"));
            JsonObject info = detail(user).deepCopy();
            info.addProperty("phone", user.get("mobileNumber").getAsString());
            info.addProperty("fileAddress", fileAddress(req));
            return info;
        });
        s.route("GET /rest/studying/schools", req -> {
            String part = req.get("schoolName") == null ? "" : req.get("schoolName").trim();
            JsonArray found = new JsonArray();
            for (int i = 0; i < SCHOOLS.size(); i++) {
                if (SCHOOLS.get(i).getAsJsonObject().get("name").getAsString().contains(part)) {
                    found.add(SCHOOLS.get(i));
                }
            }
            return found;
        });
        s.route("GET /rest/studying/verify", req -> {
            String phone = req.require("phone");
            JsonObject result = new JsonObject();
            result.addProperty("phone", phone);
            synchronized (s.store) {
                boolean used = false;
                for (JsonObject user : s.store.users.values()) {
                    used |= user.get("mobileNumber").getAsString().equals(phone);
                }
                result.addProperty("used", used);
            }
            return result;
        });
        s.route("POST /rest/studying/personal/supplement", req -> {
            JsonObject detail = detail(owner(s, req, req.get("accountId")));
            String year = req.require("enrollmentYear");
            if (!year.matches("20\\d{2}")) {
                throw new StandInServer.Failure("入学年份格式不正确");
            }
            detail.addProperty("reallyName", req.require("reallyName"));
            detail.addProperty("schoolName", schoolName(req.get("schoolId")));
            detail.addProperty("serial", year);
            return "";
        });
        s.route("POST /rest/studying/v1/users/:accountId/update", req -> {
            JsonObject detail = detail(owner(s, req, req.get("accountId")));
            String year = req.get("serial");
            if (year != null && !year.isEmpty() && !year.matches("20\\d{2}")) {
                throw new StandInServer.Failure("入学年份格式不正确");
            }
            for (String key : new String[] {"reallyName", "serial", "sex", "nickName"}) {
                detail.addProperty(key, req.get(key) == null ? "" : req.get(key));
            }
            detail.addProperty("schoolName", schoolName(req.get("schoolId")));
            return "";
        });
        s.route("POST /rest/studying/v1/users/headimage/upload", req -> {
            JsonObject user = s.store.userByToken(req.headers.get("access_token"));
            if (req.file == null || req.file.length == 0) {
                throw new StandInServer.Failure("file is required");
            }
            String name = "head_" + user.get("id").getAsString() + "_" + s.store.nextId() + ".jpg";
            HEAD_IMAGES.put(name, req.file);
            detail(user).addProperty("headImage", name);
            user.addProperty("headImg", fileAddress(req) + name);
            return "OK";
        });
        s.route("GET /files/:name", req -> StandInServer.file(HEAD_IMAGES.get(req.get("name")), req.path));
    }

    /** The user the access token belongs to, who must be the account named in the request. */
    private static JsonObject owner(StandInServer s, StandInServer.Req req, String accountId) {
        JsonObject user = s.store.userByToken(req.headers.get("access_token"));
        if (!user.get("id").getAsString().equals(accountId)) {
            throw new StandInServer.Failure("no access to user " + accountId);
        }
        return user;
    }

    /** The user's detail, made on first use from the account: nick name = registered name. */
    private static JsonObject detail(JsonObject user) {
        synchronized (user) {
            if (!user.has("detail")) {
                JsonObject detail = new JsonObject();
                detail.addProperty("nickName", user.get("realName").getAsString());
                detail.addProperty("sex", "男");
                user.add("detail", detail);
            }
            return user.getAsJsonObject("detail");
        }
    }

    /** An empty id clears the school; an unknown one is refused. */
    private static String schoolName(String schoolId) {
        if (schoolId == null || schoolId.isEmpty()) {
            return "";
        }
        for (int i = 0; i < SCHOOLS.size(); i++) {
            JsonObject school = SCHOOLS.get(i).getAsJsonObject();
            if (school.get("schoolId").getAsString().equals(schoolId)) {
                return school.get("name").getAsString();
            }
        }
        throw new StandInServer.Failure("学校不存在");
    }

    private static String fileAddress(StandInServer.Req req) {
        return "http://" + req.headers.get("host") + "/files/";
    }
}
