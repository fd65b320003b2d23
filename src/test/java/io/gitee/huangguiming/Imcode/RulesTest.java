package io.gitee.huangguiming.Imcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.gitee.huangguiming.Imcode.domain.GroupType;
import io.gitee.huangguiming.Imcode.domain.MsgList;
import io.gitee.huangguiming.Imcode.exception.IMError;
import io.gitee.huangguiming.Imcode.exception.IMErrorCode;
import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.param.DataParam;
import io.gitee.huangguiming.Imcode.param.PullGroupsParam;
import io.gitee.huangguiming.Imcode.responses.IMGetAllGroupResponses;
import io.gitee.huangguiming.Imcode.responses.SelectSingleChatResponses;
import io.gitee.huangguiming.Imcode.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
class RulesTest extends StandInTest {

    @Test
    void serverErrorsCarryIMErrorCodesTextOrTheServersOwn() {
        DataParam unknownAccount = new DataParam();
        unknownAccount.setFrom_Account("nobody");
        unknownAccount.setProfileItem(new ArrayList<>());
        IMException listed = assertThrows(IMException.class, () -> im.getDataService().setData(unknownAccount));
        // For 70107 the expected text comes from IMErrorCode, not from the server's ErrorInfo.
        assertEquals("错误代码：70107, 错误信息：" + IMErrorCode.ACCOUNT_NUMBER_NO_EXITS.getMsg(), listed.getMessage());

        IMException unlisted = assertThrows(IMException.class, () -> im.getGroupService().getLiveOnlineNum("@TGS#none"));
        assertEquals("错误代码：10010, 错误信息：group @TGS#none does not exist or has been dissolved", unlisted.getMessage());
    }

    @Test
    void executeRetriesBusyErrorsAndRethrowsOthersAtOnce() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // Throws an IMException with code 6206 on the first call only and answers from the second
        // call on.
        RequestExecutor<String, String> busyOnce = (uri, data) -> {
            if (calls.incrementAndGet() == 1) {
                throw new IMException(IMError.builder().ErrorCode(6206).build());
            }
            return "answer to " + data;
        };
        // The answer arrives only because execute repeated the call after the 6206 failure, so the
        // stub ran twice.
        assertEquals("answer to request", im.execute(busyOnce, "http://host/x", "request"));
        assertEquals(2, calls.get());

        AtomicInteger failures = new AtomicInteger();
        // Fails with 70402 on every call and counts each attempt.
        RequestExecutor<String, String> invalid = (uri, data) -> {
            failures.incrementAndGet();
            throw new IMException(IMError.builder().ErrorCode(70402).build());
        };
        // The code is rethrown unchanged and the count stays at one, so execute did not retry
        // 70402.
        assertEquals(70402, assertThrows(IMException.class, () -> im.execute(invalid, "http://host/x", "request")).getError().getErrorCode());
        assertEquals(1, failures.get());
    }

    @Test
    void signedUriAppendsTheQueryAndTheServerChecksIt() throws Exception {
        List<String> uris = new ArrayList<>();
        // Records each URI that execute signs and echoes the data back, so no server is involved.
        RequestExecutor<String, String> capture = (uri, data) -> {
            uris.add(uri);
            return data;
        };
        im.execute(capture, "http://host/x", "");
        im.execute(capture, "http://host/x?a=1", "");
        // The usersig is quoted because it is matched literally. The random value must be exactly
        // 32 digits, and contenttype=json comes last.
        String query = "sdkappid=" + SDKAPPID + "&identifier=" + ADMIN + "&usersig=" + Pattern.quote(im.getAdminUserSig())
                + "&random=\\d{32}&contenttype=json";
        // A bare URI gets the query after "?", while a URI that already has a query gets it after
        // "&".
        assertTrue(uris.get(0).matches("http://host/x\\?" + query), uris.get(0));
        assertTrue(uris.get(1).matches("http://host/x\\?a=1&" + query), uris.get(1));

        IMException unknownApp = assertThrows(IMException.class, () -> service(SDKAPPID + 1).getGroupService().getGroups());
        assertEquals("错误代码：70020, 错误信息：" + IMErrorCode.APPID_NOTFOUND.getMsg(), unknownApp.getMessage());
    }

    @Test
    void groupListIsPagedByLimitAndNextAndFilteredByType() throws Exception {
        String first = createGroup(null, GroupType.PUBLIC);
        createGroup(null, GroupType.PRIVATE);
        String second = createGroup(null, GroupType.PUBLIC);
        String third = createGroup(null, GroupType.PUBLIC);
        PullGroupsParam param = new PullGroupsParam();
        param.setLimit(2);
        param.setGroupType(GroupType.PUBLIC);

        IMGetAllGroupResponses page = im.getGroupService().getGroups(param);
        // The PRIVATE group is filtered out, so TotalCount counts only the three PUBLIC groups.
        // Limit 2 then takes the first two of them.
        assertEquals(3, page.getTotalCount());
        assertEquals(Arrays.asList(first, second), page.getGroupIdList());
        // Next is an offset into the filtered list: 2 here, so the following call starts at the
        // third PUBLIC group.
        assertEquals(2, page.getNext());

        param.setNext(page.getNext());
        page = im.getGroupService().getGroups(param);
        assertEquals(Arrays.asList(third), page.getGroupIdList());
        // Next is 0 once a page reaches the end of the filtered list, here offset 2 plus one group
        // equals the total of 3.
        assertEquals(0, page.getNext());
    }

    @Test
    void historyIsWindowedByTimeAndCount() throws Exception {
        importAccounts("alice", "bob", "carol");
        for (int timeStamp : new int[]{400, 100, 300, 200}) {
            singleChat.ImportSingleChat(JobsTest.imported("alice", "bob", timeStamp, "at " + timeStamp));
        }
        // This message falls inside the time window but has a different peer, so neither history
        // call returns it.
        singleChat.ImportSingleChat(JobsTest.imported("carol", "alice", 250, "another peer"));

        // The window 150..400 matches 200, 300 and 400, and 100 falls outside it. MaxCnt 2 keeps
        // 200 and 300.
        SelectSingleChatResponses window = singleChat.SelectSingleChat(history("alice", "bob", 150, 400, 2));
        assertEquals(Arrays.asList(200, 300), timeStamps(window));
        assertEquals(1, window.getComplete());
        assertEquals(300, window.getLastMsgTime());

        // The next window starts at 301, one past LastMsgTime, so it leaves out 300 and matches
        // only 400. All matches are returned, so Complete is 0.
        window = singleChat.SelectSingleChat(history("alice", "bob", window.getLastMsgTime() + 1, 400, 2));
        assertEquals(Arrays.asList(400), timeStamps(window));
        assertEquals(0, window.getComplete());
    }

    private static List<Integer> timeStamps(SelectSingleChatResponses window) {
        List<Integer> timeStamps = new ArrayList<>();
        for (MsgList msg : window.getMsgList()) {
            timeStamps.add(msg.getMsgTimeStamp());
        }
        // Also checks that MsgCnt agrees with the number of entries in MsgList.
        assertEquals(timeStamps.size(), window.getMsgCnt());
        return timeStamps;
    }
}
