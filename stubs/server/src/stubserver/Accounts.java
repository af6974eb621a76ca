/*
 * Part of the replacement backend (stubs/server): the accounts it keeps in memory. An account is made at the
 * first login of a phone, gets a token per login and holds its one child with everything kept per child:
 * profile, interests, shelf, browse history, reading time, points ledger, college stars, pilot progress,
 * works and orders. Nothing here ever marks an account paid; only StubServer.setPaidForTest does.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Accounts {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class Account {
        String accountId, userId, prefix, phone;
        boolean paid;
        // the child
        String childrenId = "", name = "", birth = "", gradeId = "", sexStr = "";
        String province = "", city = "", county = "", address = "";
        int sex = -1;
        String ageId = "";
        final List<String> interests = new ArrayList<>();
        boolean guideDone;
        // reading
        final LinkedHashMap<Integer, Long> shelf = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Long> history = new LinkedHashMap<>();
        final Map<Integer, String> quitPoints = new HashMap<>();
        final Set<Integer> finishedBooks = new HashSet<>();
        final Set<LocalDate> readDays = new HashSet<>();
        final Map<LocalDate, Integer> readSecondsByDay = new HashMap<>();
        final Map<LocalDate, Integer> booksByDay = new HashMap<>();
        final Map<LocalDate, Integer> linksByDay = new HashMap<>();
        int readSeconds;
        // points and experience
        int points, experience;
        final List<JsonObject> ledger = new ArrayList<>();
        // college
        int collegeGrade, seenWeek;
        final Map<String, Integer> linkStars = new HashMap<>();
        final Map<String, Integer> levelStars = new HashMap<>();
        final Set<String> boxes = new HashSet<>();
        final Map<String, Map<String, Integer>> challengeAnswers = new HashMap<>();
        // pilot
        String pilotGrade = "";
        boolean pilotStarted;
        final Set<String> challengeBegun = new HashSet<>();
        final Set<String> drawn = new HashSet<>();
        /** The day's finished tasks already announced ("date/taskId"). */
        final Set<String> announced = new HashSet<>();
        final Map<String, LocalDate> pilotDone = new HashMap<>();
        final Map<String, Boolean> pilotAnswers = new HashMap<>();
        final List<JsonObject> works = new ArrayList<>();
        // orders, analytics
        final List<JsonObject> orders = new ArrayList<>();
        int buried;
        LocalDate lastLogin;

        boolean hasChild() {
            return !childrenId.isEmpty();
        }

        void addPoints(int amount, String goodsName) {
            if (amount == 0) return;
            points += amount;
            ledger.add(0, StubServer.Json.obj("createTime", LocalDateTime.now().format(TIME), "rewards", Math.abs(amount),
                    "goodsName", goodsName, "useType", amount > 0 ? 1 : 2));
        }

        void addReadTime(int seconds) {
            LocalDate today = LocalDate.now();
            readSeconds += Math.max(seconds, 0);
            readDays.add(today);
            readSecondsByDay.merge(today, Math.max(seconds, 0), Integer::sum);
        }
    }

    final Map<String, Account> byPhone = new HashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    /** How often each account (or a guest) asked a home module for other books ("换一换"). */
    final Map<String, Integer> rotations = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;

    static String key(String prefix, String phone) {
        return (prefix == null || prefix.isEmpty() ? "86" : prefix.replace("+", "")) + "-" + phone;
    }

    Account byToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    /** The SMS stand-in: a 6-digit code for this phone, written to the log. */
    String issueCode(String prefix, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key(prefix, phone), code);
        StubServer.log("SMS to +" + key(prefix, phone).replace("-", " ") + ": your code is " + code);
        return code;
    }

    /** Checks the code (it is used up), makes the account at its first login and returns a new token for it. */
    String login(String prefix, String phone, String code) throws StubServer.ApiError {
        String k = key(prefix, phone);
        String issued = codes.get(k);
        if (code == null || code.isEmpty()) throw new StubServer.ApiError(1, "请输入验证码");
        if (issued == null || !issued.equals(code)) throw new StubServer.ApiError(1, "验证码错误");
        codes.remove(k);
        Account a = byPhone.get(k);
        if (a == null) {
            a = new Account();
            a.accountId = String.valueOf(nextId++);
            a.userId = String.valueOf(nextId++);
            a.prefix = k.substring(0, k.indexOf('-'));
            a.phone = phone;
            byPhone.put(k, a);
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, a);
        if (!LocalDate.now().equals(a.lastLogin)) a.addPoints(1, "每天登录");
        a.lastLogin = LocalDate.now();
        return token;
    }

    /** Makes the child of an account (its first profile) or takes the existing one. */
    void ensureChild(Account a) {
        if (!a.hasChild()) a.childrenId = String.valueOf(nextId++);
    }
}
