package com.lanririx.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lanririx Cacheable Annotation
 * 
 */
@Target({ ElementType.TYPE }) /* Class */
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface LanririxCacheable {
	
}
