/*
 * Contract for importing an account: importAccount sends an ImportAccountParam and returns an
 * IMBashResponse, or throws IMException.
 */
package io.gitee.huangguiming.Imcode.service;

import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.param.ImportAccountParam;
import io.gitee.huangguiming.Imcode.responses.IMBashResponse;

public interface AccountService {

    /***
     * 导入账号
     */
    IMBashResponse importAccount(ImportAccountParam param) throws IMException;

}
