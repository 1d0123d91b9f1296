/*
 * Shared constants for the admin-org web API: entity identifiers, numeric change-type and
 * adjustment-type codes, an enable flag value, query size limits, and one service helper bound to
 * the admin-org entity. The helper is an interface field, so it is created once when the interface
 * is initialized and every user shares it.
 */
package kd.hr.haos.mservice.webapi.api.constants;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public interface WebApiConstants {

    /**
     * 行政组织单据标识
     */
    String HAOS_ADMINORGDETAIL = "haos_adminorgdetail";

    /**
     * 组织新增单据
     */
    String HOMS_ORGFASTCHGADD = "homs_orgfastchgadd";

    /**
     * 组织成员调整单据
     */
    String HOMS_ORGFASTCHGPARENT = "homs_orgfastchgparent";

    /**
     * 组织信息变更单据
     */
    String HOMS_ORGFASTCHGINFO = "homs_orgfastchginfo";

    /**
     * 单据变更场景
     */
    String HAOS_CHANGESCENE = "haos_changescene";

    /**
     * 组织变更类型
     */
    String HAOS_ORGCHANGETYPE = "haos_orgchangetype";

    String HOMS_ORGCHGBILL = "homs_orgchgbill";

    /**
     * 组织变更类型-新增
     */
    long CHANGE_TYPE_ADD = 1010;

    /**
     * 组织变更类型-成员调整
     */
    long CHANGE_TYPE_PARENT_CHANGE = 1020;

    /**
     * 组织变更类型-信息变更
     */
    long CHANGE_TYPE_CHANGE = 1030;

    long CHANGE_TYPE_DISABLE = 1040;

    long CHANGE_TYPE_ENABLE = 1070;

    /**
     * 调整类型：新增
     */
    int ADD_TYPE_VALUE = 1;
    /**
     * 调整类型：调动
     */
    int CHANGEPARENT_TYPE_VALUE = 2;
    /**
     * 调整类型：调整
     */
    int CHANGE_TYPE_VALUE = 3;
    /**
     * 调整类型：开始使用
     */
    int ENABLE_TYPE_VALUE = 4;
    /**
     * 调整类型：停用
     */
    int DISABLE_TYPE_VALUE = 5;

    /**
     * Kept as a String, so comparisons against it must use string values, not the integer type
     * codes above.
     */
    String ENABLE_STATUS = "1";

    /**
     * 行政组织单据服务帮助类
     */
    HRBaseServiceHelper ADMINORGHELPER_SERVICEHELPER = new HRBaseServiceHelper(HAOS_ADMINORGDETAIL);

    /**
     * 最大查询数量
     */
    int MAX_COUNTS = 5000;


    /**
     * A smaller cap beside MAX_COUNTS (5000), for callers that need the 500 limit.
     */
    int MAX_COUNTS_500 = 500;
}
