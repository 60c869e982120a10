package com.valbetor.friendlib;

import android.view.View;
import android.widget.ListView;

/** An app's activity built on friendlib: its title bar over the ad slot. */
public class TestHost extends DefaultFragmentActivity {
    int clickedPosition = -1;

    @Override
    protected void initFrame() {
        initFrame(this, R.layout.flib_admob_mediation, R.layout.flib_titlebar);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        clickedPosition = position;
    }
}
