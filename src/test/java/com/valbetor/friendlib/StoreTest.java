/*
 * Robolectric tests that pin down the storage and name-reading behaviour of friendlib. One test
 * drives a DefaultDbAdapter subclass through create, fetch and delete calls, reopening it to show
 * that rows outlive one adapter. The others read the names.zip asset through NameFeeder and
 * RandomNameFeeder and check the line-counting helpers. All of them share the fixed expected list
 * of names and the application context from Robolectric.
 */
package com.valbetor.friendlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The names in the order the asset yields them; the non-ASCII entries also check that text
     * survives the round trip through the zip.
     */
    private static final List<String> NAMES = Arrays.asList("山田太郎", "Sato Hanako", "鈴木一郎", "Tanaka");

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each instance opens the same "items" table, so a second Items sees the rows the first one
     * left.
     */
    private static class Items extends DefaultDbAdapter {
        Items() {
            super(app(), "items");
        }
    }

    /**
     * Closes the cursor after reading its size, so fetch results can be passed straight in without
     * leaking.
     */
    private static int count(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void tableStoresFindsAndDeletesRows() {
        Items db = new Items();
        long first = db.create("1", "News", "http://a.example/1", "t", "s", "p", 3);
        long second = db.create("2", "Sports", "http://a.example/2", "t", "s", "p", 3);
        db.create("3", "news", "http://b.example/3", "t", "s", "p", 3);
        // Ids come back consecutive: the second create returns the first id plus one.
        assertEquals(first + 1, second);

        Cursor row = db.fetch(second);
        assertEquals("Sports", row.getString(row.getColumnIndex(DefaultDbAdapter.COL_TITLE)));
        assertEquals(3, row.getInt(row.getColumnIndex(DefaultDbAdapter.COL_VCODE)));
        row.close();
        assertEquals(3, count(db.fetchAll()));
        // The argument is a pattern in which % stands for any rest, so both a.example rows match
        // and the b.example row does not.
        assertEquals(2, count(db.fetchLink("http://a.example/%")));
        assertTrue(db.hasLink("http://b.example/3"));
        assertFalse(db.hasLink("http://c.example/"));

        // Removes one of the two news rows, leaving 2.
        db.deleteTitleDeprecated("News");
        assertEquals(2, count(db.fetchAll()));
        // "NEWS" still matches the remaining lower-case "news" row, so title matching ignores
        // case; only the Sports row is left.
        assertTrue(db.deleteTitle("NEWS"));
        assertEquals(1, count(db.fetchAll()));
        // No b.example row is left, so false means nothing was deleted.
        assertFalse(db.deleteLink("http://b.example/%"));
        db.close();

        // A fresh adapter on the same table still finds the one row, the Sports row that second
        // points to.
        db = new Items();
        assertEquals(1, count(db.fetchAll()));
        // The first delete removes the row and returns true; repeating it on the missing id gives
        // false.
        assertTrue(db.delete(second));
        assertFalse(db.delete(second));
        db.create("4", "a", "l", "t", "s", "p", 1);
        db.create("5", "b", "l", "t", "s", "p", 1);
        // Upper-case "L" removes both rows whose link is "l".
        assertTrue(db.deleteLink("L"));
        db.create("6", "c", "l", "t", "s", "p", 1);
        // deleteAll returns how many rows it removed: only row "c" was left.
        assertEquals(1, db.deleteAll());
        db.close();
    }

    @Test
    public void namesReadBackFromTheZippedAsset() throws Exception {
        File out = new File(app().getCacheDir(), "names");
        // Writes its output for names.txt to out; the bytes must equal the first entry of the
        // bundled names.zip.
        NameFeeder.obsEncFile(app(), "names.txt", out.getPath());
        try (ZipInputStream zip = new ZipInputStream(app().getAssets().open("names.zip"))) {
            zip.getNextEntry();
            assertArrayEquals(Files.readAllBytes(out.toPath()), zip.readAllBytes());
        }

        NameFeeder feeder = new NameFeeder(app(), "names.zip");
        List<String> names = new ArrayList<String>();
        // getNextName gives null once the names run out, which ends the loop.
        for (String name; (name = feeder.getNextName()) != null;) {
            names.add(name);
        }
        feeder.close();
        assertEquals(NAMES, names);

        feeder = new NameFeeder(app(), "names.zip");
        // Skipping 2 of the 4 names succeeds and the next read gives the third.
        assertTrue(feeder.skip(2));
        assertEquals("鈴木一郎", feeder.getNextName());
        // Only one name is left after the third, so skipping 2 fails.
        assertFalse(feeder.skip(2));
        feeder.close();
    }

    @Test
    public void randomFeederStartsSomewhereAndRollsOver() {
        // The zipped asset has 4 lines, one per name.
        assertEquals(4, RandomNameFeeder.countLinesZip(app(), "names.zip"));
        RandomNameFeeder feeder = new RandomNameFeeder(app(), "names.zip");
        // The first name can be any of the list, so only its position is taken.
        int start = NAMES.indexOf(feeder.getNextName());
        assertTrue(start >= 0);
        // Reads wrap from the last name to the first and the loop ends back on the start: with
        // start 2 the indices are 3, 0, 1, 2.
        for (int i = 1; i <= NAMES.size(); i++) {
            assertEquals(NAMES.get((start + i) % NAMES.size()), feeder.getNextName());
        }
        feeder.close();
    }

    @Test
    public void countLinesCountsLineFeeds() throws Exception {
        // A final line without a line feed still counts: "abc" gives 1, while empty input gives 0.
        assertEquals(2, RandomNameFeeder.countLines(new ByteArrayInputStream("a\nb\n".getBytes())));
        assertEquals(1, RandomNameFeeder.countLines(new ByteArrayInputStream("abc".getBytes())));
        assertEquals(0, RandomNameFeeder.countLines(new ByteArrayInputStream(new byte[0])));
        // An asset that does not exist gives null instead of an exception.
        assertNull(new NameFeeder(app(), "none.zip").getNextName());
    }
}
