package io.gitee.huangguiming.Imcode.param;

import io.gitee.huangguiming.Imcode.domain.DataEnum;
import lombok.Data;

import java.util.List;

/**
 * @Description 拉取用户资料
 */
@Data
public class PullDataParam {
    /**
     * 用户 id 列表
     */
    private List<String> To_Account;
    /**
     * 要拉取的资料字段
     */
    private List<DataEnum> TagList;

}
