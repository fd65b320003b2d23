/*
 * Data holder for one account-to-account message; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package io.gitee.huangguiming.Imcode.param;

import io.gitee.huangguiming.Imcode.domain.MsgBody;

import lombok.Data;

@Data
public class SingleSendMsgParam {
    /**
     * A String, not a boolean, so any text value is accepted.
     */
    private String SyncOtherMachine;

    private String From_Account;

    private String To_Account;

    private Integer MsgLifeTime;

    private Integer MsgSeq;

    private Integer MsgRandom;

    /**
     * Lombok getter and setter expose this same array reference.
     */
    private MsgBody[] MsgBody;





}
