/*
 * Base of the IM client: each get and post overload ends in execute with a GET or POST executor
 * over this HTTP client, after Gson serializes objects and getUrl resolves address enums. execute
 * retries calls failing with error code 6206, doubling the wait, and rethrows other errors.
 * executeInternal appends the app id, admin identifier, admin signature, a random string and the
 * content type to the URI. The signature is cached until it expires or the config is replaced, and
 * the group, account and data services send their requests through this instance.
 */
package io.gitee.huangguiming.Imcode.service.impl;

import com.google.gson.JsonObject;
import com.tencentyun.TLSSigAPIv2;

import io.gitee.huangguiming.Imcode.apiUrl.IMAPiAddressUrl;
import io.gitee.huangguiming.Imcode.exception.IMError;
import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.imconfig.IMConfigStorage;
import io.gitee.huangguiming.Imcode.imconfig.IMDefaultConfigImpl;
import io.gitee.huangguiming.Imcode.service.AccountService;
import io.gitee.huangguiming.Imcode.service.DataService;
import io.gitee.huangguiming.Imcode.service.GroupService;
import io.gitee.huangguiming.Imcode.service.IMService;
import io.gitee.huangguiming.Imcode.service.ToJson;
import io.gitee.huangguiming.Imcode.utils.DataUtils;
import io.gitee.huangguiming.Imcode.utils.IMGsonBuilder;
import io.gitee.huangguiming.Imcode.utils.RequestExecutor;
import io.gitee.huangguiming.Imcode.utils.RequestHttp;
import io.gitee.huangguiming.Imcode.utils.SimpleGetRequestExecutor;
import io.gitee.huangguiming.Imcode.utils.SimplePostRequestExecutor;

import java.io.IOException;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BashIMServiceImpl<H, P> implements IMService, RequestHttp<H, P> {
    private final static Logger log = LoggerFactory.getLogger(BashIMServiceImpl.class);

    /**
     * Base wait for the first busy retry; each later retry doubles it.
     */
    private int retrySleepMillis = 1000;

    /**
     * Retries allowed after the first attempt, so a call runs at most six times with the default
     * of 5.
     */
    private int maxRetryTimes = 5;

    /**
     * Must be set with setIMConfigStorage before any request or signature call, since those read
     * it without a null check.
     */
    private IMConfigStorage imConfigStorage;

    /**
     * Admin signature shared by all requests; null means the next request generates one.
     */
    private volatile String adminUserSig;

    /**
     * Time in milliseconds at which the cached signature expires.
     */
    private volatile long adminUserSigExpiresAt;

    /**
     * Each sub-service keeps this instance, so its requests go through the retry, signing and
     * logging below.
     */
    private GroupService groupService = new GroupServiceImpl(this);

    private AccountService accountService = new AccountServiceImpl(this);

    private DataService dataService=new DataServiceImpl(this);

    /**
     * 相关数据交给接口处理
     *
     * @param url      接口地址
     * @param queryParam 请求参数
     */
    @Override
    public String get(String url, String queryParam) throws IMException {
        // The executor is built from this instance as the HTTP client, and execute adds retry and
        // signing.
        return this.execute(SimpleGetRequestExecutor.create(this), url, queryParam);
    }

    /**
     * 相关数据交给接口处理 字符串格式的json
     *
     * @param url      接口地址
     * @param postData 请求数据
     */
    @Override
    public String post(String url, String postData) throws IMException {
        return this.execute(SimplePostRequestExecutor.create(this), url, postData);
    }

    /**
     * 相关数据交给接口处理 Java对象序列化成字符串
     *
     * @param url 接口地址
     * @param obj 请求对象
     */
    @Override
    public String post(String url, Object obj) throws IMException {
        //json序列化
        return this.execute(SimplePostRequestExecutor.create(this), url, IMGsonBuilder.create().toJson(obj));
    }

    /**
     * 相关数据交给接口处理 json序列化JsonObject
     *
     * @param url        接口地址
     * @param jsonObject 请求对象
     */
    @Override
    public String post(String url, JsonObject jsonObject) throws IMException {
        return this.post(url, jsonObject.toString());
    }




    @Override
    public String post(String url, ToJson obj) throws IMException {
        return this.post(url, obj.toJson());
    }

    @Override
    public String get(IMAPiAddressUrl url, String queryParam) throws IMException {
        // Enum overloads only resolve the address with getUrl and reuse the String forms.
        return this.get(url.getUrl(), queryParam);
    }
    @Override
    public String post(IMAPiAddressUrl url, String postData) throws IMException {
        return this.post(url.getUrl(), postData);
    }
    @Override
    public String post(IMAPiAddressUrl url, Object obj) throws IMException {
        // Serializes with Gson itself and calls the enum form of execute, which resolves the same
        // address with getUrl.
        return this.execute(SimplePostRequestExecutor.create(this), url, IMGsonBuilder.create().toJson(obj));
    }
    @Override
    public String post(IMAPiAddressUrl url, JsonObject jsonObject) throws IMException {
        return this.post(url.getUrl(), jsonObject);
    }
    @Override
    public void setIMConfigStorage(IMDefaultConfigImpl imConfigStorage) {
        this.imConfigStorage = imConfigStorage;
        // A new config needs a new signature.
        this.adminUserSig = null;
        // initHttp is left to the concrete subclass; it runs after the new config is in place.
        initHttp();
    }

    @Override
    public <T, E> T execute(RequestExecutor<T, E> executor, IMAPiAddressUrl url, E data) throws IMException {
        // The enum's getUrl (host prefix plus path) is used as the URI.
        return execute(executor, url.getUrl(), data);
    }

    @Override
    public <T, E> T execute(RequestExecutor<T, E> executor, String uri, E data) throws IMException {

        // Counts retries done; with the defaults the waits before retries 1 to 5 are 1000, 2000,
        // 4000, 8000 and 16000 ms.
        int retryTimes = 0;
        do {
            try {
                // Each attempt rebuilds the signed URI, so it carries a new random string and the
                // current signature.
                return this.executeInternal(executor, uri, data);
            } catch (IMException e) {
                IMError error = e.getError();
                // 6206 系统繁忙，请稍候重试
                if (error.getErrorCode() == 6206) {
                    // On the sixth failure retryTimes is 5, so 6 > 5 and the call gives up without
                    // sleeping again.
                    if (retryTimes + 1 > this.maxRetryTimes) {
                        //最后一次重试失败后，直接抛出异常，不再等待
                        log.warn("重试达到最大次数【{}】", this.maxRetryTimes);
                        throw new RuntimeException("微信服务端异常，超出重试次数");
                    }

                    // Doubling backoff: 1 << retryTimes is 1, 2, 4, 8, 16 for retryTimes 0 to 4.
                    int sleepMillis = this.retrySleepMillis * (1 << retryTimes);
                    try {
                        log.warn("微信系统繁忙，{} ms 后重试(第{}次)", sleepMillis, retryTimes + 1);
                        Thread.sleep(sleepMillis);
                    } catch (InterruptedException e1) {
                        // An interrupt during the wait ends the call as an unchecked exception.
                        throw new RuntimeException(e1);
                    }
                } else {
                    // Any other error code is not retried.
                    throw e;
                }
            }
        } while (retryTimes++ < this.maxRetryTimes);

        log.warn("重试达到最大次数【{}】", this.maxRetryTimes);
        //最后一次重试失败
        throw new RuntimeException("微信服务端异常，超出重试次数");

    }


    // 内部执行接口，在地址后拼接鉴权参数
    protected <T, E> T executeInternal(RequestExecutor<T, E> executor, String uri, E data) throws IMException {
        // 拿到数据进行处理
        E dataForLog = DataUtils.handleDataWithSecret(data);

        // The cached signature is reused until it expires or the config is replaced.
        String adminUserSig = this.getAdminUserSig();
        // Adds & when the URI already has a query, else ?; for example path/x becomes
        // path/x?sdkappid=...&identifier=...&usersig=...&random=...&contenttype=json.
        String finalUri = uri + (uri.contains("?") ? "&" : "?") + "sdkappid=" + imConfigStorage.getSdkappid() + "&identifier=" + imConfigStorage.getAdmin() + "&usersig=" + adminUserSig+ "&random="+getRandomInt()+"&contenttype=json";
        try {
            // The executor gets the original data; only the copy from DataUtils goes to the logs.
            T result = executor.execute(finalUri, data);
            log.debug("\n【请求地址】: {}\n【请求参数】：{}\n【响应数据】：{}", "", dataForLog, result);
            return result;
        } catch (IOException e) {
            log.error("\n【请求地址】: {}\n【请求参数】：{}\n【异常信息】：{}", uri, dataForLog, e.getMessage());
            // I/O failures are wrapped in IMException, which execute then checks against the busy
            // code.
            throw new IMException(e);
        }
    }

    /**
     * 生成由32位数字组成的随机串
     */
    protected String getRandomInt() {
        // A new Random per call; each of the 32 characters is one digit from nextInt(9).
        Random random = new Random();
        StringBuilder sb=new StringBuilder();
        for ( int i =0;i <32 ;i++){
            int number=random.nextInt(9);
            sb.append(number);
        }
        return sb.toString();
    }

    /**
     * 获取管理员 UserSig，首次调用时生成
     *
     * @return 管理员 UserSig
     */
    public String getAdminUserSig() {
        // Generated on first use from the config's app id, secret key, admin and expiry. After
        // that it is returned as is until it expires or the config is replaced.
        if (this.adminUserSig == null || System.currentTimeMillis() >= this.adminUserSigExpiresAt) {
            // Generation and both field writes happen under this instance's lock.
            synchronized (this) {
                TLSSigAPIv2 api = new TLSSigAPIv2(this.imConfigStorage.getSdkappid(), this.imConfigStorage.getSecretKey());
                // Whole seconds, as the signature counts its expiry from its own second.
                long expiresAt = (System.currentTimeMillis() / 1000 + this.imConfigStorage.getExpiresTime()) * 1000;
                this.adminUserSig = api.genUserSig(this.imConfigStorage.getAdmin(), this.imConfigStorage.getExpiresTime());
                // Example: at 5500 ms with an expiry time of 60, the remainder is dropped and
                // expiresAt is (5 + 60) * 1000 = 65000 ms, so the expiry time is read as seconds.
                this.adminUserSigExpiresAt = expiresAt;
            }
        }
        return this.adminUserSig;
    }


    public IMConfigStorage getIMConfigStorage() {
        return this.imConfigStorage;
    }



    @Override
    public String getUserSig(String appUserid){
        // Signs for any user id with the admin signature's app id, key and expiry, but nothing is
        // cached, so each call generates a new one.
        TLSSigAPIv2 api = new TLSSigAPIv2(this.imConfigStorage.getSdkappid(),this.imConfigStorage.getSecretKey());
        return api.genUserSig(appUserid, this.imConfigStorage.getExpiresTime());
    }



    @Override
    public GroupService getGroupService() {
        return this.groupService;
    }



    public void setGroupService(GroupService groupService) {
        this.groupService = groupService;
    }



    /***
     * 账号服务
     */
    @Override
    public  AccountService getAccountService(){

        return this.accountService;
    }

    public void setAccountService(AccountService accountService) {
        this.accountService = accountService;
    }

    @Override
    public DataService getDataService() {
        return this.dataService;
    }

    public void setDataService(DataService dataService) {
        this.dataService = dataService;
    }

}
