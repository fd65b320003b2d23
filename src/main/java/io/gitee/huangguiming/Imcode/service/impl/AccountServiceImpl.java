/*
 * Imports an account by posting the parameter object to the account-import address through the
 * shared IMService and parsing the reply into an IMBashResponse.
 */
package io.gitee.huangguiming.Imcode.service.impl;

import io.gitee.huangguiming.Imcode.apiUrl.IMAPiAddressUrl;
import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.param.ImportAccountParam;
import io.gitee.huangguiming.Imcode.responses.IMBashResponse;
import io.gitee.huangguiming.Imcode.service.AccountService;
import io.gitee.huangguiming.Imcode.service.IMService;

/**
 * 功能描述: 账号导入
 *
 */
public class AccountServiceImpl implements AccountService {
    /**
     * Set once by the constructor; the only dependency.
     */
    private final IMService imService;

    /***
     * 导入账号
     */
    @Override
    public IMBashResponse importAccount(ImportAccountParam param) throws IMException {

        String response  = imService.post(IMAPiAddressUrl.AccountNumber.IMPORT_ACCOUNTANT.getUrl(),param);
        // A failed post throws IMException before parsing is reached.
        return IMBashResponse.fromJson(response);
    }


    public AccountServiceImpl(IMService imService) {
        this.imService = imService;
    }
}
