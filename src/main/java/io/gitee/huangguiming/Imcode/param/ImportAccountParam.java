package io.gitee.huangguiming.Imcode.param;

import lombok.Data;

/**
 * @Description 导入单个帐号
 */
@Data
public class ImportAccountParam {
    /**
     * 用户帐号
     */
    private String UserID;

    /**
     * 用户昵称
     */
    private String Nick;

    /**
     * 用户头像 URL
     */
    private String FaceUrl;

}
