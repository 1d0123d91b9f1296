/*
 * A plain mutable holder for one structure project configuration, passed in batches to
 * addBatchStructProjectConfig. It carries the same four lookup fields as
 * StructProjectConfigQueryParam, plus the owning project id and an enable flag kept as a String.
 */
package kd.hr.haos.common.model.struct;

/**
 * 结构方案配置
 */
public class StructProjectConfigDto {

    /**
     * The id of the structure project this configuration belongs to.
     */
    private Long structProjectId;

    private String entityType;

    private String propKey;

    private Long otClassify;

    private String baseDataType;

    private String enable;

    public Long getStructProjectId() {
        return structProjectId;
    }

    public void setStructProjectId(Long structProjectId) {
        this.structProjectId = structProjectId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getPropKey() {
        return propKey;
    }

    public void setPropKey(String propKey) {
        this.propKey = propKey;
    }

    public Long getOtClassify() {
        return otClassify;
    }

    public void setOtClassify(Long otClassify) {
        this.otClassify = otClassify;
    }

    public String getBaseDataType() {
        return baseDataType;
    }

    public void setBaseDataType(String baseDataType) {
        this.baseDataType = baseDataType;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
