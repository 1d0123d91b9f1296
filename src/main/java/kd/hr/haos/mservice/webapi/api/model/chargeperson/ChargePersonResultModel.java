/*
 * Carries one charge-person record for the open API response. ChargePersonQueryController fills it
 * from a row map whose keys name each field.
 */
package kd.hr.haos.mservice.webapi.api.model.chargeperson;

import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.model.CustomApiBaseModel;

public class ChargePersonResultModel extends CustomApiBaseModel {

	private static final long serialVersionUID = -3400131630015104781L;

	@ApiParam("部门负责人记录id")
	private Long id;

	@ApiParam("负责人姓名")
	private String name;

	@ApiParam("负责人工号")
	private String number;

	/**
	 * The underscored position type fields are filled from the flattened keys "postype.id" and
	 * "postype.number" in the source row.
	 */
	@ApiParam("任职类型.id")
	private Long postype_id;

	@ApiParam("任职类型.编码")
	private String postype_number;

	/**
	 * Filled from the bare "postype" key, which holds the position type name.
	 */
	@ApiParam("任职类型.名称")
	private String postype_name;

	/**
	 * A Boolean rather than boolean, so it stays null when the source row has no ismain value;
	 * otherwise it is true only for the value "1".
	 */
	@ApiParam("是否为主要负责人")
	private Boolean ismain;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Long getPostype_id() {
		return postype_id;
	}

	public void setPostype_id(Long postype_id) {
		this.postype_id = postype_id;
	}

	public String getPostype_number() {
		return postype_number;
	}

	public void setPostype_number(String postype_number) {
		this.postype_number = postype_number;
	}

	public String getPostype_name() {
		return postype_name;
	}

	public void setPostype_name(String postype_name) {
		this.postype_name = postype_name;
	}

	public Boolean getIsmain() {
		return ismain;
	}

	public void setIsmain(Boolean ismain) {
		this.ismain = ismain;
	}
}
