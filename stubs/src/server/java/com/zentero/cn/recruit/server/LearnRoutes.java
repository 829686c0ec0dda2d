// Stand-in for the recruit REST server: the learning endpoints of MyLearnService.
package com.zentero.cn.recruit.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Uploaded tutorial images by id (with their uploader), and the submitted works: each work holds a
 * student, a course, the day it was handed in, its mark and its image ids. A student's course
 * records are their works; a class's students are those who handed in work for it.
 */
class LearnRoutes {

    static void register(final StandInServer s) {
        final Map<Integer, String> imageOwners = new LinkedHashMap<Integer, String>();
        final List<JsonObject> works = new ArrayList<JsonObject>();

        s.route("POST /rest/upload/v1/tutorial/images", req -> {
            String userId = req.require("userId");
            if (req.file == null || req.file.length == 0) {
                throw new StandInServer.Failure("file is required");
            }
            int id = s.store.nextId();
            synchronized (works) {
                imageOwners.put(id, userId);
            }
            return String.valueOf(id);
        });

        s.route("POST /rest/upload/v1/tutorial/images/submit", req -> {
            String studentId = req.require("stu_id");
            JsonArray imgIds = JsonParser.parseString(req.require("img_ids")).getAsJsonArray();
            JsonObject work = new JsonObject();
            synchronized (works) {
                for (JsonElement imgId : imgIds) {
                    if (!studentId.equals(imageOwners.get(imgId.getAsInt()))) {
                        throw new StandInServer.Failure("no such image: " + imgId);
                    }
                }
                work.addProperty("stu_id", studentId);
                work.addProperty("course_id", req.require("course_id"));
                work.addProperty("work_id", req.require("work_id"));
                work.addProperty("mark", req.getInt("mark", 0));
                work.add("img_ids", imgIds);
                work.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                works.add(work);
            }
            return work;
        });

        s.route("GET /rest/studying/v1/tutorial/records-day", req -> {
            s.store.userByToken(req.headers.get("access_token"));
            String userId = req.require("userId");
            String keyword = req.get("keyword");
            List<JsonObject> courses = new ArrayList<JsonObject>();
            synchronized (works) {
                for (JsonObject work : works) {
                    String courseId = work.get("course_id").getAsString();
                    if (work.get("stu_id").getAsString().equals(userId)
                            && (keyword == null || courseId.contains(keyword))) {
                        JsonObject course = new JsonObject();
                        course.addProperty("courseId", courseId);
                        course.addProperty("date", work.get("date").getAsString());
                        courses.add(course);
                    }
                }
            }
            courses.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
            return StandInServer.page(courses, req.getInt("pageIndex", 1), req.getInt("pageSize", 20));
        });

        s.route("GET /rest/studying/v1/classes/:classId/students", req -> {
            s.store.userByToken(req.headers.get("access_token"));
            String classId = req.require("classId");
            Set<String> studentIds = new LinkedHashSet<String>();
            synchronized (works) {
                for (JsonObject work : works) {
                    if (work.get("course_id").getAsString().equals(classId)) {
                        studentIds.add(work.get("stu_id").getAsString());
                    }
                }
            }
            JsonArray students = new JsonArray();
            for (String studentId : studentIds) {
                JsonObject student = new JsonObject();
                student.addProperty("studentId", studentId);
                students.add(student);
            }
            JsonObject classInfo = new JsonObject();
            classInfo.addProperty("classId", classId);
            classInfo.add("students", students);
            return classInfo;
        });
    }
}
