/*
 * One-to-one chat operations: sending, importing, querying history, withdrawing and marking read.
 * Each method hands its parameter object to the shared IMService's post with a SingleChat endpoint
 * address and parses the reply with the matching response type's fromJson. The class keeps no
 * state besides that service, so request signing, retries and errors are whatever the IMService
 * does.
 */
package io.gitee.huangguiming.Imcode.service.impl;

import io.gitee.huangguiming.Imcode.apiUrl.IMAPiAddressUrl;
import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.param.ImportSingleChatParam;
import io.gitee.huangguiming.Imcode.param.SelectSingleChatParam;
import io.gitee.huangguiming.Imcode.param.SetMsgRead;
import io.gitee.huangguiming.Imcode.param.SingleSendMsgParam;
import io.gitee.huangguiming.Imcode.param.WithdrawMsgParam;
import io.gitee.huangguiming.Imcode.responses.IMBashResponse;
import io.gitee.huangguiming.Imcode.responses.IMSendMsgResponse;
import io.gitee.huangguiming.Imcode.responses.SelectSingleChatResponses;
import io.gitee.huangguiming.Imcode.service.IMService;
import io.gitee.huangguiming.Imcode.service.SingleChatService;

public class SingleChatServiceImpl implements SingleChatService {
    /**
     * Given in the constructor and never replaced.
     */
    private final IMService imService;

    /**
     * @Description: 单发单聊消息
     */
    @Override
    public IMSendMsgResponse SingleSendMsg(SingleSendMsgParam msgParam) throws IMException {
        // Only sending parses into IMSendMsgResponse; import, withdraw and read use
        // IMBashResponse.
        return IMSendMsgResponse.fromJson(imService.post(IMAPiAddressUrl.SingleChat.SEND_MSG.getUrl(), msgParam));
    }

    /**
     * @Description: 批量导入单聊消息
     */
    @Override
    public IMBashResponse ImportSingleChat(ImportSingleChatParam param) throws IMException {
        return IMBashResponse.fromJson(imService.post(IMAPiAddressUrl.SingleChat.IMPORT_SING_MSG.getUrl(), param));
    }

    /**
     * @Description: 查询历史消息
     */
    @Override
    public SelectSingleChatResponses SelectSingleChat(SelectSingleChatParam param) throws IMException {

        // History replies parse into SelectSingleChatResponses rather than the plain
        // IMBashResponse.
        return SelectSingleChatResponses.fromJson(imService.post(IMAPiAddressUrl.SingleChat.SELECT_SING_MSG.getUrl(), param));

    }

    /**
     * @Description: 单聊的消息撤回接口
     */
    @Override
    public IMBashResponse WithdrawMsg(WithdrawMsgParam param) throws IMException {
        // A failed post surfaces as IMException from imService, before any parsing.
        return IMBashResponse.fromJson(imService.post(IMAPiAddressUrl.SingleChat.WITHDRAW_MSG.getUrl(), param));

    }

    /**
     * @Description: 单聊的消息已读
     */
    @Override
    public IMBashResponse setMsgRead(SetMsgRead param) throws IMException {

        return IMBashResponse.fromJson(imService.post(IMAPiAddressUrl.SingleChat.SET_MSG_READ.getUrl(), param));
    }


    public SingleChatServiceImpl(IMService imService) {
        this.imService = imService;
    }
}
