/*
 * Declares an empty class with no fields or methods.
 */
package com.lanririx.core.website.service.config;

public class LanririxWebsiteConfig {
}
