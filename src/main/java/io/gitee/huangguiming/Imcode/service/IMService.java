package io.gitee.huangguiming.Imcode.service;

import com.google.gson.JsonObject;

import io.gitee.huangguiming.Imcode.apiUrl.IMAPiAddressUrl;
import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.imconfig.IMDefaultConfigImpl;
import io.gitee.huangguiming.Imcode.utils.RequestExecutor;

/**
 * Entry point combining raw requests, signature generation and access to the sub-services.
 */
public interface IMService extends WxService {
    /**
     * 获取 GroupService
     *
     * @return GroupService
     */
    GroupService getGroupService();

    <T, E> T execute(RequestExecutor<T, E> executor, String uri, E data) throws IMException;

    String get(IMAPiAddressUrl url, String queryParam) throws IMException;

    String post(IMAPiAddressUrl url, String postData) throws IMException;

    public String post(IMAPiAddressUrl url, Object obj) throws IMException;

    public String post(IMAPiAddressUrl url, JsonObject jsonObject) throws IMException;

    /**
     * Overload taking an address enum; the base implementation converts it with getUrl and
     * delegates to the string form.
     */
    public <T, E> T execute(RequestExecutor<T, E> executor, IMAPiAddressUrl uri, E data) throws IMException;


    public void initHttp();

    /**
     * The base implementation stores the config and then calls initHttp, so set it before sending
     * any request.
     */
    public void setIMConfigStorage(IMDefaultConfigImpl imConfigStorage);

    /**
     * Signs a UserSig for the given user id, separate from the cached admin signature used on
     * requests.
     */
    String getUserSig(String appUserid);

    /***
     *  获取 AccountService
     */

    public AccountService getAccountService();
    /**
     * 获取 DataService
     * @return DataService
     */

    public DataService getDataService();

}
