package io.gitee.huangguiming.Imcode.param;

import lombok.Data;

import java.util.List;

/**
 * @Description 群禁言全员.指定禁言
 */
@Data
public class ForbiddenWordsParam {
    /**
     * 群id
     */
    private String GroupId;
    /**
     * 被禁言的群成员id
     */
    private List<String> Members_Account;
    /**
     * 禁言时长
     */
    private Integer ShutUpTime;
}
