/*
 * Empty concrete subclass; every method is inherited from IMServiceHttpClientImpl.
 */
package io.gitee.huangguiming.Imcode.service.impl;

public class IMServiceImpl extends IMServiceHttpClientImpl {
}
