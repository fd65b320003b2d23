/*
 * Masks secrets in JSON text bound for logs: for a String, any quoted key containing secret,
 * password or usersig in any case has its string value replaced by ******. Input that is not a
 * String is returned unchanged.
 */
package io.gitee.huangguiming.Imcode.utils;

import java.util.regex.Pattern;

/**
 * 请求数据的日志处理
 */
public class DataUtils {

    private static final Pattern SECRET = Pattern.compile(
            "(\"[^\"]*(?:secret|password|usersig)[^\"]*\"\\s*:\\s*)\"[^\"]*\"", Pattern.CASE_INSENSITIVE);

    /**
     * 返回仅供日志使用的数据副本，其中密钥、密码与签名的值以 ****** 代替
     */
    @SuppressWarnings("unchecked")
    public static <E> E handleDataWithSecret(E data) {
        if (data instanceof String) {
            return (E) SECRET.matcher((String) data).replaceAll("$1\"******\"");
        }
        return data;
    }
}
