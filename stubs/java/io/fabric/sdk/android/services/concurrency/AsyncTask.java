/*
 * Stand-in for the AsyncTask of the Fabric SDK (io.fabric.sdk.android), a library no registry
 * used by this build serves. It hands everything on to android.os.AsyncTask, which has the same
 * members ExportProject uses (no-arg constructor, doInBackground, onPostExecute, execute).
 */
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
