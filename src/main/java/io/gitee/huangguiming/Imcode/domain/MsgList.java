/*
 * One message between two accounts, with sequence, random, timestamp and key values, carrying its
 * elements as a MsgBody array.
 */
package io.gitee.huangguiming.Imcode.domain;

import lombok.Data;

@Data
public class MsgList {
    
    private String From_Account;
    
    private String To_Account;
    
    private Integer MsgSeq;
    
    private Integer MsgRandom;
    
    private Integer MsgTimeStamp;
    
    private Integer MsgFlagBits;
    
    private String MsgKey;
    
    private MsgBody[] MsgBody;
}
