// Stand-in for the two servers (the fusion server and the KL server): a small local HTTP server on 127.0.0.1
// that answers from what it is sent and keeps every request it received. Not the real servers.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubServer {

    /** One request as it arrived. */
    public static class Received {
        public final String path;
        public final String body;

        Received(String path, String body) {
            this.path = path;
            this.body = body;
        }

        /** The form body (a=b&c=d), each value URL-decoded. */
        public Map<String, String> form() {
            Map<String, String> map = new LinkedHashMap<>();
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String value = i < 0 ? "" : pair.substring(i + 1);
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    // keep the raw text when it is not valid encoding
                }
                map.put(i < 0 ? pair : pair.substring(0, i), value);
            }
            return map;
        }

        /** The JSON body ({} when empty). */
        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** What the KL server knows about one issued sessid: the account logged in on it. */
    private static class Session {
        String uid = "";
    }

    private final HttpServer server;
    private final List<Received> records = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Real name and id card number submitted by each account (uid). */
    private final Map<String, String[]> realnames = new HashMap<>();
    private final Set<String> oneFenChannels = new HashSet<>();
    private final Set<String> limitedPackages = new HashSet<>();
    private int selflogin;
    private boolean newversion;
    private String updatetype;
    private String payself;
    private String[] refusePay;
    private final Map<String, String> refuseNext = new HashMap<>();

    private StubServer() throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(records);
    }

    public synchronized List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : records) {
            if (r.path.equals(path)) list.add(r);
        }
        return list;
    }

    public synchronized void reset() {
        records.clear();
        sessions.clear();
        realnames.clear();
        oneFenChannels.clear();
        limitedPackages.clear();
        selflogin = 0;
        newversion = false;
        updatetype = "2";
        payself = "0";
        refusePay = null;
        refuseNext.clear();
    }

    public synchronized void setOneFen(String channelNo, boolean on) {
        if (on) oneFenChannels.add(channelNo);
        else oneFenChannels.remove(channelNo);
    }

    public synchronized void limitPackage(String packageName) {
        limitedPackages.add(packageName);
    }

    public synchronized void setSelfLogin(int selflogin) {
        this.selflogin = selflogin;
    }

    public synchronized void setUpdate(boolean newversion, String updatetype) {
        this.newversion = newversion;
        this.updatetype = updatetype;
    }

    public synchronized void setPayself(String payself) {
        this.payself = payself;
    }

    /** The next FusionPay is refused with this msg and these flags (one-shot). */
    public synchronized void refusePay(String msg, String isnonage, String isautonym) {
        refusePay = new String[]{msg, isnonage, isautonym};
    }

    /** The next request to this path is refused with this message and no data (one-shot). */
    public synchronized void refuseNext(String path, String msg) {
        refuseNext.put(path, msg);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) bytes.write(buf, 0, len);
        Received r = new Received(path, new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        String refused;
        synchronized (this) {
            records.add(r);
            refused = refuseNext.remove(path);
        }
        String type = "application/json; charset=utf-8";
        String reply;
        int status = 200;
        try {
            if (refused != null) {
                reply = path.startsWith("/Api/") ? klReply(false, refused, null) : fusionReply(101, refused, null);
            } else if (path.startsWith("/h5/")) {
                type = "text/html; charset=utf-8";
                reply = "<html><head><title>H5</title></head><body><p>H5 game " + path + "</p></body></html>";
            } else if (path.startsWith("/Api/")) {
                reply = kl(path, r.json());
            } else {
                reply = fusion(path, r.form());
            }
            if (reply == null) {
                status = 404;
                reply = "not found: " + path;
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = e.toString();
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    // ---------- fusion API: form bodies, {"resultCode","resultDesc","data"} ----------

    private synchronized String fusion(String path, Map<String, String> f) {
        JsonObject data = new JsonObject();
        if (path.equals("/gameuser/init_data")) {
            String appNo = f.get("app_no");
            if (empty(appNo)) return fusionReply(101, "缺少app_no", data);
            data.addProperty("h5_url", url() + "/h5/" + appNo + "/index.html");
            data.addProperty("box_id_type", "0");
            data.addProperty("ic_logo", url() + "/logo/" + appNo + ".png");
        } else if (path.equals("/gameuser/channel_config")) {
            data.addProperty("is_1_test", oneFenChannels.contains(f.get("channel_no")) ? 1 : 0);
            data.addProperty("ip_test", "");
        } else if (path.startsWith("/fusionRoute/login_and_verify/")) {
            String appNo = path.substring("/fusionRoute/login_and_verify/".length());
            if (empty(f.get("user_token"))) return fusionReply(101, "user_token为空", data);
            data.addProperty("fusion_user_id", appNo + "_" + f.get("mem_id"));
        } else if (path.equals("/fusionRoute/check_fusion_app_status")) {
            data.addProperty("limit_status", limitedPackages.contains(f.get("package")) ? 1 : 0);
        } else if (path.equals("/fusionRoute/create_pre_order")) {
            if (empty(f.get("app_trade_no"))) return fusionReply(101, "缺少app_trade_no", data);
            if (!above0(f.get("total_amount"))) return fusionReply(101, "金额错误", data);
            data.addProperty("app_trade_no", f.get("app_trade_no"));
            data.addProperty("total_amount", f.get("total_amount"));
        } else if (path.equals("/userRoute/update_role_info")) {
            if (empty(f.get("role_id")) && empty(f.get("role_name"))) return fusionReply(101, "缺少角色信息", data);
            data.addProperty("role_id", f.get("role_id"));
        } else if (path.equals("/circle/get_user_posts")) {
            int size = Integer.parseInt(f.get("page_size"));
            String page = f.get("page_index");
            JsonArray list = new JsonArray();
            for (int i = 0; i < size; i++) {
                JsonObject post = new JsonObject();
                post.addProperty("post_id", page + "_" + i);
                post.addProperty("user_id", f.get("user_id"));
                post.addProperty("content", "post " + i + " of page " + page);
                list.add(post);
            }
            data.addProperty("total", size);
            data.add("list", list);
        } else {
            return null;
        }
        return fusionReply(100, "success", data);
    }

    private static String fusionReply(int code, String desc, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultDesc", desc);
        o.add("data", data);
        return o.toString();
    }

    // ---------- KL API: JSON bodies, {"result","msg","data"} ----------

    private synchronized String kl(String path, JsonObject j) {
        JsonObject data = new JsonObject();
        Session session = sessions.get(str(j, "sessid"));
        if (session == null) {
            session = new Session();
            sessions.put(str(j, "sessid"), session);
        }
        if (path.equals("/Api/Common/FusionInit")) {
            String sessid = random();
            sessions.put(sessid, new Session());
            data.addProperty("sessid", sessid);
            data.addProperty("token", random());
            data.addProperty("qq", "10001");
            data.addProperty("phone", "400-000-0000");
            data.addProperty("selflogin", selflogin);
            data.addProperty("serviceqq", "10002");
            data.addProperty("h5LoginLink", url() + "/h5login");
        } else if (path.equals("/Api/Common/FusionLogin")) {
            JsonObject login = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(str(j, "data")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String userId = str(login, "user_id");
            if (userId.isEmpty()) return klReply(false, "user_id为空", data);
            session.uid = "kl_" + userId;
            account(data, session.uid, "mi_" + userId, random().substring(0, 8));
        } else if (path.equals("/Api/Common/Login")) {
            String uname = str(j, "uname");
            String psd = str(j, "psd");
            if (uname.isEmpty() || psd.isEmpty()) return klReply(false, "账号或密码为空", data);
            session.uid = "kl_" + uname;
            account(data, session.uid, uname, psd);
        } else if (path.equals("/Api/Common/SdkUpdate")) {
            data.addProperty("newversion", newversion);
            data.addProperty("updatetype", updatetype);
            data.addProperty("versionurl", url() + "/download/app.apk");
            data.addProperty("updatecontent", "发现新版本");
        } else if (path.equals("/Api/Member/FusionPay")) {
            if (refusePay != null) {
                data.addProperty("isnonage", refusePay[1]);
                data.addProperty("isautonym", refusePay[2]);
                String msg = refusePay[0];
                refusePay = null;
                return klReply(false, msg, data);
            }
            if (!above0(str(j, "amount"))) return klReply(false, "金额错误", data);
            String orderid = "KL" + str(j, "billno");
            data.addProperty("payself", payself);
            data.addProperty("uid", session.uid);
            data.addProperty("orderid", orderid);
            data.addProperty("purl", url() + "/pay?orderid=" + orderid);
        } else if (path.equals("/Api/Member/Realname")) {
            String realname = str(j, "realname");
            String idcard = str(j, "idcard");
            if (realname.isEmpty() || idcard.isEmpty()) return klReply(false, "请填写姓名和身份证号", data);
            realnames.put(session.uid, new String[]{realname, idcard});
        } else if (path.equals("/Api/Member/getcertificate")) {
            String[] named = realnames.get(session.uid);
            data.addProperty("isautonym", named != null ? 1 : 0);
            data.addProperty("realname", named != null ? named[0] : "");
            data.addProperty("idcard", named != null ? named[1] : "");
            return klReply(true, named != null ? "已实名" : "未实名", data);
        } else {
            return null;
        }
        return klReply(true, "success", data);
    }

    private static void account(JsonObject data, String uid, String uname, String psd) {
        data.addProperty("uid", uid);
        data.addProperty("uname", uname);
        data.addProperty("psd", psd);
        data.addProperty("token", random());
    }

    private static String klReply(boolean result, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o.toString();
    }

    // ---------- helpers ----------

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    private static boolean above0(String s) {
        try {
            return Double.parseDouble(s) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
