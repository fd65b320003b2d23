/*
 * Pairs an operator account with a list of items, each keying an untyped value by a DataEnum tag.
 */
package io.gitee.huangguiming.Imcode.param;

import io.gitee.huangguiming.Imcode.domain.DataEnum;
import lombok.Data;

import java.util.List;

@Data
public class DataParam {
    /**
     * 操作者账号
     */
    private String From_Account;

    private List<ProfileItemObject> ProfileItem;

    @Data
    public static class ProfileItemObject {
        private DataEnum Tag;
        private Object value;
    }

}
