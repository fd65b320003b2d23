/*
 * Data holder targeting one member of a group with role, flag, card and custom-data changes;
 * Lombok @Data generates accessors.
 */
package io.gitee.huangguiming.Imcode.param;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class UpdateGroupParam {

    private String GroupId;

    private String Member_Account;

    private String Role;

    private String MsgFlag;

    private String NameCard;

    /**
     * Each entry is a free-form map, so keys and value types are unchecked.
     */
    private List<Map<String, Object>> AppMemberDefinedData;


    /**
     * 被禁言时间秒
     */
    private Integer ShutUpTime;



}
