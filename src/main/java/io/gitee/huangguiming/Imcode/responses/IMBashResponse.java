/*
 * Holds the status fields that every response carries: ActionStatus, ErrorInfo and ErrorCode. Each
 * subclass adds its own fields and parses JSON into itself.
 */
package io.gitee.huangguiming.Imcode.responses;

import io.gitee.huangguiming.Imcode.utils.IMGsonResponsesBuilder;
import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * 基本的响应类 Imcode对于所有返回都有以下基本的结构
 **/
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class IMBashResponse {
    /**
     * 标识本次请求是否成功
     * SUCCESS表示成功，FAIL表示失败
     */
    String ActionStatus;
    /**
     * 错误时的错误信息
     * 包括请求错误和错误信息
     */
    String ErrorInfo;
    /**
     * 错误码
     */
    Integer ErrorCode;


    /**
     * Parses a reply that carries only the status fields, using the shared Gson builder.
     */
    public static IMBashResponse fromJson(String json) {
        return IMGsonResponsesBuilder.create().fromJson(json, IMBashResponse.class);
    }
}
