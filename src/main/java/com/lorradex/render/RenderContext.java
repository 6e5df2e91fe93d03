package com.lorradex.render;

/**
 * What a template provider is rendering for.
 */
public class RenderContext {
}
