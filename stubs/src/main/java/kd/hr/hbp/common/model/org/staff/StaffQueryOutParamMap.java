/*
 * Stand-in for the HR platform's map of headcount query out-params, in the order of the in-params.
 */
package kd.hr.hbp.common.model.org.staff;

import java.util.LinkedHashMap;

public class StaffQueryOutParamMap extends LinkedHashMap<String, StaffQueryOutParam> {

    private static final long serialVersionUID = 1L;
}
