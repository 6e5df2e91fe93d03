package com.lorradex.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The template versions that a provider supplies.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TemplateVersion {
    /**
     * Runtime retention lets the versions be read by reflection. One provider may list several.
     */
    int[] value();
}
