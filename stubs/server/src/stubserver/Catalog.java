/*
 * Part of the replacement backend (stubs/server): the read-only data of stubs/server/data (books, knowledge
 * videos, collections, home channels and modules, grades and ages, tags, college weeks/levels/links, pilot
 * levels and cards, rewards, tasks, titles, countries, app version) with its indexes, and the views of a book
 * the app's beans read (brief, intro, full book), filled in for the asking account (shelf, membership).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.Json.arr;
import static stubserver.StubServer.Json.num;
import static stubserver.StubServer.Json.str;

final class Catalog {
    final Map<Integer, JsonObject> books = new LinkedHashMap<>();
    final Map<String, JsonObject> knowledge = new LinkedHashMap<>();
    final Map<Integer, JsonObject> collections = new LinkedHashMap<>();
    final Map<String, JsonObject> modules = new LinkedHashMap<>();
    final Map<String, JsonObject> levels = new LinkedHashMap<>();
    final Map<String, JsonObject> links = new LinkedHashMap<>();
    final Map<String, String> levelOfLink = new HashMap<>();
    final Map<String, Integer> weekOfLevel = new HashMap<>();
    final Map<String, JsonObject> questions = new HashMap<>();
    final Map<String, JsonArray> scripts = new HashMap<>();
    final Map<String, JsonObject> pilotById = new LinkedHashMap<>();
    final Map<String, JsonObject> pilotByLevel = new LinkedHashMap<>();
    final JsonObject grades, tags, home, college, pilot, rewards, app, countries;
    private final Map<String, JsonObject> themes = new HashMap<>();
    private final Map<String, JsonObject> subjects = new HashMap<>();

    Catalog(File dir) throws IOException {
        grades = read(dir, "grades.json");
        tags = read(dir, "tags.json");
        home = read(dir, "home.json");
        college = read(dir, "college.json");
        pilot = read(dir, "pilot.json");
        rewards = read(dir, "rewards.json");
        app = read(dir, "app.json");
        countries = read(dir, "countries.json");
        for (JsonElement b : arr(read(dir, "books.json"), "books")) books.put(num(b.getAsJsonObject(), "id"), b.getAsJsonObject());
        for (JsonElement k : arr(read(dir, "knowledge.json"), "knowledge")) knowledge.put(str(k.getAsJsonObject(), "id"), k.getAsJsonObject());
        for (JsonElement c : arr(read(dir, "collections.json"), "collections")) {
            collections.put(num(c.getAsJsonObject(), "id"), c.getAsJsonObject());
        }
        for (JsonElement m : arr(home, "modules")) modules.put(str(m.getAsJsonObject(), "id"), m.getAsJsonObject());
        for (JsonElement t : arr(tags, "themes")) themes.put(str(t.getAsJsonObject(), "id"), t.getAsJsonObject());
        for (JsonElement t : arr(tags, "subjects")) subjects.put(str(t.getAsJsonObject(), "id"), t.getAsJsonObject());
        for (JsonElement w : arr(college, "weeks")) {
            for (JsonElement l : arr(w.getAsJsonObject(), "levels")) {
                JsonObject level = l.getAsJsonObject();
                String levelId = str(level, "levelId");
                levels.put(levelId, level);
                weekOfLevel.put(levelId, num(w.getAsJsonObject(), "sequence"));
                indexQuestions(arr(level, "questions"), str(level, "editorOssUrl"));
                for (JsonElement k : arr(level, "links")) {
                    JsonObject link = k.getAsJsonObject();
                    links.put(str(link, "id"), link);
                    levelOfLink.put(str(link, "id"), levelId);
                    for (JsonElement s : arr(link, "steps")) {
                        indexQuestions(arr(s.getAsJsonObject(), "questions"), str(s.getAsJsonObject(), "editorOssUrl"));
                    }
                }
            }
        }
        for (JsonElement p : arr(pilot, "levels")) {
            JsonObject level = p.getAsJsonObject();
            pilotById.put(str(level, "id"), level);
            pilotByLevel.put(str(level, "levelId"), level);
            indexQuestions(arr(level, "questions"), "");
        }
    }

    private static JsonObject read(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private void indexQuestions(JsonArray qs, String script) {
        for (JsonElement q : qs) questions.put(str(q.getAsJsonObject(), "id"), q.getAsJsonObject());
        if (!script.isEmpty()) scripts.put(script.substring(script.lastIndexOf('/') + 1), qs);
    }

    /** The questions a lesson script (files/ppt/<name>) is built from, or null. */
    JsonArray questionsOfScript(String name) {
        return scripts.get(name);
    }

    /** Whether the option with this id is one of the question's right answers ("correct": 1). */
    static boolean isCorrect(JsonObject question, String optionId) {
        for (JsonElement o : arr(question, "options")) {
            if (str(o.getAsJsonObject(), "id").equals(optionId)) return num(o.getAsJsonObject(), "correct") == 1;
        }
        return false;
    }

    JsonObject grade(String id) {
        for (JsonElement g : arr(grades, "grades")) if (str(g.getAsJsonObject(), "id").equals(id)) return g.getAsJsonObject();
        return null;
    }

    /** The age group (home's age choice) of a grade: the first whose grades hold it. */
    String ageOfGrade(String gradeId) {
        for (JsonElement a : arr(grades, "ages")) {
            for (JsonElement g : arr(a.getAsJsonObject(), "grades")) {
                if (g.getAsString().equals(gradeId)) return str(a.getAsJsonObject(), "id");
            }
        }
        return str(arr(grades, "ages").get(0).getAsJsonObject(), "id");
    }

    private JsonArray tagList(JsonObject book, String key, Map<String, JsonObject> byId) {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(book, key)) {
            JsonObject t = byId.get(id.getAsString());
            if (t != null) out.add(StubServer.Json.obj("id", str(t, "id"), "tagId", str(t, "id"), "tagName", str(t, "tagName")));
        }
        return out;
    }

    boolean onShelf(Accounts.Account a, int bookId) {
        return a != null && a.shelf.containsKey(bookId);
    }

    /**
     * A book as every list bean reads it (YdgBookBriefVo, AllBooksVo, CompilationBook, Book, YdgBookEsSearchVos,
     * HomeItemBookEntity): the fields each declares non-null are all present. bookType 1 is a book (zip), 2 a video.
     */
    JsonObject brief(JsonObject b, Accounts.Account a) {
        int id = num(b, "id");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "bookName", "coverUrl", "bookType", "relationType", "formatType", "pinyinType",
                "englishType", "readNumber", "releaseType", "author", "painter", "translator", "editorial", "intro",
                "publishingHouse", "originalWork", "winPrize", "classTagId", "classTagName", "minAge", "maxAge",
                "sdVideoUrl", "hdVideoUrl", "videoUrl", "payType"}) {
            o.add(k, b.get(k));
        }
        o.addProperty("sortNumber", num(b, "sortNumber"));
        o.addProperty("payTypeShow", str(b, "payType"));
        o.addProperty("memberType", a != null && a.paid ? "1" : "0");
        o.addProperty("bookshelfType", onShelf(a, id) ? 1 : 0);
        o.addProperty("isSelect", false); // the app's own pick state (shelf, collection select modes) starts unpicked
        o.addProperty("zipUrl", num(b, "bookType") == 1 ? "/files/zip/" + id + ".zip" : "");
        o.addProperty("videoCoverUrl", str(b, "coverUrl"));
        o.addProperty("quitPoint", a == null ? "" : a.quitPoints.getOrDefault(id, ""));
        o.add("themeTagList", tagList(b, "themes", themes));
        o.add("subjectTagList", new JsonArray()); // the data's subjects are big subjects (bigSubjectTagList); none finer
        o.add("bigSubjectTagList", tagList(b, "subjects", subjects));
        o.add("subjectClassTagList", tagList(b, "subjects", subjects));
        return o;
    }

    /** YdgBookIntroVo: the brief with the book's publishing line. */
    JsonObject intro(JsonObject b, Accounts.Account a) {
        JsonObject o = brief(b, a);
        o.add("bookInfo", b.get("bookInfo"));
        o.add("tag", b.get("tag"));
        o.add("quertionList", b.get("quertionList"));
        return o;
    }

    /** YdgBookVo: the whole book with its pages (clue boxes, pinyin, audio) or chapters of text. */
    JsonObject full(JsonObject b, Accounts.Account a) {
        JsonObject o = intro(b, a);
        o.addProperty("isLocal", false);
        o.addProperty("levelId", "");
        o.addProperty("sortNumber", str(b, "sortNumber"));
        JsonArray chapters = new JsonArray();
        for (JsonElement c : arr(b, "chapterList")) {
            JsonObject ch = c.getAsJsonObject().deepCopy();
            if (!ch.has("enClueList")) ch.add("enClueList", arr(ch, "chClueList").deepCopy());
            chapters.add(ch);
        }
        o.add("chapterList", chapters);
        return o;
    }

    JsonObject knowledge(String id, Accounts.Account a) {
        JsonObject k = knowledge.get(id);
        if (k == null) return null;
        JsonObject o = k.deepCopy();
        JsonObject book = books.get(num(k, "relevanceBookId"));
        o.addProperty("levelId", "");
        o.addProperty("bookName", book == null ? "" : str(book, "bookName"));
        o.addProperty("bookCoverUrl", book == null ? "" : str(book, "coverUrl"));
        o.addProperty("quitPoint", "");
        o.addProperty("newBegin", "");
        o.addProperty("newEnd", "");
        o.add("bookBriefVo", book == null ? null : brief(book, a));
        return o;
    }

    JsonObject compilation(JsonObject c, Accounts.Account a) {
        JsonObject o = c.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonElement id : arr(c, "bookIds")) {
            JsonObject b = books.get(id.getAsInt());
            if (b != null) list.add(brief(b, a));
        }
        o.remove("bookIds");
        o.add("bookList", list);
        return o;
    }
}
