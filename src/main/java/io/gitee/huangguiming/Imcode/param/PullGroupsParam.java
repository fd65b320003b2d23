package io.gitee.huangguiming.Imcode.param;

import lombok.Data;

/**
 * @Description 分页拉取群组列表
 */
@Data
public class PullGroupsParam {
    /**
     * 单次拉取的最大群组个数
     */
    private Integer Limit;
    /**
     * 分页拉取的起始位置
     */
    private Integer Next ;
    /**
     * 群组类型
     */
    private String GroupType;
}
