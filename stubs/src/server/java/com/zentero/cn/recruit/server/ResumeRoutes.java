// Stand-in for the recruit REST server: each user's resume and its parts (expected jobs, education,
// work, projects, awards, skills, achievements, video), and uploaded images.
package com.zentero.cn.recruit.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Resumes and parts are JSON objects in the app's bean shapes (ResumeInfo, ExpectJobinfo,
 * EducationExper, WorkExperience, ProjectexpInfo, AwardInfo, SkillInfo, AchievementInfo), with ids
 * from the store. A user gets a resume, and its id as "resumeId", when it is first read.
 */
class ResumeRoutes {
    private final StandInServer server;
    /** Resumes by resume id. */
    private final Map<Integer, JsonObject> resumes = new LinkedHashMap<Integer, JsonObject>();
    /** Each kind of part by its id; every part holds its resumeId. */
    private final Map<Integer, JsonObject> expects = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> educations = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> works = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> projects = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> credents = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> skills = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> achievements = new LinkedHashMap<Integer, JsonObject>();
    /** Uploaded images by path. */
    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    private ResumeRoutes(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        final ResumeRoutes r = new ResumeRoutes(s);
        s.route("GET /rest/resume/v1/baseinfo", req -> r.resumeOfUser(req.require("id")));
        s.route("POST /rest/resume/updateResumeInfo", req -> {
            JsonObject body = req.json.deepCopy();
            body.remove("resumeId");
            return r.merge(r.resume(req.require("id")), body);
        });
        s.route("GET /rest/resume/getWorkExpect/:id", req -> r.list(r.expects, req.require("id")));
        s.route("POST /rest/resume/updateWorkExpect", req -> r.save(r.expects, req));
        s.route("GET /rest/resume/v1/educationExperience", req -> r.list(r.educations, req.require("id")));
        s.route("POST /rest/resume/updateResumeEducation", req -> r.save(r.educations, req));
        s.route("POST /rest/resume/deleteEducation/:id", req -> r.delete(r.educations, req));
        s.route("GET /rest/resume/v1/workEperience", req -> r.list(r.works, req.require("id")));
        s.route("POST /rest/resume/updateResumeWork", req -> r.save(r.works, req));
        s.route("POST /rest/resume/deleteWork/:id", req -> r.delete(r.works, req));
        s.route("POST /rest/resume/queryAllProject/:pageNum/:pageSize", req -> Collections.singletonMap("items",
                StandInServer.page(r.list(r.projects, req.require("resumeId")), req.getInt("pageNum", 1), req.getInt("pageSize", 10))));
        s.route("POST /rest/resume/showProjectInfo/:id", req -> r.part(r.projects, req.require("id")));
        s.route("POST /rest/resume/updateProject", req -> r.save(r.projects, req));
        s.route("POST /rest/resume/deleteProject/:id", req -> r.delete(r.projects, req));
        s.route("POST /rest/resume/showResumeCredent/:id", req -> r.list(r.credents, req.require("id")));
        s.route("POST /rest/resume/updateResumeCredent", req -> r.save(r.credents, req));
        s.route("POST /rest/resume/deleteCredent/:id", req -> r.delete(r.credents, req));
        s.route("POST /rest/resume/showResumeSkill/:id", req -> r.list(r.skills, req.require("id")));
        s.route("POST /rest/resume/updateResumeSkill", req -> r.save(r.skills, req));
        s.route("POST /rest/resume/deleteSkill/:id", req -> r.delete(r.skills, req));
        s.route("GET /rest/resume/getAchievement/:resumeId", req -> r.list(r.achievements, req.require("resumeId")));
        s.route("POST /rest/resume/saveAchievement", req -> r.save(r.achievements, req));
        s.route("POST /rest/resume/deleteAchievement/:id", req -> r.delete(r.achievements, req));
        s.route("GET /rest/resume/showResumeVideo/:id", req -> r.resume(req.require("id")).get("video"));
        s.route("GET /rest/resume/updateResumeVideo/:id", req -> {
            r.resume(req.require("id")).remove("video");
            return "删除成功";
        });
        s.route("POST /rest/file/uploadContentImage", req -> {
            if (req.file == null || req.file.length == 0) {
                throw new StandInServer.Failure("请选择图片");
            }
            String path = "/upload/" + s.store.nextId() + ".jpg";
            synchronized (r) {
                r.files.put(path, req.file);
            }
            return path;
        });
        s.route("GET /upload/:name", req -> {
            synchronized (r) {
                return StandInServer.file(r.files.get(req.path), req.path);
            }
        });
        s.route("POST /rest/personal/updatePersonHead/:userId/:resumeId", req -> {
            JsonObject resume = r.resume(req.require("resumeId"));
            synchronized (r) {
                if (!r.files.containsKey(req.require("headPath"))) {
                    throw new StandInServer.Failure("图片不存在");
                }
                // A new head image waits for review (2).
                resume.addProperty("headImg", req.get("headPath"));
                resume.addProperty("headImgAuditStatus", 2);
            }
            return "保存成功";
        });
    }

    /** The user's resume, made on the first read with the account's name and mobile number. */
    private synchronized JsonObject resumeOfUser(String userId) {
        JsonObject user = server.store.user(userId);
        if (user.has("resumeId") && resumes.containsKey(user.get("resumeId").getAsInt())) {
            return resumes.get(user.get("resumeId").getAsInt());
        }
        JsonObject resume = new JsonObject();
        resume.addProperty("id", server.store.nextId());
        resume.addProperty("userId", user.get("id").getAsInt());
        resume.addProperty("realName", user.get("realName").getAsString());
        resume.addProperty("phone", user.get("mobileNumber").getAsString());
        resume.addProperty("createTime", System.currentTimeMillis());
        resumes.put(resume.get("id").getAsInt(), resume);
        user.addProperty("resumeId", resume.get("id").getAsInt());
        return resume;
    }

    private synchronized JsonObject resume(String id) {
        JsonObject resume = resumes.get(parseId(id));
        if (resume == null) {
            throw new StandInServer.Failure("简历不存在");
        }
        return resume;
    }

    private synchronized JsonObject part(Map<Integer, JsonObject> parts, String id) {
        JsonObject part = parts.get(parseId(id));
        if (part == null) {
            throw new StandInServer.Failure("记录不存在");
        }
        return part;
    }

    /** The parts of one resume, oldest first. */
    private synchronized List<JsonObject> list(Map<Integer, JsonObject> parts, String resumeId) {
        JsonObject resume = resume(resumeId);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject part : parts.values()) {
            if (part.get("resumeId").getAsInt() == resume.get("id").getAsInt()) {
                list.add(part);
            }
        }
        return list;
    }

    /** Adds a part (no id) or updates the one with that id; the body's fields are taken as sent. */
    private synchronized String save(Map<Integer, JsonObject> parts, StandInServer.Req req) {
        String id = req.get("id");
        JsonObject part;
        if (id == null || id.isEmpty()) {
            resume(req.require("resumeId"));
            part = new JsonObject();
            part.addProperty("id", server.store.nextId());
            part.addProperty("createTime", System.currentTimeMillis());
            part.addProperty("status", 1);
            parts.put(part.get("id").getAsInt(), part);
        } else {
            part = part(parts, id);
        }
        JsonObject body = req.json.deepCopy();
        body.remove("id");
        merge(part, body);
        return "保存成功";
    }

    private synchronized String delete(Map<Integer, JsonObject> parts, StandInServer.Req req) {
        parts.remove(part(parts, req.require("id")).get("id").getAsInt());
        return "删除成功";
    }

    /**
     * Copies the body's fields into the target: whole numbers as numbers, other text as text; a
     * null or the text "null" leaves the field as it was.
     */
    private synchronized JsonObject merge(JsonObject target, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonNull() || "id".equals(e.getKey()) && target.has("id")) {
                continue;
            }
            String value = e.getValue().getAsString();
            if (value.equals("null")) {
                continue;
            }
            if (value.matches("-?(0|[1-9][0-9]{0,17})")) {
                target.addProperty(e.getKey(), Long.parseLong(value));
            } else {
                target.addProperty(e.getKey(), value);
            }
        }
        return target;
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw new StandInServer.Failure("id 无效: " + id);
        }
    }
}
