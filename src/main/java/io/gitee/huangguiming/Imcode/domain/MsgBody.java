/*
 * Pairs one message element type with that element's content.
 */
package io.gitee.huangguiming.Imcode.domain;

import lombok.Data;

@Data
public class MsgBody {
    
    private MsgTypeEnum MsgType;
    
    private MsgContent MsgContent;
}
