// Stand-in for the recruit REST server: account endpoints.
package com.zentero.cn.recruit.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Verify codes by mobile number (6 digits, answered as the message: there is no SMS here), users
 * in server.store, and the newest apk version offered by getNewVersion.
 */
public class AccountRoutes {
    public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
    /** UpdateInfo shape; filePath is a path on this server. Starts at the app's own version. */
    public static final JsonObject NEW_VERSION = new JsonObject();
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        NEW_VERSION.addProperty("version", "1.0");
        NEW_VERSION.addProperty("versionCode", 1);
        NEW_VERSION.addProperty("filePath", "/download/recruit.apk");
        NEW_VERSION.addProperty("updateDesc", "");
    }

    static void register(final StandInServer s) {
        s.route("GET /rest/account/v1/getVeriftCode", req -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CODES.put(req.require("mobileNumber"), code);
            return code;
        });
        s.route("POST /rest/account/v1/register", req -> {
            String mobile = req.require("mobileNumber");
            checkCode(mobile, req.get("verificationCode"));
            JsonObject user = s.store.addUser(mobile, req.require("realName"), req.require("password"));
            if (req.get("uType") != null) {
                user.addProperty("userType", req.get("uType"));
            }
            CODES.remove(mobile);
            return publicView(user);
        });
        s.route("POST /rest/account/v1/login", req -> {
            JsonObject user = byMobile(s.store, req.require("mobileNumber"));
            if (user == null || !user.get("password").getAsString().equals(req.get("password"))) {
                throw new StandInServer.Failure("用户名或密码错误");
            }
            user.addProperty("access_token", UUID.randomUUID().toString());
            user.addProperty("logout", false);
            return publicView(user);
        });
        s.route("POST /rest/account/v1/resetPassword", req -> {
            String mobile = req.require("mobileNumber");
            checkCode(mobile, req.get("verificationCode"));
            String password = req.require("newPassword");
            if (!password.equals(req.get("confirmPassword"))) {
                throw new StandInServer.Failure("两次输入的密码不一致");
            }
            JsonObject user = byMobile(s.store, mobile);
            if (user == null) {
                throw new StandInServer.Failure("该手机号未注册");
            }
            user.addProperty("password", password);
            CODES.remove(mobile);
            return "";
        });
        s.route("GET /rest/account/v1/getNewVersion", req -> {
            JsonObject info = NEW_VERSION.deepCopy();
            info.addProperty("filePath", "http://" + req.headers.get("host") + info.get("filePath").getAsString());
            return info;
        });
        s.route("GET /rest/personal/getUserInfo/:userId", req -> publicView(s.store.user(req.get("userId"))));
        s.route("POST /rest/studying/v1/users/logout", req -> {
            JsonObject user = s.store.userByToken(req.headers.get("access_token"));
            user.remove("access_token");
            user.addProperty("logout", true);
            return "";
        });
    }

    private static void checkCode(String mobile, String code) {
        if (code == null || !code.equals(CODES.get(mobile))) {
            throw new StandInServer.Failure("验证码错误");
        }
    }

    private static JsonObject byMobile(Store store, String mobile) {
        synchronized (store) {
            for (JsonObject user : store.users.values()) {
                if (user.get("mobileNumber").getAsString().equals(mobile)) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The user in LoginInfo shape, without the password. */
    private static JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }
}
