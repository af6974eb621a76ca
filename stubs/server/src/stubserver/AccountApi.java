/*
 * Part of the replacement backend (stubs/server): login with an SMS code, the child's profile, account and
 * home settings (ages, channels, interests), reading record, titles, points ledger and rules, daily tasks,
 * equity cards, orders (created, never paid; goods priced in points are exchanged at once, which is the
 * ledger's deduction), upload keys, version check and analytics.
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
import stubserver.StubServer.Req;

import static stubserver.StubServer.Json.arr;
import static stubserver.StubServer.Json.num;
import static stubserver.StubServer.Json.obj;
import static stubserver.StubServer.Json.page;
import static stubserver.StubServer.Json.str;

/**
 * Has no state of its own: register binds each route to a lambda that reads or changes the Account
 * the request resolved to, and the static helpers below build the JSON shapes those routes share;
 * the helpers are package-visible, so other classes in the package can call them.
 */
final class AccountApi {
    private AccountApi() {
    }

    /**
     * Handlers registered with true use r.account without a null check, while those registered
     * with false guard against a null account, so the flag decides whether a handler may run with
     * no account at all.
     */
    static void register(StubServer s) {
        Catalog c = s.catalog;
        Accounts accounts = s.accounts;
        // Turns the catalog's list of groups into one object keyed by each group's letter, with
        // that group's countries array as the value; if two groups share a letter, JsonObject.add
        // keeps only the later one.
        s.get("login/phonePrefixInfo", false, r -> {
            JsonObject groups = new JsonObject();
            for (JsonElement g : arr(c.countries, "groups")) {
                groups.add(str(g.getAsJsonObject(), "letter"), arr(g.getAsJsonObject(), "countries"));
            }
            return groups;
        });
        s.post("login/getCode", false, r -> {
            String phone = r.b("phone");
            // Only 5 to 15 plain digits pass: "12345" is accepted, while "123-45" or a leading
            // plus is rejected before any code is issued; the prefix is not checked here.
            if (!phone.matches("\\d{5,15}")) throw new ApiError(1, "请输入正确的手机号");
            accounts.issueCode(r.b("prefix"), phone);
            return new JsonObject();
        });
        s.post("login/login", false, r -> {
            // The token from login is used to look the account up again, and login is the only
            // route whose userInfo carries a real token; the profile routes pass an empty one.
            String token = accounts.login(r.b("prefix"), r.b("phone"), r.b("code"));
            return userInfo(c, accounts.tokens.get(token), token);
        });
        s.post("login/boundChildren", true, r -> {
            Account a = r.account;
            String name = r.b("name").trim();
            if (name.isEmpty()) throw new ApiError(1, "请输入孩子的名字");
            // The grade must exist in the catalog, so an unknown or empty gradeId rejects the
            // whole request before any field of the account is touched.
            if (c.grade(r.b("gradeId")) == null) throw new ApiError(1, "请选择年级");
            accounts.ensureChild(a);
            a.name = name;
            // A sex of 1 gives the first label and 0 the second; anything else, including the
            // default -1 used when the field is missing, gives an empty label.
            a.sex = r.bi("sex", -1);
            a.sexStr = a.sex == 1 ? "男" : a.sex == 0 ? "女" : "";
            a.birth = day(r.b("birthday"));
            a.gradeId = r.b("gradeId");
            a.province = r.b("province");
            a.city = r.b("plCity");
            a.county = r.b("county");
            a.address = r.b("address");
            // The age is derived from the grade here, so binding a child overwrites any age chosen
            // earlier through chooseGrade.
            a.ageId = c.ageOfGrade(a.gradeId);
            return childrenAccount(c, a);
        });
        // One handler object serves the profile route with an empty token, because only login
        // hands a token back.
        StubServer.Handler profile = r -> userInfo(c, r.account, "");
        s.get("children/getChildrenByAccountId", true, profile);
        // A partial update: each field changes only when it is sent and non-blank, and an unknown
        // gradeId is silently ignored rather than rejected. Unlike boundChildren, it leaves ageId
        // as it was.
        s.post("children/updateChildrenByAccountId", true, r -> {
            Account a = r.account;
            if (!a.hasChild()) throw new ApiError(1, "请先填写孩子的信息");
            if (!r.b("name").trim().isEmpty()) a.name = r.b("name").trim();
            if (!r.b("childrenBirth").isEmpty()) a.birth = day(r.b("childrenBirth"));
            // Presence is tested with has() because bi falls back to the current sex, so a missing
            // field keeps the old value.
            if (r.obj().has("childrenSex")) a.sex = r.bi("childrenSex", a.sex);
            if (r.obj().has("childrenSexStr")) a.sexStr = r.b("childrenSexStr");
            if (c.grade(r.b("gradeId")) != null) a.gradeId = r.b("gradeId");
            return userInfo(c, a, "");
        });
        s.get("accountInfo/queryAccountInfo", false, r -> accountInfo(c, r.account, ""));
        // The value under the query key gradeId is checked against the catalog's ages, not its
        // grades. A guest gets the chosen age only in the response; it is stored only when an
        // account exists.
        s.get("accountInfo/chooseGrade", false, r -> {
            String age = r.q("gradeId");
            if (!ageExists(c, age)) throw new ApiError(1, "没有这个年龄段");
            if (r.account != null) r.account.ageId = age;
            return accountInfo(c, r.account, age);
        });
        // pilotGuideStatus is 2 only for an account with a non-empty pilotGrade, and a guest gets
        // 0 for every status.
        s.get("accountInfo/queryAccountInfoWindow", false, r -> obj("experienceType", 0,
                "pilotGuideStatus", r.account != null && !r.account.pilotGrade.isEmpty() ? 2 : 0,
                "vipStatus", r.account != null && r.account.paid ? 1 : 0, "experienceTypeForPilot", 0, "goodsId", "vip_year"));
        s.get("accountInfo/magicalList", true, r -> {
            JsonObject o = title(c, r.account);
            JsonArray all = new JsonArray();
            for (JsonElement t : arr(c.rewards, "titles")) {
                // Each title is deep-copied before iconStatus is added, so the shared catalog
                // array is never changed; a title is marked 1 once the child's experience reaches
                // its threshold.
                JsonObject x = t.getAsJsonObject().deepCopy();
                x.addProperty("iconStatus", r.account.experience >= num(x, "experience") ? 1 : 0);
                all.add(x);
            }
            o.add("czmmMagicalTitleVos", all);
            return o;
        });
        s.get("accountInfo/getRecordInfo", true, r -> {
            Account a = r.account;
            JsonObject o = title(c, a);
            o.addProperty("name", a.name);
            // Every figure is sent as a string. readTime here is in seconds, while childrenAccount
            // sends minutes.
            o.addProperty("rewards", String.valueOf(a.points));
            o.addProperty("sex", a.sex);
            o.addProperty("winDay", String.valueOf(winDays(a)));
            o.addProperty("readNumber", String.valueOf(a.finishedBooks.size()));
            o.addProperty("readTime", String.valueOf(a.readSeconds));
            o.addProperty("readDay", String.valueOf(a.readDays.size()));
            // Today's seconds are divided by 60 with integer division, so 599 seconds shows 9
            // against the fixed needValue of 10.
            o.addProperty("currentValue", String.valueOf(a.readSecondsByDay.getOrDefault(LocalDate.now(), 0) / 60));
            o.addProperty("needValue", "10");
            return o;
        });
        s.get("accountInfo/getWinDayStatusVos", true, r -> {
            JsonObject o = childrenAccount(c, r.account);
            JsonArray won = new JsonArray();
            for (JsonElement e : tasks(c, r.account)) {
                // a task finished today is announced (its reward dialog) once
                JsonObject t = e.getAsJsonObject();
                // Set.add returns false for a key already present, and the key is today's ISO
                // date, a slash and the task id. A task finished today therefore shows up only in
                // the first response of that day, and again after midnight when it is finished
                // anew.
                if (num(t, "finishStatus") == 1 && r.account.announced.add(LocalDate.now() + "/" + str(t, "id"))) won.add(t);
            }
            o.add("winDayStatusVos", won);
            return o;
        });
        s.get("accountInfo/taskListV2", true, r -> tasks(c, r.account));
        s.get("accountInfo/completeGuide", true, r -> {
            r.account.guideDone = true;
            return new JsonObject();
        });
        s.get("ydgRewards/queryRewardsInfo", true, r -> {
            int useType = r.qi("useType", 0);
            JsonArray list = new JsonArray();
            // A useType of 0, which is also the default, returns every ledger entry; any other
            // value keeps only entries with that useType, and the result is paged with defaults of
            // page 1 and 20 per page.
            for (JsonObject e : r.account.ledger) if (useType == 0 || num(e, "useType") == useType) list.add(e);
            return obj("myRewards", r.account.points, "ydgRewardsLogVos", page(list, r.qi("pageNum", 1), r.qi("pageSize", 20)));
        });
        s.get("ydgRewards/queryRewardsRuleInfo", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement rule : arr(c.rewards, "rules")) {
                JsonObject x = rule.getAsJsonObject();
                // status is 1 when today's ledger holds an entry whose goodsName equals the rule's
                // name.
                out.add(obj("name", str(x, "name"), "rewards", num(x, "rewards"), "status", earnedToday(r.account, str(x, "name")) ? 1 : 0));
            }
            return out;
        });
        s.get("ydgEquityCard/queryAccountCardInfo", true, r -> {
            Account a = r.account;
            JsonArray out = new JsonArray();
            out.add(card(a, 1, "畅读卡", ""));
            // Both cards are always returned. The second one falls back to gradeId "1" when the
            // child has no grade yet.
            out.add(card(a, 2, "学院卡", a.gradeId.isEmpty() ? "1" : a.gradeId));
            return out;
        });
        s.get("ydgTag/queryTagByType", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : arr(c.tags, "interests")) {
                // An empty tagType returns every interest tag; otherwise only tags whose tagType
                // text matches exactly.
                if (r.q("tagType").isEmpty() || str(t.getAsJsonObject(), "tagType").equals(r.q("tagType"))) {
                    out.add(interest(t.getAsJsonObject(), r.account));
                }
            }
            return page(out, r.qi("pageNum", 1), r.qi("pageSize", 0));
        });
        s.get("ydgAccountInterest/interestTag", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : arr(c.tags, "interests")) out.add(interest(t.getAsJsonObject(), r.account));
            return out;
        });
        s.post("ydgAccountInterest/chooseTag", true, r -> {
            // The body must be a bare JSON array of tag ids, not an object.
            if (!r.body.isJsonArray()) throw new ApiError(1, "请选择兴趣");
            List<String> ids = new ArrayList<>();
            for (JsonElement id : r.body.getAsJsonArray()) {
                boolean known = false;
                // Each id is checked against the whole catalog, and a single unknown id fails the
                // whole request with nothing saved.
                for (JsonElement t : arr(c.tags, "interests")) known |= str(t.getAsJsonObject(), "id").equals(id.getAsString());
                if (!known) throw new ApiError(1, "没有这个兴趣标签");
                // Duplicates are dropped before counting, so ["a","a","b","c"] gives three
                // distinct ids and passes the 3-to-10 check.
                if (!ids.contains(id.getAsString())) ids.add(id.getAsString());
            }
            if (ids.size() < 3 || ids.size() > 10) throw new ApiError(1, "请选择3到10个兴趣");
            // The old interests are replaced only after every check has passed, so a rejected
            // request keeps the previous choice.
            r.account.interests.clear();
            r.account.interests.addAll(ids);
            return new JsonObject();
        });
        s.post("ydg_order/create_order", true, r -> order(c, r.account, r.b("goodsId")));
        s.post("ydg_order/do_order_online_native_pay", true, r -> {
            JsonObject order = null;
            // The body field id is first matched against the account's existing orders, and the
            // last match wins.
            for (JsonObject o : r.account.orders) if (str(o, "orderId").equals(r.b("id"))) order = o;
            // With no matching order, the id is taken as a goodsId and a new order is created
            // through order().
            if (order == null) order = order(c, r.account, r.b("id"));
            if (num(order, "points") > 0) throw new ApiError(1, "积分商品不用支付");
            String id = str(order, "orderId");
            // Nothing marks the order paid: its status stays as order() set it, and sign and
            // prepayId come back empty.
            StubServer.log("order " + id + " handed to payment; it stays unpaid");
            return obj("payOrderId", id, "sign", "", "prepayId", "",
                    "payParams", "out_trade_no=" + id + "&total_amount=" + str(order, "price") + "&subject=" + str(order, "goodsName"));
        });
        // Open to guests; returns the catalog's cdnKeys array as it stands.
        s.get("oss/queryKeys", false, r -> arr(c.app, "cdnKeys"));
        // The upload target is local. defaultPath is "works/" when no type is given, or else the
        // type plus a slash, so type "avatar" gives "avatar/".
        s.get("oss/info", true, r -> obj("accessKey", "local", "accessKeySecret", "", "securityToken", "", "expiration", "",
                "region", "local", "bucketName", "uploads", "endpoint", "/oss/upload", "customDomain", "/files/upload/",
                "defaultPath", r.q("type").isEmpty() ? "works/" : r.q("type") + "/"));
        s.post("buried/saveBuried", false, r -> {
            JsonArray saved = new JsonArray();
            // A body that is not an array echoes an empty array. Each event must be an object, and
            // only a logged-in account's counter grows, by the number of events.
            if (r.body.isJsonArray()) {
                for (JsonElement e : r.body.getAsJsonArray()) saved.add(str(e.getAsJsonObject(), "uuid"));
                if (r.account != null) r.account.buried += saved.size();
            }
            return saved;
        });
        s.post("system_update/version_update", false, r -> {
            String mine = r.b("appVersion"), latest = str(c.app, "appVersion");
            // An empty appVersion never counts as outdated. Otherwise latest "1.10.0" against
            // "1.9" compares 10 with 9 in the second part and gives issueStatus 1.
            boolean newer = !mine.isEmpty() && compareVersions(latest, mine) > 0;
            return obj("appVersion", latest, "applicationUrl", str(c.app, "applicationUrl"), "issueStatus", newer ? 1 : 0,
                    "name", str(c.app, "name"), "packageName", str(c.app, "packageName"),
                    "updateContent", str(c.app, "updateContent"), "updateStatus", num(c.app, "updateStatus"));
        });
    }

    /**
     * Compares dot-separated parts as numbers from the left and returns at the first difference. A
     * missing part counts as 0, so "1.2" equals "1.2.0", and each part is parsed with toInt using
     * a default of 0.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? StubServer.Json.toInt(x[i], 0) : 0, q = i < y.length ? StubServer.Json.toInt(y[i], 0) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** A birthday as the profile keeps it, yyyy-MM-dd: the app sends it with a time, and an edit with slashes. */
    private static String day(String birthday) {
        // "yyyy/MM/dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss" and then keeps only the text before
        // the first space, giving "yyyy-MM-dd"; an empty string stays empty.
        return birthday.trim().replace('/', '-').split(" ")[0];
    }

    private static boolean ageExists(Catalog c, String age) {
        for (JsonElement a : arr(c.grades, "ages")) if (str(a.getAsJsonObject(), "id").equals(age)) return true;
        return false;
    }

    /** UserInfo and UserInfoEntity in one: the account, its child and (at login) its token. */
    static JsonObject userInfo(Catalog c, Account a, String token) {
        // accountGradeId is the age resolved by age(), and the same id marks the selected entry in
        // gradeList.
        return obj("accountId", a.accountId, "userId", a.userId, "token", token, "testAccount", "0",
                "childrenId", a.childrenId, "name", a.name, "childrenSex", a.sex, "childrenSexStr", a.sexStr,
                "childrenBirth", a.birth, "gradeId", a.gradeId, "accountGradeId", age(c, a, ""),
                "gradeList", ages(c, age(c, a, "")), "rewards", a.points);
    }

    static JsonObject childrenAccount(Catalog c, Account a) {
        JsonObject g = c.grade(a.gradeId);
        // Sex and grade are each sent twice under different keys, the sex as a string. gradeType
        // is gradeId parsed as an int with a default of 0, age is the grade's minAge or 0 for an
        // unknown grade, and readTime is in minutes.
        JsonObject o = obj("childrenId", a.childrenId, "childrenName", a.name, "childrenSex", String.valueOf(a.sex),
                "childrenBirth", a.birth, "birth", a.birth, "gender", String.valueOf(a.sex), "grade", a.gradeId,
                "gradeType", StubServer.Json.toInt(a.gradeId, 0), "address", a.address, "province", a.province,
                "plCity", a.city, "county", a.county, "accountId", a.accountId, "testAccountType", "0",
                "integralNum", String.valueOf(a.points), "winDay", winDays(a), "accountStatus", a.hasChild() ? 1 : 0,
                "age", g == null ? 0 : num(g, "minAge"), "readTime", String.valueOf(a.readSeconds / 60),
                "readDay", String.valueOf(a.readDays.size()), "readNumber", String.valueOf(a.finishedBooks.size()));
        JsonObject t = title(c, a);
        o.add("magicalTitleName", t.get("magicalTitleName"));
        o.add("magicalStar", t.get("magicalStar"));
        return o;
    }

    /**
     * Resolves the age in this order: an explicit choice, then the catalog's first age for a
     * guest, then the account's stored ageId, and last the age derived from its grade.
     */
    private static String age(Catalog c, Account a, String chosen) {
        if (!chosen.isEmpty()) return chosen;
        if (a == null) return str(arr(c.grades, "ages").get(0).getAsJsonObject(), "id");
        return a.ageId.isEmpty() ? c.ageOfGrade(a.gradeId) : a.ageId;
    }

    private static JsonArray ages(Catalog c, String selected) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(c.grades, "ages")) {
            JsonObject x = e.getAsJsonObject();
            // isSelect is a boolean that is true for the entry whose id equals the selected age.
            out.add(obj("id", str(x, "id"), "name", str(x, "name"), "isSelect", str(x, "id").equals(selected),
                    "minAge", num(x, "minAge"), "maxAge", num(x, "maxAge")));
        }
        return out;
    }

    /** AccountInfoBean: the home's settings (ages, the chosen age's channels) and the child's title; a guest gets the first age. */
    static JsonObject accountInfo(Catalog c, Account a, String chosenAge) {
        String age = age(c, a, chosenAge);
        JsonArray channels = new JsonArray();
        for (JsonElement e : arr(c.home, "channels")) {
            JsonObject ch = e.getAsJsonObject();
            boolean forAge = false;
            // A channel is listed only when its ages array holds the resolved age.
            for (JsonElement x : arr(ch, "ages")) forAge |= x.getAsString().equals(age);
            if (forAge) {
                // channels.size() is 0 only while the first matching channel is added, so that
                // channel alone is marked selected.
                channels.add(obj("id", num(ch, "id"), "name", str(ch, "name"), "isSelected", channels.size() == 0,
                        "gradeId", age, "modelList", null));
            }
        }
        JsonObject o = title(c, a);
        o.addProperty("name", a == null ? "" : a.name);
        o.addProperty("accountGradeId", age);
        o.addProperty("redemptionCodeType", 0);
        // A guest or an account that has chosen interests gets 2; an account with none gets 1.
        o.addProperty("interestType", a == null || !a.interests.isEmpty() ? 2 : 1);
        o.addProperty("libraryGuide", a != null && a.guideDone ? 1 : 0);
        o.addProperty("testAccountType", "0");
        o.addProperty("vipCard", a != null && a.paid ? 1 : 0);
        o.addProperty("tempId", "");
        o.addProperty("childrenSex", a == null ? -1 : a.sex);
        o.addProperty("videoUrl", str(c.home, "introVideoUrl"));
        // title() gives magicalStar as a string, and this replaces it with a number, falling back
        // to 1 if the text does not parse.
        o.addProperty("magicalStar", StubServer.Json.toInt(str(o, "magicalStar"), 1));
        o.add("gradeList", ages(c, age));
        o.add("channelList", channels);
        return o;
    }

    /** The child's title from its experience: the highest reached, with the stars (1-5) towards the next. */
    static JsonObject title(Catalog c, Account a) {
        int exp = a == null ? 0 : a.experience;
        JsonArray titles = arr(c.rewards, "titles");
        // cur ends as the last title in array order whose threshold the experience reaches, and
        // next as the first one it does not reach; titles[0] is the starting value, so a guest
        // with 0 experience still gets a title.
        JsonObject cur = titles.get(0).getAsJsonObject(), next = null;
        for (JsonElement t : titles) {
            if (exp >= num(t.getAsJsonObject(), "experience")) cur = t.getAsJsonObject();
            else if (next == null) next = t.getAsJsonObject();
        }
        int from = num(cur, "experience"), to = next == null ? from : num(next, "experience");
        // Thresholds 0, 100 and 300 with 150 experience give cur 100 and next 300, so star is 1 +
        // 50*4/200 = 2 and needExperience is 150. Past the last title, star is 5 and need is 0.
        // Math.max keeps two equal thresholds from dividing by zero.
        int star = next == null ? 5 : 1 + (exp - from) * 4 / Math.max(1, to - from);
        return obj("magicalTitleName", str(cur, "name"), "magicalTitleIcon", str(cur, "titleIcon"),
                "magicalStar", String.valueOf(star), "magicalStarSort", num(cur, "sortNumber"),
                "currentStarExperience", exp, "needExperience", Math.max(0, to - exp));
    }

    private static boolean earnedToday(Account a, String goodsName) {
        String today = LocalDate.now().toString();
        for (JsonObject e : a.ledger) {
            // Matches ledger entries whose createTime begins with today's ISO date and whose
            // goodsName equals the given name.
            if (str(e, "createTime").startsWith(today) && str(e, "goodsName").equals(goodsName)) return true;
        }
        return false;
    }

    /** The daily tasks with today's progress; a task done today has finishStatus 1. */
    static JsonArray tasks(Catalog c, Account a) {
        LocalDate today = LocalDate.now();
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(c.rewards, "tasks")) {
            JsonObject t = e.getAsJsonObject();
            int need = num(t, "needValue");
            int value;
            switch (str(t, "rule")) {
                // The rule picks the counter: "read" uses books finished today, "readTime" uses
                // seconds read today, and any other rule uses linksByDay.
                case "read": value = a.booksByDay.getOrDefault(today, 0); break;
                case "readTime": value = a.readSecondsByDay.getOrDefault(today, 0); break;
                default: value = a.linksByDay.getOrDefault(today, 0);
            }
            int reward = 0;
            for (JsonElement rule : arr(c.rewards, "rules")) {
                // The reward comes from the rule whose key equals the task's rule, and the last
                // match wins; with no matching rule it stays 0.
                if (str(rule.getAsJsonObject(), "key").equals(str(t, "rule"))) reward = num(rule.getAsJsonObject(), "rewards");
            }
            out.add(obj("id", str(t, "id"), "taskType", num(t, "taskType"), "taskName", str(t, "taskName"),
                    "rewards", String.valueOf(reward), "needValue", String.valueOf(need), "currentValue", String.valueOf(Math.min(value, need)),
                    "finishStatus", value >= need ? 1 : 0));
        }
        return out;
    }

    /**
     * The names of the tasks done since "before" (the tasks as they stood); a task whose rule no action pays
     * for by itself (reading time) pays its reward now.
     */
    static JsonArray tasksDone(Catalog c, Account a, JsonArray before) {
        // before is compared entry by entry by index, so it must be an earlier result of tasks()
        // on the same catalog. Only a change from unfinished to finished counts.
        JsonArray after = tasks(c, a), done = new JsonArray();
        for (int i = 0; i < after.size(); i++) {
            JsonObject t = after.get(i).getAsJsonObject();
            if (num(t, "finishStatus") == 1 && num(before.get(i).getAsJsonObject(), "finishStatus") == 0) {
                done.add(str(t, "taskName"));
                // tasks() emits one entry per catalog task in catalog order, so index i also picks
                // the matching catalog task and its rule.
                if (str(arr(c.rewards, "tasks").get(i).getAsJsonObject(), "rule").equals("readTime")) {
                    a.addPoints(num(t, "rewards"), str(t, "taskName"));
                }
            }
        }
        return done;
    }

    /** Days on which the child both finished a book and read 10 minutes. */
    static int winDays(Account a) {
        int n = 0;
        // Only days that appear in booksByDay are checked: a day with 650 seconds of reading
        // counts, while one with 599 seconds does not.
        for (LocalDate d : a.booksByDay.keySet()) if (a.readSecondsByDay.getOrDefault(d, 0) >= 600) n++;
        return n;
    }

    private static JsonObject card(Account a, int cardType, String name, String gradeId) {
        // The id is the accountId, a dash and the cardType. For a paid account the expiry is
        // computed anew on each call as one year from today; an unpaid one gets buyType 1 and
        // empty expiry fields.
        return obj("id", a.accountId + "-" + cardType, "accountId", a.accountId, "gradeId", gradeId, "weekNumber", 0,
                "cardType", cardType, "cardName", name, "buyType", a.paid ? 2 : 1, "classType", 2,
                "expiredTime", a.paid ? LocalDate.now().plusYears(1).toString() : "",
                "expiredTimeStr", a.paid ? LocalDate.now().plusYears(1).toString() : "");
    }

    private static JsonObject interest(JsonObject t, Account a) {
        // A guest never has a tag chosen, and the same fact is sent both as an int and as a
        // boolean.
        boolean chosen = a != null && a.interests.contains(str(t, "id"));
        return obj("id", str(t, "id"), "tagName", str(t, "tagName"), "tagType", num(t, "tagType"),
                "chooseType", chosen ? 1 : 0, "isChecked", chosen);
    }

    private static JsonObject order(Catalog c, Account a, String goodsId) throws ApiError {
        for (JsonElement g : arr(c.rewards, "goods")) {
            JsonObject goods = g.getAsJsonObject();
            if (str(goods, "goodsId").equals(goodsId)) {
                int points = num(goods, "points");
                // Points goods need enough points, and the check throws before anything is
                // deducted. A paid exchange is deducted at once and its status is "exchanged",
                // while cash goods stay "unpaid".
                if (points > 0 && a.points < points) throw new ApiError(1, "积分不够哦");
                if (points > 0) a.addPoints(-points, str(goods, "name"));
                // The order id is the accountId plus the count of earlier orders plus one, so the
                // third order ends in "-3".
                JsonObject o = obj("orderId", a.accountId + "-" + (a.orders.size() + 1), "goodsId", goodsId,
                        "goodsName", str(goods, "name"), "price", str(goods, "price"), "points", points,
                        "status", points > 0 ? "exchanged" : "unpaid", "createTime", LocalDateTime.now().format(Accounts.TIME));
                a.orders.add(o);
                return o;
            }
        }
        throw new ApiError(1, "商品不存在");
    }
}
