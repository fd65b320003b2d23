/*
 * Reads a profile pull result: the fetched user records, the accounts that failed in this batch
 * and an ErrorDisplay string.
 */
package io.gitee.huangguiming.Imcode.responses;

import io.gitee.huangguiming.Imcode.domain.UserInfo;
import io.gitee.huangguiming.Imcode.utils.IMGsonResponsesBuilder;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Equality ignores the inherited fields, so responses differing only in ActionStatus or ErrorCode
 * compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class IMPullDataResponse extends IMBashResponse {

    /**
     * 资料数组
     */
    private List<UserInfo> UserProfileItem;
    /**
     * 这一批次中拉取失败的用户
     */
    private List<String> Fail_Account;
    private String ErrorDisplay;

    public static IMPullDataResponse fromJson(String json) {
        return IMGsonResponsesBuilder.create().fromJson(json, IMPullDataResponse.class);
    }
}
