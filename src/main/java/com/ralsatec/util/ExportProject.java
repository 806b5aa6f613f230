/*
 * Posts a question set's saved answers to the server as a chain of requests. Each accepted reply
 * advances the shared counter and starts the request for the next respondent. exportProject or
 * exportRepat reads the rows for the respondent at the counter from DBManager, and exportAnswers
 * hands them to a background task that queues a Volley POST. The reply listener then records that
 * respondent's export state. The chain stops at the end of the list, on any other status, on a
 * JSON or network error, when offline, or when a respondent yields no rows. UploadPhoto and
 * uploadImage separately post stored media files as Base64 strings.
 */
package com.ralsatec.util;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralsatec.HomeActivity;
import com.ralsatec.db.DBManager;
import com.ralsatec.model.Image_Path;
import com.ralsatec.volley.AppController;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends saved results of one question set to the server one respondent at a time, walking
 * arrayResp with the counter icountarray.
 */
public class ExportProject {
    /**
     * Replaced by DBManager.getInstance(instance) on each exportRepat, so from then on calls use
     * that instance, not the one given to the constructor.
     */
    public DBManager db;
    /**
     * Context for every dialog, toast, the content resolver and the upload queues.
     */
    public HomeActivity instance;
    /**
     * Filled once in the constructor from getAllRespIdsForExport, so ids saved afterwards are not
     * part of this object's run. It stays null when the constructor got a null activity or
     * DBManager.
     */
    String[] arrayResp;
    /**
     * This export's position in its own arrayResp. It goes back to 0 after the last respondent in
     * arrayResp is accepted.
     */
    int icountarray = 0;
    private ProgressDialog dialog;
    /**
     * Read by uploadImage's reply listener, which has no qset_id parameter of its own.
     */
    private String qset_id;
    private Boolean isSyncAfterExport;
    /**
     * Shared by all export tasks: each ExportOneByOne puts a new dialog here, and the listeners
     * cancel whichever one is current.
     */
    ProgressDialog mProgressDialog;

    /**
     * With a null activity or DBManager nothing is set, leaving arrayResp and the other fields at
     * their defaults.
     */
    public ExportProject(HomeActivity activity, DBManager dbManager, boolean isSyncAfterExport1, String qset_id) {

        if (activity != null && dbManager != null) {
            instance = activity;
            this.db = dbManager;
            isSyncAfterExport = isSyncAfterExport1;
            this.qset_id = qset_id;

            // The list order becomes the export order, e.g. ids [7, 9, 12] go out as 7, then 9,
            // then 12.
            ArrayList<String> arrayListResp = db.getAllRespIdsForExport(qset_id);
            arrayResp = new String[arrayListResp.size()];
            for (int i = 0; i < arrayResp.length; i++) {
                arrayResp[i] = arrayListResp.get(i);

            }
        }
    }


    private void onError(String message, String resp) {
        Logger.d(message, resp);
    }

    private void onSuccess(String msg) {
        Logger.makeToast(instance, msg);
    }

    /**
     * Sends the respondent at icountarray after the listener has moved the counter. If
     * exportResult yields an empty array, nothing is sent and the chain ends with the counter
     * still on that respondent.
     */
    public void exportRepat(final String data_table, final String qset_id) {
        db = DBManager.getInstance(instance);
        JSONArray Json_Array = db.exportResult(data_table, qset_id, "0", arrayResp[icountarray]);
        if (Json_Array.length() > 0) {
            exportAnswers(Json_Array, data_table, qset_id, arrayResp[icountarray]);
        }
    }

    /**
     * Starts a run: resultArray is only logged, and the rows sent are read afresh for the
     * respondent at icountarray. That is 0 on a new object or after a finished run, or wherever an
     * interrupted run stopped. arrayResp must hold at least one id, because the index is read
     * directly.
     */
    public void exportProject(JSONArray resultArray, final String data_table, String qset_id) {
        Logger.d("result", resultArray.toString());
        JSONArray Json_Array = db.exportResult(data_table, qset_id, "0", arrayResp[icountarray]);
        if (Json_Array.length() > 0) {
            exportAnswers(Json_Array, data_table, qset_id, arrayResp[icountarray]);
        }
    }


    /**
     * Each call starts one ExportOneByOne, whose constructor shows the progress dialog before the
     * background work begins.
     */
    public void exportAnswers(final JSONArray JsonAnswers, final String data_table, final String qset_id, final String Resp_id) {
        Logger.d("result", JsonAnswers.toString());
        new ExportOneByOne(JsonAnswers, qset_id, Resp_id, data_table).execute();
    }

    /**
     * Posts one respondent's answers: doInBackground builds and queues the request, and the
     * listeners handle the reply later and drive the next step.
     */
    private class ExportOneByOne extends AsyncTask<Void, Void, String> {
        String Resp_id, responsestatus, qset_id, data_table;
        JSONArray JsonAnswers;


        ExportOneByOne(JSONArray JsonAnswers, String qset_id, String Resp_id, String data_table) {
            this.JsonAnswers = JsonAnswers;
            this.qset_id = qset_id;
            this.Resp_id = Resp_id;
            this.data_table = data_table;

            // Built and shown in the constructor, on the thread that creates the task. It reads
            // e.g. "2 Export out of 5" while the third of five respondents is sent.
            mProgressDialog = new ProgressDialog(instance);
            // Set progressdialog style
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Back cannot dismiss it; only the listeners close it.
            mProgressDialog.setCancelable(false);
            // Set progressdialog message
            mProgressDialog.setMessage(icountarray + " Export out of " + arrayResp.length);
            mProgressDialog.show();
            // Set progressdialog max
            mProgressDialog.setMax((arrayResp.length));
        }

        @Override
        protected String doInBackground(Void... params) {
            // POST body: the answers as JSON text plus the set and respondent ids.
            Map<String, String> params2 = new HashMap<String, String>();
            params2.put("result", JsonAnswers.toString());
            params2.put("qset_id", qset_id);
            params2.put("resp_id", Resp_id);
            // The outcome is handled in the listeners below, not through this return value;
            // onPostExecute does nothing with it.
            responsestatus = "fail";
            CustomRequest req = new CustomRequest(Request.Method.POST,
                    Constants.url_exportmpresultoneresp, params2,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Logger.d("result ", response.toString());
                            try {
                                // Status 1 records the respondent as exported (2) and status 2 as
                                // a duplicate (3). Both count as done and advance the counter. Any
                                // other status shows the server's msg and ends this export; the
                                // respondent stays completed (1), so the next export resends it.
                                if (response.getInt("status") == 1) {
                                    // qset_id must parse as an int here.
                                    db._updateRespondentExportDetails(2, Integer.parseInt(qset_id), Resp_id);
                                    // Stores the server's status text, "1" on this path, as the
                                    // backup status for this respondent in data_table.
                                    db.UpdateBackUpResultStatus(data_table, qset_id, response.getString("status"), Resp_id);
                                    responsestatus = "success";
                                    Logger.makeToast(instance, "Results Are Exported Successfully");
                                    if (responsestatus.equalsIgnoreCase("success")) {
                                        icountarray = icountarray + 1;
                                        // After the second of five, e.g., this reads "2Exported
                                        // out of5".
                                        mProgressDialog.setMessage(icountarray + "Exported out of" + arrayResp.length);
                                        // Reaching the length ends the run. After 5 of 5 the
                                        // counter returns to 0.
                                        if (icountarray == arrayResp.length) {
                                            mProgressDialog.cancel();
                                            icountarray = 0;
                                        } else {
                                            // This task's dialog closes before exportRepat builds
                                            // the next task, which shows its own.
                                            mProgressDialog.cancel();
                                            if (NetworkStatus.isOnline(instance)) {
                                                exportRepat(data_table, qset_id);
                                            } else {
                                                // The counter already points at the next respondent,
                                                // so a later exportProject or exportRepat on this
                                                // object resumes there.
                                                Logger.makeToast(instance, "No Internet");
                                            }
                                        }
                                    } else {
                                        mProgressDialog.cancel();
                                    }
                                    // Runs after each accepted respondent, so a run where all five
                                    // are accepted constructs SyncProject five times.
                                    if (isSyncAfterExport) {
                                        new SyncProject(instance, db);
                                    }
                                } else if (response.getInt("status") == 2) {
                                    // Same path as status 1, but records 3 and shows a different
                                    // toast.
                                    db._updateRespondentExportDetails(3, Integer.parseInt(qset_id), Resp_id);
                                    db.UpdateBackUpResultStatus(data_table, qset_id, response.getString("status"), Resp_id);
                                    responsestatus = "success";
                                    Logger.makeToast(instance, "Duplicate data Entry");
                                    if (responsestatus.equalsIgnoreCase("success")) {
                                        icountarray = icountarray + 1;
                                        mProgressDialog.setMessage(icountarray + "Exported out of" + arrayResp.length);
                                        if (icountarray == arrayResp.length) {
                                            mProgressDialog.cancel();
                                            icountarray = 0;
                                        } else {
                                            mProgressDialog.cancel();
                                            if (NetworkStatus.isOnline(instance)) {
                                                exportRepat(data_table, qset_id);
                                            } else {
                                                Logger.makeToast(instance, "No Internet");
                                            }
                                        }
                                    } else {
                                        mProgressDialog.cancel();
                                    }
                                    if (isSyncAfterExport) {
                                        new SyncProject(instance, db);
                                    }
                                } else {
                                    // If the reply has no msg, getString throws and the catch
                                    // below shows that exception's message instead.
                                    Logger.makeToast(instance, response.getString("msg"));
                                    mProgressDialog.cancel();
                                }

                            } catch (JSONException e) {
                                // Also reached when the reply lacks a status field; the counter is
                                // unchanged.
                                Logger.makeToast(instance, e.getMessage());
                                mProgressDialog.cancel();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    error.printStackTrace();
                    // When the error carries no message, makeToast skips the null text and only
                    // the dialog closes. The counter is unchanged.
                    Logger.makeToast(instance, error.getMessage());
                    mProgressDialog.cancel();
                }
            });
            // First attempt times out after 25 s. Volley's defaults then allow one retry, with the
            // timeout raised by the 1.0 multiplier to 50 s.
            req.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Goes through AppController's shared queue, whereas each upload makes its own queue.
            AppController.getInstance().addToRequestQueue(req);

            return responsestatus;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);

        }
    }

    /**
     * Gathers media entries for each id in resp_id into two index-aligned lists, with the path at
     * x matching the name at x, then starts one upload per file. All uploads share type,
     * data_table11 and Resp_id; the qset_id argument only selects the media.
     */
    private void UploadPhoto(String qset_id, ArrayList<String> resp_id, int type, String data_table11, String Resp_id) {
        ArrayList<String> media_path = new ArrayList<>();
        ArrayList<String> media_name = new ArrayList<>();
        int i, j;
        for (i = 0; i < resp_id.size(); i++) {
            // Queried per respondent, so two ids with two files each give four uploads.
            ArrayList<Image_Path> list3 = db._getMediaPath(Integer.parseInt(qset_id), 1, resp_id.get(i));

            for (j = 0; j < list3.size(); j++) {
                Image_Path image_path = list3.get(j);
                String media_path1 = image_path.getMedia_path();
                media_path.add(media_path1);
                Image_Path image_name = list3.get(j);
                String image_name1 = image_name.getName();
                media_name.add(image_name1);


            }
        }

        if (media_path.size() > 0) {
            for (int x = 0; x < media_path.size(); x++) {
                uploadImage(media_path.get(x), media_name.get(x), type, data_table11, Resp_id);

            }
        } else {
            // With no files, only this toast shows and no request is made.
            Logger.makeToast(instance, "Image nothing to upload");
        }
    }

    /**
     * Each call shows its own non-cancelable dialog and posts through a new queue from
     * Volley.newRequestQueue, so uploads started together do not wait on each other.
     */
    private void uploadImage(final String picture_path, final String imgname, final int type, final String data_table, final String Resp_id) {

        //Showing the progress dialog
        final ProgressDialog loading = ProgressDialog.show(instance, "Uploading...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.upload_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt gives 0 for a missing or non-numeric status, so such replies
                            // change nothing. qset_id here is the field set in the constructor.
                            if (jsonObject.optInt("status") == 1) {
                                db._updateRespondentExportDetails(2, Integer.parseInt(qset_id), Resp_id);
                                db.UpdateBackUpResultStatus(data_table, qset_id, jsonObject.getString("status"), Resp_id);
                            }
                        } catch (JSONException e) {
                            // A non-JSON reply is only printed; the dialog still closes and the
                            // raw text is toasted below.
                            e.printStackTrace();
                        }
                        loading.dismiss();

                        //Showing toast message of the response
                        Log.e("sdsddas", response.toString());

                        Logger.makeToast(instance, response);

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        //Dismissing the progress dialog
                        loading.dismiss();
                        Logger.makeToast(instance, volleyError.getMessage());
                    }
                }) {

            // Volley calls this while building the request body, so the file is read and encoded
            // then, not when uploadImage returns.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Converting the file to a Base64 string: an image as a JPEG, audio and video as they are
                String image = type == 1 ? getStringImage(picture_path) : getStringFile(picture_path);

                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();
                // The index is type - 1: 1 gives "image", 2 "audio" and 3 "video"; any other type
                // is out of range.
                String datatype[] = new String[]{"image", "audio", "video"};
                //Adding parameters
                params.put("image", image);
                params.put("type", datatype[type - 1]);
                // Hashtable rejects null values, so imgname and the encoded string must both be
                // non-null.
                params.put("name", imgname);

                //returning parameters
                return params;
            }
        };

        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(instance);

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Re-encodes the file as JPEG at quality 80 and returns it as Base64. Base64.DEFAULT wraps
     * lines every 76 characters. A file that cannot be read or decoded throws
     * IllegalArgumentException, which Volley hands to the upload's error listener.
     */
    public String getStringImage(String picturePath) {
        Bitmap bm = null;
        try {
            bm = MediaStore.Images.Media.getBitmap(instance.getContentResolver(), Uri.fromFile(new File(picturePath)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + picturePath, e);
        }
        if (bm == null) {
            throw new IllegalArgumentException("Cannot decode " + picturePath);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The output is always JPEG, so a PNG source loses any transparency.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos); //bm is the bitmap object
        byte[] byteArrayImage = baos.toByteArray();

        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Returns the file's own bytes as Base64 (Base64.DEFAULT), for audio and video, which are no
     * bitmaps.
     */
    public String getStringFile(String path) {
        // File.length() is 0 for a missing file, and opening it then throws FileNotFoundException,
        // an IOException that becomes the IllegalArgumentException below.
        byte[] bytes = new byte[(int) new File(path).length()];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(path));
            // Fills the whole array, or throws EOFException if the file got shorter after its
            // length was read.
            in.readFully(bytes);
            in.close();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + path, e);
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

}
