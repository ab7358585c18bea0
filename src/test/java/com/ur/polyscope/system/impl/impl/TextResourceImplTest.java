/*
 * Checks that TextResourceImpl puts the attempt number and the total into the English joint
 * firmware update text.
 */
package com.ur.polyscope.system.impl.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class TextResourceImplTest {

    @Test
    void fillsThePlaceholdersOfTheBundle() {
        TextResourceImpl text = new TextResourceImpl(Locale.ENGLISH);

        assertEquals("Updating joint firmware (attempt 2 of 3)", text.UpdatingJointFirmwareWithAttempt(2, 3));
    }
}
