package com.valbetor.friendlib;

import android.os.AsyncTask;

/**
 * Base of friendlib's background tasks, such as BaseReaderActivity's Feeder.
 */
public abstract class ValbetorAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
