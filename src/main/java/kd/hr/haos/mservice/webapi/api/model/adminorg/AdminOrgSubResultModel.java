/*
 * Describes one administrative organization row returned by the open API, giving its identity,
 * code, name, parent, business status and data version status through plain getters and setters.
 */
package kd.hr.haos.mservice.webapi.api.model.adminorg;

import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.model.CustomApiBaseModel;

public class AdminOrgSubResultModel extends CustomApiBaseModel {

	private static final long serialVersionUID = -5672380486417769191L;

	@ApiParam(value = "行政组织BOID", required = true)
	private Long boid;

	@ApiParam(value = "行政组织编码", required = true)
	private String number;

	@ApiParam(value = "行政组织名称", required = true)
	private String name;

	/**
	 * Holds the parent organization's BOID, so a row can be linked to its parent by matching this
	 * value against another row's boid.
	 */
	@ApiParam(value = "上级行政组织BOID", required = true)
	private Long parentId;

	/**
	 * Status values are carried as strings, as the example "1" shows, not as booleans or numbers.
	 */
	@ApiParam(value = "业务状态", example = "\"1\"")
	private String enable;

	/**
	 * The field and its accessors are spelled datatstatus, and any code that reads or writes this
	 * value must use that spelling.
	 */
	@ApiParam(value = "数据版本状态", example = "\"1\"")
	private String datatstatus;


	public String getDatatstatus() {
		return datatstatus;
	}

	public void setDatatstatus(String datatstatus) {
		this.datatstatus = datatstatus;
	}

	public Long getBoid() {
		return boid;
	}

	public void setBoid(Long boid) {
		this.boid = boid;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}
}
