/*
 * Lists staff dimension numbers with a single query on haos_staffdimension that excludes the
 * number "position", sorts by number, and keeps only the number strings.
 */
package kd.hr.haos.business.domain.staff.helper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 编制维度帮助类
 */
public class StaffExtEntryHelper {

    /**
     * @return 岗位以外的编制维度标识（haos_staffdimension的编码），按编码排序
     */
    public List<String> getAllMulstaffdimensionWithoutPos() {
        return Arrays.stream(new HRBaseServiceHelper("haos_staffdimension").query("number",
            new QFilter[] {new QFilter("number", "!=", "position")}, "number"))
            .map(dimension -> dimension.getString("number")).collect(Collectors.toList());
    }
}
