/*
 * Sends business-data set and pull requests: each method posts its parameter object to a Data
 * endpoint through the shared IMService and turns the reply into a typed response. The two replies
 * are parsed differently, setData with IMSetDataResponse.fromJson and pullData with fastjson.
 */
package io.gitee.huangguiming.Imcode.service.impl;

import com.alibaba.fastjson.JSONObject;

import io.gitee.huangguiming.Imcode.apiUrl.IMAPiAddressUrl;
import io.gitee.huangguiming.Imcode.exception.IMException;
import io.gitee.huangguiming.Imcode.param.DataParam;
import io.gitee.huangguiming.Imcode.param.PullDataParam;
import io.gitee.huangguiming.Imcode.responses.IMPullDataResponse;
import io.gitee.huangguiming.Imcode.responses.IMSetDataResponse;
import io.gitee.huangguiming.Imcode.service.DataService;
import io.gitee.huangguiming.Imcode.service.IMService;

public class DataServiceImpl implements DataService {

    /**
     * Set once by the constructor; both calls post through it.
     */
    private final IMService imService;

    /***
     * 设置业务数据
     */
    @Override
    public IMSetDataResponse setData(DataParam param) throws IMException {

        String response  = imService.post(IMAPiAddressUrl.Data.SET_DATA.getUrl(),param);
        return IMSetDataResponse.fromJson(response);
    }

    /***
     * 拉取业务数据
     */
    @Override
    public IMPullDataResponse pullData(PullDataParam param) throws IMException {
        String response  = imService.post(IMAPiAddressUrl.Data.PULL_DATA.getUrl(),param);
        // fastjson maps the reply's fields onto IMPullDataResponse by its own naming rules.
        return JSONObject.parseObject(response,IMPullDataResponse.class);
    }



    public DataServiceImpl(IMService imService) {
        this.imService = imService;
    }
}
