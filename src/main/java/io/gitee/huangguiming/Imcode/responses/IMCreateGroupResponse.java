/*
 * Holds the group-creation reply, which is the base reply fields plus GroupId; fromJson parses it
 * with the shared response Gson, where IMCreateGroupsResponseAdapter is registered for this class.
 */
package io.gitee.huangguiming.Imcode.responses;

import io.gitee.huangguiming.Imcode.utils.IMGsonResponsesBuilder;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 创建群组的响应
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class IMCreateGroupResponse extends IMBashResponse {
    /**
     * 创建成功之后的群 ID
     */
    private String GroupId;

    public static IMCreateGroupResponse fromJson(String json) {
        return IMGsonResponsesBuilder.create().fromJson(json, IMCreateGroupResponse.class);
    }
}
