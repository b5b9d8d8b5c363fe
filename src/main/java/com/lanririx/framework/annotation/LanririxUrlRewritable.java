package com.lanririx.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lanririx UrlRewritable Annotation
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface LanririxUrlRewritable {
	
	/**
	 * the name of the url rewritable implement.
	 */
	String name() default "url";
	
	/**
	 * the type of the url rewritable implement.
	 */
	String type() default "";
	
}
