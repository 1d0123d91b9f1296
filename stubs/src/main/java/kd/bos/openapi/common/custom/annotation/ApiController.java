/*
 * Stand-in for the open API's @ApiController annotation, which describes a custom API to the platform.
 */
package kd.bos.openapi.common.custom.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiController {

    String value();
    String desc() default "";
}
