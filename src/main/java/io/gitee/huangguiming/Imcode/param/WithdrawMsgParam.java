/*
 * Identifies one message by sender, conversation target and key; Lombok @Data supplies accessors.
 */
package io.gitee.huangguiming.Imcode.param;

import lombok.Data;

@Data
public class WithdrawMsgParam {

    /**
     * 被撤回消息发送者
     */
    private String From_Account;

    //消息会话对象[C2C为单聊帐号，GROUP为群ID]
    private String To_Account;

    //消息标识
    private String MsgKey;

}
