/*
 * Checks which template string AdTemplates.render picks for each type number, using null data and
 * index 0. It also checks that every template in the four families parses as one JSON object.
 */
package com.lorradex.template;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class AdTemplatesTest {
    private final AdTemplates templates = new AdTemplates();

    @Test
    public void rowLayoutForTwoAndUnknownTypes() {
        assertEquals(AdTemplates.rowTemplates[2], templates.render(null, 0, 2));
        // Type 7 has no layout of its own and falls back to the same row template as type 2.
        assertEquals(AdTemplates.rowTemplates[2], templates.render(null, 0, 7));
    }

    @Test
    public void columnLayoutForThreeFiveAndSixteen() {
        assertEquals(AdTemplates.feedTemplates[0], templates.render(null, 0, 3));
        assertEquals(AdTemplates.feedTemplates[0], templates.render(null, 0, 5));
        assertEquals(AdTemplates.feedTemplates[0], templates.render(null, 0, 16));
    }

    @Test
    public void ownLayoutsForFourAndFifteen() {
        assertEquals(AdTemplates.rowTemplates[1], templates.render(null, 0, 4));
        assertEquals(AdTemplates.cardTemplates[0], templates.render(null, 0, 15));
    }

    @Test
    public void everyTemplateIsOneObject() throws Exception {
        for (String[] family : new String[][] {AdTemplates.feedTemplates, AdTemplates.cardTemplates,
                AdTemplates.rowTemplates, AdTemplates.liveRoomTemplates}) {
            for (String template : family) {
                // The JSONObject constructor throws JSONException on text that is not a single
                // object, and that fails the test.
                new JSONObject(template);
            }
        }
    }
}
