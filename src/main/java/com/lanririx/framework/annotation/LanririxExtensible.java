package com.lanririx.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lanririx Extensible Annotation
 * 
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface LanririxExtensible {

    /**
     * The name of the named based service.
     */
    String name();
    
    /**
     * The mode of the service.
     * values: cache|attribute
     */
    String mode() default "attribute";
}
