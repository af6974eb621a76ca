/*
 * Part of the replacement backend (stubs/server): the pilot. Its guide (grade choice, plan start), one card
 * draw a day (members only, as the app's gate says), each level's book, chat questions scored against the
 * data, the works the child uploads and their share card, the level map and the card collection.
 * finishStatus of a level for the child: 0 not yet open, 1 card to draw, 2 card drawn, 3 challenge begun,
 * 4 done.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts.Account;
import stubserver.StubServer.ApiError;

import static stubserver.StubServer.Json.arr;
import static stubserver.StubServer.Json.num;
import static stubserver.StubServer.Json.obj;
import static stubserver.StubServer.Json.page;
import static stubserver.StubServer.Json.str;
import static stubserver.StubServer.Json.toInt;

final class PilotApi {
    private PilotApi() {
    }

    static void register(StubServer s) {
        Catalog c = s.catalog;
        s.get("pilotApp/pilotGuide", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonElement q : arr(c.pilot, "guide")) list.add(q);
            return obj("pilotStatus", r.account.pilotStarted ? 2 : 0, "questionList", list);
        });
        s.get("pilotApp/choseGrade", true, r -> {
            boolean offered = false;
            for (JsonElement q : arr(c.pilot, "guide")) {
                for (JsonElement o : arr(q.getAsJsonObject(), "optionList")) {
                    offered |= str(o.getAsJsonObject(), "gradeId").equals(r.q("gradeId"));
                }
            }
            if (!offered) throw new ApiError(1, "请选择年级");
            r.account.pilotGrade = r.q("gradeId");
            return new JsonObject();
        });
        s.get("pilotApp/startPlanV2", true, r -> {
            if (r.account.pilotGrade.isEmpty()) throw new ApiError(1, "请先选择年级");
            r.account.pilotStarted = true;
            return new JsonObject();
        });
        s.get("pilotApp/homeV2", true, r -> {
            Account a = r.account;
            List<JsonObject> levels = levels(c);
            JsonObject shown = null;
            for (JsonObject l : levels) if (LocalDate.now().equals(a.pilotDone.get(str(l, "levelId")))) shown = l;
            if (shown == null) shown = current(c, a);
            if (shown == null) shown = levels.get(levels.size() - 1);
            return detail(c, a, shown);
        });
        s.get("pilotApp/levelDetail/*", true, r -> detail(c, r.account, byId(c, r.pathParam)));
        s.get("pilotApp/drawCard/*", true, r -> {
            Account a = r.account;
            JsonObject level = byId(c, r.pathParam);
            if (!a.paid) throw new ApiError(1, "开通会员后才能抽卡哦");
            int st = status(c, a, level);
            if (st == 0) throw new ApiError(1, "明日再来吧");
            if (st >= 2) throw new ApiError(1, "已经抽过这张卡了");
            a.drawn.add(str(level, "levelId"));
            return new JsonObject();
        });
        s.get("pilotApp/challengeMap", true, r -> {
            int from = r.qi("startSort", 1), to = r.qi("endSort", Integer.MAX_VALUE);
            JsonArray out = new JsonArray();
            for (JsonObject l : levels(c)) {
                int sort = num(l, "sortNumber");
                if (sort < from || sort > to) continue;
                JsonObject card = l.getAsJsonObject("card");
                out.add(obj("id", str(l, "id"), "levelId", str(l, "levelId"), "levelName", str(card, "name"),
                        "cardImage", str(card, "cardImage"), "finishStatus", status(c, r.account, l), "sortNumber", sort,
                        "grade", str(l, "levelName")));
            }
            return out;
        });
        s.get("pilotApp/level_book", true, r -> {
            JsonObject level = byLevel(c, r.q("levelId"));
            if (status(c, r.account, level) < 2) throw new ApiError(1, "先抽卡再来阅读吧");
            JsonObject book = c.books.get(num(level, "bookId"));
            JsonArray guides = new JsonArray();
            for (JsonElement g : arr(level, "guides")) {
                JsonObject x = g.getAsJsonObject().deepCopy();
                x.addProperty("levelId", str(level, "levelId"));
                guides.add(x);
            }
            JsonObject vo = c.full(book, r.account);
            vo.addProperty("levelId", str(level, "levelId"));
            return obj("id", str(level, "id"), "ydgBookVo", vo, "guides", guides, "stem", str(level, "stem"),
                    "title", str(level, "title"), "example", str(level, "example"));
        });
        s.get("pilotApp/challengeQuestion", true, r -> {
            Account a = r.account;
            JsonObject level = byLevel(c, r.q("levelId"));
            if (status(c, a, level) < 2) throw new ApiError(1, "先抽卡再来挑战吧");
            a.challengeBegun.add(str(level, "levelId"));
            JsonArray qs = new JsonArray();
            for (JsonElement q : arr(level, "questions")) {
                JsonObject x = q.getAsJsonObject().deepCopy();
                String id = str(x, "id");
                x.addProperty("answered", Boolean.TRUE.equals(a.pilotAnswers.get(id)) ? 1 : 0);
                x.addProperty("worksUrl", workOf(a, id) == null ? "" : str(workOf(a, id), "worksUrl"));
                qs.add(x);
            }
            return obj("appRelId", toInt(str(level, "levelId"), 0), "questions", qs, "guideVos", arr(c.pilot, "guideVos"));
        });
        s.post("pilotApp/commit_answer", true, r -> {
            Account a = r.account;
            JsonObject q = c.questions.get(r.b("id"));
            if (q == null || c.pilotByLevel.get(str(q, "levelId")) == null) throw new ApiError(1, "题目不存在");
            if (r.obj().has("worksUrl")) {
                if (r.b("worksUrl").isEmpty()) throw new ApiError(1, "请先上传作品");
                JsonObject level = c.pilotByLevel.get(str(q, "levelId"));
                int id = toInt(a.accountId, 0) * 100 + a.works.size() + 1;
                JsonObject work = obj("id", id, "levelId", toInt(str(level, "levelId"), 0), "questionId", str(q, "id"),
                        "title", str(level.getAsJsonObject("card"), "name"), "worksUrl", r.b("worksUrl"),
                        "worksCoverUrl", "/files/img/work-" + id + "-320x240.png", "worksTime", String.valueOf(r.bi("worksTime", 0)),
                        "createTime", LocalDateTime.now().format(Accounts.TIME), "likesNumber", 0, "type", str(q, "type"));
                a.works.add(0, work);
                a.pilotAnswers.put(str(q, "id"), true);
                return obj("workId", String.valueOf(id), "worksCoverUrl", str(work, "worksCoverUrl"),
                        "worksTime", str(work, "worksTime"), "worksUrl", str(work, "worksUrl"));
            }
            boolean right = Catalog.isCorrect(q, r.b("selectOptionId"));
            if (right != (r.bi("correctStatus", 0) == 1)) StubServer.log("answer to " + str(q, "id") + " scored " + right + " by the data");
            if (right) a.pilotAnswers.put(str(q, "id"), true);
            return obj("workId", "", "worksCoverUrl", "", "worksTime", "", "worksUrl", "", "correctStatus", right ? 1 : 0);
        });
        s.get("pilotApp/reward", true, r -> {
            Account a = r.account;
            JsonObject level = byLevel(c, r.q("levelId"));
            String levelId = str(level, "levelId");
            if (a.pilotDone.containsKey(levelId)) throw new ApiError(1, "已经领取过了");
            for (JsonElement q : arr(level, "questions")) {
                if (!Boolean.TRUE.equals(a.pilotAnswers.get(str(q.getAsJsonObject(), "id")))) {
                    throw new ApiError(1, "还有题目没有完成哦");
                }
            }
            a.pilotDone.put(levelId, LocalDate.now());
            a.experience += num(level, "experience");
            a.addPoints(8, "领航闯关");
            return obj("id", str(level, "id"), "experience", num(level, "experience"));
        });
        s.get("pilotWorks/cardType", true, r -> {
            JsonArray types = new JsonArray();
            for (JsonElement t : arr(c.pilot, "cardTypes")) {
                JsonObject x = t.getAsJsonObject().deepCopy();
                x.addProperty("isSelected", false);
                types.add(x);
            }
            return obj("typeList", types, "total", types.size());
        });
        s.get("pilotWorks/pictorial", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject l : levels(c)) {
                JsonObject card = l.getAsJsonObject("card");
                if (!r.q("typeId").isEmpty() && !str(card, "typeId").equals(r.q("typeId"))) continue;
                list.add(obj("id", str(l, "id"), "cardId", str(card, "cardId"), "levelId", str(l, "levelId"),
                        "cardImage", str(card, "cardImage"), "cardQuality", num(card, "cardQuality"), "content", str(card, "content"),
                        "name", str(card, "name"), "contentAudio", str(card, "contentAudio"),
                        "finishStatus", status(c, r.account, l), "typeName", str(card, "typeName")));
            }
            return obj("workList", page(list, r.qi("pageNum", 1), r.qi("pageSize", 15)), "total", list.size());
        });
        s.get("pilotWorks/work", true, r -> {
            JsonArray list = new JsonArray();
            int likes = 0;
            for (JsonObject w : r.account.works) {
                list.add(w);
                likes += num(w, "likesNumber");
            }
            return obj("totalLikes", likes, "workList", page(list, r.qi("pageNum", 1), r.qi("pageSize", 20)));
        });
        s.get("pilotWorks/work_info", true, r -> {
            JsonObject w = work(r.account, r.q("workId"));
            JsonObject o = w.deepCopy();
            o.addProperty("id", str(w, "id"));
            o.addProperty("levelId", str(w, "levelId"));
            return o;
        });
        s.get("pilot_share/share", true, r -> {
            Account a = r.account;
            JsonObject w = work(a, r.q("workId"));
            return obj("childName", a.name, "likesNumber", num(w, "likesNumber"), "readBookNum", a.finishedBooks.size(),
                    "readDayNum", a.readDays.size(), "readTime", a.readSeconds / 60, "title", str(w, "title"),
                    "worksCoverUrl", str(w, "worksCoverUrl"), "worksUrl", str(w, "worksUrl"), "sex", a.sex, "workId", str(w, "id"));
        });
    }

    private static List<JsonObject> levels(Catalog c) {
        List<JsonObject> out = new ArrayList<>(c.pilotById.values());
        out.sort((x, y) -> Integer.compare(num(x, "sortNumber"), num(y, "sortNumber")));
        return out;
    }

    private static JsonObject byId(Catalog c, String id) throws ApiError {
        JsonObject l = c.pilotById.get(id);
        if (l == null) throw new ApiError(1, "关卡不存在");
        return l;
    }

    private static JsonObject byLevel(Catalog c, String levelId) throws ApiError {
        JsonObject l = c.pilotByLevel.get(levelId);
        if (l == null) throw new ApiError(1, "关卡不存在");
        return l;
    }

    /** The first level the child hasn't done, or null when all are done. */
    private static JsonObject current(Catalog c, Account a) {
        for (JsonObject l : levels(c)) if (!a.pilotDone.containsKey(str(l, "levelId"))) return l;
        return null;
    }

    static int status(Catalog c, Account a, JsonObject level) {
        String id = str(level, "levelId");
        if (a.pilotDone.containsKey(id)) return 4;
        if (level != current(c, a) || a.pilotDone.containsValue(LocalDate.now())) return 0;
        if (!a.drawn.contains(id)) return 1;
        return a.challengeBegun.contains(id) ? 3 : 2;
    }

    private static JsonObject detail(Catalog c, Account a, JsonObject level) {
        JsonObject card = level.getAsJsonObject("card");
        JsonObject work = null;
        for (JsonObject w : a.works) if (str(w, "levelId").equals(str(level, "levelId"))) work = w;
        return obj("id", str(level, "id"), "levelId", str(level, "levelId"), "sortNumber", num(level, "sortNumber"),
                "finishStatus", status(c, a, level), "vipStatus", a.paid ? 2 : 0, "rushStatus", current(c, a) == null ? 1 : 0,
                "unfinishedStatus", 0,
                "cardResVo", obj("id", str(card, "id"), "cardQuality", num(card, "cardQuality"), "name", str(card, "name"),
                        "cardImage", str(card, "cardImage"), "typeName", str(card, "typeName"), "content", str(card, "content"),
                        "contentAudio", str(card, "contentAudio")),
                "worksVo", work == null ? null : obj("id", str(work, "id"), "levelId", str(work, "levelId"),
                        "likesNumber", num(work, "likesNumber"), "worksCoverUrl", str(work, "worksCoverUrl"),
                        "worksUrl", str(work, "worksUrl"), "title", str(work, "title")));
    }

    private static JsonObject workOf(Account a, String questionId) {
        for (JsonObject w : a.works) if (str(w, "questionId").equals(questionId)) return w;
        return null;
    }

    private static JsonObject work(Account a, String id) throws ApiError {
        for (JsonObject w : a.works) if (str(w, "id").equals(id)) return w;
        throw new ApiError(1, "作品不存在");
    }
}
