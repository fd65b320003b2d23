package io.gitee.huangguiming.Imcode.domain;

/**
 * <p>
 * 入群方式 加群是否需要审批
 * <p>
 * Title: ApplyJoinOptionType </p>
 */
public class ApplyJoinOptionType{

    /**
     * 自由加入   无需管理员审批，所有人都能直接加入群，群主和管理员除外
     */
    public static final String FreeAccess = "FreeAccess";

    /**
     * 需要验证 加入需要管理员审批，同意之后才能加入
     */
    public static final String NeedPermission = "NeedPermission";

    /**
     * 禁止加群  禁止任何人申请加群
     */
    public static final String DisableApply = "DisableApply";
}
