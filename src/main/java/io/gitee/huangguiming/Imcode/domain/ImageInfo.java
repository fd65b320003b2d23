package io.gitee.huangguiming.Imcode.domain;

import lombok.Data;

/**
 * Describes one original image; Type takes the codes defined in ImageEnum.
 */
@Data
public class ImageInfo {
    
    private Integer Type; //图片格式(1-JPG 2-GIF 3-PNG 4-BMP 255-ohther)
    
    private Integer Size;  //原始图片大小(Byte)
    
    private Integer Width; //原始图片的宽 (pixel)
    
    private Integer Height;  //原始图片的高(pixel)
    
    private String URL; //下载原始图片时的 url
}
