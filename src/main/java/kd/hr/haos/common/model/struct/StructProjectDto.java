/*
 * A plain holder for the number, name and String enable flag of one structure project, passed in
 * batches to addBatchStructProject.
 */
package kd.hr.haos.common.model.struct;

/**
 * 结构方案
 */
public class StructProjectDto {

    private String number;

    private String name;

    private String enable;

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

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
