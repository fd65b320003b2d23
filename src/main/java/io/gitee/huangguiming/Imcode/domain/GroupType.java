/*
 * Group type names as string constants; they are static, so callers read them directly from the
 * class without creating an instance.
 */
package io.gitee.huangguiming.Imcode.domain;

import lombok.Data;

/**
 * 群组类型
 * <p>
 * Title: GroupType </p>
 */
@Data
public class GroupType {
    
    public static final String PUBLIC = "Public";
    
    public static final String PRIVATE = "Private";
    
    public static final String CHATROOM = "ChatRoom";
    
    public static final String AVCHATROOM = "AVChatRoom";
    
    public static final String BCHATROOM = "BChatRoom";
    
    public static final String COMMUNITY = "Community";
}
