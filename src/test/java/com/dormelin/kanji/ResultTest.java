package com.dormelin.kanji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Test
    public void convertsWithReadingsAsLinks() {
        Intent intent = new Intent().putExtra("input", "漢字を読む[x]");
        Result result = Robolectric.buildActivity(Result.class, intent).setup().get();
        OutputView view = result.findViewById(R.id.output_view);
        assertEquals("Result: [ Roman | Auto ]", result.getTitle().toString());
        assertEquals("漢字[kanji]を読む[yomu][x]", view.getTextRaw());
        System.out.println(shadowOf(view).getLastLoadDataWithBaseURL().data);
    }
}
