/*
 * Contract for one-to-one chat: sending a message, importing messages, querying history,
 * withdrawing a message and marking messages read. Each method takes its own param type and
 * returns a parsed response, IMSendMsgResponse for sending, SelectSingleChatResponses for queries
 * and IMBashResponse for the rest, throwing IMException on failure.
 */
package io.gitee.huangguiming.Imcode.service;

import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.param.ImportSingleChatParam;
import io.gitee.huangguiming.Imcode.param.SelectSingleChatParam;
import io.gitee.huangguiming.Imcode.param.SetMsgRead;
import io.gitee.huangguiming.Imcode.param.SingleSendMsgParam;
import io.gitee.huangguiming.Imcode.param.WithdrawMsgParam;
import io.gitee.huangguiming.Imcode.responses.IMBashResponse;
import io.gitee.huangguiming.Imcode.responses.IMSendMsgResponse;
import io.gitee.huangguiming.Imcode.responses.SelectSingleChatResponses;

public interface SingleChatService {
    /***
     * 单发单聊消息
     */

    IMSendMsgResponse SingleSendMsg(SingleSendMsgParam msgParam) throws IMException;

    /***
     *  单聊的消息导入
     */
    IMBashResponse ImportSingleChat(ImportSingleChatParam param) throws IMException;

    /**
     * 单聊的消息查询 获取单聊历史消息
     */

    SelectSingleChatResponses SelectSingleChat( SelectSingleChatParam param) throws IMException;

    /**
     * 单聊的消息撤回
     */
    IMBashResponse WithdrawMsg(WithdrawMsgParam param) throws IMException;


    /**
     * 单聊设置消息已读
     */
   IMBashResponse setMsgRead(SetMsgRead param) throws IMException;

}
