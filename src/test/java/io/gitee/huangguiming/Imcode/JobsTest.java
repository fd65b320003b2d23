/*
 * Checks each library job end to end. Usually a test performs the job and then reads its effect
 * back through another job, such as pullData, getGroups, getLiveOnlineNum or SelectSingleChat,
 * instead of trusting the status alone. Counts such as the two groups in getGroupsListsEveryGroup
 * assume each test starts with no accounts, groups or messages on the server. Two tests work
 * differently: one runs a small proxy on a ServerSocket to see what the HTTP client sends through
 * it, and one decodes user signatures to read their fields.
 */
package io.gitee.huangguiming.Imcode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.gitee.huangguiming.Imcode.apiUrl.IMAPiAddressUrl;
import io.gitee.huangguiming.Imcode.domain.DataEnum;
import io.gitee.huangguiming.Imcode.domain.GroupType;
import io.gitee.huangguiming.Imcode.domain.ImageEnum;
import io.gitee.huangguiming.Imcode.domain.ImageInfo;
import io.gitee.huangguiming.Imcode.domain.MsgContent;
import io.gitee.huangguiming.Imcode.domain.MsgList;
import io.gitee.huangguiming.Imcode.domain.MsgTypeEnum;
import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.imconfig.IMDefaultConfigImpl;
import io.gitee.huangguiming.Imcode.param.CreateGroupParam;
import io.gitee.huangguiming.Imcode.param.DataParam;
import io.gitee.huangguiming.Imcode.param.ForbiddenWordsParam;
import io.gitee.huangguiming.Imcode.param.ImportSingleChatParam;
import io.gitee.huangguiming.Imcode.param.PullDataParam;
import io.gitee.huangguiming.Imcode.param.SetMsgRead;
import io.gitee.huangguiming.Imcode.param.SingleSendMsgParam;
import io.gitee.huangguiming.Imcode.param.UpdateGroupParam;
import io.gitee.huangguiming.Imcode.param.WithdrawMsgParam;
import io.gitee.huangguiming.Imcode.responses.IMGetAllGroupResponses;
import io.gitee.huangguiming.Imcode.responses.IMPullDataResponse;
import io.gitee.huangguiming.Imcode.responses.IMSendMsgResponse;
import io.gitee.huangguiming.Imcode.responses.SelectSingleChatResponses;
import io.gitee.huangguiming.Imcode.service.ToJson;
import io.gitee.huangguiming.Imcode.service.impl.IMServiceImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;

import org.junit.jupiter.api.Test;

/**
 * One test for each job in ../shared/JOBS.md, run against the IM server stand-in.
 */
class JobsTest extends StandInTest {

    @Test
    void configureSendsThroughTheConfiguredProxyWithItsCredentials() throws Exception {
        // The proxy thread writes to this list and the test thread reads it after join, hence the
        // synchronized list.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port, which the config reads back through
        // getLocalPort.
        try (ServerSocket proxy = new ServerSocket(0)) {
            Thread proxyThread = new Thread(() -> {
                // Asks for credentials once, then refuses the tunnel.
                for (int i = 0; i < 2; i++) {
                    try (Socket socket = proxy.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                        // Collects the request line and headers up to the blank line that ends
                        // them; a CONNECT request carries no body to read.
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            seen.add(line);
                        }
                        OutputStream out = socket.getOutputStream();
                        // The first connection gets a 407 with a Basic challenge, which makes the
                        // client retry on a new connection with Proxy-Authorization; this is why
                        // the loop accepts twice. The second connection gets a 403. Content-Length
                        // 0 with Connection: close lets the client finish each reply without
                        // waiting.
                        out.write(((i == 0 ? "HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"p\"\r\n"
                                : "HTTP/1.1 403 Forbidden\r\n") + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    } catch (Exception e) {
                        // Any socket failure ends the thread quietly, including the ServerSocket
                        // closing after the join if fewer than two connections came.
                        return;
                    }
                }
            });
            proxyThread.start();
            IMDefaultConfigImpl config = config(SDKAPPID);
            config.setHttpProxyHost("127.0.0.1");
            config.setHttpProxyPort(proxy.getLocalPort());
            config.setHttpProxyUsername("proxyuser");
            config.setHttpProxyPassword("proxypass");
            IMServiceImpl viaProxy = new IMServiceImpl();
            viaProxy.setIMConfigStorage(config);

            // The refused tunnel leaves no server reply, and getGroups is expected to surface this
            // as IMException; only the exception type is checked.
            assertThrows(IMException.class, () -> viaProxy.getGroupService().getGroups());
            // Waits at most 5 s for both exchanges so that seen is complete before the asserts; a
            // stuck proxy thread only delays the test.
            proxyThread.join(5000);
        }
        // The first line shows the client tunnelling to the API host on port 443 through the proxy
        // instead of connecting directly.
        assertEquals("CONNECT console.tim.qq.com:443 HTTP/1.1", seen.get(0));
        // Basic credentials are the Base64 of user:password, and they can only appear in the
        // second exchange, after the 407 challenge.
        String credentials = Base64.getEncoder().encodeToString("proxyuser:proxypass".getBytes(StandardCharsets.US_ASCII));
        assertTrue(seen.contains("Proxy-Authorization: Basic " + credentials), seen.toString());
    }

    @Test
    void signsUserSigsForTheUserAndTheAdmin() throws Exception {
        // Checking the decoded fields, not just the raw string, catches a signature made for the
        // wrong user, app id or expiry.
        JsonObject user = sigPayload(im.getUserSig("alice"));
        assertEquals("alice", user.get("TLS.identifier").getAsString());
        assertEquals(SDKAPPID, user.get("TLS.sdkappid").getAsLong());
        assertEquals(3600, user.get("TLS.expire").getAsLong());
        assertEquals(ADMIN, sigPayload(im.getAdminUserSig()).get("TLS.identifier").getAsString());

        // A replaced config and an expired signature each give a new admin signature.
        IMDefaultConfigImpl replaced = config(SDKAPPID);
        // An expiry of 1 makes the first admin signature stale after a short sleep, and the admin
        // name "other" shows that the replaced config was used, not the one stored first.
        replaced.setAdmin("other");
        replaced.setExpiresTime(1);
        im.setIMConfigStorage(replaced);
        JsonObject first = sigPayload(im.getAdminUserSig());
        assertEquals("other", first.get("TLS.identifier").getAsString());
        // Sleeping 1100 ms moves into a later second, so a remade signature has a larger TLS.time,
        // such as 1000 then 1001, while reusing the first signature would give an equal value. The
        // check assumes that TLS.time and the expiry of 1 count seconds.
        Thread.sleep(1100);
        assertTrue(sigPayload(im.getAdminUserSig()).get("TLS.time").getAsLong() > first.get("TLS.time").getAsLong());
    }

    /**
     * Undoes the signature's text form. It maps *, - and _ back to +, / and = to get standard
     * Base64, decodes that, inflates the zlib data and parses the JSON. The payload must inflate
     * in one call into at most 4096 bytes.
     */
    private static JsonObject sigPayload(String sig) throws Exception {
        byte[] compressed = Base64.getDecoder().decode(sig.replace('*', '+').replace('-', '/').replace('_', '='));
        Inflater inflater = new Inflater();
        inflater.setInput(compressed);
        byte[] json = new byte[4096];
        int length = inflater.inflate(json);
        return JsonParser.parseString(new String(json, 0, length, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    void rawRequestsReachTheEndpointInEveryForm() throws Exception {
        // Exactly one group exists, so every reply below must list only that group, whose id the
        // test expects to be @TGS#1.
        createGroup(null, GroupType.PUBLIC);
        IMAPiAddressUrl list = IMAPiAddressUrl.Group.SELECT_ALL_GROUP;
        JsonObject limit = new JsonObject();
        limit.addProperty("Limit", 1);
        ToJson toJson = () -> "{\"Limit\":1}";
        Map<String, Integer> map = Collections.singletonMap("Limit", 1);
        // Nine calls cover get and post, addressed by a URL string or by the IMAPiAddressUrl
        // constant, with bodies given as a string, a Map, a JsonObject or a ToJson. Casting the
        // Map to Object selects the post overload that takes Object.
        List<String> replies = Arrays.asList(im.get(list.getUrl(), "GroupType=Public"), im.get(list, null),
                im.post(list.getUrl(), "{}"), im.post(list, "{}"), im.post(list.getUrl(), (Object) map), im.post(list, (Object) map),
                im.post(list.getUrl(), limit), im.post(list, limit), im.post(list.getUrl(), toJson));
        for (String reply : replies) {
            // The reply text is passed as the assertion message, so a failure shows which form
            // went wrong.
            assertEquals(Collections.singletonList("@TGS#1"), IMGetAllGroupResponses.fromJson(reply).getGroupIdList(), reply);
        }
    }

    @Test
    void importAccountCreatesTheAccount() throws Exception {
        // Reading the nick back checks that the account was stored with a profile, not only that
        // the call replied OK.
        assertEquals("OK", im.getAccountService().importAccount(account("alice")).getActionStatus());
        IMPullDataResponse pulled = im.getDataService().pullData(pull(DataEnum.Tag_Profile_IM_Nick, "alice"));
        assertEquals("nick of alice", pulled.getUserProfileItem().get(0).getProfileItem().get(0).get("Value"));
    }

    /**
     * Builds a pullData request for one tag across the given accounts, in the order given.
     */
    private static PullDataParam pull(DataEnum tag, String... users) {
        PullDataParam param = new PullDataParam();
        param.setTo_Account(Arrays.asList(users));
        param.setTagList(Collections.singletonList(tag));
        return param;
    }

    @Test
    void setDataStoresTheValues() throws Exception {
        // alice is imported first because pullData, used here for the read-back, lists unknown
        // accounts in Fail_Account instead of returning their profile.
        importAccounts("alice");
        DataParam.ProfileItemObject item = new DataParam.ProfileItemObject();
        item.setTag(DataEnum.Tag_Profile_IM_SelfSignature);
        item.setValue("busy");
        DataParam param = new DataParam();
        param.setFrom_Account("alice");
        param.setProfileItem(Collections.singletonList(item));

        assertEquals("OK", im.getDataService().setData(param).getActionStatus());
        IMPullDataResponse pulled = im.getDataService().pullData(pull(DataEnum.Tag_Profile_IM_SelfSignature, "alice"));
        assertEquals("busy", pulled.getUserProfileItem().get(0).getProfileItem().get(0).get("Value"));
    }

    @Test
    void pullDataListsKnownAccountsAndFailsUnknownOnes() throws Exception {
        importAccounts("alice");
        // "nobody" is never imported, so only alice gets a profile entry, with ResultCode 0, and
        // nobody is listed in Fail_Account instead.
        IMPullDataResponse pulled = im.getDataService().pullData(pull(DataEnum.Tag_Profile_IM_Nick, "alice", "nobody"));
        assertEquals("OK", pulled.getActionStatus());
        assertEquals(1, pulled.getUserProfileItem().size());
        assertEquals("alice", pulled.getUserProfileItem().get(0).getTo_Account());
        assertEquals(0, pulled.getUserProfileItem().get(0).getResultCode());
        assertEquals(Collections.singletonList("nobody"), pulled.getFail_Account());
    }

    @Test
    void getGroupsListsEveryGroup() throws Exception {
        // Creates one public and one private group; getGroups with no page parameter must return
        // both, in creation order.
        String first = createGroup(null, GroupType.PUBLIC);
        String second = createGroup(null, GroupType.PRIVATE);
        IMGetAllGroupResponses all = im.getGroupService().getGroups();
        assertEquals("OK", all.getActionStatus());
        assertEquals(2, all.getTotalCount());
        assertEquals(Arrays.asList(first, second), all.getGroupIdList());
        assertEquals(0, all.getNext());
    }

    @Test
    void createGroupReturnsTheNewGroupId() throws Exception {
        importAccounts("alice");
        // The full parameter adds an owner and an introduction to an AVCHATROOM group, while
        // createGroup("alice", PUBLIC) takes the short path. Two distinct ids listed in creation
        // order show that both calls created a group.
        CreateGroupParam param = new CreateGroupParam();
        param.setType(GroupType.AVCHATROOM);
        param.setName("live");
        param.setOwner_Account("alice");
        param.setIntroduction("a live room");
        String full = im.getGroupService().createGroup(param).getGroupId();
        String basic = createGroup("alice", GroupType.PUBLIC);

        assertNotNull(full);
        assertNotEquals(full, basic);
        assertEquals(Arrays.asList(full, basic), im.getGroupService().getGroups().getGroupIdList());
    }

    @Test
    void getLiveOnlineNumCountsTheMembers() throws Exception {
        importAccounts("alice");
        // An owned group counts its owner, giving 1, while a group created with a null owner gives
        // 0.
        assertEquals(1, im.getGroupService().getLiveOnlineNum(createGroup("alice", GroupType.AVCHATROOM)));
        assertEquals(0, im.getGroupService().getLiveOnlineNum(createGroup(null, GroupType.AVCHATROOM)));
    }

    @Test
    void dissolutionGroupRemovesTheGroup() throws Exception {
        String groupId = createGroup(null, GroupType.PUBLIC);
        // dissolutionGroup returns the status string itself rather than a reply object.
        assertEquals("OK", im.getGroupService().dissolutionGroup(groupId));
        assertEquals(0, im.getGroupService().getGroups().getTotalCount());
    }

    @Test
    void updateUserInfoStoresTheMember() throws Exception {
        importAccounts("alice", "bob");
        String groupId = createGroup("alice", GroupType.PUBLIC);
        UpdateGroupParam param = new UpdateGroupParam();
        param.setGroupId(groupId);
        param.setMember_Account("bob");
        param.setNameCard("Bob");
        param.setRole("Admin");

        assertEquals("OK", im.getGroupService().updateUserInfo(param).getActionStatus());
        // bob was never added, yet after the update the count is 2 (alice plus bob), so the update
        // is expected to make him a member.
        assertEquals(2, im.getGroupService().getLiveOnlineNum(groupId));
    }

    @Test
    void batchForbiddenWordsMutesEachMember() throws Exception {
        importAccounts("alice", "bob", "carol");
        String groupId = createGroup("alice", GroupType.PUBLIC);
        ForbiddenWordsParam param = new ForbiddenWordsParam();
        param.setGroupId(groupId);
        param.setMembers_Account(Arrays.asList("bob", "carol"));
        param.setShutUpTime(600);

        assertEquals("OK", im.getGroupService().batchForbiddenWords(param).getActionStatus());
        // Both muted accounts are counted as members: alice plus bob and carol gives 3.
        assertEquals(3, im.getGroupService().getLiveOnlineNum(groupId));
    }

    @Test
    void sendSystemNoticeIsAccepted() throws Exception {
        // A group without an owner is enough here; only the OK status is checked.
        String groupId = createGroup(null, GroupType.PUBLIC);
        assertEquals("OK", im.getGroupService().sendSystemNotice(groupId, "maintenance tonight").getActionStatus());
    }

    @Test
    void singleSendMsgReturnsTimeAndKey() throws Exception {
        importAccounts("alice", "bob");
        // Seconds since the epoch. MsgTime must fall within 5 s after this value, which checks
        // both its unit and that it records the send time.
        long before = System.currentTimeMillis() / 1000;
        IMSendMsgResponse sent = singleChat.SingleSendMsg(message("alice", "bob", "hi"));

        assertEquals("OK", sent.getActionStatus());
        assertTrue(sent.getMsgTime() >= before && sent.getMsgTime() <= before + 5);
        // A history window ending at MsgTime includes the message just sent, whose key and text
        // must match.
        MsgList[] listed = singleChat.SelectSingleChat(history("alice", "bob", 0, sent.getMsgTime(), 10)).getMsgList();
        assertEquals(sent.getMsgKey(), listed[0].getMsgKey());
        assertEquals("hi", listed[0].getMsgBody()[0].getMsgContent().getText());
    }

    private static SingleSendMsgParam message(String from, String to, String text) {
        SingleSendMsgParam param = new SingleSendMsgParam();
        param.setFrom_Account(from);
        param.setTo_Account(to);
        param.setMsgBody(text(text));
        return param;
    }

    @Test
    void importSingleChatAddsToTheHistory() throws Exception {
        importAccounts("alice", "bob");
        // The bob→alice message at 1000 lies in the window 0..2000 that alice requests with peer
        // bob, and it keeps bob as the sender.
        assertEquals("OK", singleChat.ImportSingleChat(imported("bob", "alice", 1000, "old")).getActionStatus());
        MsgList[] listed = singleChat.SelectSingleChat(history("alice", "bob", 0, 2000, 10)).getMsgList();
        assertEquals(1, listed.length);
        assertEquals(1000, listed[0].getMsgTimeStamp());
        assertEquals("bob", listed[0].getFrom_Account());
    }

    /**
     * Uses the time stamp as MsgRandom too, so imports at different times differ in both values.
     */
    static ImportSingleChatParam imported(String from, String to, int timeStamp, String text) {
        ImportSingleChatParam param = new ImportSingleChatParam();
        param.setSyncFromOldSystem(1);
        param.setFrom_Account(from);
        param.setTo_Account(to);
        param.setMsgRandom(timeStamp);
        param.setMsgTimeStamp(timeStamp);
        param.setMsgBody(text(text));
        return param;
    }

    @Test
    void selectSingleChatReturnsBothDirections() throws Exception {
        importAccounts("alice", "bob");
        singleChat.ImportSingleChat(imported("alice", "bob", 1000, "first"));
        singleChat.ImportSingleChat(imported("bob", "alice", 1001, "second"));
        // Requested as bob with peer alice, the history holds both directions, oldest first.
        SelectSingleChatResponses history = singleChat.SelectSingleChat(history("bob", "alice", 0, 2000, 10));

        assertEquals("OK", history.getActionStatus());
        assertEquals(2, history.getMsgCnt());
        assertEquals(0, history.getComplete());
        // LastMsgTime and LastMsgKey describe the newest listed message, the one at 1001 in
        // position 1.
        assertEquals(1001, history.getLastMsgTime());
        assertEquals(history.getMsgList()[1].getMsgKey(), history.getLastMsgKey());
        assertArrayEquals(new String[]{"first", "second"}, Arrays.stream(history.getMsgList())
                .map(msg -> msg.getMsgBody()[0].getMsgContent().getText()).toArray());

        // An image element carries a format code and several size variants.
        ImportSingleChatParam image = imported("alice", "bob", 1002, null);
        // The single element built by imported with null text is turned into an image element.
        image.getMsgBody()[0].setMsgType(MsgTypeEnum.TIMImageElem);
        MsgContent content = image.getMsgBody()[0].getMsgContent();
        content.setImageFormat(new ImageEnum().getPNG());
        content.setImageInfoArray(new ImageInfo[]{imageInfo(1, "original"), imageInfo(3, "thumbnail")});
        singleChat.ImportSingleChat(image);
        // MinTime 1002 skips the two text messages, so entry 0 is the image; its format and URLs
        // must come back in the order sent.
        MsgContent listed = singleChat.SelectSingleChat(history("bob", "alice", 1002, 2000, 10)).getMsgList()[0].getMsgBody()[0].getMsgContent();
        assertEquals(3, listed.getImageFormat());
        assertArrayEquals(new String[]{"original", "thumbnail"}, Arrays.stream(listed.getImageInfoArray()).map(ImageInfo::getURL).toArray());
    }

    /**
     * One size variant of an image, made of its type code and URL.
     */
    private static ImageInfo imageInfo(int type, String url) {
        ImageInfo info = new ImageInfo();
        info.setType(type);
        info.setURL(url);
        return info;
    }

    @Test
    void withdrawMsgRemovesItFromTheHistory() throws Exception {
        importAccounts("alice", "bob");
        // The import at 1000 is older than the sent message, so before the withdrawal both lie in
        // the window 0..MsgTime.
        singleChat.ImportSingleChat(imported("alice", "bob", 1000, "kept"));
        IMSendMsgResponse sent = singleChat.SingleSendMsg(message("alice", "bob", "oops"));
        WithdrawMsgParam param = new WithdrawMsgParam();
        param.setFrom_Account("alice");
        param.setTo_Account("bob");
        param.setMsgKey(sent.getMsgKey());

        assertEquals("OK", singleChat.WithdrawMsg(param).getActionStatus());
        // Only the kept message remains, and its key is not the withdrawn one.
        MsgList[] listed = singleChat.SelectSingleChat(history("alice", "bob", 0, sent.getMsgTime(), 10)).getMsgList();
        assertEquals(1, listed.length);
        assertFalse(sent.getMsgKey().equals(listed[0].getMsgKey()));
    }

    @Test
    void setMsgReadIsAccepted() throws Exception {
        importAccounts("alice", "bob");
        // bob first sends alice a message so that there is an unread message for her to report as
        // read.
        singleChat.SingleSendMsg(message("bob", "alice", "unread"));
        SetMsgRead param = new SetMsgRead();
        param.setReport_Account("alice");
        param.setPeer_Account("bob");
        assertEquals("OK", singleChat.setMsgRead(param).getActionStatus());
    }
}
