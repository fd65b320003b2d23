/*
 * Plain data holder pairing two accounts with count, time-range and key fields; Lombok @Data
 * generates accessors.
 */
package io.gitee.huangguiming.Imcode.param;

import lombok.Data;

@Data
public class SelectSingleChatParam {

    private String Operator_Account;

    private String Peer_Account;

    private Integer MaxCnt;

    /**
     * Boxed Long stays null when unset.
     */
    private Long MinTime;

    private Long MaxTime;

    private String LastMsgKey;


}
