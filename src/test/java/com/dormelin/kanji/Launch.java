package com.dormelin.kanji;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of a run from the command line, with Robolectric as the Android host: starts
 * Main, types -Dinput (none gives the hint), taps Go, starts the Result that Main asked for and
 * prints its title and the raw text it shows. Surefire runs it only when named:
 * mvn -q test -Dtest=Launch -Dinput=漢字を読む
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ((EditText) main.findViewById(R.id.etv_input)).setText(System.getProperty("input", ""));
        main.findViewById(R.id.button_go).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Result result = Robolectric.buildActivity(Result.class, intent).setup().get();
        System.out.println(result.getTitle());
        System.out.println(((OutputView) result.findViewById(R.id.output_view)).getTextRaw());
    }
}
