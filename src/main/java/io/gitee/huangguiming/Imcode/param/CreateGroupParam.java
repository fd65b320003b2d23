/*
 * Extends the shared group-creation request with an owner account and descriptive settings; every
 * field is a boxed type, so an unset value stays null.
 */
package io.gitee.huangguiming.Imcode.param;

import lombok.Data;

@Data
public class CreateGroupParam extends CreateGroupAbstractParam {
    /**
     * 群主id
     */
    private String Owner_Account;
    /**
     * 群简介
     */
    private String Introduction;
    /**
     * 群公告
     */
    private String Notification ;
    /**
     * 群头像URL
     */
    private String FaceUrl;
    /**
     * 群人数上限
     */
    private Integer MaxMemberCount;
    /**
     * 申请加群处理方式
     */
    private String ApplyJoinOption;


}
