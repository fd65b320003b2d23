/*
 * Contract for business data: setData sends a DataParam and returns an IMSetDataResponse, and
 * pullData sends a PullDataParam and returns an IMPullDataResponse; both may throw IMException.
 */
package io.gitee.huangguiming.Imcode.service;

import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.param.DataParam;
import io.gitee.huangguiming.Imcode.param.PullDataParam;
import io.gitee.huangguiming.Imcode.responses.IMPullDataResponse;
import io.gitee.huangguiming.Imcode.responses.IMSetDataResponse;

public interface DataService {
    IMSetDataResponse setData(DataParam param) throws IMException;

    IMPullDataResponse pullData(PullDataParam param) throws IMException;
}
