package kd.hr.haos.common.model.struct;

public class StructProjectConfigDto {
}
