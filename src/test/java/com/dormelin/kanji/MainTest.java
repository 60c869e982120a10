package com.dormelin.kanji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startsWithDictionariesInPlace() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(new File("/sdcard/DrKanji/kanwadict").length() > 0);
        EditText input = main.findViewById(R.id.etv_input);
        input.setText("漢字");
        main.findViewById(R.id.button_go).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("漢字", next.getStringExtra("input"));
    }
}
