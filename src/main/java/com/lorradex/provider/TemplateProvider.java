package com.lorradex.provider;

import com.lorradex.render.RenderContext;

/**
 * Base of the classes that supply layout templates for rendering.
 */
public abstract class TemplateProvider {
    /**
     * Subclasses return the template text for a type and index in the given context.
     */
    public abstract String render(RenderContext context, int type, int index);
}
