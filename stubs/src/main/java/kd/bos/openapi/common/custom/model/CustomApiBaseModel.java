/*
 * Stand-in for the open API's base of custom API models.
 */
package kd.bos.openapi.common.custom.model;

import java.io.Serializable;

public class CustomApiBaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
