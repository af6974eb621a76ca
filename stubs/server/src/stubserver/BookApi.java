/*
 * Part of the replacement backend (stubs/server): books (info, intro, filters, search, recommendations),
 * the child's shelf, browse history and reading records, the home's modules per channel, knowledge videos
 * and collections. Lists are filtered and paged here over the data.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stubserver.Accounts.Account;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.StubServer.Json.arr;
import static stubserver.StubServer.Json.num;
import static stubserver.StubServer.Json.obj;
import static stubserver.StubServer.Json.page;
import static stubserver.StubServer.Json.str;
import static stubserver.StubServer.Json.toInt;

final class BookApi {
    private BookApi() {
    }

    static void register(StubServer s) {
        Catalog c = s.catalog;
        s.get("ydgBook/queryBookInfo", false, r -> c.full(book(c, r.q("id")), r.account));
        s.get("ydgBook/queryBookIntro", false, r -> c.intro(book(c, r.q("id")), r.account));
        s.get("ydgBook/querySearchVo", false, r -> {
            JsonArray grades = new JsonArray();
            for (JsonElement g : arr(c.grades, "grades")) {
                JsonObject x = g.getAsJsonObject();
                grades.add(obj("id", num(x, "id"), "name", str(x, "name"), "minAge", num(x, "minAge"), "maxAge", num(x, "maxAge")));
            }
            return obj("gradeList", grades, "subjectCategoryTagList", arr(c.tags, "subjects"),
                    "lastGradeId", r.account == null ? "" : r.account.gradeId);
        });
        s.post("ydgBook/queryBookBySearch", false, r -> {
            String type = r.b("bookType"), grade = r.b("gradeId"), tag = r.b("tagId");
            JsonArray out = new JsonArray();
            // The app sends the string "null" for a filter it leaves open (an unticked box).
            for (JsonObject b : sorted(c)) {
                if (!type.isEmpty() && !type.equals("null") && !str(b, "bookType").equals(type)) continue;
                if (!grade.isEmpty() && !grade.equals("null") && !contains(arr(b, "grades"), grade)) continue;
                if (!tag.isEmpty() && !tag.equals("null") && !contains(arr(b, "subjects"), tag) && !contains(arr(b, "themes"), tag)) continue;
                out.add(c.brief(b, r.account));
            }
            return page(out, r.bi("pageNum", 1), r.bi("pageSize", 20));
        });
        s.get("ydgBook/query_book_by_search_str", false, r -> {
            String term = r.q("searchStr").trim().toLowerCase(Locale.ROOT);
            if (term.isEmpty()) throw new ApiError(1, "请输入搜索内容");
            JsonArray found = new JsonArray();
            for (JsonObject b : sorted(c)) {
                String text = (str(b, "bookName") + " " + str(b, "author") + " " + str(b, "intro") + " " + str(b, "tag"))
                        .toLowerCase(Locale.ROOT);
                if (text.contains(term)) found.add(c.brief(b, r.account));
            }
            return obj("ydgBookEsSearchVos", page(found, r.qi("pageNum", 1), r.qi("pageSize", 20)), "total", found.size());
        });
        s.get("ydgBook/overReadRecommend", false, r -> {
            JsonObject done = book(c, r.q("bookId"));
            int id = num(done, "id");
            JsonArray fromCollection = new JsonArray(), like = new JsonArray();
            Set<Integer> seen = new LinkedHashSet<>(List.of(id));
            for (JsonObject col : c.collections.values()) {
                if (!contains(arr(col, "bookIds"), String.valueOf(id))) continue;
                for (JsonElement b : arr(col, "bookIds")) if (seen.add(b.getAsInt())) fromCollection.add(c.brief(c.books.get(b.getAsInt()), r.account));
                break;
            }
            List<JsonObject> byReaders = new ArrayList<>(c.books.values());
            byReaders.sort(Comparator.comparingInt(b -> -num(b, "readNumber")));
            for (JsonObject b : byReaders) {
                boolean shared = false;
                for (JsonElement t : arr(b, "themes")) shared |= contains(arr(done, "themes"), t.getAsString());
                if (shared && like.size() < 6 && seen.add(num(b, "id"))) like.add(c.brief(b, r.account));
            }
            return obj("compilationBookList", fromCollection, "moreLike", like);
        });
        s.post("ydgBookshelf/updateBookshelf", true, r -> {
            Account a = r.account;
            JsonArray added = new JsonArray(), removed = new JsonArray();
            for (JsonElement id : arr(r.obj(), "addBookIdList")) book(c, id.getAsString());
            for (JsonElement id : arr(r.obj(), "removeBookIdList")) {
                if (a.shelf.remove(toInt(id.getAsString(), -1)) != null) removed.add(id.getAsString());
            }
            long now = System.nanoTime();
            for (JsonElement id : arr(r.obj(), "addBookIdList")) {
                int bookId = toInt(id.getAsString(), -1);
                a.shelf.remove(bookId);
                a.shelf.put(bookId, now++);
                added.add(String.valueOf(bookId));
            }
            return obj("addBookIdList", added, "removeBookIdList", removed);
        });
        s.get("ydgBookshelf/queryBookshelfList", true, r -> newestFirst(c, r.account, r.account.shelf.keySet(), 0));
        s.get("ydgBookBrowse/recentReading", true, r -> newestFirst(c, r.account, r.account.history.keySet(), r.qi("pageSize", 0)));
        s.post("ydgBookBrowse/installBookBrowse", true, r -> record(c, r));
        s.get("ydgModel/queryModelInfo", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : c.modules.values()) {
                if (str(m, "channelId").equals(r.q("channelId"))) out.add(module(c, s.accounts, m, r.account, false));
            }
            return page(out, r.qi("pageNumber", 1), r.qi("pageSize", 5));
        });
        s.get("ydgModel/queryModelInfoById", false, r -> {
            JsonObject m = c.modules.get(r.q("modelId"));
            if (m == null) throw new ApiError(1, "模块不存在");
            return module(c, s.accounts, m, r.account, true);
        });
        s.get("ydgKnowledge/queryKnowledgeList", false, r -> {
            JsonObject m = c.modules.get(r.q("modelId"));
            JsonArray out = new JsonArray();
            for (String id : m == null ? c.knowledge.keySet() : ids(arr(m, "knowledgeIds"))) out.add(c.knowledge(id, r.account));
            return page(out, r.qi("pageNumber", 1), r.qi("pageSize", 20));
        });
        s.get("ydgKnowledge/queryKnowledgeInfo", false, r -> {
            JsonObject k = c.knowledge(r.q("id"), r.account);
            if (k == null) throw new ApiError(1, "视频不存在");
            return k;
        });
        s.get("ydgCompilation/queryCompilationInfo", false, r -> {
            JsonObject col = c.collections.get(r.qi("id", -1));
            if (col == null) throw new ApiError(1, "合集不存在");
            return c.compilation(col, r.account);
        });
    }

    static JsonObject book(Catalog c, String id) throws ApiError {
        JsonObject b = c.books.get(toInt(id, -1));
        if (b == null) throw new ApiError(1, "书籍不存在");
        return b;
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private static List<String> ids(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    /** Books in the library's order: sortNumber high first, then id. */
    private static List<JsonObject> sorted(Catalog c) {
        List<JsonObject> all = new ArrayList<>(c.books.values());
        all.sort(Comparator.comparingInt((JsonObject b) -> -num(b, "sortNumber")).thenComparingInt(b -> num(b, "id")));
        return all;
    }

    private static JsonArray newestFirst(Catalog c, Account a, Set<Integer> ids, int limit) {
        List<Integer> order = new ArrayList<>(ids);
        JsonArray out = new JsonArray();
        for (int i = order.size() - 1; i >= 0 && (limit <= 0 || out.size() < limit); i--) {
            JsonObject b = c.books.get(order.get(i));
            if (b != null) out.add(c.brief(b, a));
        }
        return out;
    }

    /**
     * A reading record: businessType 1 is a book (kept in the history, with its quit point), 2 a knowledge video,
     * 3 a college level. readCompleteType 2 is a finished book, which earns points once per book.
     */
    private static JsonObject record(Catalog c, Req r) throws ApiError {
        Account a = r.account;
        int type = r.bi("businessType", 1), id = r.bi("businessId", -1);
        JsonArray before = AccountApi.tasks(c, a);
        int pointsBefore = a.points, titleBefore = num(AccountApi.title(c, a), "magicalStarSort");
        if (type == 1) {
            book(c, String.valueOf(id));
            a.history.remove(id);
            a.history.put(id, System.nanoTime());
            a.quitPoints.put(id, r.b("quitPoint"));
            if (r.bi("readCompleteType", 1) == 2) {
                a.booksByDay.merge(LocalDate.now(), 1, Integer::sum);
                if (a.finishedBooks.add(id)) {
                    a.addPoints(5, "读完一本书");
                    a.experience += 5;
                }
            }
        } else if (type == 3) {
            a.experience += 1;
        }
        a.addReadTime(r.bi("readTime", 0));
        JsonArray newlyDone = AccountApi.tasksDone(c, a, before);
        return obj("taskNameList", newlyDone, "integralNum", a.points - pointsBefore, "addExperienceVos", levelUp(c, a, titleBefore));
    }

    /** One entry when the child's title went up (the app shows the title dialog), else none. */
    static JsonArray levelUp(Catalog c, Account a, int titleBefore) {
        JsonObject t = AccountApi.title(c, a);
        JsonArray out = new JsonArray();
        if (num(t, "magicalStarSort") > titleBefore) {
            out.add(obj("magicalStar", str(t, "magicalStar"), "magicalStarSort", str(t, "magicalStarSort"),
                    "magicalTitleIcon", str(t, "magicalTitleIcon"), "magicalTitleName", str(t, "magicalTitleName"), "starRating", "3"));
        }
        return out;
    }

    private static JsonObject homeBook(Catalog c, JsonObject b, Account a) {
        return c.brief(b, a);
    }

    /** HomeChannelEntity: a module of the data with its books, banners, videos or collections filled in. */
    private static JsonObject module(Catalog c, Accounts accounts, JsonObject m, Account a, boolean next) {
        JsonObject o = obj("id", str(m, "id"), "channelId", num(m, "channelId"), "modelName", str(m, "modelName"),
                "modelType", num(m, "modelType"), "fixedModuleType", num(m, "fixedModuleType"),
                "compilationStyle", num(m, "compilationStyle"), "gradeId", a == null ? 0 : toInt(a.ageId, 0),
                "isBannerSort", false, "viewTypeSubType", 0);
        JsonArray banners = new JsonArray();
        for (JsonElement b : arr(m, "bannerList")) {
            JsonObject x = b.getAsJsonObject().deepCopy();
            x.addProperty("channelId", num(m, "channelId"));
            x.addProperty("sortNumber", banners.size() + 1);
            banners.add(x);
        }
        o.add("bannerList", banners);
        JsonArray books = new JsonArray();
        if (m.has("recent")) {
            if (a != null) for (JsonElement b : newestFirst(c, a, a.history.keySet(), 8)) books.add(b);
        } else if (m.has("hot")) {
            List<JsonObject> all = new ArrayList<>(c.books.values());
            all.sort(Comparator.comparingInt(b -> -num(b, "readNumber")));
            for (JsonObject b : all) if (next || books.size() < num(m, "size")) books.add(homeBook(c, b, a));
        } else {
            List<String> ids = ids(arr(m, "bookIds"));
            int size = m.has("size") ? Math.min(num(m, "size"), ids.size()) : ids.size();
            String key = (a == null ? "guest" : a.accountId) + "/" + str(m, "id");
            int start = next ? accounts.rotations.merge(key, size, Integer::sum) : accounts.rotations.getOrDefault(key, 0);
            for (int i = 0; i < size; i++) books.add(homeBook(c, c.books.get(toInt(ids.get((start + i) % ids.size()), 0)), a));
        }
        o.add("bookList", books);
        JsonArray knowledge = new JsonArray();
        for (String id : ids(arr(m, "knowledgeIds"))) {
            JsonObject k = c.knowledge.get(id);
            knowledge.add(obj("id", num(k, "id"), "knowledgeName", str(k, "knowledgeName"), "coverUrl", str(k, "coverUrl"),
                    "relevanceBookId", num(k, "relevanceBookId"), "sdVideoUrl", str(k, "sdVideoUrl"),
                    "hdVideoUrl", str(k, "hdVideoUrl"), "videoUrl", str(k, "videoUrl")));
        }
        o.add("knowledgeList", knowledge);
        if (m.has("compilationId")) o.add("singleCompilation", collection(c, num(m, "compilationId"), m, a));
        JsonArray more = new JsonArray();
        for (String id : ids(arr(m, "compilationIds"))) more.add(collection(c, toInt(id, 0), m, a));
        o.add("moreCompilationList", more);
        return o;
    }

    private static JsonObject collection(Catalog c, int id, JsonObject m, Account a) {
        JsonObject col = c.collections.get(id);
        JsonArray books = new JsonArray();
        for (JsonElement b : arr(col, "bookIds")) books.add(homeBook(c, c.books.get(b.getAsInt()), a));
        return obj("compilationId", id, "compilationName", str(col, "compilationName"),
                "compilationNumber", String.valueOf(books.size()), "compilationUrl", str(col, "compilationUrl"),
                "modelId", toInt(str(m, "id"), 0), "videoId", 0, "bookBoList", books);
    }
}
