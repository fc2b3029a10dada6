/*
 * Stand-in for the app's backend API (the server behind com.lorriro.mentor.net.api): its state and
 * rules, in memory, seeded from stubs/server/data.json on every start. Used through ApiServer by the
 * start command and the tests.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final int BAD_PARAM = 1001, LOGIN_FAILED = 1002, NO_ACCOUNT = 1003, BAD_TIME_KEY = 1004,
            BAD_TICKET = 1101, TICKET_EXPIRED = 1102, WRONG_ACCOUNT = 1103,
            BAD_CODE = 1201, CODE_EXPIRED = 1202, NOT_FOUND = 1301, REFUSED = 1302, NO_PATH = 1404;
    static final long TICKET_MILLIS = 2 * 3600 * 1000L, CODE_MILLIS = 60 * 1000L;
    static final int PAGE_SIZE = 10, MAX_TAGS = 6, MAX_INTRO_IMAGES = 3;
    static final String NO_TIME = "0000-00-00 00:00";
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
            DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"), HM = DateTimeFormatter.ofPattern("HH:mm"),
            HOUR_KEY = DateTimeFormatter.ofPattern("yyyyMMddHH");
    static final Path FILES = Paths.get("stubs/server/files");
    static final Set<String> PATHS = new HashSet<>(Arrays.asList("/InsAccount/getCode", "/InsAccount/setPwdSafe",
            "/InsHome/index", "/NeteaseIM/register", "/InsHome/user", "/InsInput/updateUser", "/InsInput/updateAvatar",
            "/InsHome/bookDateList", "/InsHome/bookTimeList", "/InsInput/delBookTime", "/InsInput/addBookTime",
            "/InsHome/orderList", "/InsHome/orderInfo", "/InsInput/offVideoService", "/InsHome/serviceList",
            "/InsHome/serviceInfo", "/InsHome/bookServiceList", "/InsInput/pullVideoService", "/InsHome/noticeList",
            "/InsInput/updateMsgStat", "/InsInput/delNotice"));

    /** A refusal: answered with its code and message as returnCode/returnDesc. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refused(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** A file part of a multipart request. */
    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    static final class Account {
        String id, mobile, password, status, open, name, avatar, company, job_title, slogan, introduce, imName, imPwd;
        List<String> tag, introduce_image;
        final List<Service> services = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Slot> slots = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
    }

    static final class Service {
        String id, name, pkg, hot, hours, price, introduce, suitable, gain;
        List<String> subs, images;
    }

    static final class Order {
        String id, num, studentId, studentName, studentPhone, money, payType, file, remark;
        Service service;
        LocalDateTime time;
        final List<Booking> bookings = new ArrayList<>();
    }

    static final class Booking {
        String id, name, status;
        Order order;
        LocalDateTime start; // null: not booked yet
        int hours;

        LocalDateTime finish() {
            return start.plusHours(hours);
        }
    }

    static final class Slot {
        String id;
        LocalDateTime start, end;
    }

    static final class Notice {
        String id, orderNum, content, read;
        LocalDateTime time;
    }

    static final class Room {
        String id, accid;
        Account account;
        Booking booking;
        boolean open = true;
    }

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Object[]> tickets = new HashMap<>(); // ticket -> {account, issued millis}
    private final Map<String, Object[]> codes = new HashMap<>(); // mobile -> {code, expiry millis}
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JsonObject texts;
    private String method;
    private int nextSlot = 1001, nextRoom = 880001, nextUpload = 1;

    // ---------------------------------------------------------------- seed

    static Store load(Path dataFile) throws IOException {
        JsonObject d = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        Store s = new Store();
        s.texts = d;
        s.method = str(d, "service_method", "");
        LocalDateTime now = now();
        JsonArray students = d.getAsJsonArray("students");
        JsonObject defaults = d.getAsJsonObject("service_defaults");
        int serviceId = 21, orderId = 1, bookingId = 101, noticeId = 37;
        for (JsonElement e : d.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.id = str(o, "id", null);
            a.mobile = str(o, "mobile", null);
            a.password = str(o, "password", null);
            a.status = str(o, "status", "1");
            a.open = str(o, "open", "2");
            a.name = str(o, "name", "");
            a.avatar = str(o, "avatar", "");
            a.company = str(o, "company", "");
            a.job_title = str(o, "job_title", "");
            a.slogan = str(o, "slogan", "");
            a.introduce = str(o, "introduce", "");
            a.tag = strings(o.get("tag"));
            a.introduce_image = strings(o.get("introduce_image"));
            for (JsonElement se : array(o, "services")) {
                JsonObject so = se.getAsJsonObject();
                Service v = new Service();
                v.id = String.valueOf(serviceId++);
                v.name = str(so, "name", "");
                v.pkg = str(so, "package", str(defaults, "package", "1"));
                v.hot = str(so, "hot", str(defaults, "hot", "0"));
                v.hours = str(so, "hours", str(defaults, "hours", ""));
                v.price = str(so, "price", str(defaults, "price", "0"));
                v.introduce = str(so, "introduce", str(defaults, "introduce", "")).replace("{name}", v.name);
                v.suitable = str(so, "suitable", str(defaults, "suitable", ""));
                v.gain = str(so, "gain", str(defaults, "gain", ""));
                v.subs = strings(so.get("subs"));
                v.images = strings(so.has("images") ? so.get("images") : defaults.get("images"));
                a.services.add(v);
            }
            for (JsonElement oe : array(o, "orders")) {
                JsonObject oo = oe.getAsJsonObject();
                Order r = new Order();
                r.id = String.valueOf(orderId++);
                r.num = str(oo, "num", null);
                r.service = a.services.get(oo.get("svc").getAsInt());
                JsonArray st = students.get(oo.get("stu").getAsInt()).getAsJsonArray();
                r.studentId = st.get(0).getAsString();
                r.studentName = st.get(1).getAsString();
                r.studentPhone = st.get(2).getAsString();
                r.time = at(now, oo.get("day").getAsInt(), str(oo, "at", "12:00"));
                r.money = str(oo, "money", r.service.price + ".00");
                r.payType = str(oo, "pay", "1");
                r.file = str(oo, "file", null);
                r.remark = str(oo, "remark", "");
                JsonArray times = array(oo, "times");
                // a package order has one booking per sub-service; the ones not listed are not booked yet
                int n = r.service.subs.isEmpty() ? times.size() : r.service.subs.size();
                for (int i = 0; i < n; i++) {
                    Booking b = new Booking();
                    b.id = String.valueOf(bookingId++);
                    b.order = r;
                    b.name = r.service.subs.isEmpty() ? r.service.name : r.service.subs.get(i);
                    JsonArray t = i < times.size() ? times.get(i).getAsJsonArray() : null;
                    b.status = t == null ? "4" : t.get(0).getAsString();
                    b.hours = 1;
                    if (t != null && t.size() > 1) {
                        b.start = at(now, t.get(1).getAsInt(), t.get(2).getAsString());
                        b.hours = t.get(3).getAsInt();
                    }
                    r.bookings.add(b);
                }
                a.orders.add(r);
            }
            a.orders.sort(Comparator.comparing((Order r) -> r.time).reversed());
            for (JsonElement te : array(o, "slots")) {
                JsonArray t = te.getAsJsonArray();
                s.addSlot(a, at(now, t.get(0).getAsInt(), t.get(1).getAsString()),
                        at(now, t.get(0).getAsInt(), t.get(2).getAsString()));
            }
            // every booked time is one of the account's slots
            for (Booking b : bookings(a)) {
                if ("1".equals(b.status) && b.start != null && s.overlapping(a, b.start, b.finish()) == null) {
                    s.addSlot(a, b.start, b.finish());
                }
            }
            for (JsonElement ne : array(o, "notices")) {
                JsonArray t = ne.getAsJsonArray();
                Notice m = new Notice();
                m.id = String.valueOf(noticeId++);
                m.orderNum = t.get(0).getAsString();
                m.content = t.get(1).getAsString();
                m.time = at(now, t.get(2).getAsInt(), t.get(3).getAsString());
                m.read = t.get(4).getAsString();
                a.notices.add(m);
            }
            a.notices.sort(Comparator.comparing((Notice m) -> m.time).reversed());
            s.accounts.add(a);
        }
        return s;
    }

    // ---------------------------------------------------------------- dispatch

    /**
     * Answers one API request: the returnData object, or a Refused. fields are the form fields (or the
     * text parts); parts are the file parts of a multipart request, null for a form request; base is
     * "http://host:port" as the client reached this server.
     */
    synchronized Object call(String path, Map<String, String> f, Map<String, Upload> parts, String base) {
        if ("/InsAccount/login".equals(path)) return login(f);
        if ("/Auth/index".equals(path)) return authIndex(f);
        if (!PATHS.contains(path)) throw new Refused(NO_PATH, "接口不存在：" + path);
        Account a = account(f);
        switch (path) {
            case "/InsAccount/getCode": return getCode(a, f);
            case "/InsAccount/setPwdSafe": return setPassword(a, f);
            case "/InsHome/index": return index(a, base);
            case "/NeteaseIM/register": return register(a, f);
            case "/InsHome/user": return profile(a, base);
            case "/InsInput/updateUser": return parts == null ? updateUser(a, f) : updateIntro(a, f, parts);
            case "/InsInput/updateAvatar": return updateAvatar(a, parts);
            case "/InsHome/bookDateList": return bookDateList(a);
            case "/InsHome/bookTimeList": return bookTimeList(a, f);
            case "/InsInput/delBookTime": return delBookTime(a, f);
            case "/InsInput/addBookTime": return addBookTime(a, f);
            case "/InsHome/orderList": return orderList(a, f);
            case "/InsHome/orderInfo": return orderInfo(a, f, base);
            case "/InsInput/offVideoService": return closeRoom(a, f);
            case "/InsHome/serviceList": return serviceList(a, f, base);
            case "/InsHome/serviceInfo": return serviceInfo(a, f, base);
            case "/InsHome/bookServiceList": return bookServiceList(a, f);
            case "/InsInput/pullVideoService": return openRoom(a, f);
            case "/InsHome/noticeList": return noticeList(a, f, base);
            case "/InsInput/updateMsgStat": return readNotice(a, f);
            default: return deleteNotice(a, f);
        }
    }

    synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    /** The notice's page, or null when there is no such notice. */
    synchronized String noticePage(String id) {
        for (Account a : accounts) {
            for (Notice m : a.notices) {
                if (m.id.equals(id)) {
                    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                            + "content=\"width=device-width\"><title>通知详情</title></head><body><h3>通知</h3><p>"
                            + html(m.content) + "</p><p>订单号：" + html(m.orderNum) + "</p><p>时间：" + DT.format(m.time)
                            + "</p></body></html>";
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- account

    private Object login(Map<String, String> f) {
        String mobile = need(f, "mobile"), password = need(f, "password");
        Account a = byMobile(mobile);
        if (a == null || !a.password.equals(password)) throw new Refused(LOGIN_FAILED, "账号或密码错误");
        return loginBean(a);
    }

    private Object authIndex(Map<String, String> f) {
        String id = f.get("instructor_id"), mobile = f.get("mobile"), time = need(f, "time");
        Account a = isEmpty(id) ? null : byId(id);
        if (isEmpty(id)) {
            a = byMobile(need(f, "mobile"));
        } else if (a != null && !isEmpty(mobile) && !mobile.equals(a.mobile)) {
            throw new Refused(NO_ACCOUNT, "账号与手机号不符");
        }
        if (a == null) throw new Refused(NO_ACCOUNT, "账号不存在");
        ZonedDateTime gmt8 = ZonedDateTime.now(ZoneId.of("GMT+08:00"));
        if (!time.equals(HOUR_KEY.format(gmt8)) && !time.equals(HOUR_KEY.format(gmt8.minusHours(1)))) {
            throw new Refused(BAD_TIME_KEY, "时间校验失败");
        }
        String ticket = hex(16);
        long issued = System.currentTimeMillis();
        tickets.put(ticket, new Object[]{a, issued});
        return map("ticket", ticket, "expireTime", issued / 1000);
    }

    /**
     * The account the request names (instructor_id, else id, else its IM account accid; none, as
     * before a login: then the ticket's own account), refused unless the ticket is live and that account exists.
     * A ticket is the app's session, not one account's: after a change of account it stays good.
     */
    private Account account(Map<String, String> f) {
        Object[] t = tickets.get(f.get("ticket"));
        if (t == null) throw new Refused(BAD_TICKET, "ticket无效");
        if (System.currentTimeMillis() - (Long) t[1] > TICKET_MILLIS) {
            tickets.remove(f.get("ticket"));
            throw new Refused(TICKET_EXPIRED, "ticket已过期");
        }
        String id = f.containsKey("instructor_id") ? f.get("instructor_id") : f.get("id");
        Account a = isEmpty(id) ? (Account) t[0] : byId(id);
        for (Account x : accounts) {
            if (isEmpty(id) && x.imName != null && x.imName.equals(f.get("accid"))) a = x;
        }
        if (a == null) throw new Refused(WRONG_ACCOUNT, "账号不存在");
        return a;
    }

    private Object getCode(Account a, Map<String, String> f) {
        String mobile = need(f, "mobile");
        if (!mobile.equals(a.mobile)) throw new Refused(REFUSED, "手机号与账号不符");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new Object[]{code, System.currentTimeMillis() + CODE_MILLIS});
        lastCodes.put(mobile, code);
        System.out.println("verification code for " + mobile + ": " + code + " (valid " + CODE_MILLIS / 1000 + " s)");
        return map("registCode", null, "expireTime", (int) (CODE_MILLIS / 1000));
    }

    private Object setPassword(Account a, Map<String, String> f) {
        String mobile = need(f, "mobile"), code = need(f, "code"), password = need(f, "password");
        if (!mobile.equals(a.mobile)) throw new Refused(REFUSED, "手机号与账号不符");
        Object[] c = codes.get(mobile);
        if (c == null) throw new Refused(BAD_CODE, "请先获取验证码");
        if (!c[0].equals(code)) throw new Refused(BAD_CODE, "验证码错误");
        if (System.currentTimeMillis() > (Long) c[1]) throw new Refused(CODE_EXPIRED, "验证码已过期");
        codes.remove(mobile);
        a.password = password;
        return loginBean(a);
    }

    private Object loginBean(Account a) {
        return map("instructor_id", a.id, "status", a.status, "open", a.open);
    }

    private Object register(Account a, Map<String, String> f) {
        need(f, "id");
        if (!"2".equals(f.get("type"))) throw new Refused(BAD_PARAM, "type无效");
        if (a.imName == null) {
            a.imName = "mentor" + a.id;
            a.imPwd = hex(8);
        }
        return map("im_name", a.imName, "im_pwd", a.imPwd);
    }

    // ---------------------------------------------------------------- home and profile

    private Object index(Account a, String base) {
        LocalDateTime now = now();
        Slot next = null;
        for (Slot s : a.slots) {
            if (s.start.isAfter(now) && booked(a, s) && (next == null || s.start.isBefore(next.start))) next = s;
        }
        int open = 0;
        for (Booking b : bookings(a)) {
            if ("1".equals(b.status) && b.start != null && b.start.isAfter(now)) open++;
        }
        int unread = 0;
        for (Notice m : a.notices) {
            if (!"1".equals(m.read)) unread++;
        }
        return map("msg", "您有" + unread + "条未读通知", "avatar", url(base, a.avatar), "name", a.name,
                "last_time", next == null ? "0" : DT.format(next.start), "last_count", String.valueOf(open));
    }

    private Object profile(Account a, String base) {
        List<String> images = new ArrayList<>();
        for (String i : a.introduce_image) images.add(url(base, i));
        return map("avatar", url(base, a.avatar), "name", a.name, "company", a.company, "job_title", a.job_title,
                "slogan", a.slogan, "introduce", a.introduce, "tag", a.tag, "introduce_image", images);
    }

    private Object updateUser(Account a, Map<String, String> f) {
        if (f.containsKey("name") && f.get("name").trim().isEmpty()) throw new Refused(BAD_PARAM, "姓名不能为空");
        List<String> tags = null;
        if (f.containsKey("tag")) {
            tags = new ArrayList<>();
            for (String t : f.get("tag").split(",")) {
                if (!t.trim().isEmpty()) tags.add(t.trim());
            }
            if (tags.size() > MAX_TAGS) throw new Refused(REFUSED, "标签最多" + MAX_TAGS + "个");
        }
        if (f.containsKey("name")) a.name = f.get("name").trim();
        if (f.containsKey("company")) a.company = f.get("company");
        if (f.containsKey("job_title")) a.job_title = f.get("job_title");
        if (f.containsKey("slogan")) a.slogan = f.get("slogan");
        if (f.containsKey("introduce")) a.introduce = f.get("introduce");
        if (tags != null) a.tag = tags;
        return map();
    }

    /** The multipart shape: the intro text, and the files headpic0.. that become the intro's pictures. */
    private Object updateIntro(Account a, Map<String, String> f, Map<String, Upload> parts) {
        String intro = f.get("introduce");
        if (intro == null) throw new Refused(BAD_PARAM, "缺少参数introduce");
        TreeMap<Integer, Upload> pictures = new TreeMap<>();
        for (Map.Entry<String, Upload> e : parts.entrySet()) {
            Matcher m = Pattern.compile("headpic(\\d+)").matcher(e.getKey());
            if (m.matches()) pictures.put(Integer.valueOf(m.group(1)), e.getValue());
        }
        if (pictures.size() > MAX_INTRO_IMAGES) throw new Refused(REFUSED, "最多上传" + MAX_INTRO_IMAGES + "张图片");
        for (Upload u : pictures.values()) {
            if (u.bytes.length == 0) throw new Refused(BAD_PARAM, "图片文件为空");
        }
        List<String> names = new ArrayList<>();
        for (Upload u : pictures.values()) names.add(store(a, "intro", u));
        a.introduce = intro;
        a.introduce_image = names;
        return map();
    }

    private Object updateAvatar(Account a, Map<String, Upload> parts) {
        Upload u = parts == null ? null : parts.get("headpic");
        if (u == null || u.bytes.length == 0) throw new Refused(BAD_PARAM, "缺少头像文件headpic");
        a.avatar = store(a, "avatar", u);
        return map();
    }

    private String store(Account a, String kind, Upload u) {
        String ext = u.filename != null && u.filename.matches(".*\\.[A-Za-z0-9]{1,5}")
                ? u.filename.substring(u.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = kind + "-" + a.id + "-" + nextUpload++ + ext;
        uploads.put(name, u.bytes);
        return name;
    }

    // ---------------------------------------------------------------- calendar

    private Object bookDateList(Account a) {
        TreeMap<LocalDate, List<Slot>> byDate = new TreeMap<>();
        for (Slot s : a.slots) {
            if (!byDate.containsKey(s.start.toLocalDate())) byDate.put(s.start.toLocalDate(), new ArrayList<Slot>());
            byDate.get(s.start.toLocalDate()).add(s);
        }
        List<Object> dates = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Slot>> e : byDate.entrySet()) {
            boolean allBooked = true;
            for (Slot s : e.getValue()) allBooked &= booked(a, s);
            // 1: has free slots, 2: every slot booked (a date with no slots is not listed: 0)
            dates.add(map("date", DAY.format(e.getKey()), "status", allBooked ? 2 : 1));
        }
        return map("count", String.valueOf(dates.size()), "lists", dates, "time", slotsOf(a, LocalDate.now()));
    }

    private Object bookTimeList(Account a, Map<String, String> f) {
        LocalDate date;
        try {
            date = LocalDate.parse(need(f, "date"), DAY);
        } catch (DateTimeParseException e) {
            throw new Refused(BAD_PARAM, "日期格式错误，应为yyyy-MM-dd");
        }
        List<Object> list = slotsOf(a, date);
        return map("count", String.valueOf(list.size()), "lists", list);
    }

    private Object delBookTime(Account a, Map<String, String> f) {
        String id = need(f, "time_id");
        for (Iterator<Slot> it = a.slots.iterator(); it.hasNext(); ) {
            Slot s = it.next();
            if (s.id.equals(id)) {
                if (booked(a, s)) throw new Refused(REFUSED, "该时间段已被预约，不能删除");
                it.remove();
                return map();
            }
        }
        throw new Refused(NOT_FOUND, "时间段不存在");
    }

    private Object addBookTime(Account a, Map<String, String> f) {
        LocalDateTime start = dateTime(need(f, "start_time")), end = dateTime(need(f, "end_time"));
        if (!end.isAfter(start)) throw new Refused(REFUSED, "结束时间必须晚于开始时间");
        Slot other = overlapping(a, start, end);
        if (other != null) {
            throw new Refused(REFUSED, "与已有时间段" + HM.format(other.start) + "-" + hm(other.end) + "重叠");
        }
        addSlot(a, start, end);
        return map("data", DAY.format(start));
    }

    private void addSlot(Account a, LocalDateTime start, LocalDateTime end) {
        Slot s = new Slot();
        s.id = String.valueOf(nextSlot++);
        s.start = start;
        s.end = end;
        a.slots.add(s);
        a.slots.sort(Comparator.comparing((Slot x) -> x.start));
    }

    private Slot overlapping(Account a, LocalDateTime start, LocalDateTime end) {
        for (Slot s : a.slots) {
            if (s.start.isBefore(end) && start.isBefore(s.end)) return s;
        }
        return null;
    }

    /** A slot is booked while a not-yet-finished booking ("1") of the account falls in it. */
    private boolean booked(Account a, Slot s) {
        for (Booking b : bookings(a)) {
            if ("1".equals(b.status) && b.start != null && b.start.isBefore(s.end) && s.start.isBefore(b.finish())) {
                return true;
            }
        }
        return false;
    }

    private List<Object> slotsOf(Account a, LocalDate date) {
        List<Object> list = new ArrayList<>();
        for (Slot s : a.slots) {
            if (s.start.toLocalDate().equals(date)) {
                // status "0": free, "1": booked
                list.add(map("pkid", s.id, "start_time", HM.format(s.start), "end_time", hm(s.end),
                        "status", booked(a, s) ? "1" : "0"));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- orders and bookings

    private Object orderList(Account a, Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        for (Order r : page(a.orders, f)) {
            list.add(map("instructor_order_id", r.id, "order_num", r.num, "student_id", r.studentId,
                    "student_name", r.studentName, "order_type", r.service.pkg,
                    "order_type_txt", text("order_type_text", r.service.pkg), "service_name", r.service.name,
                    "order_time", DT.format(r.time)));
        }
        return map("count", a.orders.size(), "list", list);
    }

    private Object orderInfo(Account a, Map<String, String> f, String base) {
        Order r = order(a, need(f, "order_num"));
        LocalDateTime now = now();
        List<Object> services = new ArrayList<>();
        boolean anyOpen = false, allDone = true, allCancelled = true, canEnter = false, roomOpen = false;
        for (Booking b : r.bookings) {
            services.add(map("detail_id", b.id, "pkid", b.id, "status", b.status,
                    "service_time", b.start == null ? NO_TIME : DT.format(b.start), "hours", String.valueOf(b.hours),
                    "name", b.name, "status_text", text("booking_status", b.status)));
            anyOpen |= "1".equals(b.status);
            allDone &= "3".equals(b.status);
            allCancelled &= "5".equals(b.status);
            canEnter |= enterable(b, now);
            roomOpen |= openRoom(b) != null;
        }
        int serviceStatus = allDone ? 2 : anyOpen ? 1 : 0;
        return map("pkid", r.id, "order_type", r.service.pkg, "order_type_txt", text("order_type_text", r.service.pkg),
                "order_num", r.num, "order_status", allCancelled ? "3" : "1",
                "order_status_txt", allCancelled ? "已取消" : "已付款", "description", r.remark,
                "student_name", r.studentName, "student_phone", r.studentPhone, "service_status", serviceStatus,
                "service_status_txt", new String[]{"未安排", "服务中", "已完成"}[serviceStatus],
                "cancel_status", allCancelled ? 1 : 0, "pay_wait_time", 0, "order_time", DT.format(r.time),
                "order_money", r.money, "instructor_id", a.id, "instructor_name", a.name,
                "file_name", r.file == null ? "" : url(base, r.file), "service_id", r.service.id,
                "service_name", r.service.name, "service_type", method, "pay_status", "1", "pay_type", r.payType,
                "pay_type_txt", text("pay_type_text", r.payType), "room_btn", canEnter ? "1" : "0",
                "chat", roomOpen ? "1" : "0", "services", services);
    }

    private Object bookServiceList(Account a, Map<String, String> f) {
        String status = f.get("status");
        List<Booking> all = new ArrayList<>();
        for (Booking b : bookings(a)) {
            if (isEmpty(status) || status.equals(b.status)) all.add(b);
        }
        all.sort(Comparator.comparing((Booking b) -> b.start == null ? LocalDateTime.MAX : b.start)
                .thenComparing(b -> Integer.valueOf(b.id)));
        LocalDateTime now = now();
        List<Object> list = new ArrayList<>();
        for (Booking b : page(all, f)) {
            list.add(map("pkid", b.id, "start_time", b.start == null ? NO_TIME : DT.format(b.start),
                    "finish_time", b.start == null ? NO_TIME : DT.format(b.finish()), "order_num", b.order.num,
                    "order_type", b.order.service.pkg, "status", b.status, "short_title", b.name,
                    "student_name", b.order.studentName, "room_btn", enterable(b, now) ? "1" : "0",
                    "service_name", b.order.service.name));
        }
        return map("count", all.size(), "list", list);
    }

    /** A booking's room can be opened from 5 minutes before it starts until it ends. */
    private static boolean enterable(Booking b, LocalDateTime now) {
        return "1".equals(b.status) && b.start != null && !now.isBefore(b.start.minusMinutes(5))
                && now.isBefore(b.finish());
    }

    private Object openRoom(Account a, Map<String, String> f) {
        String detailId = need(f, "detail_id"), orderNum = need(f, "order_num"), accid = need(f, "accid");
        Booking b = null;
        for (Booking x : bookings(a)) {
            if (x.id.equals(detailId)) b = x;
        }
        if (b == null) throw new Refused(NOT_FOUND, "预约不存在");
        if (!b.order.num.equals(orderNum)) throw new Refused(REFUSED, "订单号与预约不符");
        if (a.imName == null) throw new Refused(REFUSED, "云信账号未注册");
        if (!accid.equals(a.imName)) throw new Refused(REFUSED, "accid无效");
        if (!"1".equals(b.status) || b.start == null) {
            throw new Refused(REFUSED, "该预约" + text("booking_status", b.status) + "，不能开课");
        }
        LocalDateTime now = now();
        if (now.isBefore(b.start.minusMinutes(5))) throw new Refused(REFUSED, "开课前5分钟才能发起视频");
        if (!now.isBefore(b.finish())) throw new Refused(REFUSED, "课程时间已过");
        Room r = openRoom(b);
        if (r == null) {
            r = new Room();
            r.id = String.valueOf(nextRoom++);
            r.account = a;
            r.booking = b;
            r.accid = accid;
            rooms.put(r.id, r);
        }
        return map("room_id", r.id);
    }

    private Room openRoom(Booking b) {
        for (Room r : rooms.values()) {
            if (r.open && r.booking == b) return r;
        }
        return null;
    }

    private Object closeRoom(Account a, Map<String, String> f) {
        Room r = rooms.get(need(f, "room_id"));
        if (r == null || r.account != a) throw new Refused(NOT_FOUND, "房间不存在");
        if (!r.open) throw new Refused(REFUSED, "房间已关闭");
        r.open = false;
        return map("valid", "0");
    }

    private Order order(Account a, String num) {
        for (Order r : a.orders) {
            if (r.num.equals(num)) return r;
        }
        throw new Refused(NOT_FOUND, "订单不存在");
    }

    private static List<Booking> bookings(Account a) {
        List<Booking> all = new ArrayList<>();
        for (Order r : a.orders) all.addAll(r.bookings);
        return all;
    }

    // ---------------------------------------------------------------- services

    private Object serviceList(Account a, Map<String, String> f, String base) {
        List<Object> list = new ArrayList<>();
        for (Service v : page(a.services, f)) {
            list.add(map("pkid", v.id, "name", v.name, "cover", cover(v, base), "introduce", v.introduce,
                    "is_hot", v.hot, "package", v.pkg));
        }
        return map("count", a.services.size(), "list", list);
    }

    private Object serviceInfo(Account a, Map<String, String> f, String base) {
        String id = need(f, "service_id");
        Service v = null;
        for (Service x : a.services) {
            if (x.id.equals(id)) v = x;
        }
        if (v == null) throw new Refused(NOT_FOUND, "服务不存在");
        StringBuilder subs = new StringBuilder();
        for (int i = 0; i < v.subs.size(); i++) subs.append(i == 0 ? "" : "\n").append(i + 1).append(v.subs.get(i));
        List<Object> images = new ArrayList<>();
        for (String i : v.images) {
            int[] size = pngSize(i);
            images.add(map("image", url(base, i), "width", size[0], "height", size[1]));
        }
        // package "1": a single service (the screen hides the list of services), "2": a package of services
        return map("pkid", v.id, "name", v.name, "cover", cover(v, base), "introduce", v.introduce,
                "introduce_image", cover(v, base), "sub_services", subs.toString(), "hours", v.hours,
                "suitable", v.suitable, "gain", v.gain, "package", v.pkg, "is_hot", v.hot, "price", v.price,
                "package_txt", text("package_text", v.pkg), "services", v.subs, "images", images);
    }

    private String cover(Service v, String base) {
        return v.images.isEmpty() ? "" : url(base, v.images.get(0));
    }

    private static int[] pngSize(String name) {
        try {
            byte[] b = Files.readAllBytes(FILES.resolve(name));
            return new int[]{readInt(b, 16), readInt(b, 20)};
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
            return new int[]{0, 0};
        }
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    // ---------------------------------------------------------------- notices

    private Object noticeList(Account a, Map<String, String> f, String base) {
        List<Object> list = new ArrayList<>();
        for (Notice m : page(a.notices, f)) {
            list.add(map("pkid", m.id, "url", base + "/notice/" + m.id + ".html", "content", m.content,
                    "create_time", DT.format(m.time), "is_read", m.read, "order_num", m.orderNum));
        }
        return map("count", a.notices.size(), "list", list);
    }

    private Object readNotice(Account a, Map<String, String> f) {
        notice(a, need(f, "msg_id")).read = "1";
        return map();
    }

    private Object deleteNotice(Account a, Map<String, String> f) {
        String id = need(f, "msg_id");
        if ("-1".equals(id)) {
            a.notices.clear();
        } else {
            a.notices.remove(notice(a, id));
        }
        return map();
    }

    private Notice notice(Account a, String id) {
        for (Notice m : a.notices) {
            if (m.id.equals(id)) return m;
        }
        throw new Refused(NOT_FOUND, "通知不存在");
    }

    // ---------------------------------------------------------------- helpers

    /** The requested page (from 1) of size "size" (default 10). */
    private static <T> List<T> page(List<T> all, Map<String, String> f) {
        int page, size;
        try {
            page = Integer.parseInt(f.containsKey("page") ? f.get("page") : "1");
            size = Integer.parseInt(f.containsKey("size") ? f.get("size") : String.valueOf(PAGE_SIZE));
        } catch (NumberFormatException e) {
            throw new Refused(BAD_PARAM, "page参数错误");
        }
        if (page < 1 || size < 1) throw new Refused(BAD_PARAM, "page参数错误");
        long from = (long) (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static LocalDateTime dateTime(String s) {
        try {
            if (s.endsWith(" 24:00")) return LocalDate.parse(s.substring(0, s.length() - 6), DAY).plusDays(1).atStartOfDay();
            return LocalDateTime.parse(s, DT);
        } catch (DateTimeParseException e) {
            throw new Refused(BAD_PARAM, "时间格式错误：" + s.trim() + "，应为yyyy-MM-dd HH:mm");
        }
    }

    /** "HH:mm", with a slot that ends at midnight ending at "24:00". */
    private static String hm(LocalDateTime end) {
        return end.toLocalTime().equals(java.time.LocalTime.MIDNIGHT) ? "24:00" : HM.format(end);
    }

    /** A seed time: "HH:mm" on the day offset, or "+N"/"-N" minutes from now. */
    private static LocalDateTime at(LocalDateTime now, int day, String time) {
        if (time.startsWith("+") || time.startsWith("-")) return now.plusMinutes(Integer.parseInt(time));
        return LocalDate.now().plusDays(day).atTime(java.time.LocalTime.parse(time, HM));
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
    }

    private Account byId(String id) {
        for (Account a : accounts) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts) {
            if (a.mobile.equals(mobile)) return a;
        }
        return null;
    }

    private String text(String table, String key) {
        JsonElement e = texts.getAsJsonObject(table).get(key);
        return e == null ? "" : e.getAsString();
    }

    private static String url(String base, String file) {
        return file == null || file.isEmpty() ? "" : base + "/files/" + file;
    }

    private static String need(Map<String, String> f, String key) {
        String v = f.get(key);
        if (isEmpty(v)) throw new Refused(BAD_PARAM, "缺少参数" + key);
        return v;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", random.nextInt(256)));
        return b.toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) list.add(x.getAsString());
        }
        return list;
    }
}
