/*
 * Reads a profile update result, which adds only an ErrorDisplay string to the status fields,
 * through the shared Gson builder.
 */
package io.gitee.huangguiming.Imcode.responses;

import io.gitee.huangguiming.Imcode.utils.IMGsonResponsesBuilder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class IMSetDataResponse extends IMBashResponse {
    private String ErrorDisplay;

    public static IMSetDataResponse fromJson(String json) {
        return IMGsonResponsesBuilder.create().fromJson(json, IMSetDataResponse.class);
    }
}
