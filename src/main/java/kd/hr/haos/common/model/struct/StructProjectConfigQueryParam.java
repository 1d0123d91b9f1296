/*
 * A plain mutable holder for one lookup key made of entity type, property key, classification id
 * and base data type. An array of these is given to queryBatchStructProConfig. It has no project
 * id or enable field.
 */
package kd.hr.haos.common.model.struct;

/**
 * 结构编辑配置查询参数
 */
public class StructProjectConfigQueryParam {

    private String entityType;

    private String propKey;

    private Long otClassify;

    private String baseDataType;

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
}
