/*
 * Holds one account's profile items as generic maps, plus a result code and info text.
 */
package io.gitee.huangguiming.Imcode.domain;

import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class UserInfo {
    
    private String To_Account;
    
    private List<Map<String, Object>> ProfileItem;
    
    private Integer ResultCode;
    
    private String ResultInfo;
}
