import imserver.StubHttpClientBuilder;
import io.gitee.huangguiming.Imcode.domain.DataEnum;
import io.gitee.huangguiming.Imcode.domain.GroupType;
import io.gitee.huangguiming.Imcode.domain.MsgBody;
import io.gitee.huangguiming.Imcode.domain.MsgContent;
import io.gitee.huangguiming.Imcode.domain.MsgList;
import io.gitee.huangguiming.Imcode.domain.MsgTypeEnum;
import io.gitee.huangguiming.Imcode.imconfig.IMDefaultConfigImpl;
import io.gitee.huangguiming.Imcode.param.CreateGroupParam;
import io.gitee.huangguiming.Imcode.param.DataParam;
import io.gitee.huangguiming.Imcode.param.ForbiddenWordsParam;
import io.gitee.huangguiming.Imcode.param.ImportAccountParam;
import io.gitee.huangguiming.Imcode.param.ImportSingleChatParam;
import io.gitee.huangguiming.Imcode.param.PullDataParam;
import io.gitee.huangguiming.Imcode.param.PullGroupsParam;
import io.gitee.huangguiming.Imcode.param.SelectSingleChatParam;
import io.gitee.huangguiming.Imcode.param.SetMsgRead;
import io.gitee.huangguiming.Imcode.param.SingleSendMsgParam;
import io.gitee.huangguiming.Imcode.param.UpdateGroupParam;
import io.gitee.huangguiming.Imcode.param.WithdrawMsgParam;
import io.gitee.huangguiming.Imcode.responses.IMGetAllGroupResponses;
import io.gitee.huangguiming.Imcode.responses.IMPullDataResponse;
import io.gitee.huangguiming.Imcode.responses.IMSendMsgResponse;
import io.gitee.huangguiming.Imcode.responses.SelectSingleChatResponses;
import io.gitee.huangguiming.Imcode.service.IMService;
import io.gitee.huangguiming.Imcode.service.SingleChatService;
import io.gitee.huangguiming.Imcode.service.impl.IMServiceImpl;
import io.gitee.huangguiming.Imcode.service.impl.SingleChatServiceImpl;

import java.util.Arrays;
import java.util.Collections;

/**
 * Runs each job of the library once against the IM server stand-in (stubs/) on 127.0.0.1 at the
 * port given as the argument, printing each result.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        IMDefaultConfigImpl config = new IMDefaultConfigImpl();
        config.setSdkappid(1400000000L);
        config.setSecretKey("example-secret-key");
        config.setExpiresTime(86400L * 30);
        config.setAdmin("administrator");
        // args[0] must be a port number: a missing argument throws ArrayIndexOutOfBoundsException
        // and a non-number throws NumberFormatException, both before any request. A config that
        // carries a builder makes IMServiceHttpClientImpl.initHttp use that builder's client as
        // is.
        config.setApacheHttpClientBuilder(new StubHttpClientBuilder("127.0.0.1", Integer.parseInt(args[0])));

        IMService imService = new IMServiceImpl();
        imService.setIMConfigStorage(config);
        SingleChatService singleChat = new SingleChatServiceImpl(imService);

        for (String user : new String[]{"alice", "bob"}) {
            ImportAccountParam account = new ImportAccountParam();
            account.setUserID(user);
            // The nick is the upper-cased id, so alice becomes ALICE; this is the value the later
            // pullData reads back under Tag_Profile_IM_Nick.
            account.setNick(user.toUpperCase());
            System.out.println("importAccount " + user + ": " + imService.getAccountService().importAccount(account).getActionStatus());
        }

        DataParam.ProfileItemObject signature = new DataParam.ProfileItemObject();
        signature.setTag(DataEnum.Tag_Profile_IM_SelfSignature);
        signature.setValue("hello from alice");
        DataParam data = new DataParam();
        data.setFrom_Account("alice");
        data.setProfileItem(Collections.singletonList(signature));
        System.out.println("setData: " + imService.getDataService().setData(data).getActionStatus());

        PullDataParam pull = new PullDataParam();
        // "nobody" is never imported, so it is expected in Fail_Account while alice appears in
        // UserProfileItem, as pullDataListsKnownAccountsAndFailsUnknownOnes asserts.
        pull.setTo_Account(Arrays.asList("alice", "nobody"));
        pull.setTagList(Arrays.asList(DataEnum.Tag_Profile_IM_Nick, DataEnum.Tag_Profile_IM_SelfSignature));
        IMPullDataResponse pulled = imService.getDataService().pullData(pull);
        System.out.println("pullData: " + pulled.getActionStatus() + ", UserProfileItem " + pulled.getUserProfileItem()
                + ", Fail_Account " + pulled.getFail_Account());

        CreateGroupParam create = new CreateGroupParam();
        create.setType(GroupType.PUBLIC);
        create.setName("example group");
        create.setOwner_Account("alice");
        // The id is kept because updateUserInfo, batchForbiddenWords, getLiveOnlineNum,
        // sendSystemNotice and dissolutionGroup all address the group by it.
        String groupId = imService.getGroupService().createGroup(create).getGroupId();
        System.out.println("createGroup: " + groupId);

        PullGroupsParam page = new PullGroupsParam();
        // Asks for at most 10 public groups, and only this first page is printed.
        page.setLimit(10);
        page.setGroupType(GroupType.PUBLIC);
        IMGetAllGroupResponses groups = imService.getGroupService().getGroups(page);
        System.out.println("getGroups: " + groups.getActionStatus() + ", TotalCount " + groups.getTotalCount()
                + ", GroupIdList " + groups.getGroupIdList() + ", Next " + groups.getNext());

        UpdateGroupParam update = new UpdateGroupParam();
        update.setGroupId(groupId);
        // bob is not added to the group beforehand; the update addresses him by account id alone.
        update.setMember_Account("bob");
        update.setNameCard("Bob in the group");
        System.out.println("updateUserInfo: " + imService.getGroupService().updateUserInfo(update).getActionStatus());

        ForbiddenWordsParam mute = new ForbiddenWordsParam();
        mute.setGroupId(groupId);
        mute.setMembers_Account(Collections.singletonList("bob"));
        mute.setShutUpTime(600);
        System.out.println("batchForbiddenWords: " + imService.getGroupService().batchForbiddenWords(mute).getActionStatus());
        // getLiveOnlineNum returns the count itself rather than a reply object, so it is printed
        // directly.
        System.out.println("getLiveOnlineNum: " + imService.getGroupService().getLiveOnlineNum(groupId));
        System.out.println("sendSystemNotice: " + imService.getGroupService().sendSystemNotice(groupId, "welcome").getActionStatus());

        SingleSendMsgParam send = new SingleSendMsgParam();
        send.setFrom_Account("alice");
        send.setTo_Account("bob");
        // text builds one text element, and the array form lets a message carry several elements.
        send.setMsgBody(new MsgBody[]{text("hi bob")});
        IMSendMsgResponse sent = singleChat.SingleSendMsg(send);
        System.out.println("SingleSendMsg: MsgTime " + sent.getMsgTime() + ", MsgKey " + sent.getMsgKey());

        ImportSingleChatParam importMsg = new ImportSingleChatParam();
        importMsg.setSyncFromOldSystem(1);
        importMsg.setFrom_Account("bob");
        importMsg.setTo_Account("alice");
        importMsg.setMsgRandom(7);
        // Dating the import 60 before MsgTime places it earlier than the sent message but still
        // inside the history window below: with MsgTime 1000 it would be 940, which lies within
        // 0..1000.
        importMsg.setMsgTimeStamp(sent.getMsgTime() - 60);
        importMsg.setMsgBody(new MsgBody[]{text("an old message")});
        System.out.println("ImportSingleChat: " + singleChat.ImportSingleChat(importMsg).getActionStatus());

        SelectSingleChatParam select = new SelectSingleChatParam();
        select.setOperator_Account("alice");
        select.setPeer_Account("bob");
        select.setMaxCnt(100);
        select.setMinTime(0L);
        // MaxTime equals the send time, so the window 0..MsgTime takes in both the sent message
        // and the imported one, well under MaxCnt 100.
        select.setMaxTime((long) sent.getMsgTime());
        SelectSingleChatResponses history = singleChat.SelectSingleChat(select);
        System.out.println("SelectSingleChat: MsgCnt " + history.getMsgCnt() + ", Complete " + history.getComplete()
                + ", LastMsgKey " + history.getLastMsgKey());
        // Each entry prints only the text of its first body element, so every listed message must
        // have at least one element, as both messages here do.
        for (MsgList msg : history.getMsgList()) {
            System.out.println("  " + msg.getMsgTimeStamp() + " " + msg.getFrom_Account() + " -> " + msg.getTo_Account()
                    + ": " + msg.getMsgBody()[0].getMsgContent().getText());
        }

        WithdrawMsgParam withdraw = new WithdrawMsgParam();
        withdraw.setFrom_Account("alice");
        withdraw.setTo_Account("bob");
        // The MsgKey from the send picks the message to withdraw; the imported message is left in
        // the history.
        withdraw.setMsgKey(sent.getMsgKey());
        System.out.println("WithdrawMsg: " + singleChat.WithdrawMsg(withdraw).getActionStatus());

        SetMsgRead read = new SetMsgRead();
        read.setReport_Account("alice");
        read.setPeer_Account("bob");
        System.out.println("setMsgRead: " + singleChat.setMsgRead(read).getActionStatus());

        System.out.println("getUserSig alice: " + imService.getUserSig("alice"));
        // dissolutionGroup returns the status string itself, and the group id is not used after
        // this call.
        System.out.println("dissolutionGroup: " + imService.getGroupService().dissolutionGroup(groupId));
    }

    /**
     * Builds one TIMTextElem body whose MsgContent holds only the text; the send, the import and
     * the history loop all rely on this shape.
     */
    private static MsgBody text(String text) {
        MsgContent content = new MsgContent();
        content.setText(text);
        MsgBody body = new MsgBody();
        body.setMsgType(MsgTypeEnum.TIMTextElem);
        body.setMsgContent(content);
        return body;
    }
}
