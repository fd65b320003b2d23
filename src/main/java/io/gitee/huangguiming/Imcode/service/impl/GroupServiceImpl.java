/*
 * Group operations, each posting a JSON body to a Group endpoint through the shared IMService and
 * parsing the reply. Calls that take only ids build a small map, serialize it with IMGsonBuilder
 * and send the resulting text, while the others hand their parameter object to post to serialize.
 * Most replies become typed responses, while getLiveOnlineNum and dissolutionGroup read a single
 * field from a GsonParser result.
 */
package io.gitee.huangguiming.Imcode.service.impl;

import io.gitee.huangguiming.Imcode.apiUrl.IMAPiAddressUrl;
import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.param.CreateGroupAbstractParam;
import io.gitee.huangguiming.Imcode.param.ForbiddenWordsParam;
import io.gitee.huangguiming.Imcode.param.PullGroupsParam;
import io.gitee.huangguiming.Imcode.param.UpdateGroupParam;
import io.gitee.huangguiming.Imcode.responses.IMBashResponse;
import io.gitee.huangguiming.Imcode.responses.IMCreateGroupResponse;
import io.gitee.huangguiming.Imcode.responses.IMGetAllGroupResponses;
import io.gitee.huangguiming.Imcode.service.GroupService;
import io.gitee.huangguiming.Imcode.service.IMService;
import io.gitee.huangguiming.Imcode.utils.GsonParser;
import io.gitee.huangguiming.Imcode.utils.IMGsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class GroupServiceImpl implements GroupService {
    /**
     * Set once by the constructor; every method sends through it.
     */
    private final IMService imService;

    @Override
    public IMGetAllGroupResponses getGroups() throws IMException {
        // Sends the literal empty JSON object {} to the same endpoint the paged overload uses, so
        // no paging fields go out.
        return IMGetAllGroupResponses.fromJson(this.imService.post(IMAPiAddressUrl.Group.SELECT_ALL_GROUP.getUrl(), "{}"));

    }

    @Override
    public IMGetAllGroupResponses getGroups(PullGroupsParam param) throws IMException {
        return IMGetAllGroupResponses.fromJson(this.imService.post(IMAPiAddressUrl.Group.SELECT_ALL_GROUP.getUrl(), param));
    }

    @Override
    public IMCreateGroupResponse createGroup(CreateGroupAbstractParam param) throws IMException {

        String response = this.imService.post(IMAPiAddressUrl.Group.CREATE_GROUP.getUrl(), param);
        return IMCreateGroupResponse.fromJson(response);
    }

    @Override
    public Integer getLiveOnlineNum(String GroupId) throws IMException {
        // The one-entry map becomes a JSON object with a GroupId field; passing that String
        // selects the post overload that sends text unchanged.
        Map<String, Object> map = new HashMap<>(1);
        map.put("GroupId", GroupId);
        String response = this.imService.post(IMAPiAddressUrl.Group.GET_ONLINE_MEMBER_NUM.getUrl(), IMGsonBuilder.create().toJson(map));
        // Converts the OnlineMemberNum field's text with Integer.valueOf, so text that is not an
        // integer raises NumberFormatException.
        return Integer.valueOf(GsonParser.parse(response).get("OnlineMemberNum").toString());
    }
    @Override
    public String dissolutionGroup(String GroupId) throws IMException {
        Map<String, Object> map = new HashMap<>(1);
        map.put("GroupId", GroupId);
        // Same GroupId-only body as getLiveOnlineNum, sent to the destroy endpoint.
        String response = this.imService.post(IMAPiAddressUrl.Group.DESTROY_GROUP.getUrl(), IMGsonBuilder.create().toJson(map));
        // Returns the ActionStatus field's text (OK) instead of a typed response.
        return GsonParser.parse(response).get("ActionStatus").getAsString();
    }

    @Override
    public IMBashResponse updateUserInfo(UpdateGroupParam param) throws IMException {
        // The parameter object goes to post unserialized; the IMService overload matching its
        // static type produces the JSON.
        String response = this.imService.post(IMAPiAddressUrl.Group.UPDATE_GROUP_MEMBER_INFO.getUrl(), param);
        return IMBashResponse.fromJson(response);
    }

    @Override
    public IMBashResponse batchForbiddenWords(ForbiddenWordsParam param) throws IMException {
        String response = this.imService.post(IMAPiAddressUrl.Group.FORBID_SEND_MSG.getUrl(), param);
        return IMBashResponse.fromJson(response);
    }

    @Override
    public IMBashResponse sendSystemNotice(String GroupId, String content) throws IMException {
        // GroupId and Content are the request field names; the content argument goes into Content.
        Map<String, Object> param = new HashMap<>(2);
        param.put("GroupId", GroupId);
        param.put("Content", content);
        // Serialized before posting, like the other calls built from plain arguments.
        String response = this.imService.post(IMAPiAddressUrl.Group.SEND_GROUP_SYSTEM_MSG.getUrl(), IMGsonBuilder.create().toJson(param));
        return IMBashResponse.fromJson(response);
    }

    public GroupServiceImpl(IMService imService) {
        this.imService = imService;
    }
}
