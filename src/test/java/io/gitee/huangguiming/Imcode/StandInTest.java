/*
 * Base class for the tests. Before each test it starts a new IMServerStub on a port the OS picks,
 * builds an IMServiceImpl whose config points its HTTP client builder at that port, and stops the
 * server afterwards, so no state carries over between tests. Its helpers build accounts, groups,
 * text message bodies and history queries.
 */
package io.gitee.huangguiming.Imcode;

import imserver.IMServerStub;
import imserver.StubHttpClientBuilder;
import io.gitee.huangguiming.Imcode.domain.MsgBody;
import io.gitee.huangguiming.Imcode.domain.MsgContent;
import io.gitee.huangguiming.Imcode.domain.MsgTypeEnum;
import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.imconfig.IMDefaultConfigImpl;
import io.gitee.huangguiming.Imcode.param.CreateBasicsGroupParam;
import io.gitee.huangguiming.Imcode.param.ImportAccountParam;
import io.gitee.huangguiming.Imcode.param.SelectSingleChatParam;
import io.gitee.huangguiming.Imcode.service.SingleChatService;
import io.gitee.huangguiming.Imcode.service.impl.IMServiceImpl;
import io.gitee.huangguiming.Imcode.service.impl.SingleChatServiceImpl;

import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the IM server stand-in from stubs/ on a free port for each test and joins the library to
 * it as a caller does.
 */
abstract class StandInTest {
    static final long SDKAPPID = 1400000000L;
    static final String ADMIN = "administrator";

    IMServerStub standIn;
    IMServiceImpl im;
    SingleChatService singleChat;

    @BeforeEach
    void startStandIn() throws IOException {
        // Port 0 lets the OS choose a free port. service() reads the real port through getPort,
        // which is why the server must be started first.
        standIn = new IMServerStub(0, SDKAPPID, ADMIN).start();
        im = service(SDKAPPID);
        singleChat = new SingleChatServiceImpl(im);
    }

    @AfterEach
    void stopStandIn() {
        standIn.stop();
    }

    static IMDefaultConfigImpl config(long sdkappid) {
        IMDefaultConfigImpl config = new IMDefaultConfigImpl();
        config.setSdkappid(sdkappid);
        config.setSecretKey("test-secret-key");
        config.setExpiresTime(3600);
        config.setAdmin(ADMIN);
        return config;
    }

    IMServiceImpl service(long sdkappid) {
        IMDefaultConfigImpl config = config(sdkappid);
        config.setApacheHttpClientBuilder(new StubHttpClientBuilder("127.0.0.1", standIn.getPort()));
        IMServiceImpl service = new IMServiceImpl();
        service.setIMConfigStorage(config);
        return service;
    }

    void importAccounts(String... users) throws IMException {
        for (String user : users) {
            im.getAccountService().importAccount(account(user));
        }
    }

    static ImportAccountParam account(String user) {
        ImportAccountParam param = new ImportAccountParam();
        param.setUserID(user);
        param.setNick("nick of " + user);
        return param;
    }

    /**
     * A null owner gives a group with no owner and no members, named "group of null". A non-null
     * owner must already be imported, otherwise the call fails with 70107.
     */
    String createGroup(String owner, String type) throws IMException {
        CreateBasicsGroupParam param = new CreateBasicsGroupParam();
        param.setType(type);
        param.setName("group of " + owner);
        param.setOwner_Account(owner);
        return im.getGroupService().createGroup(param).getGroupId();
    }

    static MsgBody[] text(String text) {
        MsgContent content = new MsgContent();
        content.setText(text);
        MsgBody body = new MsgBody();
        body.setMsgType(MsgTypeEnum.TIMTextElem);
        body.setMsgContent(content);
        return new MsgBody[]{body};
    }

    static SelectSingleChatParam history(String operator, String peer, long minTime, long maxTime, int maxCnt) {
        SelectSingleChatParam param = new SelectSingleChatParam();
        param.setOperator_Account(operator);
        param.setPeer_Account(peer);
        param.setMinTime(minTime);
        param.setMaxTime(maxTime);
        param.setMaxCnt(maxCnt);
        return param;
    }
}
