/*
 * Message element type names, used as the MsgType of MsgBody.
 */
package io.gitee.huangguiming.Imcode.domain;

public enum MsgTypeEnum {
    TIMTextElem,
    TIMLocationElem,
    TIMFaceElem,
    TIMCustomElem,
    TIMSoundElem,
    TIMImageElem,
    TIMFileElem,
    TIMVideoFileElem
}
