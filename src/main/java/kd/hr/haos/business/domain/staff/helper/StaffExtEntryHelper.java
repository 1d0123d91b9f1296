package kd.hr.haos.business.domain.staff.helper;

import java.util.List;

/**
 * 编制维度帮助类
 */
public class StaffExtEntryHelper {

    public List<String> getAllMulstaffdimensionWithoutPos() {
        throw new UnsupportedOperationException();
    }
}
