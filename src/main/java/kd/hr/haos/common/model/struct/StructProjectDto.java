package kd.hr.haos.common.model.struct;

public class StructProjectDto {
}
