// Stand-in for the recruit REST server: its in-memory state, with the seed data from seed.json.
package com.zentero.cn.recruit.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Users by id (each a JSON object in the app's LoginInfo shape, plus "password" and "mobileNumber"),
 * and the seed data (categories, companies, jobs).
 */
public class Store {
    public final Map<Integer, JsonObject> users = new LinkedHashMap<Integer, JsonObject>();
    public final JsonObject seed;
    private final AtomicInteger ids = new AtomicInteger(1000);

    public Store() {
        seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    /** A new job seeker (userType "1") with a fresh access token and IM token "id@im". */
    public synchronized JsonObject addUser(String mobile, String realName, String password) {
        for (JsonObject user : users.values()) {
            if (user.get("mobileNumber").getAsString().equals(mobile)) {
                throw new StandInServer.Failure("该手机号已注册");
            }
        }
        int id = nextId();
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("userName", mobile);
        user.addProperty("mobileNumber", mobile);
        user.addProperty("realName", realName);
        user.addProperty("password", password);
        user.addProperty("userType", "1");
        user.addProperty("access_token", UUID.randomUUID().toString());
        user.addProperty("ryIm_token", id + "@im");
        user.addProperty("logout", false);
        users.put(id, user);
        return user;
    }

    /** The user with that id, or a Failure. */
    public synchronized JsonObject user(String id) {
        JsonObject user = id == null ? null : users.get(Integer.valueOf(id));
        if (user == null) {
            throw new StandInServer.Failure("no such user: " + id);
        }
        return user;
    }

    /** The user holding that access token, or a Failure. */
    public synchronized JsonObject userByToken(String token) {
        for (JsonObject user : users.values()) {
            if (user.has("access_token") && user.get("access_token").getAsString().equals(token)) {
                return user;
            }
        }
        throw new StandInServer.Failure("token has expired");
    }
}
