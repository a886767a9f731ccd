/*
 * Stand-in for the garden app's game server (GameHttpClient, "http://server.example/"), which can't be had: a JDK HTTP
 * server on 127.0.0.1 with in-memory state per user token. It answers {"code":"1000","msg":"...","result":...} in the
 * shapes the app's models parse and serves the files the app downloads under /files/. Each path is one handler in
 * `paths` ("GET /system/init", or "GET /user/basic/*" for a path ending in an id); later screens add theirs with on().
 * start() points GameHttpClient at it through the system property "garden.server".
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class GameServer {
    public static final String PROPERTY = "garden.server";

    /** One player's state. */
    public static class Player {
        public String userId, token, name, headImgURL = "", sex = "M", isVip = "N", title = "", easemobPwd;
        public int seed = 100, goldCoin = 1000;
        /** The plant /system/init answers; null until one is planted. */
        public Map<String, Object> plant;
        /** State that other paths keep for this player. */
        public final Map<String, Object> data = new HashMap<>();
    }

    /** A request as a path handler sees it. */
    public static class Request {
        public String method, path, tail;
        public final Map<String, String> params = new HashMap<>();
        /** The player whose token came with the request, or null. */
        public Player player;

        public String get(String key) {
            return params.get(key);
        }

        /** The signed-in player; answers code 4004 (sign in again) when the token is unknown. */
        public Player player() throws Failure {
            if (player == null) {
                throw new Failure("4004", "登录已过期，请重新登录");
            }
            return player;
        }
    }

    /** An answer with a code other than 1000. */
    public static class Failure extends Exception {
        final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Path {
        /** The result of a successful answer. */
        Object answer(Request r) throws Failure;
    }

    public final Map<String, Path> paths = new HashMap<>();
    public final Map<String, Player> players = new HashMap<>();
    /** Verification codes sent, by phone number. */
    public final Map<String, String> codes = new HashMap<>();
    /** Files served under /files/, by name. */
    public final Map<String, byte[]> files = new HashMap<>();
    public String appVersion = "74";
    final Map<String, Player> byLogin = new HashMap<>();
    final Random random = new Random();
    HttpServer http;

    public GameServer() {
        on("GET", "/system/init", this::init);
        on("GET", "/verification/signup", this::sendCode);
        on("POST", "/user/login", this::login);
        on("POST", "/user/login/union", this::unionLogin);
        on("GET", "/user/basic/*", this::basic);
        // The hall of fame (MrtFragment on the rank screen): the players with the most seeds first.
        on("GET", "/billboard/hallOfFrame", r -> {
            List<Player> top = new ArrayList<>(players.values());
            top.sort((a, b) -> b.seed - a.seed);
            List<Object> list = new ArrayList<>();
            for (Player p : top) {
                list.add(map("userId", p.userId, "name", p.name, "headImgURL", p.headImgURL));
            }
            return list;
        });
        on("GET", "/system/version/uptodate", r -> map("version", Integer.parseInt(appVersion), "name", "1.0." + appVersion,
                "createTime", "2026-12-01T00:00:00Z", "content", "当前版本"));
        mainScreenPaths();
        bagPaths();
        chatPaths();
        gardenPaths();
        shopPaths();
        chestPaths();
        settingsPaths();
        files.put("plantpet.apk", zip("icon.png", 0x3FA34D));
        files.put("splash.zip", zip("splash_bg.png", 0xE8F5E9, "splash_top.png", 0x66BB6A, "splash_bottom.png", 0x2E7D32));
        // Planting: the player's seeds and pots, planting one (the next /system/init answers it), each seed's animation zip.
        on("GET", "/warehouse/user/curruid/plant", r -> seeds(r.player()));
        on("GET", "/warehouse/user/curruid/tub", r -> pots(r.player()));
        on("GET", "/game/plant", this::plant);
        for (int i = 0; i < SEEDS.length; i++) {
            files.put("exp_" + SEEDS[i][0] + ".zip", animZip((String) SEEDS[i][0], SEED_COLOURS[i]));
            files.put("thumb_" + SEEDS[i][0] + ".png", png(SEED_COLOURS[i]));
        }
        for (int i = 0; i < POTS.length; i++) {
            files.put("tub_" + POTS[i][0] + ".png", png(POT_COLOURS[i]));
        }
    }

    public void on(String method, String path, Path handler) {
        paths.put(method + " " + path, handler);
    }

    public GameServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        System.setProperty(PROPERTY, url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath().replaceAll("/[/\\s]*", "/");
        parse(exchange.getRequestURI().getRawQuery(), r.params);
        parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), r.params);
        r.player = r.get("token") == null ? null : players.get(r.get("token"));
        byte[] body;
        if (r.path.startsWith("/files/") && files.containsKey(r.path.substring(7))) {
            body = files.get(r.path.substring(7));
        } else {
            Path handler = paths.get(r.method + " " + r.path);
            if (handler == null) {
                int slash = r.path.lastIndexOf('/');
                r.tail = r.path.substring(slash + 1);
                handler = paths.get(r.method + " " + r.path.substring(0, slash) + "/*");
            }
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object result = handler.answer(r);
                answer.put("code", "1000");
                answer.put("msg", "成功");
                answer.put("result", result);
            } catch (Failure f) {
                answer.put("code", f.code);
                answer.put("msg", f.getMessage());
            }
            body = new Gson().toJson(answer).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** A map of the given keys and values, in order: the JSON objects of the answers. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** A zip of solid-colour placeholder PNGs: name, colour, name, colour ... */
    public static byte[] zip(Object... namesAndColours) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (int i = 0; i < namesAndColours.length; i += 2) {
                    BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
                    java.awt.Graphics g = image.getGraphics();
                    g.setColor(new Color((Integer) namesAndColours[i + 1]));
                    g.fillRect(0, 0, 120, 120);
                    zip.putNextEntry(new ZipEntry((String) namesAndColours[i]));
                    ImageIO.write(image, "png", zip);
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    Object init(Request r) throws Failure {
        Player p = r.player();
        List<Object> labels = new ArrayList<>();
        for (String label : new String[] {"学生党", "上班族", "吃货", "旅行", "音乐"}) {
            labels.add(map("name", label));
        }
        Object keyWords = !"1".equals(r.get("keyVersion")) ? map("lastVersion", "1", "delWordList", new ArrayList<>(),
                "wordList", List.of(map("id", "1", "keyword", "傻瓜", "version", "1"), map("id", "2", "keyword", "笨蛋", "version", "1"))) : null;
        return map("versionInfo", map("version", appVersion, "content", "新版本", "appUrl", url() + "files/plantpet.apk"),
                "splashInfo", map("version", 1, "splashUrl", url() + "files/splash.zip", "ignore", ""),
                "gifts", List.of(map("id", "g1", "name", "玫瑰", "icon", "", "price", 10)),
                "keyWordInfo", keyWords, "userLabels", labels,
                "owner", map("seed", p.seed, "goldCoin", p.goldCoin, "isVip", p.isVip, "title", p.title),
                "gardenSeedNum", 0, "rate", 10, "taskIcon", "", "plant", p.plant);
    }

    Object sendCode(Request r) throws Failure {
        String phone = r.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Failure("4001", "手机号码格式不正确");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        System.out.println("GameServer: SMS to " + phone + ": " + codes.get(phone));
        return null;
    }

    Object login(Request r) throws Failure {
        String phone = r.get("loginId");
        if (codes.get(phone) == null || !codes.get(phone).equals(r.get("pwd"))) {
            throw new Failure("4002", "验证码错误");
        }
        codes.remove(phone);
        return user(player("phone:" + phone, "用户" + phone.substring(7), "", "M"));
    }

    Object unionLogin(Request r) throws Failure {
        if (r.get("userId") == null || r.get("userId").isEmpty()) {
            throw new Failure("4003", "授权信息不完整");
        }
        return user(player(r.get("userType") + ":" + r.get("userId"), r.get("name"), r.get("headImgURL"), r.get("sex")));
    }

    Object basic(Request r) throws Failure {
        for (Player p : players.values()) {
            if (p.userId.equals(r.tail)) {
                return map("userId", p.userId, "name", p.name, "headImgURL", p.headImgURL, "isVip", p.isVip, "sex", p.sex);
            }
        }
        throw new Failure("4005", "用户不存在");
    }

    /** The player signed in under a login id, made on the first sign-in; each sign-in gives a new token. */
    Player player(String loginId, String name, String headImgURL, String sex) {
        Player p = byLogin.get(loginId);
        if (p == null) {
            p = new Player();
            p.userId = String.valueOf(10001 + byLogin.size());
            p.name = name;
            p.headImgURL = headImgURL == null ? "" : headImgURL;
            p.sex = sex == null ? "M" : sex;
            p.easemobPwd = UUID.randomUUID().toString().substring(0, 8);
            byLogin.put(loginId, p);
        }
        players.remove(p.token);
        p.token = UUID.randomUUID().toString();
        players.put(p.token, p);
        return p;
    }

    static Object user(Player p) {
        return map("userId", p.userId, "token", p.token, "name", p.name, "headImgURL", p.headImgURL, "sex", p.sex, "isVIP", p.isVip,
                "title", p.title, "easemobId", p.userId, "easemobPwd", p.easemobPwd);
    }

    // The main screen's paths (ui.MainActivity): feeding, props, exchange, sign-in, moving to the garden, removing.
    static final int AMRITA_PRICE = 50, BLOOD_PRICE = 20, FERTILIZER_PRICE = 30, FERTILIZER_GROWTH = 20, FEED_GROWTH = 10;

    void mainScreenPaths() {
        on("GET", "/game/feed", r -> feed(r.player()));
        on("GET", "/props/amrita/curruid", r -> map("quantity", stock(r.player(), "amrita"), "price", AMRITA_PRICE));
        on("POST", "/props/amrita/use", r -> {
            Player p = r.player();
            pay(p, "amrita", AMRITA_PRICE, r.get("payType"));
            plant(p).put("state", 1);
            plant(p).put("surplusBlood", num(variety(p), "blood"));
            return plantAnswer(p, null);
        });
        on("GET", "/props/blood/curruid", r -> map("thumb", "", "name", "体力药水", "description", "恢复植物的全部体力",
                "quantity", stock(r.player(), "blood"), "price", BLOOD_PRICE));
        on("POST", "/props/blood/use", r -> {
            Player p = r.player();
            pay(p, "blood", BLOOD_PRICE, r.get("payType"));
            plant(p).put("surplusBlood", num(variety(p), "blood"));
            return plantAnswer(p, null);
        });
        on("GET", "/props/fertilizer/curruid", r -> map("thumb", "", "name", "肥料", "description", "成长值+" + FERTILIZER_GROWTH,
                "price", FERTILIZER_PRICE, "totalGrowth", (int) num(plant(r.player()), "endGrowth"),
                "surplusGrownSec", (long) (num(plant(r.player()), "endGrowth") - num(plant(r.player()), "growth")) * 360));
        on("POST", "/props/fertilizer/use", r -> {
            Player p = r.player();
            pay(p, "fertilizer", FERTILIZER_PRICE, r.get("payType"));
            return plantAnswer(p, grow(p, FERTILIZER_GROWTH));
        });
        on("POST", "/shop/goods/exchange", r -> {
            Player p = r.player();
            int seeds = Integer.parseInt(r.get("seed"));
            if (seeds <= 0 || seeds * 10 > p.goldCoin) {
                throw new Failure("4011", "金币不足");
            }
            p.goldCoin -= seeds * 10;
            p.seed += seeds;
            return owner(p);
        });
        on("GET", "/shop/goods/coin", r -> List.of(
                map("goodsId", "101", "name", "100金币", "description", "充值100金币", "price", "6", "quantity", "100", "thumb", ""),
                map("goodsId", "102", "name", "600金币", "description", "充值600金币，加送60金币", "price", "30", "quantity", "600", "thumb", "")));
        // An order is made for any goods; paying it is the pay services' part, and their stand-ins answer unpaid.
        on("POST", "/order/create", r -> {
            r.player();
            String orderId = UUID.randomUUID().toString();
            return map("orderId", orderId, "orderInfo", "goodsId=" + r.get("goodsId") + "&payType=" + r.get("payType") + "&orderId=" + orderId);
        });
        on("GET", "/user/signin/list", r -> signIns(r.player()));
        on("POST", "/user/signin/save", r -> {
            Player p = r.player();
            if (java.time.LocalDate.now().toString().equals(p.data.get("signDay"))) {
                throw new Failure("4012", "今天已经签到过了");
            }
            int times = (Integer) p.data.getOrDefault("signTimes", 0);
            p.data.put("signDay", java.time.LocalDate.now().toString());
            p.data.put("signTimes", times + 1);
            p.goldCoin += 10 * (times + 1);
            return owner(p);
        });
        // A radar scan costs one stamina and finds up to five other players.
        on("GET", "/game/scan", r -> {
            Player p = r.player();
            Map<String, Object> plant = plant(p);
            if (num(plant, "surplusBlood") < 1) {
                throw new Failure("4017", "体力不足");
            }
            plant.put("surplusBlood", num(plant, "surplusBlood") - 1);
            List<Object> found = new ArrayList<>();
            for (Player other : players.values()) {
                if (other != p && found.size() < 5) {
                    found.add(map("userId", other.userId, "name", other.name, "icon", other.headImgURL));
                }
            }
            return map("list", found, "blood", num(variety(p), "blood"), "bloodReduce", 1, "surplusBlood", num(plant, "surplusBlood"));
        });
        on("GET", "/game/moveToGarden", r -> {
            Player p = r.player();
            if (!Boolean.TRUE.equals(plant(p).get("canMoveToGraden"))) {
                throw new Failure("4013", "植物还没有成熟");
            }
            p.plant = null;
            return null;
        });
        on("DELETE", "/game/destory", r -> {
            plant(r.player());
            r.player().plant = null;
            return null;
        });
    }

    // The bag (ui.PetMenuInfoActivity): props and outfits (id, name, type, held, unit price to the system, tax), pieces (goodsId, name,
    // held, needed, the goods they make).
    static final Object[][] PROPS = {{"20001", "体力药水", "blood", 3, 50, 5}, {"20002", "肥料", "fertilizer", 2, 40, 4},
            {"30001", "草地", "ground", 1, 0, 0}};
    static final Object[][] DEBRIS = {{"40001", "青花瓷盆", 5, 5, "10001"}, {"40002", "玫瑰", 2, 10, "1005"}};

    int held(Player p, Object id, Object start) {
        return (Integer) p.data.getOrDefault("held_" + id, start);
    }

    /** What the player holds of a seed, pot or prop: its start amount in the table until it changes. */
    int held(Player p, Object id) {
        for (Object[][] table : new Object[][][] {SEEDS, POTS, PROPS}) {
            for (Object[] g : table) {
                if (g[0].equals(id)) {
                    return held(p, id, g[3]);
                }
            }
        }
        return held(p, id, 0);
    }

    /** Sells to the system what a table lists under the request's id, at its unit price less tax. */
    Path sale(Object[][] table, String idParam) {
        return r -> {
            for (Object[] g : table) {
                if (g[0].equals(r.get(idParam))) {
                    return sell(r.player(), g[0], (Integer) g[3], (Integer) g[4] - (Integer) g[5], r.get("quantity"));
                }
            }
            throw new Failure("4017", "数量不足");
        };
    }

    List<Object> props(Player p, boolean ground) {
        List<Object> list = new ArrayList<>();
        for (Object[] g : PROPS) {
            if (ground == "ground".equals(g[2]) && held(p, g[0], g[3]) > 0) {
                list.add(map("id", g[0], "propsId", g[0], "name", g[1], "type", g[2], "thumb", "", "description", g[1],
                        "quantity", held(p, g[0], g[3]), "onceUseQuantity", 1, "taxes", ground ? null
                                : List.of(map("taxType", "SYSTEM", "extra1", g[4], "tax", g[5]))));
            }
        }
        return list;
    }

    /** Sells to the system: quantity of what the player holds, at the unit price less tax. */
    Object sell(Player p, Object id, int start, int unitPrice, String quantity) throws Failure {
        int n = Integer.parseInt(quantity), left = held(p, id, start) - n;
        if (n <= 0 || left < 0) {
            throw new Failure("4017", "数量不足");
        }
        p.data.put("held_" + id, left);
        p.goldCoin += unitPrice * n;
        return map("gardener", owner(p), "quantity", left);
    }

    void bagPaths() {
        on("GET", "/warehouse/user/curruid/prop", r -> props(r.player(), false));
        on("GET", "/warehouse/user/curruid/ground", r -> props(r.player(), true));
        on("GET", "/warehouse/user/curruid/debris", r -> {
            List<Object> list = new ArrayList<>();
            for (Object[] d : DEBRIS) {
                if (held(r.player(), d[0], d[2]) > 0) {
                    list.add(map("goodsId", d[0], "goodsName", d[1], "quantity", held(r.player(), d[0], d[2]), "targetQuantity", d[3], "thumb", ""));
                }
            }
            return list;
        });
        on("GET", "/warehouse/user/curruid/useprop", r -> {
            for (Object[] g : PROPS) {
                if (g[0].equals(r.get("propId")) && held(r.player(), g[0], g[3]) > 0) {
                    if ("ground".equals(g[2])) {
                        plant(r.player()).put("ground", map("groundId", g[0], "icon", ""));
                    } else {
                        r.player().data.put("held_" + g[0], held(r.player(), g[0], g[3]) - 1);
                    }
                    return true;
                }
            }
            throw new Failure("4017", "数量不足");
        });
        on("POST", "/warehouse/sale/prop", sale(PROPS, "propId"));
        on("POST", "/warehouse/sale/tub", sale(POTS, "tubId"));
        on("POST", "/warehouse/sale/plant", sale(SEEDS, "varietyId"));
        on("POST", "/warehouse/debris/receive", r -> {
            for (Object[] d : DEBRIS) {
                if (d[0].equals(r.get("goodsId")) && held(r.player(), d[0], d[2]) >= (Integer) d[3]) {
                    r.player().data.put("held_" + d[0], held(r.player(), d[0], d[2]) - (Integer) d[3]);
                    r.player().data.put("held_" + d[4], held(r.player(), d[4]) + 1);
                    return true;
                }
            }
            throw new Failure("4018", "碎片数量不够");
        });
        on("PUT", "/game/modify/tub", r -> {
            for (Object t : pots(r.player())) {
                if (((Map<?, ?>) t).get("tubId").equals(r.get("tubId"))) {
                    plant(r.player()).put("tubId", r.get("tubId"));
                    plant(r.player()).put("tub", t);
                    return plantAnswer(r.player(), null);
                }
            }
            throw new Failure("4010", "没有这个花盆");
        });
    }

    // The subscriptions list (MarkActivity); POST/DELETE /subscrib and POST /chat/sayHello are in settingsPaths.
    void chatPaths() {
        on("GET", "/subscrib", r -> {
            List<Object> marks = new ArrayList<>();
            for (Player p : players.values()) {
                if (list(r.player(), "subscribes").contains(p.userId)) {
                    marks.add(map("publisher", p.userId, "headImgURL", p.headImgURL, "name", p.name, "constellation", "",
                            "signature", p.title, "age", "18", "sex", p.sex, "isVip", p.isVip));
                }
            }
            return marks;
        });
    }

    // The garden (ui.GardenActivity): plants moved there ripen seeds to pick; the VIP offers (ui.VipActivity; orders: /order/create).
    void gardenPaths() {
        Path move = paths.get("GET /game/moveToGarden");
        on("GET", "/game/moveToGarden", r -> {
            Map<String, Object> plant = r.player().plant;
            Object answer = move.answer(r);
            plant.put("moveToGardenTime", java.time.Instant.now().toString());
            plant.putIfAbsent("createTime", plant.get("moveToGardenTime"));
            plant.put("surplusSeed", (int) num(variety(plant), "knotSeed") + 1);
            variety(plant).putAll(map("gardenThumb", variety(plant).get("thumb"), "gardenThumbWidth", 200, "gardenThumbHeight", 200));
            garden(r.player()).add(plant);
            return answer;
        });
        on("GET", "/game/garden", r -> map("seed", r.player().seed, "plants", garden(r.player())));
        on("GET", "/game/pick", r -> {
            for (Map<String, Object> plant : garden(r.player())) {
                if (plant.get("plantId").equals(r.get("plantId"))) {
                    return pick(r.player(), plant);
                }
            }
            throw new Failure("4021", "没有这株植物");
        });
        on("GET", "/game/pick/all", r -> {
            for (Map<String, Object> plant : garden(r.player())) {
                pick(r.player(), plant);
            }
            return map("seed", r.player().seed, "plants", garden(r.player()));
        });
        on("GET", "/shop/goods/vip", r -> List.of(
                map("goodsId", "201", "name", "VIP月卡", "description", "30天VIP", "price", "10", "quantity", "1", "thumb", "",
                        "goods", List.of(map("goodsName", "金币", "goodsIcon", "", "description", "每天领取金币", "quantity", "100"))),
                map("goodsId", "202", "name", "VIP年卡", "description", "365天VIP", "price", "98", "quantity", "1", "thumb", "")));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> garden(Player p) {
        return (List<Map<String, Object>>) p.data.computeIfAbsent("garden", k -> new ArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> variety(Map<String, Object> plant) {
        return plant.get("variety") instanceof Map ? (Map<String, Object>) plant.get("variety") : new HashMap<>();
    }

    /** Moves a plant's ripe seeds to the player; the next ones ripen in a day. */
    static Map<String, Object> pick(Player p, Map<String, Object> plant) {
        p.seed += (int) num(plant, "surplusSeed");
        plant.put("surplusSeed", 0);
        plant.put("surplusPickHour", 24);
        return plant;
    }

    // The flower shop (ui.FlowerShopActivity): goods by group, orders paid in seeds or coins (a synthesis at ten times a
    // common plant's price), potions on the running synthesis. Each goods item: id, type, group, group name, name,
    // price, extra1 (yield, speed-up, or X luck / S speed potion), quantity (potion's luck or minutes), onlyVip, seeds
    // that unlock it, displayShop. The ids are those of the bag's tables; what is bought goes into the bag. Orders paid otherwise (Alipay, WeChat) go to the order path registered before.
    static final Object[][] GOODS = {
            {"1003", "PLANT", "SHOP-PLANT", "植物", "绿萝", 20, "5", 0, "N", 0, "Y"},
            {"1004", "PLANT", "SHOP-PLANT", "植物", "向日葵", 50, "8", 0, "N", 500, "Y"},
            {"1005", "PLANT", "SHOP-VIP", "会员专区", "玫瑰", 100, "12", 0, "Y", 0, "Y"},
            {"10001", "TUB", "SHOP-TUB", "花盆", "青花瓷盆", 200, "10", 0, "N", 0, "Y"},
            {"30001", "GROUND", "SHOP-GROUND", "地面", "草地", 300, "", 0, "N", 0, "Y"},
            {"60001", "DRUG", "SHOP-PROP", "道具", "幸运药水", 20, "X", 10, "N", 0, "N"},
            {"60002", "DRUG", "SHOP-PROP", "道具", "加速药水", 30, "S", 60, "N", 0, "N"}};

    // A chest (ui.MagicBoxActivity) costs 100 coins (the app's default price) and puts one of the shop's goods (not the potions) in the bag.
    void chestPaths() {
        on("POST", "/order/create/chest", r -> {
            Player p = r.player();
            if (p.goldCoin < 100) {
                throw new Failure("4011", "金币不足");
            }
            p.goldCoin -= 100;
            Object[] g = GOODS[random.nextInt(5)];
            p.data.put("held_" + g[0], held(p, g[0]) + 1);
            return map("goodsId", g[0], "name", g[4], "description", g[4] + "：" + g[1], "thumb", url() + "files/goods_" + g[0] + ".png",
                    "goldCoin", p.goldCoin);
        });
    }

    void shopPaths() {
        Path payOrder = paths.get("POST /order/create");
        for (Object[] g : GOODS) {
            files.put("goods_" + g[0] + ".png", png(0x3FA34D + g[0].hashCode() % 0x60 * 0x20304));
        }
        on("GET", "/shop/goods", r -> {
            Player p = r.player();
            List<Object> goods = new ArrayList<>();
            for (Object[] g : GOODS) {
                goods.add(map("goodsId", g[0], "type", g[1], "groupType", g[2], "groupTypeName", g[3], "name", g[4], "price", g[5],
                        "extra1", g[6], "quantity", g[7], "onlyVip", g[8], "unlockSeedNum", g[9], "displayShop", g[10],
                        "unlocked", unlocked(p, g), "description", g[4] + "：" + g[1], "thumb", url() + "files/goods_" + g[0] + ".png",
                        "synthesisSeedUpper", "PLANT".equals(g[1]) ? 2 * Integer.parseInt((String) g[6]) : 0, "synthesisMinus", 180));
            }
            Object mix = p.data.get("synthesis");
            return map("rate", 10, "goods", goods, "gardener", map("userId", p.userId, "seed", p.seed, "goldCoin", p.goldCoin,
                    "isVip", p.isVip), "systhesisGoods", mix == null ? List.of() : List.of(mix));
        });
        on("POST", "/order/create", r -> {
            Player p = r.player();
            if (!"SEED".equals(r.get("payType")) && !"GOLD-COIN".equals(r.get("payType"))) {
                return payOrder.answer(r);
            }
            Object[] g = goods(r.get("goodsId"));
            boolean synthesis = "Y".equals(r.get("synthesis"));
            if (!unlocked(p, g)) {
                throw new Failure("4021", "还没有解锁");
            }
            if (synthesis && p.data.containsKey("synthesis")) {
                throw new Failure("4022", "正在合成中");
            }
            int price = (Integer) g[5] * Integer.parseInt(r.get("quantity")) * (synthesis && "N".equals(g[8]) ? 10 : 1);
            if ("SEED".equals(r.get("payType"))) {
                if (p.seed < price) {
                    throw new Failure("4011", "种子不足");
                }
                p.seed -= price;
            } else if (p.goldCoin < price) {
                throw new Failure("4011", "金币不足");
            } else {
                p.goldCoin -= price;
            }
            if (!synthesis) {
                p.data.put("held_" + g[0], held(p, g[0]) + Integer.parseInt(r.get("quantity")));
            } else {
                p.data.put("synthesis", map("id", UUID.randomUUID().toString(), "goodsId", g[0], "name", g[4], "calcSynthesisRate", 40,
                        "maxSynthesisRate", 90, "calcSynthesisTime", 180 * 60));
            }
            return owner(p);
        });
        on("POST", "/order/create/drug", r -> {
            Player p = r.player();
            @SuppressWarnings("unchecked")
            Map<String, Object> mix = (Map<String, Object>) p.data.get("synthesis");
            if (mix == null || !mix.get("id").equals(r.get("refId"))) {
                throw new Failure("4024", "没有正在进行的合成");
            }
            int price = 0;
            for (int i = 0; r.get("goodsId[" + i + "]") != null; i++) {
                price += (Integer) goods(r.get("goodsId[" + i + "]"))[5] * Integer.parseInt(r.get("quantity[" + i + "]"));
            }
            if (p.goldCoin < price) {
                throw new Failure("4011", "金币不足");
            }
            p.goldCoin -= price;
            for (int i = 0; r.get("goodsId[" + i + "]") != null; i++) {
                Object[] g = goods(r.get("goodsId[" + i + "]"));
                int amount = (Integer) g[7] * Integer.parseInt(r.get("quantity[" + i + "]"));
                if ("X".equals(g[6])) {
                    mix.put("calcSynthesisRate", Math.min(90, (int) num(mix, "calcSynthesisRate") + amount));
                } else {
                    mix.put("calcSynthesisTime", Math.max(0, (int) num(mix, "calcSynthesisTime") - amount * 60));
                }
            }
            return owner(p);
        });
    }

    static Object[] goods(String goodsId) throws Failure {
        for (Object[] g : GOODS) {
            if (g[0].equals(goodsId)) {
                return g;
            }
        }
        throw new Failure("4020", "没有这个商品");
    }

    static boolean unlocked(Player p, Object[] g) {
        return "Y".equals(g[8]) ? "Y".equals(p.isVip) : p.seed >= (Integer) g[9];
    }

    Map<String, Object> plant(Player p) throws Failure {
        if (p.plant == null) {
            throw new Failure("4014", "还没有种植植物");
        }
        return p.plant;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> variety(Player p) throws Failure {
        Object v = plant(p).get("variety");
        return v instanceof Map ? (Map<String, Object>) v : new HashMap<>();
    }

    static double num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    int stock(Player p, String prop) {
        return (Integer) p.data.getOrDefault("prop_" + prop, 0);
    }

    /** Uses one of the player's props, or else pays its price in gold coins. */
    void pay(Player p, String prop, int price, String payType) throws Failure {
        if (stock(p, prop) > 0) {
            p.data.put("prop_" + prop, stock(p, prop) - 1);
        } else if (!"GOLD-COIN".equals(payType) || p.goldCoin < price) {
            throw new Failure("4011", "金币不足");
        } else {
            p.goldCoin -= price;
        }
    }

    /** One cup of water: growth, and a hungry or sick plant is healthy again. */
    Object feed(Player p) throws Failure {
        Map<String, Object> plant = plant(p);
        if ((int) num(plant, "state") == 0) {
            throw new Failure("4015", "植物已经枯萎了");
        }
        if (num(plant, "surplusCup") <= 0) {
            throw new Failure("4016", "今天的水已经喝完了");
        }
        plant.put("surplusCup", (int) num(plant, "surplusCup") - 1);
        plant.put("state", 1);
        return plantAnswer(p, grow(p, FEED_GROWTH));
    }

    /** Adds growth; past the level's end the plant levels up (from level 4 it may move to the garden). */
    Map<String, Object> grow(Player p, int growth) throws Failure {
        Map<String, Object> plant = plant(p);
        plant.put("growth", num(plant, "growth") + growth);
        int level = (int) num(plant, "level");
        Map<String, Object> upgraded = null;
        while (num(plant, "growth") >= num(plant, "endGrowth")) {
            plant.put("startGrowth", num(plant, "endGrowth"));
            plant.put("endGrowth", num(plant, "endGrowth") + 100 * (level + 1));
            plant.put("level", level + 1);
            upgraded = map("oldLevel", level, "newLevel", level + 1);
            level++;
        }
        plant.put("canMoveToGraden", level >= 4);
        return upgraded;
    }

    Object plantAnswer(Player p, Map<String, Object> upgraded) throws Failure {
        Map<String, Object> answer = new LinkedHashMap<>(plant(p));
        answer.put("owner", owner(p));
        answer.put("upgraded", upgraded);
        return answer;
    }

    static Map<String, Object> owner(Player p) {
        return map("seed", p.seed, "goldCoin", p.goldCoin, "isVip", p.isVip, "title", p.title);
    }

    Object signIns(Player p) {
        int times = (Integer) p.data.getOrDefault("signTimes", 0) % 7;
        boolean today = java.time.LocalDate.now().toString().equals(p.data.get("signDay"));
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(map("name", "第" + (i + 1) + "天", "icon", "", "description", (10 * (i + 1)) + "金币", "receive", i < times));
        }
        return map("currDayIsReceive", today, "isReceiveAll", false, "receiveTimes", times, "signIns", days);
    }

    // Planting: seeds (id, name, free, held at start, unit price to the system, tax) and pots (tubId, the same) in the bag.
    static final Object[][] SEEDS = {{"1003", "绿萝", "Y", 1, 10, 1}, {"1004", "向日葵", "N", 1, 25, 2}, {"1005", "玫瑰", "N", 0, 50, 5}};
    static final int[] SEED_COLOURS = {0x3FA34D, 0xE0B020, 0xD03050};
    static final Object[][] POTS = {{"10000", "陶土花盆", "Y", 1, 20, 2}, {"10001", "青花瓷盆", "N", 1, 100, 10}};
    static final int[] POT_COLOURS = {0xB5653A, 0x3A6BB5};

    List<Object> seeds(Player p) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < SEEDS.length; i++) {
            Object[] s = SEEDS[i];
            if (held(p, s[0]) > 0) {
                list.add(map("id", s[0], "name", s[1], "isFree", s[2], "quantity", held(p, s[0]), "knotSeed", i + 1, "difficultLevel", i * 2,
                        "blood", 100, "remark", s[1] + "的种子", "thumb", url() + "files/thumb_" + s[0] + ".png", "taxes", taxes(s),
                        "animAsset", url() + "files/exp_" + s[0] + ".zip", "animAssetSize", files.get("exp_" + s[0] + ".zip").length));
            }
        }
        return list;
    }

    List<Object> pots(Player p) {
        List<Object> list = new ArrayList<>();
        for (Object[] t : POTS) {
            if (held(p, t[0]) > 0) {
                list.add(map("tubId", t[0], "name", t[1], "isFree", t[2], "quantity", held(p, t[0]), "growthValue", 0, "remark", t[1],
                        "imagePath", url() + "files/tub_" + t[0] + ".png", "taxes", taxes(t)));
            }
        }
        return list;
    }

    /** The sale to the system: one price whichever of the app's two price forms it reads. */
    static Object taxes(Object[] g) {
        return List.of(map("taxType", "SYSTEM", "extra1", g[4], "tax", g[5], "extra2", g[4], "extra3", g[5]));
    }

    Object plant(Request r) throws Failure {
        Player p = r.player();
        Object seed = null, tub = null;
        for (Object s : seeds(p)) {
            seed = ((Map<?, ?>) s).get("id").equals(r.get("varietyId")) ? s : seed;
        }
        for (Object t : pots(p)) {
            tub = ((Map<?, ?>) t).get("tubId").equals(r.get("tubId")) ? t : tub;
        }
        if (seed == null || tub == null) {
            throw new Failure("4010", "没有这个种子或花盆");
        }
        if (r.get("name") == null || r.get("name").trim().isEmpty()) {
            throw new Failure("4011", "昵称不能为空");
        }
        p.plant = map("plantId", UUID.randomUUID().toString(), "name", r.get("name"), "ownerId", p.userId, "varietyId", r.get("varietyId"),
                "variety", seed, "tubId", r.get("tubId"), "tub", tub, "ground", map("groundId", "1", "icon", ""), "level", 1, "state", 1,
                "growth", 0, "startGrowth", 0, "endGrowth", 100, "surplusCup", 3, "surplusBlood", 100, "surplusSeed", 0);
        return p.plant;
    }

    /** A seed's animation: the plant_p index and frame group files that ui.widget.anim.FrameLoader reads, placeholder frames. */
    static byte[] animZip(String id, int colour) {
        StringBuilder index = new StringBuilder();
        for (int level = 1; level <= 4; level++) {
            String key = "plant_" + id + "_" + level;
            index.append(key).append("_h_n=h.f\n").append(key).append("_h_t=t.f\n").append(key).append("_s_n=s.f\n")
                    .append(key).append("_s_t=t.f\n").append(key).append("_d=d.png\n");
        }
        String[] texts = {"plant_p", index.toString(), "h.f", "h1.png 400 0 0\nh2.png 400 0 4\n", "s.f", "s1.png 400 0 0\nh2.png 400 0 4\n",
                "t.f", "t1.png 300 0 0\nh1.png 300 0 0\nt1.png 300 0 0\n"};
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(bytes);
                 ZipInputStream frames = new ZipInputStream(new ByteArrayInputStream(
                         zip("h1.png", colour, "h2.png", (colour & 0xFEFEFE) >> 1, "s1.png", 0xA08040, "t1.png", 0x3D8FD6, "d.png", 0x7A8A70)))) {
                for (int i = 0; i < texts.length; i += 2) {
                    out.putNextEntry(new ZipEntry(texts[i]));
                    out.write(texts[i + 1].getBytes("UTF-8"));
                }
                for (ZipEntry e; (e = frames.getNextEntry()) != null; ) {
                    out.putNextEntry(new ZipEntry(e.getName()));
                    frames.transferTo(out);
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A solid-colour placeholder PNG. */
    static byte[] png(int colour) {
        try {
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new Color(colour));
            g.fillRect(0, 0, 120, 120);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // Settings, user space (say hello: chatPaths), random tasks and the prize turntable (SetActivity, VzoneActivity, SjrwActivity, MagicGridActivity).
    static final int DRAW_PRICE = 20, FRESH_PRICE = 10, TASK_GROWTH = 20;
    static final String[][] TASKS = {{"stask1000", "给个好评", "去应用市场评价口袋植物"}, {"stask1001", "分享朋友圈", "把口袋植物分享到朋友圈"},
            {"stask1002", "首次充值", "完成一次充值"}};
    static final String[][] PRIZES = {{"coin50", "50金币"}, {"amrita", "还魂丹"}, {"seed10", "10颗种子"}, {"blood", "体力药水"},
            {"coin100", "100金币"}, {"fertilizer", "肥料"}, {"seed5", "5颗种子"}, {"coin20", "20金币"}};

    @SuppressWarnings("unchecked")
    public List<String> list(Player p, String key) {
        return (List<String>) p.data.computeIfAbsent(key, k -> new ArrayList<String>());
    }

    void settingsPaths() {
        on("PUT", "/game/entitle", r -> {
            if (r.get("name") == null || r.get("name").trim().isEmpty()) {
                throw new Failure("4011", "昵称不能为空");
            }
            plant(r.player()).put("name", r.get("name"));
            return r.get("name");
        });
        on("POST", "/user/title", r -> r.player().title = r.get("title"));
        on("GET", "/user/*", r -> {
            Player me = r.player();
            for (Player p : players.values()) {
                if (p.userId.equals(r.tail)) {
                    return map("userNo", p.userId, "headImgURL", p.headImgURL, "name", p.name, "isVip", p.isVip, "sex", p.sex,
                            "constellation", "", "cityName", "", "signature", p.title, "ethnicity", "1", "school", "", "industry", "",
                            "label", "", "age", 18, "subscribe", list(me, "subscribes").contains(p.userId));
                }
            }
            throw new Failure("4005", "用户不存在");
        });
        on("POST", "/subscrib", r -> list(r.player(), "subscribes").add(r.get("publisher")));
        on("DELETE", "/subscrib", r -> list(r.player(), "subscribes").remove(r.get("publisher")));
        on("POST", "/chat/sayHello", r -> {
            list(r.player(), "hellos").add(r.get("toUserId"));
            for (Player p : players.values()) {
                if (p.userId.equals(r.get("toUserId"))) {
                    return list(p, "hellos").contains(r.player().userId);
                }
            }
            return false;
        });
        on("GET", "/task/list", r -> {
            List<Object> tasks = new ArrayList<>();
            for (String[] t : TASKS) {
                tasks.add(map("id", t[0], "name", t[1], "description", t[2], "currValue", list(r.player(), "done").contains(t[0]) ? 1 : 0,
                        "targetValue", 1, "received", list(r.player(), "received").contains(t[0])));
            }
            return map("taskList", tasks, "advertList", new ArrayList<>());
        });
        on("POST", "/task", r -> list(r.player(), "done").contains(r.get("taskId")) || list(r.player(), "done").add(r.get("taskId")));
        on("POST", "/task/receive", r -> {
            Player p = r.player();
            if (!list(p, "done").contains(r.get("taskId"))) {
                throw new Failure("4021", "任务还没有完成");
            }
            if (list(p, "received").contains(r.get("taskId"))) {
                throw new Failure("4022", "奖励已经领过了");
            }
            list(p, "received").add(r.get("taskId"));
            return plantAnswer(p, grow(p, TASK_GROWTH));
        });
        on("GET", "/turntable", r -> turntable(r.player()));
        on("GET", "/turntable/fresh", r -> {
            pay(r.player(), "turntable", FRESH_PRICE, "GOLD-COIN");
            java.util.Collections.shuffle(list(r.player(), "wheel"), random);
            return turntable(r.player());
        });
        on("POST", "/turntable", r -> {
            Player p = r.player();
            pay(p, "turntable", DRAW_PRICE, "GOLD-COIN");
            turntable(p);
            String id = list(p, "wheel").get(random.nextInt(PRIZES.length));
            if (id.startsWith("coin")) {
                p.goldCoin += Integer.parseInt(id.substring(4));
            } else if (id.startsWith("seed")) {
                p.seed += Integer.parseInt(id.substring(4));
            } else {
                p.data.put("prop_" + id, stock(p, id) + 1);
            }
            return map("id", id, "goldCoin", p.goldCoin);
        });
    }

    /** Nine cells: the eight prizes around a blank centre (id "-1"). */
    Object turntable(Player p) {
        List<String> wheel = list(p, "wheel");
        if (wheel.isEmpty()) {
            for (String[] prize : PRIZES) {
                wheel.add(prize[0]);
            }
        }
        List<Object> cells = new ArrayList<>();
        for (String id : wheel) {
            for (String[] prize : PRIZES) {
                if (prize[0].equals(id)) {
                    cells.add(map("id", id, "goodsName", prize[1], "icon", url() + "files/thumb_1003.png", "checked", false));
                }
            }
        }
        cells.add(4, map("id", "-1", "goodsName", "", "icon", "", "checked", false));
        return map("drawPrice", DRAW_PRICE, "freshPrice", FRESH_PRICE, "dataList", cells, "goldCoin", p.goldCoin);
    }

}
