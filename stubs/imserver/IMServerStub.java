/*
 * A stand-in for the IM server (IMHOST in apiUrl/IMAPiAddressUrl.java), which can't be reached here.
 * It keeps accounts, profiles, groups and one-to-one messages in memory and answers the REST
 * endpoints that the library's services call. Of the signed query it checks the sdkappid, the
 * identifier and that a usersig is present; it checks no signature cryptography.
 * Arguments: port, SDKAppID, admin account (for instance 8080 1400000000 administrator).
 */
package imserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class IMServerStub {

    /** An error reply: ActionStatus FAIL with this code and text. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    interface Endpoint {
        JsonObject handle(JsonObject request) throws Fail;
    }

    private static final int GROUP_NOT_FOUND = 10010;
    private static final int MESSAGE_NOT_FOUND = 20022;

    private final HttpServer server;
    private final long sdkAppId;
    private final String admin;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** UserID -> {Nick, FaceUrl, Profile: {Tag: value}} */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** GroupId -> {Type, Name, Owner_Account, Members: {account: settings}, Notices: [...]} */
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Random random = new Random();
    private int groupCount;
    private int messageCount;

    public IMServerStub(int port, long sdkAppId, String admin) throws IOException {
        this.sdkAppId = sdkAppId;
        this.admin = admin;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        endpoints.put("/v4/im_open_login_svc/account_import", this::importAccount);
        endpoints.put("/v4/profile/portrait_set", this::setProfile);
        endpoints.put("/v4/profile/portrait_get", this::getProfile);
        endpoints.put("/v4/group_open_http_svc/create_group", this::createGroup);
        endpoints.put("/v4/group_open_http_svc/get_appid_group_list", this::listGroups);
        endpoints.put("/v4/group_open_http_svc/modify_group_member_info", this::modifyMember);
        endpoints.put("/v4/group_open_http_svc/forbid_send_msg", this::forbidSendMsg);
        endpoints.put("/v4/group_open_http_svc/get_online_member_num", this::onlineMemberNum);
        endpoints.put("/v4/group_open_http_svc/destroy_group", this::destroyGroup);
        endpoints.put("/v4/group_open_http_svc/send_group_system_notification", this::systemNotice);
        endpoints.put("/v4/openim/sendmsg", this::sendMsg);
        endpoints.put("/v4/openim/importmsg", this::importMsg);
        endpoints.put("/v4/openim/admin_getroammsg", this::roamMsg);
        endpoints.put("/v4/openim/admin_msgwithdraw", this::withdrawMsg);
        endpoints.put("/v4/openim/admin_set_msg_read", this::setMsgRead);
    }

    public IMServerStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        IMServerStub stub = new IMServerStub(Integer.parseInt(args[0]), Long.parseLong(args[1]), args[2]).start();
        System.out.println("IM server stand-in listening on 127.0.0.1:" + stub.getPort()
                + " (SDKAppID " + args[1] + ", admin " + args[2] + ")");
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (!String.valueOf(sdkAppId).equals(query.get("sdkappid"))) {
                throw new Fail(70020, "SDKAppID not found: " + query.get("sdkappid"));
            }
            if (!admin.equals(query.get("identifier"))) {
                throw new Fail(70403, "identifier is not the App admin: " + query.get("identifier"));
            }
            if (query.get("usersig") == null || query.get("usersig").isEmpty()) {
                throw new Fail(70002, "usersig is empty");
            }
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                throw new Fail(60002, "unknown endpoint " + exchange.getRequestURI().getPath());
            }
            String body = "GET".equals(exchange.getRequestMethod()) ? "{}" : read(exchange.getRequestBody());
            JsonObject request;
            try {
                request = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(70402, "body is not a JSON object");
            }
            JsonObject result = endpoint.handle(request);
            reply.addProperty("ActionStatus", "OK");
            reply.addProperty("ErrorCode", 0);
            reply.addProperty("ErrorInfo", "");
            for (Map.Entry<String, JsonElement> entry : result.entrySet()) {
                reply.add(entry.getKey(), entry.getValue());
            }
        } catch (Fail fail) {
            reply.addProperty("ActionStatus", "FAIL");
            reply.addProperty("ErrorCode", fail.code);
            reply.addProperty("ErrorInfo", fail.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- accounts and profiles

    private JsonObject importAccount(JsonObject request) throws Fail {
        String userId = required(request, "UserID");
        JsonObject account = accounts.get(userId);
        if (account == null) {
            account = new JsonObject();
            account.add("Profile", new JsonObject());
            accounts.put(userId, account);
        }
        if (text(request, "Nick") != null) {
            account.addProperty("Nick", text(request, "Nick"));
            account.getAsJsonObject("Profile").addProperty("Tag_Profile_IM_Nick", text(request, "Nick"));
        }
        if (text(request, "FaceUrl") != null) {
            account.addProperty("FaceUrl", text(request, "FaceUrl"));
            account.getAsJsonObject("Profile").addProperty("Tag_Profile_IM_Image", text(request, "FaceUrl"));
        }
        return new JsonObject();
    }

    private JsonObject setProfile(JsonObject request) throws Fail {
        JsonObject profile = account(required(request, "From_Account")).getAsJsonObject("Profile");
        JsonObject updates = new JsonObject();
        for (JsonElement item : array(request, "ProfileItem")) {
            JsonElement value = item.getAsJsonObject().get("value");
            if (value == null || value.isJsonNull()) {
                throw new Fail(70402, "ProfileItem value is required");
            }
            updates.add(required(item.getAsJsonObject(), "Tag"), value);
        }
        for (Map.Entry<String, JsonElement> entry : updates.entrySet()) {
            profile.add(entry.getKey(), entry.getValue());
        }
        return new JsonObject();
    }

    private JsonObject getProfile(JsonObject request) throws Fail {
        JsonArray tags = array(request, "TagList");
        JsonArray items = new JsonArray();
        JsonArray failed = new JsonArray();
        for (JsonElement to : array(request, "To_Account")) {
            JsonObject account = accounts.get(to.getAsString());
            if (account == null) {
                failed.add(to);
                continue;
            }
            JsonArray profileItems = new JsonArray();
            for (JsonElement tag : tags) {
                JsonElement value = account.getAsJsonObject("Profile").get(tag.getAsString());
                if (value != null) {
                    JsonObject profileItem = new JsonObject();
                    profileItem.add("Tag", tag);
                    profileItem.add("Value", value);
                    profileItems.add(profileItem);
                }
            }
            JsonObject item = new JsonObject();
            item.add("To_Account", to);
            item.add("ProfileItem", profileItems);
            item.addProperty("ResultCode", 0);
            item.addProperty("ResultInfo", "");
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("UserProfileItem", items);
        result.add("Fail_Account", failed);
        return result;
    }

    // ---- groups

    private JsonObject createGroup(JsonObject request) throws Fail {
        JsonObject group = new JsonObject();
        group.addProperty("Type", required(request, "Type"));
        group.addProperty("Name", required(request, "Name"));
        JsonObject members = new JsonObject();
        String owner = text(request, "Owner_Account");
        if (owner != null) {
            account(owner);
            group.addProperty("Owner_Account", owner);
            JsonObject ownerSettings = new JsonObject();
            ownerSettings.addProperty("Role", "Owner");
            members.add(owner, ownerSettings);
        }
        group.add("Members", members);
        group.add("Notices", new JsonArray());
        // Group IDs here are sequential ("@TGS#1", "@TGS#2" and so on) and never reused, whereas
        // the real service issues non-sequential IDs.
        String groupId = "@TGS#" + (++groupCount);
        groups.put(groupId, group);
        JsonObject result = new JsonObject();
        result.addProperty("GroupId", groupId);
        return result;
    }

    private JsonObject listGroups(JsonObject request) throws Fail {
        String type = text(request, "GroupType");
        List<String> matching = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : groups.entrySet()) {
            if (type == null || type.equals(entry.getValue().get("Type").getAsString())) {
                matching.add(entry.getKey());
            }
        }
        int start = Math.min(number(request, "Next", 0), matching.size());
        int end = Math.min(start + number(request, "Limit", matching.size()), matching.size());
        JsonArray page = new JsonArray();
        for (String groupId : matching.subList(start, end)) {
            page.add(groupId);
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalCount", matching.size());
        result.add("GroupIdList", page);
        result.addProperty("Next", end < matching.size() ? end : 0);
        return result;
    }

    private JsonObject modifyMember(JsonObject request) throws Fail {
        JsonObject members = group(request).getAsJsonObject("Members");
        String member = required(request, "Member_Account");
        account(member);
        JsonObject settings = settings(members, member);
        for (String field : new String[]{"Role", "MsgFlag", "NameCard", "AppMemberDefinedData", "ShutUpTime"}) {
            if (request.has(field) && !request.get(field).isJsonNull()) {
                settings.add(field, request.get(field));
            }
        }
        return new JsonObject();
    }

    private JsonObject forbidSendMsg(JsonObject request) throws Fail {
        JsonObject members = group(request).getAsJsonObject("Members");
        JsonArray accountsNamed = array(request, "Members_Account");
        int shutUpTime = number(request, "ShutUpTime", -1);
        if (shutUpTime < 0) {
            throw new Fail(70402, "ShutUpTime is required");
        }
        for (JsonElement member : accountsNamed) {
            account(member.getAsString());
        }
        for (JsonElement member : accountsNamed) {
            settings(members, member.getAsString()).addProperty("ShutUpTime", shutUpTime);
        }
        return new JsonObject();
    }

    /** The settings the group keeps for a member, added (making it a member) when it has none. */
    private static JsonObject settings(JsonObject members, String member) {
        if (!members.has(member)) {
            members.add(member, new JsonObject());
        }
        return members.getAsJsonObject(member);
    }

    private JsonObject onlineMemberNum(JsonObject request) throws Fail {
        JsonObject result = new JsonObject();
        // Counts every member entry the group holds, including the owner and anyone added by a
        // member change or a mute, with no notion of being online. The real service reports only
        // the members who are online.
        result.addProperty("OnlineMemberNum", group(request).getAsJsonObject("Members").size());
        return result;
    }

    private JsonObject destroyGroup(JsonObject request) throws Fail {
        group(request);
        groups.remove(text(request, "GroupId"));
        return new JsonObject();
    }

    private JsonObject systemNotice(JsonObject request) throws Fail {
        JsonObject group = group(request);
        group.getAsJsonArray("Notices").add(required(request, "Content"));
        return new JsonObject();
    }

    // ---- one-to-one messages

    private JsonObject sendMsg(JsonObject request) throws Fail {
        int now = (int) (System.currentTimeMillis() / 1000);
        JsonObject message = store(request, now);
        JsonObject result = new JsonObject();
        result.addProperty("MsgTime", now);
        result.add("MsgKey", message.get("MsgKey"));
        return result;
    }

    private JsonObject importMsg(JsonObject request) throws Fail {
        int timeStamp = number(request, "MsgTimeStamp", -1);
        if (timeStamp < 0) {
            throw new Fail(70402, "MsgTimeStamp is required");
        }
        store(request, timeStamp);
        return new JsonObject();
    }

    private JsonObject store(JsonObject request, int timeStamp) throws Fail {
        String from = required(request, "From_Account");
        String to = required(request, "To_Account");
        account(from);
        account(to);
        JsonArray body = array(request, "MsgBody");
        int msgRandom = number(request, "MsgRandom", random.nextInt(Integer.MAX_VALUE));
        JsonObject message = new JsonObject();
        message.addProperty("From_Account", from);
        message.addProperty("To_Account", to);
        message.addProperty("MsgSeq", number(request, "MsgSeq", messageCount + 1));
        message.addProperty("MsgRandom", msgRandom);
        message.addProperty("MsgTimeStamp", timeStamp);
        message.addProperty("MsgFlagBits", 0);
        message.addProperty("MsgKey", (++messageCount) + "_" + msgRandom + "_" + timeStamp);
        message.add("MsgBody", body);
        message.addProperty("Read", false);
        messages.add(message);
        return message;
    }

    private JsonObject roamMsg(JsonObject request) throws Fail {
        String operator = required(request, "Operator_Account");
        String peer = required(request, "Peer_Account");
        account(operator);
        account(peer);
        int maxCnt = number(request, "MaxCnt", -1);
        long minTime = number(request, "MinTime", -1);
        long maxTime = number(request, "MaxTime", -1);
        if (maxCnt < 0 || minTime < 0 || maxTime < 0) {
            throw new Fail(70402, "MaxCnt, MinTime and MaxTime are required");
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject message : messages) {
            String from = message.get("From_Account").getAsString();
            String to = message.get("To_Account").getAsString();
            long timeStamp = message.get("MsgTimeStamp").getAsLong();
            if ((from.equals(operator) && to.equals(peer) || from.equals(peer) && to.equals(operator))
                    && timeStamp >= minTime && timeStamp <= maxTime) {
                matching.add(message);
            }
        }
        matching.sort((a, b) -> Long.compare(a.get("MsgTimeStamp").getAsLong(), b.get("MsgTimeStamp").getAsLong()));
        List<JsonObject> page = matching.subList(0, Math.min(maxCnt, matching.size()));
        JsonArray list = new JsonArray();
        for (JsonObject message : page) {
            JsonObject entry = message.deepCopy();
            entry.remove("Read");
            list.add(entry);
        }
        JsonObject last = page.isEmpty() ? null : page.get(page.size() - 1);
        JsonObject result = new JsonObject();
        result.addProperty("Complete", page.size() < matching.size() ? 1 : 0);
        result.addProperty("MsgCnt", page.size());
        result.addProperty("LastMsgTime", last == null ? 0 : last.get("MsgTimeStamp").getAsInt());
        result.addProperty("LastMsgKey", last == null ? "" : last.get("MsgKey").getAsString());
        result.add("MsgList", list);
        return result;
    }

    private JsonObject withdrawMsg(JsonObject request) throws Fail {
        String from = required(request, "From_Account");
        String to = required(request, "To_Account");
        String msgKey = required(request, "MsgKey");
        account(from);
        account(to);
        for (Iterator<JsonObject> it = messages.iterator(); it.hasNext(); ) {
            JsonObject message = it.next();
            if (message.get("MsgKey").getAsString().equals(msgKey) && message.get("From_Account").getAsString().equals(from)
                    && message.get("To_Account").getAsString().equals(to)) {
                it.remove();
                return new JsonObject();
            }
        }
        throw new Fail(MESSAGE_NOT_FOUND, "no message " + msgKey + " from " + from + " to " + to);
    }

    private JsonObject setMsgRead(JsonObject request) throws Fail {
        String report = required(request, "Report_Account");
        String peer = required(request, "Peer_Account");
        account(report);
        account(peer);
        for (JsonObject message : messages) {
            if (message.get("From_Account").getAsString().equals(peer) && message.get("To_Account").getAsString().equals(report)) {
                message.addProperty("Read", true);
            }
        }
        return new JsonObject();
    }

    // ---- request helpers

    private JsonObject account(String userId) throws Fail {
        JsonObject account = accounts.get(userId);
        if (account == null) {
            throw new Fail(70107, "account " + userId + " does not exist");
        }
        return account;
    }

    private JsonObject group(JsonObject request) throws Fail {
        String groupId = required(request, "GroupId");
        JsonObject group = groups.get(groupId);
        if (group == null) {
            throw new Fail(GROUP_NOT_FOUND, "group " + groupId + " does not exist or has been dissolved");
        }
        return group;
    }

    private static String text(JsonObject request, String field) {
        JsonElement value = request.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String required(JsonObject request, String field) throws Fail {
        String value = text(request, field);
        if (value == null || value.isEmpty()) {
            throw new Fail(70402, field + " is required");
        }
        return value;
    }

    private static JsonArray array(JsonObject request, String field) throws Fail {
        JsonElement value = request.get(field);
        if (value == null || !value.isJsonArray() || value.getAsJsonArray().size() == 0) {
            throw new Fail(70402, field + " must be a non-empty array");
        }
        return value.getAsJsonArray();
    }

    private static int number(JsonObject request, String field, int absent) throws Fail {
        JsonElement value = request.get(field);
        if (value == null || value.isJsonNull()) {
            return absent;
        }
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            throw new Fail(70402, field + " must be a number");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                query.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}
