/*
 * Carries one chat message for import: sender and receiver accounts, a sync flag, a random number,
 * a timestamp and its bodies.
 */
package io.gitee.huangguiming.Imcode.param;

import io.gitee.huangguiming.Imcode.domain.MsgBody;
import lombok.Data;

@Data
public class ImportSingleChatParam {
    /**
     * 同步标记
     */
    private Integer SyncFromOldSystem;
    /**
     * 消息发送方 Identifier
     */
    private String From_Account;
    /**
     * 消息接收方 Identifier
     */
    private String To_Account;
    /**
     * 消息随机数
     */
    private Integer MsgRandom;
    /**
     * 消息时间戳
     */
    private Integer MsgTimeStamp;

    /**
     * An array, so one message may carry several bodies.
     */
    private MsgBody[] MsgBody;


}
