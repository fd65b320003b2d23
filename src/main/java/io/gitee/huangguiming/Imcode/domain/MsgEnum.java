/*
 * Lists message element type names, the same names that MsgTypeEnum declares.
 */
package io.gitee.huangguiming.Imcode.domain;

/**
 * 消息元素类型
 */
public enum MsgEnum {
    TIMTextElem,
    TIMLocationElem,
    TIMFaceElem,
    TIMCustomElem,
    TIMSoundElem,
    TIMImageElem,
    TIMFileElem,
    TIMVideoFileElem
}
