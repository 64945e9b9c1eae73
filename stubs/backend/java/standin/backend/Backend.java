// Stand-in for the club's web service (BuildConfig.API_URL's host): answers every AppService and LoginService call from in-memory state loaded from data.json.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The club's web service on loopback. Each call is a form post to /EndpointName and gets a JSON
 * reply keyed like the app's models. A class occurrence is identified by
 * ScheduleID = EventID * 100000 + epoch day of its date. Registration is open from seven days
 * before a class until its day; check-in is open on the class's day. See data.json for the shape
 * of the data.
 */
public final class Backend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
    private static final String[] WEEKDAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    private static final int DAYS = 100_000;

    private final HttpServer server;
    private final Map<Integer, JsonObject> members = new LinkedHashMap<>(), clubs = new LinkedHashMap<>(),
            events = new LinkedHashMap<>(), studios = new HashMap<>(), instructors = new HashMap<>();
    /** Public, so that a test can serve one more department tile. */
    public final List<JsonObject> departments = new ArrayList<>();
    /** Endpoints that a test makes fail, as a server refusing the call. */
    public final Set<String> refused = ConcurrentHashMap.newKeySet();
    /** ScheduleID to the members holding a seat / waiting, in order. */
    private final Map<Integer, List<Integer>> seats = new HashMap<>(), waitlists = new HashMap<>();
    /** ScheduleID to StudioCycleID to the member riding it. */
    private final Map<Integer, Map<Integer, Integer>> bikes = new HashMap<>();
    /** "AppUserID:EventID" and "AppUserID:ScheduleID". */
    private final Set<String> favorites = new HashSet<>(), classCheckIns = new HashSet<>();
    /** {AppUserID, OrganizationID, epoch day}. */
    private final List<int[]> clubCheckIns = new ArrayList<>();
    private final Map<Integer, byte[]> images = new HashMap<>();
    /** How often each endpoint was called. */
    private final Map<String, Integer> calls = new HashMap<>();

    private Backend(JsonObject data, int port) throws IOException {
        index(data, "Members", "AppUserID", members);
        index(data, "Clubs", "OrganizationID", clubs);
        index(data, "Events", "EventID", events);
        index(data, "Studios", "StudioID", studios);
        index(data, "Instructors", "InstructorID", instructors);
        data.getAsJsonArray("Departments").forEach(e -> departments.add(e.getAsJsonObject()));
        LocalDate today = LocalDate.now();
        for (JsonElement e : data.getAsJsonArray("Registrations")) {
            JsonObject r = e.getAsJsonObject();
            // A seat held on a past day, whose registration has closed, is kept as it is.
            if (i(r, "DayOffset") < 0) seats(sid(i(r, "EventID"), today.plusDays(i(r, "DayOffset")))).add(i(r, "AppUserID"));
            else register(i(r, "AppUserID"), i(r, "EventID"), today.plusDays(i(r, "DayOffset")), r.has("StudioCycleID") ? i(r, "StudioCycleID") : null);
        }
        for (JsonElement e : data.getAsJsonArray("Favorites")) favorites.add(i(e.getAsJsonObject(), "AppUserID") + ":" + i(e.getAsJsonObject(), "EventID"));
        for (JsonElement e : data.getAsJsonArray("CheckIns")) {
            JsonObject c = e.getAsJsonObject();
            clubCheckIns.add(new int[]{i(c, "AppUserID"), i(c, "OrganizationID"), (int) today.plusDays(i(c, "DayOffset")).toEpochDay()});
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Loads the data file and starts serving on the port (0 = any free port). */
    public static Backend start(Path dataFile, int port) {
        try {
            return new Backend(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject(), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, e.g. "http://127.0.0.1:8089/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the data file (default stubs/backend/data.json) and the port (default 8089). */
    public static void main(String[] args) {
        Backend backend = start(Path.of(args.length > 0 ? args[0] : "stubs/backend/data.json"), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println(backend.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        try {
            synchronized (this) {
                if (path.startsWith("/UserImage/")) {
                    body = images.get(Integer.parseInt(path.split("/")[2]));
                    if (body == null) throw new NoSuchElementException("No picture");
                    type = Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(path), "application/octet-stream");
                } else {
                    Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                    body = GSON.toJson(answer(path.substring(path.lastIndexOf('/') + 1), form)).getBytes(UTF_8);
                }
            }
        } catch (RuntimeException e) {
            status = e instanceof NoSuchElementException ? 404 : 400;
            body = GSON.toJson(Map.of("Message", String.valueOf(e.getMessage()))).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** How often the endpoint {@code name} was called. */
    public synchronized int calls(String name) {
        return calls.getOrDefault(name, 0);
    }

    private Object answer(String name, Map<String, String> f) {
        calls.merge(name, 1, Integer::sum);
        if (refused.contains(name)) throw new IllegalStateException(name + " is refused");
        return switch (name) {
            case "AppUserLogin" -> login(s(f, "login"), s(f, "password"));
            case "AppUserLoginBarcode" -> user(find("MemberID", s(f, "Barcode")));
            case "GetUserInfoByAppUserId" -> user(members.get(n(f, "AppUserID")));
            case "ClubCheckIn" -> clubCheckIn(n(f, "AppUserID"));
            case "GetCheckinCount" -> checkinCount(n(f, "AppUserID"), s(f, "Barcode"));
            case "AppUserValidate" -> idValue(n(f, "AppUserID"), s(f, "Barcode").equals(str(member(n(f, "AppUserID")), "MemberID")) ? "Success" : "Invalid barcode");
            case "GetFamilyMembers" -> family(n(f, "AppUserID"));
            case "GetScheduleList" -> scheduleList(n(f, "AppUserID"));
            case "UpdateMemberId" -> updateMemberId(n(f, "AppUserID"), s(f, "MemberID"));
            case "UpdateDeviceToken" -> setToken(n(f, "AppUserID"), s(f, "DeviceToken"));
            case "LogOut" -> logOut(n(f, "AppUserID"));
            case "UpdateUser" -> updateUser(f, false);
            case "UpdateUserDetails" -> updateUser(f, true);
            case "SetUserImage" -> setImage(n(f, "AppUserID"), s(f, "MemberImage"), s(f, "FileName"));
            case "RemindPassword" -> remindPassword(s(f, "Email"));
            case "DeleteAppUser" -> deleteUser(n(f, "AppUserID"));
            case "GetOrganization" -> org(club(n(f, "OrganizationID")));
            case "GetOrganizations" -> clubs.values().stream().filter(c -> i(c, "NetworkID") == n(f, "NetworkID")).map(this::org).toList();
            case "GetOrganizationsByMember" -> clubsOf(n(f, "AppUserID"), n(f, "NetworkID"));
            case "GetOrganizationsAsClubs" -> clubs.values().stream().filter(c -> i(c, "NetworkID") == n(f, "NetworkID")).map(this::clubDetailed).toList();
            case "GetOrganizationHours" -> hoursToday(club(n(f, "OrganizationID")));
            case "GetOrganizationHoursAllDays" -> list(club(n(f, "OrganizationID")), "Hours");
            case "GetOrganizationPromotions" -> list(club(n(f, "OrganizationID")), "Promotions");
            case "GetAppBanner" -> list(club(n(f, "OrganizationID")), "AppBanners");
            case "GetDepartmentImages" -> departments.stream().filter(d -> i(d, "NetworkID") == n(f, "NetworkID")).map(d -> without(d, "NetworkID")).toList();
            case "GetDepartmentScheduleList" -> departmentSchedule(f);
            case "GetEventInstructorList" -> instructorList(n(f, "EventGroupID"), n(f, "OrganizationID"));
            case "SetUserFavoriteActivity" -> favorite(n(f, "AppUserID"), n(f, "EventID"), Boolean.parseBoolean(s(f, "IsFavorite")));
            case "RegisterForEvent" -> register(n(f, "AppUserID"), n(f, "EventID"), day(s(f, "Date")), null);
            case "RegisterCycle" -> register(n(f, "AppUserID"), n(f, "EventID"), day(s(f, "DateTime")), n(f, "StudioCycleID"));
            case "UnregisterFromSchedule" -> unregister(n(f, "ScheduleID"), n(f, "AppUserID"));
            case "GetCycleMapForStudio" -> cycleMap(n(f, "StudioID"), n(f, "EventID"), day(s(f, "DateTime")));
            case "CheckInSchedule" -> checkInSchedule(n(f, "AppUserID"), n(f, "ScheduleID"));
            default -> throw new NoSuchElementException("Unknown endpoint " + name);
        };
    }

    // ---- members

    /** Username (or email) and password; a failed login is a user with AppUserID 0. */
    private JsonObject login(String login, String password) {
        for (JsonObject m : members.values()) {
            String userName = str(m, "UserName");
            if (!userName.isEmpty() && (userName.equalsIgnoreCase(login) || str(m, "Email").equalsIgnoreCase(login))
                    && str(m, "Password").equals(password)) {
                m.addProperty("SessionID", UUID.randomUUID().toString());
                return user(m);
            }
        }
        return user(null);
    }

    private JsonObject user(JsonObject m) {
        JsonObject u = new JsonObject();
        if (m == null) {
            u.addProperty("AppUserID", 0);
            return u;
        }
        int id = i(m, "AppUserID");
        m.keySet().stream().filter(k -> !k.equals("Family") && !k.equals("Clubs")).forEach(k -> u.add(k, m.get(k)));
        String userName = str(m, "UserName");
        u.addProperty("NetworkUserName", userName);
        u.addProperty("ScreenName", userName.isEmpty() ? (str(m, "FirstName") + str(m, "LastName")).toLowerCase(Locale.ROOT) : userName);
        u.addProperty("FullName", str(m, "FirstName") + " " + str(m, "LastName"));
        u.addProperty("PrimaryClubID", String.valueOf(i(m, "FavoriteOrganizationID")));
        u.addProperty("TotalCheckIns", clubCheckIns.stream().filter(c -> c[0] == id).count());
        u.addProperty("TotalFavorites", favorites.stream().filter(k -> k.startsWith(id + ":")).count());
        u.addProperty("DOB", date(LocalDate.parse(str(m, "DOB"), DAY).atStartOfDay()));
        return u;
    }

    private JsonObject member(int id) {
        JsonObject m = members.get(id);
        if (m == null) throw new NoSuchElementException("Unknown member " + id);
        return m;
    }

    private JsonObject find(String key, String value) {
        return members.values().stream().filter(m -> !value.isEmpty() && str(m, key).equalsIgnoreCase(value)).findFirst().orElse(null);
    }

    private JsonArray family(int id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(member(id), "Family")) {
            JsonObject m = members.get(e.getAsInt());
            if (m != null) out.add(pick(m, "AppUserID", "FirstName", "LastName", "MemberID", "AppUserType"));
        }
        return out;
    }

    private JsonArray clubCheckIn(int id) {
        clubCheckIns.add(new int[]{id, i(member(id), "FavoriteOrganizationID"), (int) LocalDate.now().toEpochDay()});
        return idValue(id, "Success");
    }

    private JsonArray checkinCount(int id, String barcode) {
        if (!barcode.equals(str(member(id), "MemberID"))) return idValue(id, "Invalid barcode");
        return idValue(id, String.valueOf(clubCheckIns.stream().filter(c -> c[0] == id).count()));
    }

    private JsonArray updateMemberId(int id, String memberId) {
        JsonObject m = member(id), other = find("MemberID", memberId);
        if (memberId.isBlank()) return idValue(id, "Member ID is required");
        if (other != null && other != m) return idValue(id, "Member ID is already in use");
        m.addProperty("MemberID", memberId);
        return idValue(id, "Success");
    }

    private JsonArray setToken(int id, String token) {
        member(id).addProperty("DeviceToken", token);
        return idValue(id, "Success");
    }

    private JsonArray logOut(int id) {
        JsonObject m = members.get(id);
        if (m == null) return idValue(id, "Unknown member");
        m.remove("DeviceToken");
        m.remove("SessionID");
        return idValue(id, "Success");
    }

    /** Sign-up step 3 and the account page; blank values keep what is stored. */
    private JsonArray updateUser(Map<String, String> f, boolean details) {
        int id = n(f, "AppUserID");
        JsonObject m = member(id), sameName = find("UserName", s(f, "UserName")), sameCode = find("MemberID", s(f, "MemberID"));
        if (sameName != null && sameName != m) return idValue(id, "This username is already taken");
        if (!clubs.containsKey(n(f, "HomeClubID"))) return idValue(id, "Unknown home club");
        if (details) {
            if (sameCode != null && sameCode != m) return idValue(id, "Member ID is already in use");
            if (!s(f, "DOB").isBlank()) {
                try {
                    SimpleDateFormat parser = new SimpleDateFormat("MM/dd/yy", Locale.US);
                    parser.setLenient(false);
                    m.addProperty("DOB", parser.parse(s(f, "DOB")).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DAY));
                } catch (ParseException e) {
                    return idValue(id, "Invalid date of birth");
                }
            }
            for (String k : new String[]{"Phone", "MemberID"}) if (!s(f, k).isBlank()) m.addProperty(k, s(f, k));
        }
        for (String k : new String[]{"FirstName", "LastName", "UserName", "Password", "Email"}) if (!s(f, k).isBlank()) m.addProperty(k, s(f, k));
        m.addProperty("FavoriteOrganizationID", n(f, "HomeClubID"));
        return idValue(id, "Success");
    }

    /** Keeps the picture and serves it at UserImage/id/fileName, which becomes ProfileFileNameMobile. */
    private JsonArray setImage(int id, String base64, String fileName) {
        JsonObject m = member(id);
        images.put(id, Base64.getMimeDecoder().decode(base64));
        m.addProperty("ProfileFileNameMobile", url() + "UserImage/" + id + "/" + fileName);
        return idValue(id, "Success");
    }

    private JsonArray remindPassword(String email) {
        JsonObject m = find("Email", email);
        if (m == null) return idValue(0, "No account uses this email address");
        System.out.println("Password reminder mailed to " + email);
        return idValue(i(m, "AppUserID"), "Success: a password reminder was sent to " + email);
    }

    private JsonArray deleteUser(int id) {
        member(id);
        Set<Integer> booked = new HashSet<>(seats.keySet());
        booked.addAll(waitlists.keySet());
        booked.forEach(sid -> unregister(sid, id));
        members.remove(id);
        images.remove(id);
        favorites.removeIf(k -> k.startsWith(id + ":"));
        classCheckIns.removeIf(k -> k.startsWith(id + ":"));
        clubCheckIns.removeIf(c -> c[0] == id);
        members.values().forEach(m -> array(m, "Family").remove(new JsonPrimitive(id)));
        return idValue(id, "Success");
    }

    // ---- clubs

    private JsonObject club(int id) {
        JsonObject c = clubs.get(id);
        if (c == null) throw new NoSuchElementException("Unknown club " + id);
        return c;
    }

    /** CheckinCount is today's check-ins as a percentage of the club's capacity. */
    private JsonObject org(JsonObject c) {
        JsonObject o = pick(c, "OrganizationID", "OrganizationName", "Address1", "City", "State", "Zipcode", "Phone", "Latitude", "Longitude");
        int id = i(c, "OrganizationID"), today = (int) LocalDate.now().toEpochDay();
        long count = clubCheckIns.stream().filter(x -> x[1] == id && x[2] == today).count();
        o.addProperty("CheckinCount", count * 100 / Math.max(1, i(c, "Capacity")));
        return o;
    }

    private JsonObject clubDetailed(JsonObject c) {
        JsonObject o = pick(c, "OrganizationID", "OrganizationName", "Address1", "City", "State", "Zipcode", "Phone");
        o.addProperty("Latitude", c.get("Latitude").getAsString());
        o.addProperty("Longitude", c.get("Longitude").getAsString());
        List<JsonObject> hours = hoursToday(c);
        o.addProperty("Hours", hours.isEmpty() ? "" : str(hours.get(0), "Hours"));
        return o;
    }

    private List<JsonObject> clubsOf(int id, int network) {
        JsonObject m = member(id);
        Set<Integer> ids = new LinkedHashSet<>(List.of(i(m, "FavoriteOrganizationID")));
        array(m, "Clubs").forEach(e -> ids.add(e.getAsInt()));
        return ids.stream().map(clubs::get).filter(c -> c != null && i(c, "NetworkID") == network).map(this::org).toList();
    }

    private List<JsonObject> hoursToday(JsonObject c) {
        String day = WEEKDAYS[LocalDate.now().getDayOfWeek().getValue() - 1];
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(c, "Hours")) {
            JsonObject h = e.getAsJsonObject(), o = pick(h, "HoursName");
            o.addProperty("Hours", str(h, day + "Hours"));
            o.addProperty("HoursSecondary", str(h, day + "Hours1"));
            out.add(o);
        }
        return out;
    }

    // ---- classes

    private static int sid(int eventId, LocalDate day) {
        return eventId * DAYS + (int) day.toEpochDay();
    }

    private static boolean registrationOpen(LocalDate day) {
        LocalDate today = LocalDate.now();
        return !day.isBefore(today) && !day.isAfter(today.plusDays(7));
    }

    private static boolean runsOn(JsonObject ev, LocalDate day) {
        return array(ev, "Days").contains(new JsonPrimitive(day.getDayOfWeek().getValue()));
    }

    private JsonObject event(int id) {
        JsonObject ev = events.get(id);
        if (ev == null) throw new NoSuchElementException("Unknown class " + id);
        return ev;
    }

    private List<Integer> seats(int sid) {
        return seats.computeIfAbsent(sid, k -> new ArrayList<>());
    }

    private List<Integer> waitlist(int sid) {
        return waitlists.computeIfAbsent(sid, k -> new ArrayList<>());
    }

    private LocalDateTime start(int sid) {
        return LocalDate.ofEpochDay(sid % DAYS).atTime(LocalTime.parse(str(event(sid / DAYS), "LocalTime"), TIME));
    }

    /** One occurrence of a class as the given member sees it (a ScheduleResultItem). */
    private JsonObject occurrence(int sid, int user) {
        JsonObject ev = event(sid / DAYS), studio = studios.get(i(ev, "StudioID"));
        LocalDate day = LocalDate.ofEpochDay(sid % DAYS);
        LocalDateTime start = start(sid);
        List<Integer> taken = seats(sid), waiting = waitlist(sid);
        int place = waiting.indexOf(user) + 1;
        JsonObject o = pick(ev, "EventID", "EventGroupID", "OrganizationID", "EventName", "EventDescription", "IntensityLevel", "Experience",
                "StudioID", "StudioName", "LocalTime", "Duration", "MaximumSignUp", "AllowWaitlist", "HighDemand");
        o.addProperty("ScheduleID", sid);
        o.addProperty("OrganizationName", str(club(i(ev, "OrganizationID")), "OrganizationName"));
        if (studio != null) o.addProperty("StudioMapName", str(studio, "StudioMapName"));
        o.addProperty("IsCycle", studio != null);
        o.addProperty("ScheduleDate", date(start));
        if (ev.has("ScheduleDate")) o.addProperty("ScheduleDate", str(ev, "ScheduleDate")); // a class whose date the service garbles
        o.addProperty("ScheduleDateLocalShort", day.format(DAY));
        o.addProperty("LocalEndTime", start.plusMinutes(Integer.parseInt(str(ev, "Duration").replaceAll("\\D", ""))).format(TIME));
        o.addProperty("RegistrationDateLocal", date(day.minusDays(7).atStartOfDay()));
        o.addProperty("RegistrationOpen", registrationOpen(day));
        o.addProperty("CheckInOpen", day.equals(LocalDate.now()));
        o.addProperty("IsRegistered", taken.contains(user) || place > 0);
        o.addProperty("IsCheckedIn", classCheckIns.contains(user + ":" + sid));
        o.addProperty("IsFavorite", favorites.contains(user + ":" + i(ev, "EventID")));
        o.addProperty("ScheduleRegisterCount", taken.size());
        o.addProperty("ScheduleWaitListCount", place > 0 ? place : waiting.size());
        o.addProperty("WaitingListID", place);
        JsonArray names = new JsonArray(), pictures = new JsonArray();
        for (JsonElement e : array(ev, "InstructorIDs")) {
            JsonObject in = instructors.get(e.getAsInt());
            names.add(str(in, "FirstName") + " " + str(in, "LastName"));
            pictures.add(str(in, "ProfileFileNameMobile"));
        }
        o.add("InstructorNameArray", names);
        o.add("InstructorPicsLiveArray", pictures);
        return o;
    }

    /** Classes of a department at a club from StartTime up to, not including, EndTime. */
    private JsonObject departmentSchedule(Map<String, String> f) {
        int org = n(f, "OrganizationID"), user = n(f, "AppUserID"), department = n(f, "DepartmentID"), category = n(f, "NetworkCategoryID");
        LocalDate from = day(s(f, "StartTime")), to = day(s(f, "EndTime"));
        List<JsonObject> list = new ArrayList<>();
        for (LocalDate d = from; d.equals(from) || d.isBefore(to); d = d.plusDays(1)) {
            for (JsonObject ev : events.values()) {
                if (i(ev, "OrganizationID") == org && i(ev, "DepartmentID") == department && runsOn(ev, d)
                        && (category == 0 || i(ev, "NetworkCategoryID") == category)) list.add(occurrence(sid(i(ev, "EventID"), d), user));
            }
        }
        list.sort(Comparator.comparing(o -> start(o.get("ScheduleID").getAsInt())));
        JsonObject reply = new JsonObject();
        reply.add("ScheduleResultList", GSON.toJsonTree(list));
        return reply;
    }

    /** The member's seats and waitlist places from today on (ScheduleItem); IsRegistered means a seat. */
    private List<JsonObject> scheduleList(int id) {
        member(id);
        Set<Integer> booked = new HashSet<>();
        seats.forEach((sid, list) -> { if (list.contains(id)) booked.add(sid); });
        waitlists.forEach((sid, list) -> { if (list.contains(id)) booked.add(sid); });
        long today = LocalDate.now().toEpochDay();
        return booked.stream().filter(sid -> sid % DAYS >= today).sorted(Comparator.comparing(this::start)).map(sid -> {
            JsonObject o = pick(occurrence(sid, id), "ScheduleID", "OrganizationID", "EventName", "LocalTime", "Duration",
                    "StudioName", "IsCheckedIn");
            o.addProperty("IsRegistered", seats(sid).contains(id));
            return o;
        }).toList();
    }

    /** A seat (and the bike, for a cycle class) if one is free, else a waitlist place if the class keeps one. */
    private JsonArray register(int user, int eventId, LocalDate day, Integer bike) {
        member(user);
        JsonObject ev = event(eventId);
        int sid = sid(eventId, day);
        List<Integer> taken = seats(sid), waiting = waitlist(sid);
        if (!runsOn(ev, day)) return insert(sid, 0, "There is no class on this day");
        if (!registrationOpen(day)) return insert(sid, 0, "Registration is closed");
        if (taken.contains(user) || waiting.contains(user)) return insert(sid, 0, "You are already registered");
        Map<Integer, Integer> riders = bikes.computeIfAbsent(sid, k -> new HashMap<>());
        if (bike != null) {
            boolean isBike = array(studios.getOrDefault(i(ev, "StudioID"), new JsonObject()), "Cycles").asList().stream()
                    .map(JsonElement::getAsJsonObject).anyMatch(c -> i(c, "StudioCycleID") == bike && str(c, "CycleType").equalsIgnoreCase("green"));
            if (!isBike || riders.containsKey(bike)) return insert(sid, 0, "This bike is not available");
        }
        if (taken.size() < i(ev, "MaximumSignUp")) {
            taken.add(user);
            if (bike != null) riders.put(bike, user);
            return insert(sid, 0, "Registered");
        }
        if (bike == null && ev.get("AllowWaitlist").getAsBoolean()) {
            waiting.add(user);
            return insert(sid, waiting.size(), "Added to the waitlist");
        }
        return insert(sid, 0, "This class is full");
    }

    /** Frees the seat (the first on the waitlist takes it) or the waitlist place. */
    private JsonArray unregister(int sid, int user) {
        List<Integer> taken = seats(sid), waiting = waitlist(sid);
        if (taken.remove(Integer.valueOf(user))) {
            bikes.getOrDefault(sid, new HashMap<>()).values().remove(user);
            classCheckIns.remove(user + ":" + sid);
            if (!waiting.isEmpty()) taken.add(waiting.remove(0));
        } else if (!waiting.remove(Integer.valueOf(user))) {
            return insert(sid, 0, "You are not registered for this class");
        }
        return insert(sid, 0, "Unregistered");
    }

    private JsonArray checkInSchedule(int user, int sid) {
        member(user);
        if (!seats(sid).contains(user)) return idValue(sid, "You are not registered for this class");
        if (sid % DAYS != LocalDate.now().toEpochDay()) return idValue(sid, "Check-in is not open");
        classCheckIns.add(user + ":" + sid);
        return idValue(sid, "Success");
    }

    private JsonArray favorite(int user, int eventId, boolean favorite) {
        member(user);
        event(eventId);
        if (favorite) favorites.add(user + ":" + eventId);
        else favorites.remove(user + ":" + eventId);
        return idValue(eventId, favorite ? "True" : "False");
    }

    /** The bikes of a studio for one class; IsAvailable only for a free green bike. */
    private List<JsonObject> cycleMap(int studioId, int eventId, LocalDate day) {
        JsonObject studio = studios.get(studioId);
        if (studio == null) throw new NoSuchElementException("Unknown studio " + studioId);
        Map<Integer, Integer> riders = bikes.getOrDefault(sid(eventId, day), Map.of());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(studio, "Cycles")) {
            JsonObject c = e.getAsJsonObject(), o = pick(c, "StudioCycleID", "CycleName", "CycleType", "XCoord", "YCoord");
            Integer rider = riders.get(i(c, "StudioCycleID"));
            if (rider != null) o.addProperty("AppUserID", rider);
            o.addProperty("IsAvailable", rider == null && str(c, "CycleType").equalsIgnoreCase("green"));
            o.addProperty("StudioMapName", str(studio, "StudioMapName"));
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> instructorList(int group, int org) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject ev : events.values()) {
            if (i(ev, "EventGroupID") == group && i(ev, "OrganizationID") == org) array(ev, "InstructorIDs").forEach(e -> ids.add(e.getAsInt()));
        }
        return ids.stream().map(instructors::get).map(in -> pick(in, "FirstName", "LastName", "ProfileFileNameMobile")).toList();
    }

    // ---- helpers

    private static void index(JsonObject data, String key, String idKey, Map<Integer, JsonObject> into) {
        data.getAsJsonArray(key).forEach(e -> into.put(i(e.getAsJsonObject(), idKey), e.getAsJsonObject()));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return f;
    }

    private static int n(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null || v.isBlank()) throw new IllegalArgumentException("Missing " + key);
        return Integer.parseInt(v.trim());
    }

    private static String s(Map<String, String> f, String key) {
        return f.getOrDefault(key, "");
    }

    private static int i(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonArray list(JsonObject o, String key) {
        return array(o, key).deepCopy();
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (o.has(k)) out.add(k, o.get(k).deepCopy());
        return out;
    }

    private static JsonObject without(JsonObject o, String key) {
        JsonObject out = o.deepCopy();
        out.remove(key);
        return out;
    }

    /** MM/dd/yyyy, optionally followed by a time. */
    private static LocalDate day(String text) {
        return LocalDate.parse(text.trim().split(" ")[0], DAY);
    }

    private static String date(LocalDateTime time) {
        return "/Date(" + time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() + ")/";
    }

    private static JsonArray idValue(Object id, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", String.valueOf(id));
        o.addProperty("Value", value);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonArray insert(int sid, int waitlistNumber, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ScheduleID", sid);
        o.addProperty("WaitlistNumber", waitlistNumber);
        o.addProperty("Message", message);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
