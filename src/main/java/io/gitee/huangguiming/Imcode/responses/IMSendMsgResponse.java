/*
 * Reads a send-message result, adding the delivery time in Unix seconds and the message key to the
 * status fields.
 */
package io.gitee.huangguiming.Imcode.responses;

import io.gitee.huangguiming.Imcode.utils.IMGsonResponsesBuilder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class IMSendMsgResponse extends IMBashResponse {
    /**
     * 该条消息下发时间戳(unix时间戳，单位秒)
     */
    private Integer MsgTime;
    /**
     * 该条消息的唯一标识
     */
    private String MsgKey;

    /**
     * Fields missing from the reply stay null.
     */
    public static IMSendMsgResponse fromJson(String json) {
        return IMGsonResponsesBuilder.create().fromJson(json, IMSendMsgResponse.class);
    }
}
