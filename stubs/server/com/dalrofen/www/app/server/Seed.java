/*
 * Part of the stand-in for the app's API server (see ApiServer). The shape of its one data file
 * (seed.json beside the sources): field names here are the keys of that file. Strings in the file
 * may hold "{base}", which is replaced by the server's base URL (with its trailing "/") on load, so
 * image and page URLs point back at the running stand-in.
 */
package com.dalrofen.www.app.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Seed {

    /** System property naming the data file; without it stubs/server/seed.json under the working dir. */
    static final String PROPERTY = "api.seed";
    static final String DEFAULT_PATH = "stubs/server/seed.json";

    static final class Config {
        int codeValidSeconds = 300;
        int codeResendSeconds = 60;
        int tokenValidDays = 30;
        int pageSize = 10;
        int homeBillCount = 5;
        int homeNoticeCount = 3;
        int hotNewsCount = 4;
    }

    static final class Membership {
        long organId;
        long oroleId;
    }

    static final class Account {
        long userId;
        String mobile;
        /** null: the account has no password (registered by code only). */
        String password;
        String name;
        String headUrl;
        String inviteCode;
        List<Membership> organs = new ArrayList<>();
        long chooseOrganId;
    }

    static final class Organ {
        long id;
        String organName;
        String registerCapital;
        String socialCreditCode;
        String businessBegin;
        String businessEnd;
        int hasBusinessEnd;
        String postalAddress;
        String linkman;
        String linkPhone;
        String businessLicenceUrl;
        /** 1 under review, 2 passed, 3 rejected (the app lets an administrator edit only 3). */
        int auditStatus;
    }

    static final class Bill {
        String eqOrderId;
        String gdsItemId;
        String draftNo;
        /** 1 bank acceptance, 2 commercial acceptance. */
        int draftType;
        int draftAttr;
        /** Category of the acceptor, matched by the acceptorTypes filter. */
        int acceptorType;
        String acceptorName;
        String drawerBankCode;
        /** Face value in yuan. */
        String draftMoney;
        /** Dates are kept relative to today so the data does not age. */
        int dueInDays;
        int issuedDaysAgo;
        int listedDaysAgo;
        List<String> flaws = new ArrayList<>();
        /** 1 bidding, 2 fixed price. */
        int enquiryMode;
        /** Annual discount rate in percent (fixed price only). */
        String annualRate;
        /** Fee in yuan per 100,000 yuan of face value (fixed price only). */
        String feePer100k;
        String endorseNum;
        int alreadyNum;
        List<String> witnesses = new ArrayList<>();
        List<String> photoFaceUrls = new ArrayList<>();
        List<String> photoBackUrls = new ArrayList<>();
    }

    static final class NewsTab {
        long id;
        String tabName;
    }

    static final class News {
        long id;
        long tabId;
        String title;
        String publishTime;
        int clickCount;
        String smallImg;
        String content;
    }

    static final class Message {
        long id;
        long userId;
        String title;
        String description;
        String content;
        String createTime;
        /** 1 unread, 2 read. */
        int status;
    }

    static final class Notice {
        long id;
        String title;
        String description;
        String publishTime;
        String content;
    }

    static final class BankCode {
        String bankCode;
        String organName;
    }

    static final class Page {
        String title;
        String body;
    }

    Config config = new Config();
    Map<String, String> roles = new LinkedHashMap<>();
    List<Account> accounts = new ArrayList<>();
    List<Organ> organs = new ArrayList<>();
    List<Bill> bills = new ArrayList<>();
    List<NewsTab> newsTabs = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<BankCode> bankCodes = new ArrayList<>();
    List<String> holidays = new ArrayList<>();
    List<String> weekendWorkdays = new ArrayList<>();
    JsonArray banners = new JsonArray();
    JsonArray fasters = new JsonArray();
    JsonObject advert;
    JsonObject init = new JsonObject();
    JsonObject version;
    JsonObject help = new JsonObject();
    JsonObject invite = new JsonObject();
    JsonObject share = new JsonObject();
    Map<String, Page> pages = new LinkedHashMap<>();

    /** The data file: the system property if set, else stubs/server/seed.json under the working dir. */
    static Path locate() {
        String configured = System.getProperty(PROPERTY);
        Path path = Paths.get(configured != null && !configured.isEmpty() ? configured : DEFAULT_PATH);
        if (!Files.isRegularFile(path)) {
            throw new IllegalStateException("API stand-in data file not found: " + path.toAbsolutePath()
                    + " (set -D" + PROPERTY + "=<path to seed.json> or run from the project root)");
        }
        return path;
    }

    static Seed load(Path path, String baseUrl) throws IOException {
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        text = text.replace("{base}", baseUrl);
        Seed seed = new Gson().fromJson(text, Seed.class);
        if (seed == null) {
            throw new IOException("empty data file " + path);
        }
        return seed;
    }
}
