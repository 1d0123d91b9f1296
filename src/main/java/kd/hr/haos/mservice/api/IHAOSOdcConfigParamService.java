/*
 * Declares a lookup of one organisation parameter's value by its name.
 */
package kd.hr.haos.mservice.api;



/**
 * 组织参数设置查询
 */
public interface IHAOSOdcConfigParamService {

    String queryParamValueOfOdcConfigParam(String param);
}
