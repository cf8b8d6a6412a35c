/*
 * Stands in for the learner-journey API: keeps the events each learner posts to
 * /v1/learners/me/events and computes from them progress, favourite lessons, the streak summary,
 * earned achievements (rules in journey/achievements.json) and activity stats; keeps profile
 * preferences and questionnaire submissions; serves the achievement catalogue and the
 * questionnaire from journey/.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Res;

final class Journey {

    private static final Set<String> EVENT_TYPES = Set.of("course-started", "course-finished", "lesson-started",
            "lesson-finished", "step-started", "step-finished", "lesson-favorited", "lesson-unfavorited", "lesson-liked-assessed");
    /** Days on which one of these was posted count as active streak days. */
    private static final Set<String> ACTIVE_TYPES = Set.of("step-finished", "lesson-finished");
    private static final int TIMELINE_DAYS = 7;
    private static final ZoneId UTC = ZoneId.of("UTC");
    // App version may be empty, and "//" is read as "/", so the version segment is optional.
    private static final Pattern CATALOGUE = Pattern.compile("/v1/apps/([^/]+)/(?:([^/]+)/)?([^/]+)/(achievements|questionnaire)");
    private static final Pattern SUBMISSION = Pattern.compile("/learners/([^/]+)/questionnaire-submissions");

    static final class Learner {
        final List<JsonObject> events = new ArrayList<>();
        final Set<String> eventIds = new HashSet<>();
        JsonObject preferences;
        final TreeSet<LocalDate> fakeDays = new TreeSet<>();
        int fakeFreezes;
        int fakeLongest;
        ZoneId fakeZone;
        Instant streaksFrom = Instant.MIN;
        Instant achievementsFrom = Instant.MIN;
        final List<JsonObject> submissions = new ArrayList<>();
        int version;
    }

    record Streak(String id, int active, int longest, int freezes, ZoneId zone, LocalDate today, TreeSet<LocalDate> days) {
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("currentStreakId", id);
            o.addProperty("freezesAvailable", freezes);
            o.addProperty("currentActiveDayCount", active);
            o.addProperty("currentFrozenDayCount", 0);
            o.addProperty("currentStreakLength", active);
            o.addProperty("currentTimezone", zone.getId());
            JsonArray timeline = new JsonArray();
            for (LocalDate d = today.minusDays(TIMELINE_DAYS - 1); !d.isAfter(today); d = d.plusDays(1)) {
                if (!days.contains(d)) continue;
                JsonObject day = new JsonObject();
                day.addProperty("date", d.toString());
                day.addProperty("status", "streak");
                timeline.add(day);
            }
            JsonObject t = new JsonObject();
            t.addProperty("windowSize", TIMELINE_DAYS);
            t.add("days", timeline);
            o.add("streakTimeline", t);
            o.addProperty("longestActiveDayCount", longest);
            return o;
        }
    }

    private final Path dir;
    private final Map<String, Learner> learners = new HashMap<>();

    Journey(Path dir) {
        this.dir = dir;
    }

    synchronized void deleteLearner(String learnerId) {
        learners.remove(learnerId);
    }

    Res handle(Req r, Accounts accounts) throws IOException {
        String p = r.path();
        boolean forLearner = p.startsWith("/v1/learners/me/") || p.equals("/learners/me/preferences")
                || SUBMISSION.matcher(p).matches() || (CATALOGUE.matcher(p).matches() && p.endsWith("/questionnaire"));
        // The token is checked before this object is locked, so the two locks are never taken in
        // the order Journey, Accounts (deleting an account takes them the other way round).
        String id = forLearner ? accounts.learnerId(r) : null;
        synchronized (this) {
            return handle(r, p, id);
        }
    }

    private Res handle(Req r, String p, String id) throws IOException {
        Matcher m = CATALOGUE.matcher(p);
        if (m.matches() && r.method().equals("GET")) {
            if (m.group(4).equals("achievements")) return catalogue(m.group(3), r.base());
            return questionnaire(m.group(3), r.query().get("experiment"), r.base());
        }
        m = SUBMISSION.matcher(p);
        if (m.matches() && r.method().equals("POST")) {
            if (!id.equals(m.group(1)) && !m.group(1).equals("me")) throw new HttpError(403, "not this learner");
            JsonObject submission = r.json();
            submission.addProperty("receivedAt", Instant.now().toString());
            learner(id).submissions.add(submission);
            return Res.message(201, "submission stored");
        }
        if (id == null) return null;
        Learner l = learner(id);
        switch (r.method() + " " + p) {
            case "POST /v1/learners/me/events":
                return sync(l, r);
            case "DELETE /v1/learners/me/events":
                l.events.clear();
                l.eventIds.clear();
                l.fakeDays.clear();
                l.fakeLongest = 0;
                l.fakeFreezes = 0;
                l.version++;
                return Res.message(200, "learner journey deleted");
            case "GET /v1/learners/me/progress":
                return Res.ok(progress(l));
            case "GET /v1/learners/me/favorite-lessons": {
                // The app reads this endpoint as a list of favourite-lesson payloads.
                JsonArray list = new JsonArray();
                list.add(favorites(l));
                return Res.ok(list);
            }
            case "GET /v1/learners/me/streak-summary":
                return Res.ok(streak(l).toJson());
            case "GET /v1/learners/me/achievements":
                return Res.ok(items(earned(l)));
            case "GET /v1/learners/me/activity-stats": {
                JsonObject o = new JsonObject();
                o.add("instrumentActivity", activityStats(l));
                return Res.ok(o);
            }
            case "POST /v1/learners/me/streaks/fake":
                fakeStreak(l, r.json());
                return Res.ok(streak(l).toJson());
            case "DELETE /v1/learners/me/streaks":
                l.fakeDays.clear();
                l.fakeLongest = 0;
                l.fakeFreezes = 0;
                l.streaksFrom = Instant.now();
                l.version++;
                return Res.message(200, "streaks deleted");
            case "DELETE /v1/learners/me/achievements":
                l.achievementsFrom = Instant.now();
                l.version++;
                return Res.message(200, "achievements deleted");
            case "GET /learners/me/preferences": {
                if (l.preferences != null) return Res.ok(l.preferences);
                JsonObject none = new JsonObject();
                for (String k : List.of("level", "preferredStyle", "initialLessonId", "initialCourseId")) none.add(k, JsonNull.INSTANCE);
                return Res.ok(none);
            }
            case "PUT /learners/me/preferences": {
                JsonObject body = r.json();
                JsonObject prefs = new JsonObject();
                for (String k : List.of("level", "preferredStyle", "initialLessonId", "initialCourseId", "initialContentReleaseTag")) {
                    prefs.add(k, body.has(k) ? body.get(k) : JsonNull.INSTANCE);
                }
                if (!prefs.get("level").isJsonNull() && !Set.of("none", "basic", "intermediate", "advanced").contains(prefs.get("level").getAsString())) {
                    throw new HttpError(400, "unknown level");
                }
                l.preferences = prefs;
                return Res.message(200, "preferences saved");
            }
            case "DELETE /learners/me/preferences":
                l.preferences = null;
                return Res.message(200, "preferences deleted");
            default:
                throw new HttpError(404, "not found: " + r.method() + " " + p);
        }
    }

    private Learner learner(String id) {
        return learners.computeIfAbsent(id, k -> new Learner());
    }

    // ---------------------------------------------------------------- sync

    private Res sync(Learner l, Req r) {
        JsonObject body = r.json();
        JsonArray events = body.has("events") && body.get("events").isJsonArray() ? body.getAsJsonArray("events") : new JsonArray();
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonElement e : events) {
            JsonObject ev = e.getAsJsonObject();
            String type = Accounts.str(ev, "event");
            if (!EVENT_TYPES.contains(type)) throw new HttpError(400, "unknown event: " + type);
            if (Accounts.str(ev, "id") == null || Accounts.str(ev, "createdAt") == null) throw new HttpError(400, "event needs id and createdAt");
            at(ev);
            // A resent event (same id) is stored once.
            if (l.eventIds.add(Accounts.str(ev, "id"))) fresh.add(ev);
        }
        Streak before = streak(l);
        Map<Integer, JsonObject> earnedBefore = earned(l);
        l.events.addAll(fresh);
        l.events.sort(Comparator.comparing(Journey::at));
        if (!fresh.isEmpty()) l.version++;
        Streak after = streak(l);
        Map<Integer, JsonObject> earnedAfter = earned(l);

        JsonObject streaks = new JsonObject();
        // The effect names the step (else the lesson) whose finishing made the streak grow.
        JsonObject lastStep = fresh.stream().filter(ev -> "step-finished".equals(Accounts.str(ev, "event"))).reduce((a, b) -> b)
                .orElse(fresh.stream().filter(ev -> ACTIVE_TYPES.contains(Accounts.str(ev, "event"))).reduce((a, b) -> b).orElse(null));
        if (lastStep != null && after.active() > 0 && (after.active() > before.active() || !after.id().equals(before.id()))) {
            JsonObject inc = new JsonObject();
            inc.addProperty("type", before.id() == null || !before.id().equals(after.id()) ? "streak-started" : "streak-increased");
            inc.addProperty("streakId", after.id());
            inc.addProperty("activeDays", after.active());
            inc.addProperty("availableFreezes", after.freezes());
            inc.addProperty("longestActiveDays", after.longest());
            inc.addProperty("lessonId", intOr(lastStep, "lessonId", 0));
            inc.addProperty("stepId", intOr(lastStep, "stepId", 0));
            streaks.add("increased", inc);
            if (before.longest() > 0 && after.longest() > before.longest() && after.active() == after.longest()) {
                JsonObject beaten = new JsonObject();
                beaten.addProperty("streakId", after.id());
                beaten.addProperty("activeDays", after.active());
                beaten.addProperty("lessonId", intOr(lastStep, "lessonId", 0));
                beaten.addProperty("stepId", intOr(lastStep, "stepId", 0));
                streaks.add("recordBeaten", beaten);
            }
        }
        JsonArray newlyEarned = new JsonArray();
        earnedAfter.forEach((id, item) -> {
            if (!earnedBefore.containsKey(id)) newlyEarned.add(item);
        });
        JsonObject achievements = new JsonObject();
        achievements.add("earned", newlyEarned);
        JsonObject effects = new JsonObject();
        effects.add("streaks", streaks);
        effects.add("achievements", achievements);

        JsonObject o = new JsonObject();
        o.addProperty("message", fresh.size() + " events stored");
        if ("true".equals(r.query().get("include-progress"))) o.add("progress", progress(l));
        if ("true".equals(r.query().get("include-favorite-lessons"))) o.add("favoriteLessons", favorites(l));
        if ("true".equals(r.query().get("include-streak-summary"))) o.add("streakSummary", after.toJson());
        o.add("earnedAchievements", items(earnedAfter));
        o.add("effects", effects);
        return Res.ok(o);
    }

    // ---------------------------------------------------------------- progress and favourites

    private static JsonObject progress(Learner l) {
        Map<Integer, Instant[]> courses = new TreeMap<>(), lessons = new TreeMap<>(), steps = new TreeMap<>();
        Map<Integer, Integer> stepLesson = new HashMap<>();
        Map<Integer, Instant> assessed = new TreeMap<>();
        for (JsonObject e : l.events) {
            Instant t = at(e);
            String type = Accounts.str(e, "event");
            boolean finished = type.endsWith("-finished");
            switch (type) {
                case "course-started", "course-finished" -> mark(courses, intOr(e, "courseId", -1), t, finished);
                case "lesson-started", "lesson-finished" -> mark(lessons, intOr(e, "lessonId", -1), t, finished);
                case "step-started", "step-finished" -> {
                    // A step started or finished also means its lesson (and course) was started.
                    mark(steps, intOr(e, "stepId", -1), t, finished);
                    stepLesson.put(intOr(e, "stepId", -1), intOr(e, "lessonId", -1));
                    mark(lessons, intOr(e, "lessonId", -1), t, false);
                    if (e.has("courseId") && !e.get("courseId").isJsonNull()) mark(courses, e.get("courseId").getAsInt(), t, false);
                }
                case "lesson-liked-assessed" -> assessed.put(intOr(e, "lessonId", -1), t);
                default -> { }
            }
        }
        JsonObject o = new JsonObject();
        o.add("courses", statuses(courses, null));
        o.add("lessons", statuses(lessons, null));
        o.add("steps", statuses(steps, stepLesson));
        JsonArray assessments = new JsonArray();
        assessed.forEach((lessonId, t) -> {
            JsonObject a = new JsonObject();
            a.addProperty("lessonId", String.valueOf(lessonId));
            a.addProperty("reviewedAt", t.toString());
            assessments.add(a);
        });
        o.add("lessonAssessment", assessments);
        o.addProperty("version", l.version);
        return o;
    }

    /** Keeps the first start and first finish; a finish without a start counts as started then. */
    private static void mark(Map<Integer, Instant[]> map, int id, Instant t, boolean finished) {
        if (id < 0) return;
        Instant[] s = map.computeIfAbsent(id, k -> new Instant[2]);
        if (s[0] == null) s[0] = t;
        if (finished && s[1] == null) s[1] = t;
    }

    private static JsonArray statuses(Map<Integer, Instant[]> map, Map<Integer, Integer> lessonOf) {
        JsonArray list = new JsonArray();
        map.forEach((id, s) -> {
            JsonObject status = new JsonObject();
            status.add("started", date(s[0]));
            status.add("finished", date(s[1]));
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            if (lessonOf != null) item.addProperty("lessonId", lessonOf.get(id));
            item.add("status", status);
            list.add(item);
        });
        return list;
    }

    private static JsonElement date(Instant t) {
        if (t == null) return JsonNull.INSTANCE;
        JsonObject d = new JsonObject();
        d.addProperty("date", t.toString());
        return d;
    }

    private static JsonObject favorites(Learner l) {
        Map<Integer, Instant> fav = new LinkedHashMap<>();
        for (JsonObject e : l.events) {
            String type = Accounts.str(e, "event");
            if (type.equals("lesson-favorited")) fav.put(intOr(e, "lessonId", -1), at(e));
            if (type.equals("lesson-unfavorited")) fav.remove(intOr(e, "lessonId", -1));
        }
        JsonArray items = new JsonArray();
        fav.forEach((lessonId, t) -> {
            JsonObject item = new JsonObject();
            item.addProperty("lessonId", lessonId);
            item.addProperty("createdAt", t.toString());
            items.add(item);
        });
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("version", l.version);
        return o;
    }

    // ---------------------------------------------------------------- streaks

    private static Streak streak(Learner l) {
        TreeSet<LocalDate> days = new TreeSet<>(l.fakeDays);
        ZoneId zone = l.fakeZone != null ? l.fakeZone : UTC;
        for (JsonObject e : l.events) {
            if (!ACTIVE_TYPES.contains(Accounts.str(e, "event")) || at(e).isBefore(l.streaksFrom)) continue;
            zone = zone(e);
            days.add(at(e).atZone(zone).toLocalDate());
        }
        LocalDate today = LocalDate.now(zone);
        LocalDate end = days.contains(today) ? today : days.contains(today.minusDays(1)) ? today.minusDays(1) : null;
        int active = 0;
        LocalDate start = end;
        for (LocalDate d = end; d != null && days.contains(d); d = d.minusDays(1)) {
            active++;
            start = d;
        }
        return new Streak(active > 0 ? "streak-" + start : null, active, Math.max(l.fakeLongest, longestRun(days)), l.fakeFreezes, zone, today, days);
    }

    private static int longestRun(TreeSet<LocalDate> days) {
        int best = 0, run = 0;
        LocalDate prev = null;
        for (LocalDate d : days) {
            run = prev != null && prev.plusDays(1).equals(d) ? run + 1 : 1;
            best = Math.max(best, run);
            prev = d;
        }
        return best;
    }

    /** Lays down activeDayCount days ending today (or yesterday); a "broken" streak ended two days ago. */
    private static void fakeStreak(Learner l, JsonObject req) {
        ZoneId zone = ZoneId.of(Accounts.str(req, "timezone"));
        LocalDate today = LocalDate.now(zone);
        boolean broken = "broken".equalsIgnoreCase(Accounts.str(req, "state"));
        LocalDate end = broken ? today.minusDays(2) : req.get("endingToday").getAsBoolean() ? today : today.minusDays(1);
        l.fakeDays.clear();
        for (int i = 0; i < req.get("activeDayCount").getAsInt(); i++) l.fakeDays.add(end.minusDays(i));
        l.fakeFreezes = req.get("freezesAvailable").getAsInt();
        l.fakeLongest = req.get("longestActiveDayCount").getAsInt();
        l.fakeZone = zone;
        l.streaksFrom = Instant.now();
        l.version++;
    }

    // ---------------------------------------------------------------- achievements

    /**
     * Achievement id → {achievementId, earnedAt}. A rule {"type":"count","event":E,"count":N} is
     * met by the Nth event E; {"type":"streak","days":N} by the first run of N active days.
     */
    private Map<Integer, JsonObject> earned(Learner l) {
        Map<Integer, JsonObject> earned = new TreeMap<>();
        JsonArray items;
        try {
            items = readJson(dir.resolve("achievements.json"), "").getAsJsonObject().getAsJsonArray("items");
        } catch (IOException e) {
            return earned;
        }
        for (JsonElement el : items) {
            JsonObject item = el.getAsJsonObject();
            JsonObject rule = item.getAsJsonObject("rule");
            if (rule == null) continue;
            Instant when = null;
            int n = 0;
            TreeSet<LocalDate> days = new TreeSet<>();
            for (JsonObject e : l.events) {
                Instant t = at(e);
                if (t.isBefore(l.achievementsFrom)) continue;
                String type = Accounts.str(e, "event");
                if ("count".equals(Accounts.str(rule, "type")) && type.equals(Accounts.str(rule, "event"))
                        && ++n == rule.get("count").getAsInt()) {
                    when = t;
                } else if ("streak".equals(Accounts.str(rule, "type")) && ACTIVE_TYPES.contains(type)) {
                    days.add(t.atZone(zone(e)).toLocalDate());
                    if (longestRun(days) >= rule.get("days").getAsInt()) when = t;
                }
                if (when != null) break;
            }
            if (when != null) {
                JsonObject a = new JsonObject();
                a.addProperty("achievementId", item.get("id").getAsInt());
                a.addProperty("earnedAt", when.toString());
                earned.put(item.get("id").getAsInt(), a);
            }
        }
        return earned;
    }

    private static JsonObject items(Map<Integer, JsonObject> earned) {
        JsonArray list = new JsonArray();
        earned.values().forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("items", list);
        return o;
    }

    // ---------------------------------------------------------------- activity stats

    /** Minutes played a day: from each step-started to the step-finished of that step (at most an hour). */
    private static JsonObject activityStats(Learner l) {
        ZoneId zone = l.events.isEmpty() ? UTC : zone(l.events.get(l.events.size() - 1));
        Map<LocalDate, Double> minutes = new HashMap<>();
        Map<Integer, Instant> open = new HashMap<>();
        for (JsonObject e : l.events) {
            String type = Accounts.str(e, "event");
            int step = intOr(e, "stepId", -1);
            if (type.equals("step-started")) open.put(step, at(e));
            if (type.equals("step-finished") && open.containsKey(step)) {
                double m = Math.min(60.0, Duration.between(open.remove(step), at(e)).toSeconds() / 60.0);
                minutes.merge(at(e).atZone(zone).toLocalDate(), m, Double::sum);
            }
        }
        LocalDate today = LocalDate.now(zone);
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        JsonObject usage = new JsonObject();
        usage.add("currentWeek", week(monday, minutes));
        usage.add("previousWeek", week(monday.minusWeeks(1), minutes));
        JsonObject o = new JsonObject();
        o.addProperty("lastUpdatedAt", Instant.now().toString());
        o.addProperty("currentDayOfWeek", today.getDayOfWeek().getValue());
        o.add("usage", usage);
        return o;
    }

    private static JsonObject week(LocalDate monday, Map<LocalDate, Double> minutes) {
        JsonObject stats = new JsonObject();
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            JsonObject day = new JsonObject();
            day.addProperty("date", d.toString());
            day.addProperty("playedTimeMin", Math.round(minutes.getOrDefault(d, 0.0) * 10) / 10.0);
            stats.add(String.valueOf(i + 1), day);
        }
        JsonObject w = new JsonObject();
        w.addProperty("weekNumber", monday.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        w.add("stats", stats);
        w.add("communityPercentile", JsonNull.INSTANCE);
        return w;
    }

    // ---------------------------------------------------------------- catalogue files

    private Res catalogue(String locale, String base) throws IOException {
        Path localized = dir.resolve("achievements-" + locale + ".json");
        JsonObject o = readJson(Files.exists(localized) ? localized : dir.resolve("achievements.json"), base).getAsJsonObject();
        for (JsonElement item : o.getAsJsonArray("items")) item.getAsJsonObject().remove("rule");
        return Res.ok(o);
    }

    /** 404 for a locale without a questionnaire: the app then asks for "en". */
    private Res questionnaire(String locale, String experiment, String base) throws IOException {
        Path variant = dir.resolve("questionnaire/" + locale + "-" + experiment + ".json");
        Path plain = dir.resolve("questionnaire/" + locale + ".json");
        Path file = experiment != null && Files.exists(variant) ? variant : plain;
        if (!Files.exists(file)) throw new HttpError(404, "no questionnaire for " + locale);
        return Res.ok(readJson(file, base));
    }

    /** A journey data file, with the server's base URL written where it says {{BASE}}. */
    private static JsonElement readJson(Path file, String base) throws IOException {
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8).replace(StubServer.BASE_PLACEHOLDER, base));
    }

    // ---------------------------------------------------------------- helpers

    private static Instant at(JsonObject e) {
        String s = Accounts.str(e, "createdAt");
        try {
            return Instant.parse(s);
        } catch (DateTimeParseException x) {
            try {
                return OffsetDateTime.parse(s).toInstant();
            } catch (DateTimeParseException y) {
                throw new HttpError(400, "createdAt is no ISO-8601 instant: " + s);
            }
        }
    }

    private static ZoneId zone(JsonObject e) {
        try {
            return ZoneId.of(Accounts.str(e, "tz"));
        } catch (RuntimeException x) {
            return UTC;
        }
    }

    private static int intOr(JsonObject o, String key, int fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : fallback;
    }
}
