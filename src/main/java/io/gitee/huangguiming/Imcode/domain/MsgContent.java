/*
 * Holds content fields for several element types together in one class.
 */
package io.gitee.huangguiming.Imcode.domain;

import lombok.Data;

@Data
public class MsgContent {
    
    private String Text;
    
    private String UUID;
    
    private Integer ImageFormat;
    
    private ImageInfo[] ImageInfoArray;
}
