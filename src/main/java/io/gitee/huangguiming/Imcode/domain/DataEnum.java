package io.gitee.huangguiming.Imcode.domain;

/**
 * Constant names are spelled exactly as the profile tag strings, so renaming a constant changes
 * the value its name() returns.
 */
public enum DataEnum {

    /**
     * 昵称
     */
    Tag_Profile_IM_Nick,

    /**
     * 性别
     */
    Tag_Profile_IM_Gender,

    /**
     * 生日
     */
    Tag_Profile_IM_BirthDay,

    /**
     * 所在地
     */
    Tag_Profile_IM_Location,

    /**
     * 个性签名
     */
    Tag_Profile_IM_SelfSignature,

    /**
     * AllowType
     */
    Tag_Profile_IM_AllowType,

    /**
     * Language 语言
     */
    Tag_Profile_IM_Language,

    /**
     * URL 头像URL
     */
    Tag_Profile_IM_Image,

    /**
     * 管理员禁止加好友标识
     */
    Tag_Profile_IM_AdminForbidType,

    /**
     * 等级
     */
    Tag_Profile_IM_Level,

    /**
     * 角色
     */
    Tag_Profile_IM_Role

}
