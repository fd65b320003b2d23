/*
 * Lets a type supply its own JSON text for a post body.
 */
package io.gitee.huangguiming.Imcode.service;

public interface ToJson {
    String toJson();
}
