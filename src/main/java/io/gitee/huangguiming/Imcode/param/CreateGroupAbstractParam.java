package io.gitee.huangguiming.Imcode.param;

import lombok.Data;

/**
 * @Description 创建群组的公共参数
 */
@Data
public abstract class CreateGroupAbstractParam {
    /**
     * 群组类型，取值见 GroupType
     */
    private String Type;
    /**
     * 群名称
     */
    private String Name;
}
