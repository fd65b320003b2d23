/*
 * Reads a group listing. It adds the total count, one page of group ids and the next start index
 * to the inherited status fields.
 */
package io.gitee.huangguiming.Imcode.responses;

import io.gitee.huangguiming.Imcode.utils.IMGsonResponsesBuilder;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Equality also compares the inherited status fields, unlike the sibling responses that set
 * callSuper to false.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class IMGetAllGroupResponses extends IMBashResponse {

    /**
     * 群组的总数
     */
    private Integer TotalCount;
    /**
     * 群组id列表
     */
    private List<String> GroupIdList;
    /**
     * 下一次请求的起始索引，用于分页
     */
    private Integer Next;

    /**
     * Passing Next back as the start index requests the following page.
     */
    public static IMGetAllGroupResponses fromJson(String json) {
        return IMGsonResponsesBuilder.create().fromJson(json, IMGetAllGroupResponses.class);
    }
}
