/*
 * Turns an IM service error response JSON into this object and, when the code is listed in
 * IMErrorCode, swaps the server's ErrorInfo for that listed message; toString gives the text used
 * as the IMException message.
 */
package io.gitee.huangguiming.Imcode.exception;

import io.gitee.huangguiming.Imcode.utils.IMGsonBuilder;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * IM错误码.
 * <pre>
 *     {
 *         "ErrorCode":70013,
 *         "ErrorInfo":"请求中的UserID与生成UserSig时使用的UserID不匹配，您可以在即时通信IM控制台的【开发辅助工具】页面校验UserSig。"
 *     }
 * </pre>
 *
 */
@Getter
@Setter
@Builder
@EqualsAndHashCode
public class IMError implements Serializable {

  /*
   * 错误码
   */
  private int ErrorCode;
  /*
   * 请求处理状态
   */
  private String ActionStatus;
  /*
   * 错误信息
   */
  private String ErrorInfo;

  /**
   * 从json获取IM错误码信息
   *
   * @param json json字符串
   * @return IMError
   */
  public static IMError fromJson(String json) {
    IMError error = IMGsonBuilder.create().fromJson(json, IMError.class);
    // 做一下错误码的转换
    if (error.getErrorCode() == 0) {
      return error;
    }
    String msg = IMErrorCode.findMsgByCode(error.getErrorCode());
    // Unlisted codes keep the server's text: 70013 gets the listed message, while a code not in
    // IMErrorCode keeps its own.
    if (msg != null) {
      error.setErrorInfo(msg);
    }
    return error;
  }

  @Override
  public String toString() {
    return "错误代码：" + this.ErrorCode + ", 错误信息：" + this.ErrorInfo;
  }

}
