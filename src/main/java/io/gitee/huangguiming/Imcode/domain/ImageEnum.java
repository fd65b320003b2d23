/*
 * Image format codes matching the ImageInfo Type values; the fields are per-instance, so reading
 * them needs an object.
 */
package io.gitee.huangguiming.Imcode.domain;

import lombok.Data;

/**
 * 消息格式为图片请求的参数
 * <p>
 * Title: ImageEnum </p>
 */
@Data
public class ImageEnum {
    
    public final Integer JPG = 1;
    
    public final Integer GIF = 2;
    
    public final Integer PNG = 3;
    
    public final Integer BMP = 4;
    
    //其他
    private final Integer ohther = 255;
}
