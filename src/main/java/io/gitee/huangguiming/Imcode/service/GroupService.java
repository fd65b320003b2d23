/*
 * Contract for group operations: listing groups whole or by page, creating and dissolving groups,
 * counting online members, updating member info, muting or unmuting in bulk, and sending a group
 * system notice. Most calls return a parsed response object, while getLiveOnlineNum returns an
 * Integer and dissolutionGroup a String, and every method may throw IMException.
 */
package io.gitee.huangguiming.Imcode.service;

import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.param.CreateGroupAbstractParam;
import io.gitee.huangguiming.Imcode.param.ForbiddenWordsParam;
import io.gitee.huangguiming.Imcode.param.PullGroupsParam;
import io.gitee.huangguiming.Imcode.param.UpdateGroupParam;
import io.gitee.huangguiming.Imcode.responses.IMBashResponse;
import io.gitee.huangguiming.Imcode.responses.IMCreateGroupResponse;
import io.gitee.huangguiming.Imcode.responses.IMGetAllGroupResponses;

/**
 * The two getGroups overloads share one name; the no-argument form takes no paging input.
 */
public interface GroupService {
    /**
     * 获取全部群组
     */
    IMGetAllGroupResponses getGroups() throws IMException;

    /**
     * 分页获取群组
     */
    IMGetAllGroupResponses getGroups(PullGroupsParam param) throws IMException;

    /**
     * 创建群组
     */
    IMCreateGroupResponse createGroup(CreateGroupAbstractParam param) throws IMException;

    /**
     * 获取在线人数
     */
    Integer getLiveOnlineNum(String GroupId) throws IMException;

    /**
     *  解散群
     */
    String dissolutionGroup(String GroupId) throws IMException;

    /**
     * 更新群成员资料
     */
    IMBashResponse updateUserInfo(UpdateGroupParam param) throws IMException;

    /**
     * 批量禁言、取消禁言
     */
    IMBashResponse batchForbiddenWords(ForbiddenWordsParam param) throws IMException;

    /**
     * 发送群系统通知
     */
    IMBashResponse sendSystemNotice(String GroupId,String content) throws IMException;
}
