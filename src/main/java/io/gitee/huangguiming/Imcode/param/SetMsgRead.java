/*
 * Holds two account strings; Lombok @Data generates getters, setters, equals and hashCode.
 */
package io.gitee.huangguiming.Imcode.param;

import lombok.Data;

@Data
public class SetMsgRead {

    private String Report_Account;

    private String Peer_Account;


}
