package com.lorradex.template;

import org.junit.Test;

/**
 * Start of the ad templates: prints the template that render gives for -Dindex=N (2 when not set).
 */
public class TemplatesExample {
    @Test
    public void printTemplate() {
        // A non-numeric -Dindex throws NumberFormatException before anything renders.
        int index = Integer.parseInt(System.getProperty("index", "2"));
        System.out.println(new AdTemplates().render(null, 0, index));
    }
}
