// Stand-in for the recruit REST server: categories, companies and jobs (seed.json), and each user's
// favourites, likes and resume deliveries.
package com.zentero.cn.recruit.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class JobRoutes {
    private static final String[] JOB_KEYS = {"jobName", "areaName", "experience_cn", "education_cn", "wage_cn", "createTime"};

    private final StandInServer server;
    private final JsonObject seed;
    /** {id, userId, jobsId, createTime} */
    private final List<JsonObject> collections = new ArrayList<JsonObject>();
    /** "userId/jobId" */
    private final Set<String> likes = new HashSet<String>();
    /** {id, resumeId, userId, jobId, statusCn, createTime} */
    private final List<JsonObject> deliveries = new ArrayList<JsonObject>();

    private JobRoutes(StandInServer server) {
        this.server = server;
        this.seed = server.store.seed;
    }

    static void register(StandInServer s) {
        final JobRoutes r = new JobRoutes(s);
        s.route("GET /rest/category/findBasicCategory", req -> r.seed.get("basicCategories"));
        s.route("GET /rest/category/findCategoryArea", req -> r.seed.get("areaCategories"));
        s.route("GET /rest/category/findCategoryMajor", req -> r.seed.get("majorCategories"));
        s.route("GET /rest/category/findCategoryJobs", req -> r.seed.get("jobCategories"));
        s.route("GET /rest/company/v1/recommendJobs", r::recommendJobs);
        s.route("POST /rest/company/getNewJobs/:pageNum/:pageSize", req -> r.rows(
                StandInServer.page(r.jobs(NEWEST), req.getInt("pageNum", 1), req.getInt("pageSize", 10)), "id", req));
        s.route("POST /rest/search/v1/search", r::search);
        s.route("GET /rest/company/findJobs/:id", req -> r.jobDetail(r.job(req.require("id"))));
        s.route("GET /rest/company/findCompany/:companyId", req -> r.company(r.company(req.require("companyId")), req));
        s.route("GET /rest/company/findCompanyImg/:companyId", r::companyImages);
        s.route("GET /rest/company/findJobsList/:companyId/:pageNum/:pageSize", r::companyJobs);
        s.route("GET /rest/company/findCompanyVideo/:companyId", r::companyVideo);
        s.route("POST /rest/company/jobsCollection", r::collect);
        s.route("POST /rest/company/jobsFabulous", r::like);
        s.route("GET /rest/company/jobsCollectionList/:userId/:pageNum/:pageSize", r::collectionList);
        s.route("GET /rest/company/deleteCollection/:collectionId", r::deleteCollection);
        s.route("POST /rest/resume/companyInterview", r::deliver);
        s.route("POST /rest/personal/interViewList/:userId/:pageNum/:pageSize", r::deliveryList);
    }

    private static final Comparator<JsonObject> NEWEST =
            (a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong());

    /** Most liked and collected first, then newest. */
    private Object recommendJobs(StandInServer.Req req) {
        List<JsonObject> jobs = jobs(NEWEST);
        jobs.sort(Comparator.comparingInt((JsonObject j) -> -popularity(j.get("id").getAsInt())).thenComparing(NEWEST));
        return rows(StandInServer.page(jobs, 1, req.getInt("number", 10)), "id", req);
    }

    private int popularity(int jobId) {
        int n = 0;
        for (String like : likes) {
            n += like.endsWith("/" + jobId) ? 1 : 0;
        }
        for (JsonObject c : collections) {
            n += c.get("jobsId").getAsInt() == jobId ? 1 : 0;
        }
        return n;
    }

    /** Keyword in the job or company name, area (a city takes its districts), education, experience; newest or best paid first. */
    private Object search(StandInServer.Req req) {
        String keyWord = req.get("keyWord") == null ? "" : req.get("keyWord");
        String areaCode = req.get("areaCode");
        String education = req.get("education");
        String experience = req.get("experience");
        Comparator<JsonObject> order = "wage".equals(req.get("orderType"))
                ? Comparator.comparingInt((JsonObject j) -> -j.get("wage").getAsInt()).thenComparing(NEWEST) : NEWEST;
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject job : jobs(order)) {
            JsonObject company = company(job.get("companyId").getAsString());
            if ((job.get("jobName").getAsString().contains(keyWord) || company.get("companyName").getAsString().contains(keyWord))
                    && (areaCode == null || areaCode.equals(job.get("areaCode").getAsString())
                    || areaCode.equals(parentArea(job.get("areaCode").getAsString())))
                    && (education == null || education.equals(job.get("education").getAsString()))
                    && (experience == null || experience.equals(job.get("experience").getAsString()))) {
                found.add(job);
            }
        }
        JsonObject pager = new JsonObject();
        pager.add("items", rows(StandInServer.page(found, req.getInt("jobPageNum", 1), req.getInt("jobPageSize", 20)), "jobId", req));
        pager.addProperty("total", found.size());
        JsonObject answer = new JsonObject();
        answer.add("jobPager", pager);
        return answer;
    }

    private String parentArea(String areaCode) {
        for (JsonElement e : seed.getAsJsonArray("areaCategories")) {
            if (e.getAsJsonObject().get("areaCode").getAsString().equals(areaCode)) {
                return e.getAsJsonObject().get("parentId").getAsString();
            }
        }
        return null;
    }

    private Object companyImages(StandInServer.Req req) {
        JsonArray images = new JsonArray();
        for (JsonElement path : company(req.require("companyId")).getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("imgPath", fileUrl(req, path.getAsString()));
            images.add(image);
        }
        return images;
    }

    private Object companyJobs(StandInServer.Req req) {
        String companyId = company(req.require("companyId")).get("id").getAsString();
        List<JsonObject> jobs = new ArrayList<JsonObject>();
        for (JsonObject job : jobs(NEWEST)) {
            if (job.get("companyId").getAsString().equals(companyId)) {
                jobs.add(job);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("items", rows(StandInServer.page(jobs, req.getInt("pageNum", 1), req.getInt("pageSize", 10)), "id", req));
        return answer;
    }

    private Object companyVideo(StandInServer.Req req) {
        JsonObject company = company(req.require("companyId"));
        JsonObject video = new JsonObject();
        if (!company.get("video").isJsonNull()) {
            video.addProperty("content", fileUrl(req, company.get("video").getAsString()));
        }
        return video;
    }

    private Object collect(StandInServer.Req req) {
        int userId = server.store.user(req.require("userId")).get("id").getAsInt();
        int jobId = job(req.require("jobsId")).get("id").getAsInt();
        for (JsonObject c : collections) {
            if (c.get("userId").getAsInt() == userId && c.get("jobsId").getAsInt() == jobId) {
                return "您已收藏过该职位";
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", server.store.nextId());
        c.addProperty("userId", userId);
        c.addProperty("jobsId", jobId);
        c.addProperty("createTime", System.currentTimeMillis());
        collections.add(c);
        return "收藏成功";
    }

    private Object like(StandInServer.Req req) {
        String userId = server.store.user(req.require("userId")).get("id").getAsString();
        String jobId = job(req.require("jobsId")).get("id").getAsString();
        return likes.add(userId + "/" + jobId) ? "点赞成功" : "您已点过赞";
    }

    /** The user's favourites, newest first, in the CollectedJob shape. */
    private Object collectionList(StandInServer.Req req) {
        int userId = server.store.user(req.require("userId")).get("id").getAsInt();
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject c : collections) {
            if (c.get("userId").getAsInt() == userId) {
                mine.add(c);
            }
        }
        mine.sort(NEWEST);
        JsonArray rows = new JsonArray();
        for (JsonObject c : StandInServer.page(mine, req.getInt("pageNum", 1), req.getInt("pageSize", 10))) {
            JsonObject job = job(c.get("jobsId").getAsString());
            JsonObject row = copy(job, JOB_KEYS);
            row.add("id", c.get("id"));
            row.add("jobsId", job.get("id"));
            row.add("companyName", company(job.get("companyId").getAsString()).get("companyName"));
            row.add("createTime", c.get("createTime"));
            rows.add(row);
        }
        return rows;
    }

    private Object deleteCollection(StandInServer.Req req) {
        for (JsonObject c : collections) {
            if (c.get("id").getAsString().equals(req.require("collectionId"))) {
                collections.remove(c);
                return "取消收藏成功";
            }
        }
        throw new StandInServer.Failure("收藏不存在");
    }

    private Object deliver(StandInServer.Req req) {
        int userId = server.store.user(req.require("userId")).get("id").getAsInt();
        int jobId = job(req.require("jobId")).get("id").getAsInt();
        for (JsonObject d : deliveries) {
            if (d.get("userId").getAsInt() == userId && d.get("jobId").getAsInt() == jobId) {
                throw new StandInServer.Failure("您已投递过该职位");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", server.store.nextId());
        d.addProperty("resumeId", Integer.parseInt(req.require("resumeId")));
        d.addProperty("userId", userId);
        d.addProperty("jobId", jobId);
        d.addProperty("statusCn", "未查看");
        d.addProperty("createTime", System.currentTimeMillis());
        deliveries.add(d);
        return "投递成功";
    }

    /** The user's deliveries, newest first, in the ResumeStatus shape. */
    private Object deliveryList(StandInServer.Req req) {
        int userId = server.store.user(req.require("userId")).get("id").getAsInt();
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject d : deliveries) {
            if (d.get("userId").getAsInt() == userId) {
                mine.add(d);
            }
        }
        mine.sort(NEWEST);
        JsonArray items = new JsonArray();
        for (JsonObject d : StandInServer.page(mine, req.getInt("pageNum", 1), req.getInt("pageSize", 10))) {
            JsonObject job = job(d.get("jobId").getAsString());
            JsonObject row = copy(d, "jobId", "statusCn", "createTime");
            row.add("jobName", job.get("jobName"));
            row.addProperty("headImg", fileUrl(req, company(job.get("companyId").getAsString()).get("logo").getAsString()));
            row.add("experienceCn", job.get("experience_cn"));
            row.add("educationCn", job.get("education_cn"));
            items.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    /** All jobs in the given order. */
    private List<JsonObject> jobs(Comparator<JsonObject> order) {
        List<JsonObject> jobs = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray("jobs")) {
            jobs.add(e.getAsJsonObject());
        }
        jobs.sort(order);
        return jobs;
    }

    private JsonObject job(String id) {
        return find("jobs", id, "职位不存在");
    }

    private JsonObject company(String id) {
        return find("companies", id, "公司不存在");
    }

    private JsonObject find(String list, String id, String missing) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(missing);
    }

    /** List rows (RecommandJD / JobInfo shape) with the job's id under idKey. */
    private JsonArray rows(List<JsonObject> jobs, String idKey, StandInServer.Req req) {
        JsonArray rows = new JsonArray();
        for (JsonObject job : jobs) {
            JsonObject company = company(job.get("companyId").getAsString());
            JsonObject row = copy(job, JOB_KEYS);
            row.add(idKey, job.get("id"));
            row.add("companyName", company.get("companyName"));
            row.addProperty("logoPath", fileUrl(req, company.get("logo").getAsString()));
            row.add("companyType_cn", company.get("companyType"));
            row.add("scale_cn", company.get("scaleCn"));
            row.add("trade_cn", company.get("tradeCn"));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject jobDetail(JsonObject job) {
        JsonObject detail = copy(job, "id", "companyId", "jobName", "wage_cn", "areaName", "experience_cn",
                "education_cn", "nature_cn", "jobtag_cn", "content", "requirements", "age_cn", "sex", "department",
                "skill", "achievement", "major", "qQ", "weixin", "closingDate");
        detail.add("companyName", company(job.get("companyId").getAsString()).get("companyName"));
        return detail;
    }

    /** The CompanyInfo shape, with the logo as a full address on this server. */
    private JsonObject company(JsonObject company, StandInServer.Req req) {
        JsonObject info = copy(company, "id", "companyName", "content", "companyType", "tradeCn", "scaleCn",
                "auditStatus", "address", "addressX", "addressY", "contact", "email", "landlineTel");
        info.addProperty("logo", fileUrl(req, company.get("logo").getAsString()));
        return info;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                to.add(key, from.get(key));
            }
        }
        return to;
    }

    /** Uploaded files are addressed on the server the request came to. */
    private static String fileUrl(StandInServer.Req req, String path) {
        return "http://" + req.headers.get("host") + path;
    }
}
