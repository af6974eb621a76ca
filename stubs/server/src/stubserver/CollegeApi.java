/*
 * Part of the replacement backend (stubs/server): the college. Weeks of five levels (four levels of links and
 * a challenge level with a chest) per grade, the child's stars per link and level, link steps (video, book,
 * lesson), link and challenge settlement scored against the data's questions, chest claims and the answer
 * review. Levels, links, settlements and chests are for members only, as the app's own gates say; every account
 * the server makes is unpaid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import stubserver.Accounts.Account;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.StubServer.Json.arr;
import static stubserver.StubServer.Json.num;
import static stubserver.StubServer.Json.obj;
import static stubserver.StubServer.Json.str;
import static stubserver.StubServer.Json.toInt;

final class CollegeApi {
    private CollegeApi() {
    }

    static void register(StubServer s) {
        Catalog c = s.catalog;
        s.get("home/home", true, r -> {
            int cur = openWeeks(c);
            JsonObject home = home(c, r.account, cur - 1, cur + 1, 0);
            if (r.account.seenWeek < cur) {
                home.addProperty("popupType", 2);
                r.account.seenWeek = cur;
            }
            return home;
        });
        s.get("home/page", true, r -> {
            int dir = r.qi("direction", 2), from = r.qi("sortNumber", 1);
            return dir == 1 ? home(c, r.account, from - 2, from - 1, 1) : home(c, r.account, from + 1, from + 2, 2);
        });
        s.get("home/grade_content", true, r -> {
            Account a = r.account;
            int grade = grade(c, a), cur = openWeeks(c);
            JsonArray themes = new JsonArray();
            for (JsonElement w : arr(c.college, "weeks")) {
                JsonObject week = w.getAsJsonObject();
                int done = 0, all = 0;
                for (JsonElement l : arr(week, "levels")) {
                    all++;
                    if (a.levelStars.getOrDefault(str(l.getAsJsonObject(), "levelId"), 0) > 0) done++;
                }
                themes.add(obj("progressRate", all == 0 ? 0 : done * 100 / all, "sortNumber", num(week, "sequence"),
                        "themeName", str(week, "themeName"), "isCurrent", num(week, "sequence") == cur));
            }
            JsonArray groups = new JsonArray();
            groups.add(obj("contentList", themes));
            return obj("gradeName", gradeName(c, grade), "nextGradeId", neighbour(c, grade, 1), "preGradeId", neighbour(c, grade, -1),
                    "sortNumber", cur, "contentList", groups);
        });
        s.post("home/new_grade", true, r -> {
            String g = r.b("currentGid");
            if (!inCollege(c, g)) throw new ApiError(1, "没有这个年级");
            r.account.collegeGrade = toInt(g, 1);
            return new JsonObject();
        });
        s.get("home/receive_award", true, r -> {
            member(r.account);
            JsonObject level = level(c, r.q("levelId"));
            String id = str(level, "levelId");
            if (num(level, "levelType") != 2) throw new ApiError(1, "这个关卡没有宝箱");
            if (r.account.boxes.contains(id)) throw new ApiError(1, "已领取");
            if (r.account.levelStars.getOrDefault(id, 0) < 2) throw new ApiError(1, "获得两颗星才能开启宝箱哦");
            r.account.boxes.add(id);
            r.account.addPoints(num(level, "boxAmount"), "开启宝箱");
            return obj("rewards", num(level, "boxAmount"));
        });
        s.get("magicLevel/levelDetail", true, r -> {
            member(r.account);
            JsonObject level = level(c, r.q("levelId"));
            JsonArray links = new JsonArray();
            boolean open = true;
            for (JsonElement k : arr(level, "links")) {
                JsonObject link = k.getAsJsonObject();
                int stars = r.account.linkStars.getOrDefault(str(link, "id"), 0);
                links.add(obj("id", str(link, "id"), "levelId", str(level, "levelId"), "linkName", str(link, "linkName"),
                        "bannerUrl", str(link, "bannerUrl"), "sortNumber", num(link, "sortNumber"), "starRating", stars,
                        "lockFlag", !open, "transitionStatus", stars > 0 ? 1 : 0));
                open = stars > 0;
            }
            return obj("levelName", str(level, "levelName"), "bookCoverUrl", str(level, "bookCoverUrl"),
                    "editorOssUrl", str(level, "editorOssUrl"), "magicLinkVos", links, "questionVos", arr(level, "questions"),
                    "tags", arr(level, "tags"), "type", num(level, "levelType"), "expectedTime", num(level, "expectedTime"),
                    "readingVolume", num(level, "readingVolume"));
        });
        s.get("magicLink/linkDetail", true, r -> {
            member(r.account);
            JsonObject link = link(c, r.q("linkId"));
            JsonObject level = c.levels.get(c.levelOfLink.get(str(link, "id")));
            JsonObject prev = null;
            for (JsonElement k : arr(level, "links")) {
                if (k.getAsJsonObject() == link) break;
                prev = k.getAsJsonObject();
            }
            if (prev != null && r.account.linkStars.getOrDefault(str(prev, "id"), 0) == 0) {
                throw new ApiError(1, "完成前面的环节才能开启哦");
            }
            JsonArray steps = new JsonArray();
            int n = 0;
            for (JsonElement st : arr(link, "steps")) {
                JsonObject step = st.getAsJsonObject();
                JsonObject book = step.get("bookId").isJsonNull() ? null : c.books.get(num(step, "bookId"));
                String know = str(step, "knowledgeId");
                steps.add(obj("id", str(link, "id") + "-" + (++n), "linkId", str(link, "id"), "levelId", str(level, "levelId"),
                        "bookId", book == null ? "" : str(book, "id"), "knowledgeId", know, "chunkType", num(step, "chunkType"),
                        "rangeLower", num(step, "rangeLower"), "rangeUp", num(step, "rangeUp"),
                        "relationType", book == null ? 0 : num(book, "relationType"), "readStatus", 0, "autoplayStatus", 0,
                        "captionStatus", 0, "editorOssUrl", str(step, "editorOssUrl"), "questionVos", arr(step, "questions"),
                        "ydgBookVo", book == null ? null : c.full(book, r.account),
                        "ydgKnowledgeVo", know.isEmpty() ? null : c.knowledge(know, r.account)));
            }
            return steps;
        });
        s.post("magicLink/linkSettle", true, r -> {
            member(r.account);
            Account a = r.account;
            JsonObject link = link(c, r.b("linkId"));
            JsonObject level = c.levels.get(c.levelOfLink.get(str(link, "id")));
            JsonArray qs = new JsonArray();
            for (JsonElement st : arr(link, "steps")) qs.addAll(arr(st.getAsJsonObject(), "questions"));
            int rate = score(qs, r, null);
            int stars = stars(rate);
            String linkId = str(link, "id"), levelId = str(level, "levelId");
            int titleBefore = num(AccountApi.title(c, a), "magicalStarSort");
            boolean levelDoneBefore = a.levelStars.containsKey(levelId);
            JsonArray tasksBefore = AccountApi.tasks(c, a);
            a.linkStars.merge(linkId, stars, Math::max);
            a.linksByDay.merge(LocalDate.now(), 1, Integer::sum);
            a.addReadTime(r.bi("consumeTime", 0));
            AccountApi.tasksDone(c, a, tasksBefore);
            a.addPoints(3, "完成一个环节");
            a.experience += stars;
            int levelStars = 3;
            JsonObject next = null;
            boolean after = false;
            for (JsonElement k : arr(level, "links")) {
                JsonObject x = k.getAsJsonObject();
                levelStars = Math.min(levelStars, a.linkStars.getOrDefault(str(x, "id"), 0));
                if (after && next == null) next = x;
                after |= x == link;
            }
            if (levelStars > 0) a.levelStars.merge(levelId, levelStars, Math::max);
            return obj("linkId", linkId, "levelId", levelId, "levelName", str(level, "levelName"), "linkName", str(link, "linkName"),
                    "popup", levelStars > 0 && !levelDoneBefore, "consumeTime", String.valueOf(r.bi("consumeTime", 0)),
                    "correctRate", rate, "expAmount", stars, "integralAmount", 3, "starRating", String.valueOf(stars),
                    "transitionStatus", next == null ? 0 : 1, "nextLinkId", next == null ? null : str(next, "id"),
                    "nextLinkName", next == null ? null : str(next, "linkName"),
                    "addExperienceVos", BookApi.levelUp(c, a, titleBefore));
        });
        s.post("magicLevel/challengeSettle", true, r -> {
            member(r.account);
            Account a = r.account;
            JsonObject level = level(c, r.b("levelId"));
            if (num(level, "levelType") != 2) throw new ApiError(1, "这个关卡不是挑战关");
            Map<String, Integer> answers = new HashMap<>();
            int rate = score(arr(level, "questions"), r, answers);
            int stars = stars(rate);
            int titleBefore = num(AccountApi.title(c, a), "magicalStarSort");
            String levelId = str(level, "levelId");
            a.challengeAnswers.put(levelId, answers);
            if (!a.levelStars.containsKey(levelId)) a.addPoints(10, "完成一次挑战");
            a.levelStars.merge(levelId, stars, Math::max);
            a.experience += stars * 5;
            a.addReadTime(r.bi("consumeTime", 0));
            return obj("starRating", stars, "expAmount", stars * 5,
                    "boxAmount", a.levelStars.get(levelId) >= 2 && !a.boxes.contains(levelId) ? num(level, "boxAmount") : 0,
                    "addExperienceVos", BookApi.levelUp(c, a, titleBefore));
        });
        s.get("magicQuestion/answerExpose", true, r -> {
            JsonObject level = level(c, r.q("levelId"));
            Map<String, Integer> answers = r.account.challengeAnswers.getOrDefault(str(level, "levelId"), Map.of());
            JsonArray list = new JsonArray();
            for (JsonElement q : arr(level, "questions")) {
                JsonObject x = q.getAsJsonObject();
                int right = answers.getOrDefault(str(x, "id"), -1);
                JsonArray options = new JsonArray();
                for (JsonElement o : arr(x, "options")) {
                    JsonObject opt = o.getAsJsonObject().deepCopy();
                    opt.addProperty("status", right == 1 && num(opt, "correct") == 1 ? 1 : 0);
                    opt.addProperty("updateTime", "");
                    options.add(opt);
                }
                list.add(obj("id", str(x, "id"), "bankType", 1, "bookId", "", "gradeId", String.valueOf(grade(c, r.account)),
                        "linkId", "", "stem", str(x, "stem"), "stemAudio", str(x, "stemAudio"), "answerAudio", str(x, "stemAudio"),
                        "type", num(x, "type"), "image", str(x, "image"), "answerImage", str(x, "image"), "options", options,
                        "answered", right));
            }
            return obj("sequence", c.weekOfLevel.get(str(level, "levelId")), "themeName", str(level, "levelName"),
                    "questionVoList", list);
        });
    }

    private static void member(Account a) throws ApiError {
        if (!a.paid) throw new ApiError(1, "开通学院会员后才能闯关哦");
    }

    private static JsonObject level(Catalog c, String id) throws ApiError {
        JsonObject l = c.levels.get(id);
        if (l == null) throw new ApiError(1, "关卡不存在");
        return l;
    }

    private static JsonObject link(Catalog c, String id) throws ApiError {
        JsonObject l = c.links.get(id);
        if (l == null) throw new ApiError(1, "环节不存在");
        return l;
    }

    /**
     * The share (0-100) of the data's questions answered right in the settlement's appQuestionRelationVos; a link
     * without questions scores 100. Answers to questions not in the data are ignored.
     */
    private static int score(JsonArray questions, Req r, Map<String, Integer> answers) {
        if (questions.size() == 0) return 100;
        Map<String, Integer> given = new HashMap<>();
        for (JsonElement v : arr(r.obj(), "appQuestionRelationVos")) {
            given.put(str(v.getAsJsonObject(), "questionId"), num(v.getAsJsonObject(), "correct"));
        }
        int right = 0;
        for (JsonElement q : questions) {
            String id = str(q.getAsJsonObject(), "id");
            int ok = given.getOrDefault(id, 0) == 1 ? 1 : 0;
            right += ok;
            if (answers != null && given.containsKey(id)) answers.put(id, ok);
        }
        return right * 100 / questions.size();
    }

    static int stars(int rate) {
        return rate >= 90 ? 3 : rate >= 60 ? 2 : 1;
    }

    static int openWeeks(Catalog c) {
        return Math.min(num(c.college, "openWeeks"), arr(c.college, "weeks").size());
    }

    private static boolean inCollege(Catalog c, String gradeId) {
        for (JsonElement g : arr(c.college, "grades")) if (g.getAsString().equals(gradeId)) return true;
        return false;
    }

    private static int grade(Catalog c, Account a) {
        if (a.collegeGrade > 0) return a.collegeGrade;
        return inCollege(c, a.gradeId) ? toInt(a.gradeId, 1) : toInt(arr(c.college, "grades").get(0).getAsString(), 1);
    }

    private static String gradeName(Catalog c, int grade) {
        JsonObject g = c.grade(String.valueOf(grade));
        return g == null ? "" : str(g, "name");
    }

    private static String neighbour(Catalog c, int grade, int step) {
        return inCollege(c, String.valueOf(grade + step)) ? String.valueOf(grade + step) : "-1";
    }

    /** CollegeHomeBean with the weeks from..to (those that exist), each with its five levels as the child stands. */
    private static JsonObject home(Catalog c, Account a, int from, int to, int direction) {
        int grade = grade(c, a), cur = openWeeks(c);
        JsonArray pages = new JsonArray();
        boolean allDone = true;
        for (JsonElement w : arr(c.college, "weeks")) {
            JsonObject week = w.getAsJsonObject();
            int seq = num(week, "sequence");
            JsonArray levels = new JsonArray();
            for (JsonElement l : arr(week, "levels")) {
                JsonObject level = l.getAsJsonObject();
                String id = str(level, "levelId");
                int stars = a.levelStars.getOrDefault(id, 0);
                allDone &= stars > 0;
                boolean chest = num(level, "levelType") == 2;
                levels.add(obj("levelId", id, "levelName", str(level, "levelName"), "levelType", num(level, "levelType"),
                        "subType", num(level, "subType"), "coverImg", str(level, "coverImg"), "sortNumber", num(level, "sortNumber"),
                        "sequence", seq, "weekNumber", seq, "integralAmount", num(level, "integralAmount"),
                        "currentMemberType", a.paid ? 1 : 0, "lockStatus", seq <= cur ? 1 : 0, "levelStar", stars,
                        "boxStatus", !chest ? 0 : a.boxes.contains(id) ? 2 : stars >= 2 ? 1 : 0, "target", week.get("goal"),
                        "releaseType", 1));
            }
            if (seq >= from && seq <= to) {
                pages.add(obj("sequence", seq, "goal", week.get("goal"), "currentMemberType", a.paid ? 1 : 0,
                        "levelLockStatus", seq <= cur, "currentPage", seq == cur, "levelInfoList", levels));
            }
        }
        String next = neighbour(c, grade, 1);
        JsonObject current = arr(c.college, "weeks").get(cur - 1).getAsJsonObject();
        return obj("newWeek", cur, "newWeekName", "第" + cur + "周", "intro", str(current, "intro"),
                "introVideoUrl", str(current, "introVideoUrl"), "currentGradeName", gradeName(c, grade),
                "finishedGrade", allDone ? gradeName(c, grade) : "", "nextGrade", next.equals("-1") ? "" : gradeName(c, toInt(next, 0)),
                "nextGradeId", toInt(next, -1), "direction", direction, "errorDirection", 0, "experienceType", 0,
                "remainingMagicNumber", 0, "popupType", allDone && !next.isEmpty() ? 1 : 0, "pages", pages);
    }
}
