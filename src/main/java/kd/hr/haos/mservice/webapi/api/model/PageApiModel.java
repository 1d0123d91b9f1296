/*
 * The paging part of an open API response: the page number and size asked for, and whether this
 * is the last page.
 */
package kd.hr.haos.mservice.webapi.api.model;

import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.model.CustomApiBaseModel;

public class PageApiModel extends CustomApiBaseModel {

    private static final long serialVersionUID = -2130530417423462474L;

    @ApiParam("页码")
    private int pageNo;

    @ApiParam("条数")
    private int pageSize;

    /**
     * Null until the page's rows are known.
     */
    @ApiParam("是否最后一页")
    private Boolean lastPage;

    public PageApiModel(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Boolean getLastPage() {
        return lastPage;
    }

    public void setLastPage(Boolean lastPage) {
        this.lastPage = lastPage;
    }
}
