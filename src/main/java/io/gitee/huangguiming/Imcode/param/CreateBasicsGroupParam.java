/*
 * Adds a group owner account to the shared group-creation request fields.
 */
package io.gitee.huangguiming.Imcode.param;

import lombok.Data;

@Data
public class CreateBasicsGroupParam extends CreateGroupAbstractParam {
    /**
     * 群主id
     */
    private String Owner_Account;
}
