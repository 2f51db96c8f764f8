/*
 * Part of the stand-in for the app's API server (see ApiServer). The in-memory state seeded from
 * seed.json and the logic of every API path the app calls. Field names of the answers are the
 * field names of the app's model classes (Gson reads fields by name).
 */
package com.dalrofen.www.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Backend {

    interface Endpoint {
        Reply handle(Call call);
    }

    /** One API call: the request and the account its token names (null without a valid token). */
    static final class Call {
        final ApiRequest req;
        final Seed.Account user;
        final String token;

        Call(ApiRequest req, Seed.Account user, String token) {
            this.req = req;
            this.user = user;
            this.token = token;
        }
    }

    private static final class IssuedCode {
        final String mobile;
        final String code;
        final String type;
        final long issuedAt;
        final long expiresAt;

        IssuedCode(String mobile, String code, String type, long issuedAt, long expiresAt) {
            this.mobile = mobile;
            this.code = code;
            this.type = type;
            this.issuedAt = issuedAt;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Session {
        final String token;
        final long userId;
        final long expiresAt;

        Session(String token, long userId, long expiresAt) {
            this.token = token;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    /** Send-code types: 0 register, 1 find password, 2 login. */
    static final String CODE_REGISTER = "0";
    static final String CODE_FIND_PASSWORD = "1";
    static final String CODE_LOGIN = "2";

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CREDIT_CODE = Pattern.compile("^[0-9A-Za-z]{18}$");
    private static final Pattern TAGS = Pattern.compile("<[^>]*>");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter[] DATE_FORMATS = {
            DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            DateTimeFormatter.ofPattern("yyyy/MM/dd"),
            DateTimeFormatter.ofPattern("yyyyMMdd"),
            DateTimeFormatter.ofPattern("yyyy年MM月dd日"),
    };
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Seed seed;
    private final String baseUrl;
    private final ZoneId zone = ZoneId.of("Asia/Shanghai");
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Set<String> holidays;
    private final Set<String> weekendWorkdays;

    private final Map<String, IssuedCode> activeCodes = new HashMap<>();
    private final Map<String, IssuedCode> lastCodes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<String> sessionIds = new ArrayList<>();
    private final List<ApiServer.UploadedFile> uploads = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> errorLogs = new ArrayList<>();
    private final Map<String, ApiServer.UploadedFile> uploadsByUrl = new HashMap<>();

    Backend(Seed seed, String baseUrl) {
        this.seed = seed;
        this.baseUrl = baseUrl;
        this.holidays = new HashSet<>(seed.holidays);
        this.weekendWorkdays = new HashSet<>(seed.weekendWorkdays);
        register();
    }

    // ------------------------------------------------------------------ routing

    private void register() {
        // start-up
        endpoints.put("json/front/pub/init/load", this::initLoad);
        endpoints.put("json/front/index/startup", c -> Reply.ok().top("startUpImg", seed.advert));
        endpoints.put("json/front/app/version", c -> Reply.ok(seed.version));
        endpoints.put("json/front/share/content", this::shareContent);
        endpoints.put("json/front/errorlog", this::errorLog);
        // home, bills
        endpoints.put("json/front/index", this::home);
        endpoints.put("json/front/draft/list", this::billList);
        endpoints.put("json/front/draft/detail/auth", this::billDetail);
        endpoints.put("json/front/draft/img/auth", this::billImages);
        // news
        endpoints.put("json/front/info/list", this::newsList);
        endpoints.put("json/front/info/detail", this::newsDetail);
        // messages and notices
        endpoints.put("json/front/center/user/message/list/auth", this::messageList);
        endpoints.put("json/front/center/user/message/detail/auth", this::messageDetail);
        endpoints.put("json/front/center/user/message/alltoread/auth", this::messagesAllRead);
        endpoints.put("json/front/notice/list", this::noticeList);
        endpoints.put("json/front/notice/detail", this::noticeDetail);
        // passport
        endpoints.put("json/front/mobile/register/check", this::checkRegister);
        endpoints.put("json/front/pub/send/code", this::sendCode);
        endpoints.put("json/front/user/login", this::login);
        endpoints.put("json/front/user/register", this::registerAccount);
        endpoints.put("json/front/user/password/find", this::findPassword);
        endpoints.put("json/front/center/user/pwd/set/auth", this::setPassword);
        endpoints.put("json/front/user/loginout", this::logout);
        // personal centre and settings
        endpoints.put("json/front/center/index/auth", this::personal);
        endpoints.put("json/front/center/user/info/auth", this::settings);
        endpoints.put("json/front/center/user/info/set/auth", this::setName);
        // organisations
        endpoints.put("json/front/user/all/organ/list/auth", this::organList);
        endpoints.put("json/front/user/detail/organ/auth", this::organDetail);
        endpoints.put("json/front/user/add/organ/auth", c -> saveOrgan(c, false));
        endpoints.put("json/front/user/modify/organ/auth", c -> saveOrgan(c, true));
        endpoints.put("json/front/center/organ/change/auth", this::changeOrgan);
        endpoints.put("json/front/pub/file/upload", this::upload);
        endpoints.put("json/front/businessOCR/auth", this::ocr);
        // tools
        endpoints.put("json/front/adjust/adjnum", this::adjustDays);
        endpoints.put("json/front/bankcode/search", this::bankCodeSearch);
        endpoints.put("json/front/viewfeedback/save", this::saveFeedback);
        endpoints.put("json/front/help/list", c -> Reply.ok(seed.help));
        endpoints.put("json/front/invite/info", this::invite);
    }

    Set<String> paths() {
        return Collections.unmodifiableSet(endpoints.keySet());
    }

    /** Answers one API call, or null when the path is not an API path of this server. */
    synchronized Reply dispatch(ApiRequest req) {
        Endpoint endpoint = endpoints.get(req.path);
        if (endpoint == null) {
            return null;
        }
        if (req.unreadableBody) {
            return Reply.fail(Reply.UNREADABLE_BODY, "请求格式不支持，请以表单提交");
        }
        String token = req.header("authorized");
        Seed.Account user = userForToken(token);
        if (req.path.endsWith("/auth") && user == null) {
            return Reply.notLoggedIn();
        }
        return endpoint.handle(new Call(req, user, user == null ? null : token));
    }

    // ------------------------------------------------------------------ accessors

    synchronized String lastCode(String mobile) {
        IssuedCode code = lastCodes.get(mobile);
        return code == null ? null : code.code;
    }

    synchronized List<String> sessionIds() {
        return new ArrayList<>(sessionIds);
    }

    synchronized List<ApiServer.UploadedFile> uploads() {
        return new ArrayList<>(uploads);
    }

    synchronized ApiServer.UploadedFile upload(String url) {
        return uploadsByUrl.get(url);
    }

    synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    synchronized List<Map<String, String>> errorLogs() {
        return new ArrayList<>(errorLogs);
    }

    /** The HTML of a page URL the data hands out (about, agreements, witness, invite, news). */
    synchronized String page(String key) {
        if (key.startsWith("news/")) {
            Seed.News news = findNews(parseLong(key.substring("news/".length()), -1));
            return news == null ? null : html(news.title, news.content);
        }
        Seed.Page page = seed.pages.get(key);
        return page == null ? null : html(page.title, page.body);
    }

    // ------------------------------------------------------------------ start-up

    private Reply initLoad(Call c) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessionIds.add(sessionId);
        JsonObject data = seed.init.deepCopy();
        data.addProperty("sessionId", sessionId);
        return Reply.ok(data);
    }

    private Reply shareContent(Call c) {
        String type = c.req.field("type");
        JsonObject model;
        if ("1".equals(type)) {
            JsonObject template = seed.share.getAsJsonObject("invite");
            model = template.deepCopy();
            if (c.user != null) {
                model.addProperty("shareUrl", template.get("shareUrl").getAsString() + "?code=" + c.user.inviteCode);
            }
        } else if ("2".equals(type)) {
            Seed.News news = findNews(parseLong(c.req.field("id"), -1));
            if (news == null) {
                return Reply.fail(Reply.NOT_FOUND, "资讯不存在");
            }
            JsonObject template = seed.share.getAsJsonObject("news");
            model = new JsonObject();
            model.addProperty("title", plainText(news.title));
            model.addProperty("content", summary(news.content, 60));
            model.addProperty("picUrl", news.smallImg != null ? news.smallImg : template.get("picUrl").getAsString());
            model.addProperty("shareUrl", baseUrl + "page/news/" + news.id);
        } else {
            return Reply.fail(Reply.BAD_PARAM, "分享类型错误");
        }
        String platform = c.req.field("platform");
        JsonObject data = new JsonObject();
        // 999 asks for every platform: s1 WeChat, s2 Moments, s3 QQ.
        if (platform == null || platform.isEmpty() || "999".equals(platform)) {
            data.add("s1", model.deepCopy());
            data.add("s2", model.deepCopy());
            data.add("s3", model.deepCopy());
        } else if (platform.equals("1") || platform.equals("2") || platform.equals("3")) {
            data.add("s" + platform, model);
        } else {
            return Reply.fail(Reply.BAD_PARAM, "分享平台错误");
        }
        return Reply.ok(data);
    }

    private Reply errorLog(Call c) {
        Map<String, String> log = new LinkedHashMap<>(c.req.fields);
        log.put("receivedAt", now());
        errorLogs.add(Collections.unmodifiableMap(log));
        return Reply.ok();
    }

    // ------------------------------------------------------------------ home and bills

    private Reply home(Call c) {
        JsonObject data = new JsonObject();
        data.add("bannerList", seed.banners);
        data.add("fastList", seed.fasters);

        List<JsonObject> rows = new ArrayList<>();
        LocalDate today = today();
        for (Seed.Bill bill : sortedBills(defaultOrder())) {
            rows.add(billRow(bill, today));
        }
        JsonObject draftList = new JsonObject();
        draftList.add("page", page(rows, 1, seed.config.homeBillCount));
        data.add("draftList", draftList);

        JsonArray notices = new JsonArray();
        for (Seed.Notice notice : sortedNotices()) {
            if (notices.size() >= seed.config.homeNoticeCount) {
                break;
            }
            notices.add(noticeRow(notice, false));
        }
        data.add("noticeList", notices);

        List<Seed.News> hot = new ArrayList<>(seed.news);
        hot.sort(Comparator.comparingInt((Seed.News n) -> n.clickCount).reversed()
                .thenComparing(n -> n.publishTime, Comparator.reverseOrder()));
        JsonArray hotList = new JsonArray();
        for (Seed.News news : hot) {
            if (hotList.size() >= seed.config.hotNewsCount) {
                break;
            }
            hotList.add(newsRow(news, false));
        }
        data.add("hotInfoList", hotList);
        return Reply.ok(data);
    }

    private Reply billList(Call c) {
        ApiRequest r = c.req;
        int pageNum;
        Integer draftAttr;
        Integer flaw;
        Integer enquiryMode;
        BigDecimal moneyMin;
        BigDecimal moneyMax;
        Integer daysMin;
        Integer daysMax;
        Set<Integer> acceptorTypes = new HashSet<>();
        try {
            pageNum = r.has("pageNum") ? Integer.parseInt(r.field("pageNum")) : 1;
            draftAttr = optInt(r, "draftAttr");
            flaw = optInt(r, "flaw");
            enquiryMode = optInt(r, "enquiryMode");
            moneyMin = r.has("draftMoneyMin") ? new BigDecimal(r.field("draftMoneyMin")) : null;
            moneyMax = r.has("draftMoneyMax") ? new BigDecimal(r.field("draftMoneyMax")) : null;
            daysMin = optInt(r, "endDateMin");
            daysMax = optInt(r, "endDateMax");
            if (r.has("acceptorTypes")) {
                for (String t : r.field("acceptorTypes").split(",")) {
                    if (!t.trim().isEmpty()) {
                        acceptorTypes.add(Integer.parseInt(t.trim()));
                    }
                }
            }
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.BAD_PARAM, "筛选条件有误");
        }

        Comparator<Seed.Bill> order = defaultOrder();
        int sorts = 0;
        LocalDate today = today();
        for (String key : new String[]{"draftMoneySq", "dueDateSq", "moneyPerKouSq"}) {
            if (!r.has(key)) {
                continue;
            }
            sorts++;
            Boolean ascending = direction(key, r.field(key));
            if (ascending == null) {
                return Reply.fail(Reply.BAD_PARAM, "排序条件有误");
            }
            order = billOrder(key, ascending, today);
        }
        if (sorts > 1) {
            return Reply.fail(Reply.BAD_PARAM, "只能按一个条件排序");
        }

        String keyword = r.field("keywordStr");
        String key = keyword == null ? null : keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (Seed.Bill bill : sortedBills(order)) {
            if (key != null && !key.isEmpty()
                    && !bill.acceptorName.toLowerCase(Locale.ROOT).contains(key)
                    && !bill.draftNo.toLowerCase(Locale.ROOT).contains(key)
                    && !bill.eqOrderId.toLowerCase(Locale.ROOT).contains(key)) {
                continue;
            }
            if (draftAttr != null && bill.draftAttr != draftAttr) {
                continue;
            }
            if (!acceptorTypes.isEmpty() && !acceptorTypes.contains(bill.acceptorType)) {
                continue;
            }
            BigDecimal money = new BigDecimal(bill.draftMoney);
            if (moneyMin != null && money.compareTo(moneyMin) < 0) {
                continue;
            }
            if (moneyMax != null && money.compareTo(moneyMax) > 0) {
                continue;
            }
            if (daysMin != null && bill.dueInDays < daysMin) {
                continue;
            }
            if (daysMax != null && bill.dueInDays > daysMax) {
                continue;
            }
            // flaw filter: 0 without flaws, 1 with flaws
            if (flaw != null && (flaw == 0) != bill.flaws.isEmpty()) {
                continue;
            }
            if (enquiryMode != null && bill.enquiryMode != enquiryMode) {
                continue;
            }
            rows.add(billRow(bill, today));
        }
        JsonObject draftJo = new JsonObject();
        draftJo.add("page", page(rows, pageNum, seed.config.pageSize));
        return Reply.ok().top("draftJo", draftJo);
    }

    private Reply billDetail(Call c) {
        Seed.Bill bill = findBill(c.req.field("eqOrderId"), b -> b.eqOrderId);
        if (bill == null) {
            return Reply.fail(Reply.GONE_CLOSE, "票据不存在或已下架");
        }
        LocalDate today = today();
        JsonObject detail = new JsonObject();
        detail.addProperty("alreadyNum", bill.alreadyNum);
        detail.addProperty("picNum", bill.photoFaceUrls.size() + bill.photoBackUrls.size());
        detail.addProperty("enquiryMode", bill.enquiryMode);
        detail.addProperty("auditPassDate", today.minusDays(bill.listedDaysAgo).toString());
        detail.add("reserveThirdPartyWitnessName", strings(bill.witnesses));
        JsonArray rows = new JsonArray();
        rows.add(billRow(bill, today));
        detail.add("eqOrderDetail", rows);
        return Reply.ok().top("draftDetail", detail);
    }

    private Reply billImages(Call c) {
        Seed.Bill bill = findBill(c.req.field("draftId"), b -> b.gdsItemId);
        if (bill == null) {
            return Reply.fail(Reply.NOT_FOUND, "票据不存在或已下架");
        }
        JsonObject images = new JsonObject();
        images.add("photoFaceUrls", strings(bill.photoFaceUrls));
        images.add("photoBackUrls", strings(bill.photoBackUrls));
        return Reply.ok().top("draftImg", images);
    }

    private JsonObject billRow(Seed.Bill bill, LocalDate today) {
        BigDecimal money = new BigDecimal(bill.draftMoney);
        LocalDate due = today.plusDays(bill.dueInDays);
        JsonObject row = new JsonObject();
        row.addProperty("eqOrderId", bill.eqOrderId);
        row.addProperty("gdsItemId", bill.gdsItemId);
        row.addProperty("draftNo", bill.draftNo);
        row.addProperty("draftType", bill.draftType);
        row.addProperty("draftAttr", bill.draftAttr);
        row.addProperty("acceptorName", bill.acceptorName);
        row.addProperty("drawerBankCode", bill.drawerBankCode);
        row.addProperty("draftMoney", Amounts.plain(money));
        row.addProperty("draftMoneyUppercase", Amounts.inWords(money));
        row.addProperty("issueDate", today.minusDays(bill.issuedDaysAgo).toString());
        row.addProperty("dueDate", due.toString());
        row.addProperty("dueDays", String.valueOf(bill.dueInDays));
        row.addProperty("flaw", bill.flaws.isEmpty() ? "0" : "1");
        row.addProperty("flawStr", String.join("、", bill.flaws));
        row.addProperty("enquiryMode", String.valueOf(bill.enquiryMode));
        row.addProperty("endorseNum", bill.endorseNum);
        row.addProperty("alreadyNum", bill.alreadyNum);
        row.addProperty("picNum", bill.photoFaceUrls.size() + bill.photoBackUrls.size());
        row.addProperty("reserveThirdPartyWitness", String.join("、", bill.witnesses));
        BigDecimal perKou = moneyPer100k(bill, today);
        if (perKou != null) {
            // Fixed price: interest over the remaining days plus the adjustment days, and the fee.
            int days = interestDays(bill, today);
            BigDecimal rate = new BigDecimal(bill.annualRate);
            BigDecimal interest = Amounts.interest(money, rate, days);
            BigDecimal fee = Amounts.fee(money, new BigDecimal(bill.feePer100k));
            row.addProperty("calcInterestRate", rate.toPlainString());
            row.addProperty("moneyPer10ttKou", Amounts.plain(perKou));
            row.addProperty("moneyPer10ttKouStr", Amounts.grouped(perKou));
            row.addProperty("discountInterestStr", Amounts.grouped(interest));
            row.addProperty("buyerFeeStr", Amounts.grouped(fee));
            row.addProperty("buyerPayStr", Amounts.grouped(money.subtract(interest).subtract(fee)));
        } else {
            // Bidding: the price comes from the quotes, none is fixed yet.
            row.addProperty("calcInterestRate", "");
            row.addProperty("moneyPer10ttKou", "");
            row.addProperty("moneyPer10ttKouStr", "竞价中");
            row.addProperty("discountInterestStr", "待报价");
            row.addProperty("buyerFeeStr", "待报价");
            row.addProperty("buyerPayStr", "待报价");
        }
        return row;
    }

    /** Interest plus fee per 100,000 yuan for a fixed-price bill, null for a bidding one. */
    private BigDecimal moneyPer100k(Seed.Bill bill, LocalDate today) {
        if (bill.enquiryMode != 2 || bill.annualRate == null || bill.feePer100k == null) {
            return null;
        }
        BigDecimal interest = Amounts.interest(Amounts.HUNDRED_THOUSAND, new BigDecimal(bill.annualRate),
                interestDays(bill, today));
        return interest.add(new BigDecimal(bill.feePer100k));
    }

    private int interestDays(Seed.Bill bill, LocalDate today) {
        LocalDate due = today.plusDays(bill.dueInDays);
        return bill.dueInDays + Amounts.adjustDays(due, holidays, weekendWorkdays);
    }

    private List<Seed.Bill> sortedBills(Comparator<Seed.Bill> order) {
        List<Seed.Bill> bills = new ArrayList<>(seed.bills);
        bills.sort(order);
        return bills;
    }

    /** Newest listing first. */
    private Comparator<Seed.Bill> defaultOrder() {
        return Comparator.comparingInt((Seed.Bill b) -> b.listedDaysAgo).thenComparing(b -> b.eqOrderId);
    }

    /** TRUE ascending, FALSE descending, null when the value is neither code of that sort option. */
    private Boolean direction(String key, String value) {
        JsonObject condition = seed.init.getAsJsonObject("searchCondition");
        if (condition == null || !condition.has(key)) {
            return null;
        }
        JsonObject option = condition.getAsJsonObject(key);
        if (option.has("asc") && option.get("asc").getAsString().equals(value)) {
            return Boolean.TRUE;
        }
        if (option.has("desc") && option.get("desc").getAsString().equals(value)) {
            return Boolean.FALSE;
        }
        return null;
    }

    private Comparator<Seed.Bill> billOrder(String key, boolean ascending, LocalDate today) {
        Comparator<Seed.Bill> then = defaultOrder();
        if (key.equals("draftMoneySq")) {
            Comparator<Seed.Bill> c = Comparator.comparing(b -> new BigDecimal(b.draftMoney));
            return (ascending ? c : c.reversed()).thenComparing(then);
        }
        if (key.equals("dueDateSq")) {
            Comparator<Seed.Bill> c = Comparator.comparingInt(b -> b.dueInDays);
            return (ascending ? c : c.reversed()).thenComparing(then);
        }
        // moneyPerKouSq: bidding bills have no price and come last either way.
        return (a, b) -> {
            BigDecimal x = moneyPer100k(a, today);
            BigDecimal y = moneyPer100k(b, today);
            if (x == null || y == null) {
                if (x == null && y == null) {
                    return then.compare(a, b);
                }
                return x == null ? 1 : -1;
            }
            int cmp = ascending ? x.compareTo(y) : y.compareTo(x);
            return cmp != 0 ? cmp : then.compare(a, b);
        };
    }

    private Seed.Bill findBill(String id, Function<Seed.Bill, String> key) {
        if (id == null) {
            return null;
        }
        for (Seed.Bill bill : seed.bills) {
            if (id.equals(key.apply(bill))) {
                return bill;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ news

    private Reply newsList(Call c) {
        long tabId = parseLong(c.req.field("id"), -1);
        int pn = pageNumber(c.req, "pn");
        if (pn < 0) {
            return Reply.fail(Reply.BAD_PARAM, "页码有误");
        }
        if (seed.newsTabs.isEmpty()) {
            return Reply.fail(Reply.NOT_FOUND, "暂无资讯栏目");
        }
        Seed.NewsTab tab = null;
        if (tabId == -1) {
            tab = seed.newsTabs.get(0);
        } else {
            for (Seed.NewsTab t : seed.newsTabs) {
                if (t.id == tabId) {
                    tab = t;
                }
            }
        }
        if (tab == null) {
            return Reply.fail(Reply.NOT_FOUND, "资讯栏目不存在");
        }
        JsonArray tabs = new JsonArray();
        for (Seed.NewsTab t : seed.newsTabs) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("tabName", t.tabName);
            tabs.add(o);
        }
        List<Seed.News> inTab = new ArrayList<>();
        for (Seed.News news : seed.news) {
            if (news.tabId == tab.id) {
                inTab.add(news);
            }
        }
        inTab.sort(Comparator.comparing((Seed.News n) -> n.publishTime).reversed().thenComparingLong(n -> -n.id));
        List<JsonObject> rows = new ArrayList<>();
        for (Seed.News news : inTab) {
            rows.add(newsRow(news, false));
        }
        JsonObject data = new JsonObject();
        data.add("infoTabList", tabs);
        data.add("infoPage", page(rows, pn, seed.config.pageSize));
        return Reply.ok(data);
    }

    private Reply newsDetail(Call c) {
        Seed.News news = findNews(parseLong(c.req.field("id"), -1));
        if (news == null) {
            return Reply.fail(Reply.GONE_CLOSE, "资讯不存在或已删除");
        }
        news.clickCount++;
        JsonObject data = new JsonObject();
        data.addProperty("tabName", tabName(news.tabId));
        data.add("info", newsRow(news, true));
        return Reply.ok(data);
    }

    private JsonObject newsRow(Seed.News news, boolean withContent) {
        JsonObject o = new JsonObject();
        o.addProperty("id", news.id);
        o.addProperty("title", news.title);
        o.addProperty("publishTime", news.publishTime);
        o.addProperty("clickCount", String.valueOf(news.clickCount));
        o.addProperty("smallImg", news.smallImg);
        if (withContent) {
            o.addProperty("content", news.content);
        }
        return o;
    }

    private Seed.News findNews(long id) {
        for (Seed.News news : seed.news) {
            if (news.id == id) {
                return news;
            }
        }
        return null;
    }

    private String tabName(long tabId) {
        for (Seed.NewsTab tab : seed.newsTabs) {
            if (tab.id == tabId) {
                return tab.tabName;
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ messages and notices

    private Reply messageList(Call c) {
        int pn = pageNumber(c.req, "pn");
        if (pn < 0) {
            return Reply.fail(Reply.BAD_PARAM, "页码有误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Seed.Message m : messagesOf(c.user)) {
            rows.add(messageRow(m, false));
        }
        JsonObject data = new JsonObject();
        data.add("messagePage", page(rows, pn, seed.config.pageSize));
        return Reply.ok(data);
    }

    private Reply messageDetail(Call c) {
        long id = parseLong(c.req.field("id"), -1);
        for (Seed.Message m : seed.messages) {
            if (m.id == id && m.userId == c.user.userId) {
                m.status = 2;
                JsonObject data = new JsonObject();
                data.add("messageDetail", messageRow(m, true));
                return Reply.ok(data);
            }
        }
        return Reply.fail(Reply.GONE_CLOSE, "消息不存在或已删除");
    }

    private Reply messagesAllRead(Call c) {
        int changed = 0;
        for (Seed.Message m : seed.messages) {
            if (m.userId == c.user.userId && m.status == 1) {
                m.status = 2;
                changed++;
            }
        }
        return Reply.ok(changed == 0 ? "没有未读消息" : "已全部标记为已读", null);
    }

    private List<Seed.Message> messagesOf(Seed.Account user) {
        List<Seed.Message> list = new ArrayList<>();
        for (Seed.Message m : seed.messages) {
            if (m.userId == user.userId) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((Seed.Message m) -> m.createTime).reversed().thenComparingLong(m -> -m.id));
        return list;
    }

    private JsonObject messageRow(Seed.Message m, boolean withContent) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("description", m.description);
        o.addProperty("createTime", m.createTime);
        o.addProperty("status", m.status);
        if (withContent) {
            o.addProperty("messagePayload", m.content);
        }
        return o;
    }

    private Reply noticeList(Call c) {
        int pn = pageNumber(c.req, "pn");
        if (pn < 0) {
            return Reply.fail(Reply.BAD_PARAM, "页码有误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Seed.Notice notice : sortedNotices()) {
            rows.add(noticeRow(notice, false));
        }
        return Reply.ok(page(rows, pn, seed.config.pageSize));
    }

    private Reply noticeDetail(Call c) {
        long id = parseLong(c.req.field("id"), -1);
        for (Seed.Notice notice : seed.notices) {
            if (notice.id == id) {
                return Reply.ok(noticeRow(notice, true));
            }
        }
        return Reply.fail(Reply.GONE_CLOSE, "公告不存在或已撤下");
    }

    private List<Seed.Notice> sortedNotices() {
        List<Seed.Notice> list = new ArrayList<>(seed.notices);
        list.sort(Comparator.comparing((Seed.Notice n) -> n.publishTime).reversed().thenComparingLong(n -> -n.id));
        return list;
    }

    private JsonObject noticeRow(Seed.Notice notice, boolean withContent) {
        JsonObject o = new JsonObject();
        o.addProperty("id", notice.id);
        o.addProperty("title", notice.title);
        o.addProperty("description", notice.description);
        o.addProperty("publishTime", notice.publishTime);
        if (withContent) {
            o.addProperty("content", notice.content);
        }
        return o;
    }

    // ------------------------------------------------------------------ passport

    private Reply checkRegister(Call c) {
        String mobile = c.req.field("mobile");
        if (!validMobile(mobile)) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的手机号");
        }
        Seed.Account account = accountByMobile(mobile);
        JsonObject data = new JsonObject();
        data.addProperty("isRegister", account != null ? 1 : 0);
        data.addProperty("isPassword", account != null && account.password != null ? 1 : 0);
        return Reply.ok(data);
    }

    private Reply sendCode(Call c) {
        String mobile = c.req.field("mobile");
        String type = c.req.field("type");
        if (!validMobile(mobile)) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的手机号");
        }
        if (type == null || type.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "验证码类型不能为空");
        }
        // The app sends the mobile AES-encrypted with the ts field as key in the "cipher" header.
        if (!mobile.equals(decryptCipher(c.req.header("cipher"), c.req.field("ts")))) {
            return Reply.fail(Reply.BAD_PARAM, "非法请求");
        }
        Seed.Account account = accountByMobile(mobile);
        if (CODE_REGISTER.equals(type) && account != null) {
            return Reply.fail(Reply.BAD_PARAM, "该手机号已注册，请直接登录");
        }
        if ((CODE_FIND_PASSWORD.equals(type) || CODE_LOGIN.equals(type)) && account == null) {
            return Reply.fail(Reply.NOT_REGISTERED, "该手机号未注册");
        }
        long now = System.currentTimeMillis();
        IssuedCode previous = lastCodes.get(mobile);
        // The wait applies to another code for the same purpose (type), not to a different one.
        if (previous != null && previous.type.equals(type)) {
            long wait = previous.issuedAt + seed.config.codeResendSeconds * 1000L - now;
            if (wait > 0) {
                int seconds = (int) ((wait + 999) / 1000);
                return Reply.fail(Reply.TOO_SOON, "验证码已发送，请" + seconds + "秒后再试").top("seconds", seconds);
            }
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        IssuedCode issued = new IssuedCode(mobile, code, type, now, now + seed.config.codeValidSeconds * 1000L);
        activeCodes.put(mobile, issued);
        lastCodes.put(mobile, issued);
        ApiServer.console("code for " + mobile + " (type " + type + "): " + code);
        return Reply.ok("验证码已发送", null).top("seconds", seed.config.codeResendSeconds);
    }

    /** AES/ECB/PKCS5Padding of Base64 {@code cipher} with the UTF-8 bytes of {@code key}; null when it does not decrypt. */
    private static String decryptCipher(String cipher, String key) {
        if (cipher == null || key == null) {
            return null;
        }
        try {
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(aes.doFinal(java.util.Base64.getDecoder().decode(cipher)), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Null when the code is the live one for the mobile (it is used up then), else the failure. */
    private Reply useCode(String mobile, String code) {
        if (code == null || code.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入验证码");
        }
        IssuedCode issued = activeCodes.get(mobile);
        if (issued == null || !issued.code.equals(code)) {
            return Reply.fail(Reply.BAD_CODE, "验证码错误");
        }
        if (issued.expiresAt < System.currentTimeMillis()) {
            activeCodes.remove(mobile);
            return Reply.fail(Reply.BAD_CODE, "验证码已过期，请重新获取");
        }
        activeCodes.remove(mobile);
        return null;
    }

    private Reply login(Call c) {
        String mobile = c.req.field("mobile");
        if (!validMobile(mobile)) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的手机号");
        }
        Seed.Account account = accountByMobile(mobile);
        if (account == null) {
            return Reply.fail(Reply.NOT_REGISTERED, "该手机号未注册");
        }
        if (c.req.has("password")) {
            if (account.password == null) {
                return Reply.fail(Reply.BAD_PASSWORD, "该账号未设置密码，请使用验证码登录");
            }
            if (!account.password.equals(c.req.field("password"))) {
                return Reply.fail(Reply.BAD_PASSWORD, "手机号或密码错误");
            }
        } else if (c.req.has("code")) {
            Reply failed = useCode(mobile, c.req.field("code"));
            if (failed != null) {
                return failed;
            }
        } else {
            return Reply.fail(Reply.BAD_PARAM, "请输入密码或验证码");
        }
        return Reply.ok("登录成功", userInfo(account, newToken(account)));
    }

    private Reply registerAccount(Call c) {
        String mobile = c.req.field("mobile");
        if (!validMobile(mobile)) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的手机号");
        }
        if (accountByMobile(mobile) != null) {
            return Reply.fail(Reply.BAD_PARAM, "该手机号已注册，请直接登录");
        }
        String password = c.req.field("password");
        if (password != null && !password.isEmpty()) {
            Reply bad = checkPassword(password);
            if (bad != null) {
                return bad;
            }
        }
        Reply failed = useCode(mobile, c.req.field("code"));
        if (failed != null) {
            return failed;
        }
        Seed.Account account = new Seed.Account();
        long max = 0;
        for (Seed.Account a : seed.accounts) {
            max = Math.max(max, a.userId);
        }
        account.userId = max + 1;
        account.mobile = mobile;
        account.password = password == null || password.isEmpty() ? null : password;
        account.name = "";
        account.inviteCode = newInviteCode();
        seed.accounts.add(account);
        return Reply.ok("注册成功", userInfo(account, newToken(account)));
    }

    private Reply findPassword(Call c) {
        String mobile = c.req.field("mobile");
        if (!validMobile(mobile)) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的手机号");
        }
        Seed.Account account = accountByMobile(mobile);
        if (account == null) {
            return Reply.fail(Reply.NOT_REGISTERED, "该手机号未注册");
        }
        Reply bad = checkPassword(c.req.field("password"));
        if (bad != null) {
            return bad;
        }
        Reply failed = useCode(mobile, c.req.field("code"));
        if (failed != null) {
            return failed;
        }
        account.password = c.req.field("password");
        // A new password ends every login of the account.
        sessions.values().removeIf(s -> s.userId == account.userId);
        return Reply.ok("密码修改成功", null);
    }

    private Reply setPassword(Call c) {
        if (c.user.password != null) {
            return Reply.fail(Reply.BAD_PARAM, "已设置过密码，请通过找回密码修改");
        }
        Reply bad = checkPassword(c.req.field("password"));
        if (bad != null) {
            return bad;
        }
        c.user.password = c.req.field("password");
        return Reply.ok("密码设置成功", null);
    }

    private Reply logout(Call c) {
        String token = c.req.header("authorized");
        if (token != null) {
            sessions.remove(token);
        }
        return Reply.ok("已退出登录", null);
    }

    private Reply checkPassword(String password) {
        if (password == null || password.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入密码");
        }
        if (password.length() < 6 || password.length() > 20) {
            return Reply.fail(Reply.BAD_PARAM, "密码长度为6-20位");
        }
        return null;
    }

    private String newToken(Seed.Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + seed.config.tokenValidDays * 24L * 3600L * 1000L;
        sessions.put(token, new Session(token, account.userId, expires));
        return token;
    }

    private Seed.Account userForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Session session = sessions.get(token);
        if (session == null) {
            return null;
        }
        if (session.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        for (Seed.Account account : seed.accounts) {
            if (account.userId == session.userId) {
                return account;
            }
        }
        return null;
    }

    private JsonObject userInfo(Seed.Account account, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", account.userId);
        o.addProperty("mobile", account.mobile);
        o.addProperty("token", token);
        Seed.Membership chosen = chosenMembership(account);
        if (chosen != null) {
            o.add("chooseOrgan", organRow(findOrgan(chosen.organId), chosen.oroleId));
        }
        o.add("organList", organRows(account));
        return o;
    }

    // ------------------------------------------------------------------ personal centre

    private Reply personal(Call c) {
        int unread = 0;
        for (Seed.Message m : seed.messages) {
            if (m.userId == c.user.userId && m.status == 1) {
                unread++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("headUrl", c.user.headUrl);
        data.addProperty("mobile", c.user.mobile);
        data.addProperty("noReadMsgCount", unread);
        return Reply.ok(data);
    }

    private Reply settings(Call c) {
        JsonObject data = new JsonObject();
        data.addProperty("mobile", c.user.mobile);
        data.addProperty("isPassword", c.user.password != null ? 1 : 0);
        data.addProperty("name", c.user.name == null ? "" : c.user.name);
        return Reply.ok(data);
    }

    private Reply setName(Call c) {
        String name = c.req.field("name");
        if (name == null || name.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入姓名");
        }
        if (name.codePointCount(0, name.length()) > 8) {
            return Reply.fail(Reply.BAD_PARAM, "姓名不能超过8个字");
        }
        c.user.name = name;
        return Reply.ok("姓名设置成功", null);
    }

    // ------------------------------------------------------------------ organisations

    private Reply organList(Call c) {
        return Reply.ok(organRows(c.user));
    }

    private Reply organDetail(Call c) {
        long organId = parseLong(c.req.field("organId"), -1);
        Seed.Membership membership = membership(c.user, organId);
        Seed.Organ organ = findOrgan(organId);
        if (membership == null || organ == null) {
            return Reply.fail(Reply.NOT_FOUND, "企业不存在");
        }
        return Reply.ok(organDetailRow(organ));
    }

    private Reply saveOrgan(Call c, boolean modify) {
        ApiRequest r = c.req;
        Seed.Organ target = null;
        if (modify) {
            long id = parseLong(r.field("id"), -1);
            target = findOrgan(id);
            Seed.Membership membership = membership(c.user, id);
            if (target == null || membership == null) {
                return Reply.fail(Reply.NOT_FOUND, "企业不存在");
            }
            if (membership.oroleId != 1) {
                return Reply.fail(Reply.FORBIDDEN, "仅企业管理员可以修改企业信息");
            }
            if (target.auditStatus != 3) {
                return Reply.fail(Reply.FORBIDDEN, "企业信息审核中或已通过，不能修改");
            }
        }
        String name = r.field("organName");
        if (name == null || name.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入企业名称");
        }
        if (!r.has("businessLicenceUrl")) {
            return Reply.fail(Reply.BAD_PARAM, "请上传营业执照");
        }
        if (r.field("socialCreditCode") == null || !CREDIT_CODE.matcher(r.field("socialCreditCode")).matches()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的统一社会信用代码");
        }
        String linkman = r.field("linkman");
        if (linkman == null || linkman.codePointCount(0, linkman.length()) < 2) {
            return Reply.fail(Reply.BAD_PARAM, "联系人姓名最少为2个字");
        }
        if (!validMobile(r.field("linkPhone"))) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的联系电话");
        }
        int hasBusinessEnd;
        try {
            hasBusinessEnd = r.has("hasBusinessEnd") ? Integer.parseInt(r.field("hasBusinessEnd")) : 0;
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.BAD_PARAM, "营业期限有误");
        }
        if (hasBusinessEnd != 0 && hasBusinessEnd != 1) {
            return Reply.fail(Reply.BAD_PARAM, "营业期限有误");
        }
        if (hasBusinessEnd == 0 && !r.has("businessEnd")) {
            return Reply.fail(Reply.BAD_PARAM, "请选择营业期限截止日期");
        }
        for (Seed.Organ other : seed.organs) {
            if (other != target && other.organName.trim().equalsIgnoreCase(name)) {
                JsonObject contact = new JsonObject();
                contact.addProperty("linkman", other.linkman);
                contact.addProperty("linkPhone", other.linkPhone);
                return Reply.fail(Reply.DUPLICATE, "存在同名企业，请联系该企业管理员加入").data(contact);
            }
        }
        Seed.Organ organ = target;
        if (organ == null) {
            organ = new Seed.Organ();
            long max = 0;
            for (Seed.Organ o : seed.organs) {
                max = Math.max(max, o.id);
            }
            organ.id = max + 1;
            seed.organs.add(organ);
            Seed.Membership membership = new Seed.Membership();
            membership.organId = organ.id;
            membership.oroleId = 1;
            c.user.organs.add(membership);
            if (chosenMembership(c.user) == null || c.user.chooseOrganId == 0) {
                c.user.chooseOrganId = organ.id;
            }
        }
        organ.organName = name;
        organ.businessLicenceUrl = r.field("businessLicenceUrl");
        organ.registerCapital = r.field("registerCapital");
        organ.socialCreditCode = r.field("socialCreditCode");
        organ.businessBegin = r.field("businessBegin");
        organ.hasBusinessEnd = hasBusinessEnd;
        organ.businessEnd = hasBusinessEnd == 1 ? null : r.field("businessEnd");
        organ.postalAddress = r.field("postalAddress");
        organ.linkman = linkman;
        organ.linkPhone = r.field("linkPhone");
        // Submitted (again): back under review.
        organ.auditStatus = 1;
        ApiServer.UploadedFile licence = uploadsByUrl.get(organ.businessLicenceUrl);
        if (licence != null) {
            licence.organId = organ.id;
        }
        return Reply.ok("提交成功，请等待审核", null);
    }

    private Reply changeOrgan(Call c) {
        long organId = parseLong(c.req.field("organId"), -1);
        Seed.Membership membership = membership(c.user, organId);
        Seed.Organ organ = findOrgan(organId);
        if (membership == null || organ == null) {
            return Reply.fail(Reply.NOT_FOUND, "您不是该企业的成员");
        }
        c.user.chooseOrganId = organId;
        return Reply.ok("企业切换成功", organRow(organ, membership.oroleId));
    }

    private Reply upload(Call c) {
        if (c.req.files.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请选择要上传的文件");
        }
        String folder = c.req.field("folder");
        if (folder == null || !folder.matches("[A-Za-z0-9_-]{1,32}")) {
            folder = "org";
        }
        JsonArray urls = new JsonArray();
        for (ApiRequest.FilePart part : c.req.files) {
            if (part.bytes.length == 0) {
                return Reply.fail(Reply.BAD_PARAM, "文件内容为空");
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            String safeName = part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            if (safeName.isEmpty()) {
                safeName = "file";
            }
            String path = "files/" + folder + "/" + id + "/" + safeName;
            ApiServer.UploadedFile file = new ApiServer.UploadedFile(baseUrl + path, path, part.fileName, folder,
                    part.contentType, part.bytes, sha256(part.bytes), c.user == null ? 0 : c.user.userId, now());
            uploads.add(file);
            uploadsByUrl.put(file.url, file);
            urls.add(file.url);
        }
        return Reply.ok("上传成功", urls);
    }

    /**
     * Stand-in for licence recognition, a service that can't be had: the picture must be one this
     * server holds; the answer is the record of the organisation that picture belongs to (named
     * organisation, or the organisation a licence with the same bytes was filed for).
     */
    private Reply ocr(Call c) {
        String url = c.req.field("businessLicenceUrl");
        if (url == null || url.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请上传营业执照");
        }
        ApiServer.UploadedFile file = uploadsByUrl.get(url);
        Seed.Organ organ = null;
        long organId = parseLong(c.req.field("organId"), 0);
        if (organId > 0) {
            if (membership(c.user, organId) == null || findOrgan(organId) == null) {
                return Reply.fail(Reply.NOT_FOUND, "企业不存在");
            }
        }
        boolean known = file != null;
        for (Seed.Organ o : seed.organs) {
            if (url.equals(o.businessLicenceUrl)) {
                known = true;
                organ = o;
            }
        }
        if (!known) {
            return Reply.fail(Reply.NOT_FOUND, "未找到营业执照图片，请重新上传");
        }
        if (organId > 0) {
            organ = findOrgan(organId);
        }
        if (organ == null && file != null) {
            if (file.organId > 0) {
                organ = findOrgan(file.organId);
            }
            if (organ == null) {
                for (ApiServer.UploadedFile other : uploads) {
                    if (other != file && other.organId > 0 && other.sha256.equals(file.sha256)) {
                        organ = findOrgan(other.organId);
                        break;
                    }
                }
            }
        }
        if (organ == null) {
            return Reply.fail(Reply.OCR_FAILED, "营业执照识别失败，请手动填写");
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", organ.organName);
        data.addProperty("capital", organ.registerCapital);
        data.addProperty("regNum", organ.socialCreditCode);
        data.addProperty("establishDate", organ.businessBegin);
        data.addProperty("validPeriod", organ.hasBusinessEnd == 1 ? "" : organ.businessEnd);
        data.addProperty("address", organ.postalAddress);
        return Reply.ok("识别成功", data);
    }

    private JsonArray organRows(Seed.Account account) {
        JsonArray list = new JsonArray();
        for (Seed.Membership m : account.organs) {
            Seed.Organ organ = findOrgan(m.organId);
            if (organ != null) {
                list.add(organRow(organ, m.oroleId));
            }
        }
        return list;
    }

    private JsonObject organRow(Seed.Organ organ, long oroleId) {
        JsonObject o = new JsonObject();
        o.addProperty("organId", organ.id);
        o.addProperty("organName", organ.organName);
        o.addProperty("oroleId", oroleId);
        o.addProperty("oroleName", seed.roles.getOrDefault(String.valueOf(oroleId), ""));
        o.addProperty("auditStatus", organ.auditStatus);
        return o;
    }

    private JsonObject organDetailRow(Seed.Organ organ) {
        JsonObject o = new JsonObject();
        o.addProperty("id", organ.id);
        o.addProperty("businessLicenceUrl", organ.businessLicenceUrl);
        o.addProperty("organName", organ.organName);
        o.addProperty("registerCapital", organ.registerCapital);
        o.addProperty("socialCreditCode", organ.socialCreditCode);
        o.addProperty("businessBegin", organ.businessBegin);
        if (organ.businessEnd != null) {
            o.addProperty("businessEnd", organ.businessEnd);
        }
        o.addProperty("hasBusinessEnd", organ.hasBusinessEnd);
        o.addProperty("postalAddress", organ.postalAddress);
        o.addProperty("linkPhone", organ.linkPhone);
        o.addProperty("linkman", organ.linkman);
        return o;
    }

    private Seed.Membership chosenMembership(Seed.Account account) {
        Seed.Membership chosen = membership(account, account.chooseOrganId);
        if (chosen == null && !account.organs.isEmpty()) {
            chosen = account.organs.get(0);
        }
        return chosen != null && findOrgan(chosen.organId) != null ? chosen : null;
    }

    private Seed.Membership membership(Seed.Account account, long organId) {
        if (account == null) {
            return null;
        }
        for (Seed.Membership m : account.organs) {
            if (m.organId == organId) {
                return m;
            }
        }
        return null;
    }

    private Seed.Organ findOrgan(long id) {
        for (Seed.Organ organ : seed.organs) {
            if (organ.id == id) {
                return organ;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ tools

    private Reply adjustDays(Call c) {
        String text = c.req.field("date");
        LocalDate date = parseDate(text);
        if (date == null) {
            return Reply.fail(Reply.BAD_PARAM, "日期格式有误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("eAdjNum", Amounts.adjustDays(date, holidays, weekendWorkdays));
        return Reply.ok(data);
    }

    private Reply bankCodeSearch(Call c) {
        String keyword = c.req.field("keyword");
        if (keyword == null || keyword.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入关键字");
        }
        int pn = pageNumber(c.req, "pn");
        if (pn < 0) {
            return Reply.fail(Reply.BAD_PARAM, "页码有误");
        }
        // Every word of the keyword must appear in the bank name or code.
        String[] words = keyword.toLowerCase(Locale.ROOT).split("\\s+");
        List<JsonObject> rows = new ArrayList<>();
        for (Seed.BankCode bank : seed.bankCodes) {
            String hay = (bank.organName + " " + bank.bankCode).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                if (!w.isEmpty() && !hay.contains(w)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                JsonObject o = new JsonObject();
                o.addProperty("bankCode", bank.bankCode);
                o.addProperty("organName", bank.organName);
                rows.add(o);
            }
        }
        return Reply.ok(page(rows, pn, seed.config.pageSize));
    }

    private Reply saveFeedback(Call c) {
        String content = c.req.field("content");
        String contact = c.req.field("contact");
        if (content == null || content.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入留言内容");
        }
        if (content.codePointCount(0, content.length()) > 500) {
            return Reply.fail(Reply.BAD_PARAM, "留言内容不能超过500字");
        }
        if (contact == null || contact.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入联系方式");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("content", content);
        entry.put("contact", contact);
        entry.put("userId", c.user == null ? "" : String.valueOf(c.user.userId));
        entry.put("receivedAt", now());
        feedback.add(Collections.unmodifiableMap(entry));
        return Reply.ok("提交成功，感谢您的留言", null);
    }

    private Reply invite(Call c) {
        JsonObject data = new JsonObject();
        data.addProperty("isLogin", c.user != null);
        data.addProperty("downQRCodeUrl", seed.invite.get("downQRCodeUrl").getAsString());
        data.addProperty("channelParams", c.user == null ? "" : c.user.inviteCode);
        return Reply.ok(data);
    }

    // ------------------------------------------------------------------ helpers

    /** PageHelper-style page: pageNum, pageSize, total, pages, isFirstPage, hasNextPage, list. */
    private static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        int size = Math.max(1, pageSize);
        int total = all.size();
        int pages = (total + size - 1) / size;
        int p = Math.max(1, pageNum);
        int from = Math.min(total, (p - 1) * size);
        int to = Math.min(total, from + size);
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(from, to)) {
            list.add(o);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", p);
        page.addProperty("pageSize", size);
        page.addProperty("total", total);
        page.addProperty("pages", pages);
        page.addProperty("isFirstPage", p == 1);
        page.addProperty("hasNextPage", p < pages);
        page.add("list", list);
        return page;
    }

    /** The page number of field {@code name} (1 when absent, -1 when malformed). */
    private static int pageNumber(ApiRequest r, String name) {
        if (!r.has(name)) {
            return 1;
        }
        try {
            return Math.max(1, Integer.parseInt(r.field(name)));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Integer optInt(ApiRequest r, String name) {
        return r.has(name) ? Integer.valueOf(r.field(name)) : null;
    }

    private static long parseLong(String s, long fallback) {
        if (s == null || s.isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static LocalDate parseDate(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String day = text.trim().split(" ")[0];
        for (DateTimeFormatter f : DATE_FORMATS) {
            try {
                return LocalDate.parse(day, f);
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    private Seed.Account accountByMobile(String mobile) {
        for (Seed.Account account : seed.accounts) {
            if (account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private String newInviteCode() {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
            }
            boolean taken = false;
            for (Seed.Account a : seed.accounts) {
                if (sb.toString().equals(a.inviteCode)) {
                    taken = true;
                }
            }
            if (!taken) {
                return sb.toString();
            }
        }
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(new JsonPrimitive(v));
        }
        return array;
    }

    private static String plainText(String html) {
        return html == null ? "" : TAGS.matcher(html).replaceAll("").replace("&nbsp;", " ").trim();
    }

    private static String summary(String html, int max) {
        String text = plainText(html).replaceAll("\\s+", " ");
        return text.codePointCount(0, text.length()) <= max ? text
                : text.substring(0, text.offsetByCodePoints(0, max)) + "…";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(plainText(title)) + "</h3>"
                + (body == null ? "" : body) + "</body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String sha256(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private LocalDate today() {
        return LocalDate.now(zone);
    }

    private String now() {
        return LocalDateTime.now(zone).format(TIME);
    }

    /** Bytes of the update package the version answer names (a zip holding the release notes). */
    synchronized byte[] updatePackage() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("RELEASE-NOTES.txt"));
                String notes = seed.version == null ? ""
                        : "版本 " + seed.version.get("versionName").getAsString() + "\n"
                        + seed.version.get("updateContent").getAsString() + "\n";
                zip.write(notes.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
