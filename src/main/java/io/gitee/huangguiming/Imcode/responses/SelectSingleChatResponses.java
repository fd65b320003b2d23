/*
 * Reads one batch of single-chat history with fastjson rather than the Gson builder used by the
 * other responses. It adds a completion flag, the message count, the last message time and key,
 * and the message array.
 */
package io.gitee.huangguiming.Imcode.responses;

import com.alibaba.fastjson.JSONObject;

import io.gitee.huangguiming.Imcode.domain.MsgList;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class SelectSingleChatResponses extends IMBashResponse {
    /**
     * 查询结果是否最终完成
     * 0完成  1未完成
     */
    private Integer Complete;

    /**
     * 拉取到的消息条数
     */
    private Integer MsgCnt;

    /**
     * 本次拉取到的消息中最大一条消息间的时间(建议后一次请求的起始时间为此值+1)(用于拉取结果未完成的情况)
     */
    private Integer LastMsgTime;

    /**
     * 本次拉取到的消息中最大一条消息key
     */
    private String LastMsgKey;

    /**
     * 消息结构体
     */
    private MsgList[] MsgList;

    /**
     * When Complete is 1, the next query starts at LastMsgTime + 1; for example, 1700 gives 1701.
     */
    public static SelectSingleChatResponses fromJson(String json) {
        return JSONObject.parseObject(json, SelectSingleChatResponses.class);
    }
}
