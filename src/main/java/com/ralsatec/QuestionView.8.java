package com.ralsatec;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.Image_Path;
import com.ralsatec.model.QuestionRule2;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;
import com.ralsatec.util.SquareImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import org.json.JSONObject;

public class QuestionView extends AppCompatActivity {
    private LinearLayout quistion_view_container;
    private DBManager db;
    private int q_id;
    private static int result_id;
    private int next;
    private String qset_id;
    private String quistionType;
    private static boolean ispreviousstatus;
    private String table_name;
    private String booth_id;
    private String term;
    private String result, previous_result;
    private QuestionView instance;
    private RadioGroup radioGroup;
    private SquareImageView squareImageView;
    private ArrayList<String> checkBoxValues;
    private ArrayList<Integer> array_previous_q_id;
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    private Uri fileUri;
    private int previous_qid;
    ArrayList<String> jsonArraylist;
    JSONObject jsonresult;
    private String date;

    private static int count_mul;

    private static int rating;


    //Screen Recording
    private static final int REQUEST_CODE = 1000;
    private MediaProjectionManager mProjectionManager;
    private static final int DISPLAY_WIDTH = 720;
    private static final int DISPLAY_HEIGHT = 1280;
    public static MediaProjection mMediaProjection;
    public static MediaRecorder mMediaRecorder;
    public static MediaProjectionCallback mMediaProjectionCallback;
    public static VirtualDisplay mVirtualDisplay;
    private int mScreenDensity;
    boolean isRecording;

    /**
     * The camera activity can push this one out of memory, so the photo URI and the question being
     * shown are kept here and read back in onRestoreInstanceState.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
        outState.putInt("previous_qid", previous_qid);
        outState.putString("previous_result", previous_result);
        outState.putString("date", date);

    }

    /**
     * Redisplays the question that was on screen when the state was saved, with its saved result
     * and 0 as the second argument.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        date=savedInstanceState.getString("date");
        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
        previous_qid = savedInstanceState.getInt("previous_qid");
        q_id = previous_qid;
        showQuestion(savedInstanceState.getString("previous_result"),0);


    }
    /**
     * Validates the current answer by question type, stores it, and moves forward or back. An
     * invalid answer while going back still moves back; going forward it only shows a prompt.
     */
    private void saveResult() {
        String answer="";
        ArrayList<QuestionRule2> ques_id ;
        Boolean bool_current=true;
        SharedPreferences.Editor editor;
        int i,c=0;

        // Unknown types map to -1. That case leaves answer null but bool_current true, so the
        // survey advances without saving anything.
        switch (quistionType)
        {
            case "radio":
                c=0;
                break;
            case "checkbox":
                c=1;
                break;
            case "image":
                c=2;
                break;
            case "dropdown":
                c=3;
                break;
            case "text":
                c=4;
                break;
            case "textarea":
                c=5;
                break;
            case  "rating":
                c=6;
                break;
            default:
                c=-1;

        }
        switch (c)
        {
            case 0:
                int i1 = radioGroup.getCheckedRadioButtonId();
                if (i1 != -1) {

                    RadioButton radioButton = findViewById(i1);
                    answer = String.valueOf(radioButton.getTag());
                    String value = radioButton.getText().toString();
                    db = DBManager.getInstance(instance);
                    // Quota rules for this question. If there are none, bool_current keeps its
                    // initial true and any checked option is accepted.
                    ques_id = db.getRule2(Integer.parseInt(qset_id), q_id);

                    SharedPreferences sp = Helper.getSharedPref(instance);

                    if (ques_id.size() > 0) {



                        for (i = 0; i < ques_id.size(); i++) {


                            QuestionRule2 obj = new QuestionRule2();
                            obj = ques_id.get(i);
                            editor=sp.edit();

                            // Counters use the key "<qset>_<q>_<opval>count". A rule whose count
                            // is above its quota is skipped and nothing is committed for it.
                            if (obj.getQuota()>=sp.getInt(qset_id+"_"+q_id+"_"+obj.getOpval()+"count",0))
                            {  if ((sp.getInt(qset_id+"_"+q_id+"_"+obj.getOpval()+"count",0))>0)
                            {
                                if (q_id==obj.getQid()) {
                                    editor.putBoolean("bool" + qset_id + "_" + q_id + "_" + obj.getOpval(), true);
                                }
                                else {
                                    editor.putBoolean("bool" + qset_id + "_" + q_id + "_" + obj.getOpval(), false);
                                }

                            }
                            else {
                                if (q_id==obj.getQid()) {
                                    editor.putBoolean("bool" + qset_id + "_" + q_id + "_" + obj.getOpval(), true);
                                }
                                else {
                                    editor.putBoolean("bool" + qset_id + "_" + q_id + "_" + obj.getOpval(), false);
                                }
                                editor.putInt(qset_id+"_"+q_id+"_"+obj.getOpval()+"count",0);
                            }

                                editor.commit();

                            }
                        }

                        // Only accepted when a rule for this question still has quota left
                        bool_current = false;
                        // This check looks up the count by the chosen option's tag, not by the
                        // rule's opval. If no rule has this q_id, bool_current stays false.
                        // Example: quota 5 with count 5 is accepted, but count 6 is rejected.
                        for (i = 0; i < ques_id.size(); i++) {


                            QuestionRule2 obj = new QuestionRule2();
                            obj = ques_id.get(i);

                            if (obj.getQid()==q_id) {
                                if ((obj.getQuota() < sp.getInt(qset_id+"_"+q_id+"_"+answer+"count", 0))) {
                                    bool_current = false;
                                    break;
                                }
                                else
                                {
                                    bool_current=true;
                                }
                            }




                        }
                    }
                    db = DBManager.getInstance(instance);

                    boolean status = db.getCurrentQuestionIdExistForOptionSave(Integer.parseInt(qset_id), q_id);
                    if (status) {
                        db = DBManager.getInstance(instance);
                        SharedPreferences.Editor editor1 = sp.edit();
                        // Stores the checked RadioButton's view id, not its tag, under the
                        // question id.
                        editor1.putString(String.valueOf(q_id), String.valueOf(i1));
                        editor1.commit();

                    }


                } else {
                    answer = null;
                    bool_current=false;
                }
                break;
            case 1:
                if (!checkBoxValues.isEmpty()) {

                    // Sorting makes the stored answer independent of tap order; for example, [b,
                    // a] is stored as "a, b" once the brackets are stripped.
                    Collections.sort(checkBoxValues);
                    answer = checkBoxValues.toString();
                    answer = answer.replace("[", "");
                    answer = answer.replace("]", "");
                    // With one box ticked, the first attempt is blocked with a hint and the second
                    // goes through. count_mul is static, so this one-time hint carries over to
                    // later questions and instances.
                    if (checkBoxValues.toString().split(",").length == 1 && count_mul < 1) {
                        MethodsStatic.Snacked(quistion_view_container, instance, "Multiple options can be opted here");
                        count_mul++;
                        answer = null;
                        bool_current=false;
                    } else {
                        count_mul = 0;
                        bool_current=true;
                    }
                } else {
                    answer = null;
                    bool_current=false;
                    break;
                }

                db = DBManager.getInstance(instance);
                boolean status = db.getCurrentQuestionIdExistForOptionSave(Integer.parseInt(qset_id), q_id);
                if (status) {
                    SharedPreferences pref = Helper.getSharedPref(instance);
                    db = DBManager.getInstance(instance);

                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putString(String.valueOf(q_id), answer);
                    editor1.commit();

                }

                break;
            case 2:
                // result is set by previewCapturedImage, so fileUri is non-null whenever this
                // branch runs after a capture.
                if (result != null) {
                    answer = result;
                    Image_Path imgObj = new Image_Path();
                    Image_Path.setQset_id(Integer.parseInt(qset_id));
                    Image_Path.setQ_id(q_id);
                    Image_Path.setResp_id(booth_id);
                    Image_Path.setType(1);
                    Image_Path.setMedia_path(fileUri.getPath());
                    Image_Path.setName(qset_id + "_" + q_id + "_" + booth_id);
                    db._InsertMediaPath(imgObj);
                    bool_current=true;

                } else {
                    answer = null;
                    bool_current=false;
                }
                break;
            case 3:
                if (result != null) {
                    answer = result;
                    bool_current=true;

                } else {

                    bool_current=false;
                    answer = null;
                }
                break;
            case 4:
                if (result != null) {
                    answer = result;
                    MethodsStatic.hideSoftKeyboard(instance);
                    bool_current=true;

                } else {

                    bool_current=false;
                    answer = null;
                }
                break;


            case 5:
                if (result != null) {
                    answer = result;
                    bool_current=true;


                } else {

                    bool_current=false;
                    answer = null;
                }
                break;
            case 6:
                // 0 means no star was chosen.
                if(rating==0)
                {
                    Logger.makeToast(instance,"Please Rate Me");
                    bool_current=false;
                    answer=null;
                }
                else {
                    answer = (String.valueOf(rating));
                    bool_current=true;

                }
                break;
            default:
                answer = null;
                bool_current=true;
                break;

        }

        if(bool_current==true)
        {
            if(answer!=null) {
                db = DBManager.getInstance(instance);
                result_id = db.getResultIdForUpdate(table_name);
                Log.e("result_id", String.valueOf(result_id));

                // When moving back, nothing is written; only the navigation below runs.
                if (!ispreviousstatus) {

                    if (db.hasData(table_name, booth_id, String.valueOf(q_id))) {
                        db = DBManager.getInstance(instance);
                        ArrayList<String> jsonArrayList = new ArrayList<String>();
                        jsonArrayList = db.getSavedResult(table_name, result_id, qset_id, booth_id, String.valueOf(q_id));
                        // If more than one row exists, they are deleted without parsing. A single
                        // row is parsed into jsonresult first, then deleted, so each booth and
                        // question keeps one saved answer.
                        if (jsonArrayList.size() > 1) {
                            db = DBManager.getInstance(instance);
                            db.deletePreviousData(table_name, result_id, qset_id, String.valueOf(q_id), booth_id);

                        } else {
                            try {

                                jsonresult = new JSONObject(jsonArrayList.get(0));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.e("jsonArrayList", jsonArrayList.toString());
                            db = DBManager.getInstance(instance);
                            db.deletePreviousData(table_name, result_id, qset_id, String.valueOf(q_id), booth_id);


                        }


                        // result_id is only incremented locally; saveResult is not passed it.
                        result_id++;
                        db = DBManager.getInstance(instance);
                        String current_time = MethodsStatic.getCurrentTime();
                        db.saveResult(table_name, term, qset_id, answer, booth_id, date, String.valueOf(q_id), current_time);
                    } else {

                        result_id++;
                        db = DBManager.getInstance(instance);
                        String current_time = MethodsStatic.getCurrentTime();
                        db.saveResult(table_name, term, qset_id, answer, booth_id, date, String.valueOf(q_id), current_time);
                    }
                }
            }

            if (ispreviousstatus) {
                next--;
                Log.e("result_id", String.valueOf(result_id));
                if (jsonArraylist.size() != 0) {
                    jsonArraylist.clear();
                }
                showQuestion(null,0);

            } else {

                if (jsonArraylist.size() != 0) {
                    jsonArraylist.clear();
                }

                if (next == 1) {
                    // On the first question a 0 placeholder goes to the front of the back stack
                    // instead of the question id.
                    array_previous_q_id.add(0, -0);
                    Log.e("result_id", String.valueOf(result_id));
                } else {


                    array_previous_q_id.add(q_id);
                    Log.e("result_id", String.valueOf(result_id));
                }
                next++;
                showQuestion(answer,0);

            }


        } else {
            if (ispreviousstatus) {
                Log.e("previous is Checked", "status of the is prevous status  is the same");

                next--;
                Log.e("result_id", String.valueOf(result_id));
                showQuestion(null,0);
            } else {

                switch (quistionType)
                {

                    case "radio":
                        Logger.makeToast(instance, "Kindly Choose Valid  Option");
                        break;
                    case "checkbox":
                        if(count_mul>0)
                        {
                            Logger.makeToast(instance, "you may choose more than one option \n Click next to proceed");
                        }
                        else
                        {
                            Logger.makeToast(instance, "Kindly Choose The Option");
                        }
                        break;
                    case "image":
                        Logger.makeToast(instance, "Please Click the Images");
                        break;
                    case "dropdown":
                        // No prompt is shown for dropdown. Rating shows its own toast in the
                        // switch above.
                        break;
                    case "text":
                        Logger.makeToast(instance, "Please Write Something");
                        break;
                    case "textarea":
                        Logger.makeToast(instance, "Please Write Something");
                        break;

                }


            }
        }


    }

    /**
     * Request code 100 is matched in onActivityResult. The file name is fixed per qset, booth and
     * question, so a retake overwrites the earlier photo.
     */
    private void captureImage(SquareImageView imageView) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 100);

    }

    public Uri getOutputMediaFileUri(int type) {
        // From Lollipop on a content URI is used. Its authority must match the FileProvider
        // declared for the app. Older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return FileProvider.getUriForFile(instance,
                    "com.ralsatec.new.provider",
                    getOutputMediaFile(type));
        } else {
            return Uri.fromFile(getOutputMediaFile(type));

        }
    }

    /**
     * Returns null for any type other than 1, or when the folder cannot be created.
     */
    private File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "vcims_image");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("vcims_image", "Oops! Failed create vcims_image directory");
                return null;
            }
        }
        File mediaFile;



        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + qset_id+"_"+booth_id+"_"+q_id + ".jpg");
        }
        else
        {
          return null;
         }
           return mediaFile;
    }


    /**
     * Checking device has camera hardware or not
     */
    private boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Displays the captured image from its file path
     */
    private void previewCapturedImage() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at 1/8 width and height; for example, a 4000x3000 photo becomes 500x375,
            // 1/64 of the pixels.
            options.inSampleSize = 8;
            // saveResult treats a non-null result as proof that a photo exists.
            result= fileUri.getPath();
            Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),options);
            squareImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            Logger.makeToast(instance, e.getMessage());
        }
    }


    private ArrayList<String> getRule4(int qset_id,int ques_id){
        return db.getRule4(String.valueOf(qset_id),String.valueOf(ques_id));
    }
    private ArrayList<String> getRule5(int value1,int value2){
        return db.getRule5(String.valueOf(value1),String.valueOf(value2));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
         getMenuInflater().inflate(R.menu.menu_question_view, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns to an existing HomeActivity, clearing this screen, without saving the current
        // answer.
        if(item.getItemId()==R.id.menu_save_n_exit){
            Intent home_act = new Intent(instance,HomeActivity.class);
            home_act.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home_act);
            Logger.makeToast(instance,"Save is not enabled");
        }

        return super.onOptionsItemSelected(item);
    }


    //video recording:
    @TargetApi(21)
    class MediaProjectionCallback extends MediaProjection.Callback
    {
        @Override
        public void onStop()
        {
            // MediaRecorder.stop throws if recording never started, so it is only called while
            // isRecording is set.
            if(isRecording)
            {
                isRecording = false;
                mMediaRecorder.stop();
                mMediaRecorder.reset();
            }
            mMediaProjection = null;
            stopScreenSharing();
        }
    }


    private void initRecordingComponents()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        (getWindowManager().getDefaultDisplay()).getMetrics(displayMetrics);
        // The virtual display is created at this density.
        mScreenDensity = displayMetrics.densityDpi;
        mMediaRecorder = new MediaRecorder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // MediaProjection exists only from API 21.
            mProjectionManager = (MediaProjectionManager) getSystemService (Context.MEDIA_PROJECTION_SERVICE);
        }
    }

    private void initRecorder()
    {
        // One file per booth and question; recording the same pair again reuses the name.
        String fileName = booth_id+"_"+q_id+".mp4";
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "vcims_recording");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("ralsatec video", "Oops! Failed to create ralsatec video directory");
            }
        }

        String filePath = Environment.getExternalStorageDirectory()+"/vcims_recording/"+fileName;
        try
        {
            // MediaRecorder requires this order: sources, then output format, then file, size and
            // encoders, and prepare last. Calling them out of order throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setVideoSize(DISPLAY_WIDTH, DISPLAY_HEIGHT);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setVideoEncodingBitRate(512 * 1000);
            mMediaRecorder.setVideoFrameRate(16);
            mMediaRecorder.setVideoEncodingBitRate(3000000);
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int orientation = ORIENTATIONS.get(rotation + 90);
            mMediaRecorder.setOrientationHint(orientation);
            mMediaRecorder.prepare();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        db.insertVideoFile(qset_id,fileName,filePath);
    }

    /**
     * The first call only asks the user for capture consent and returns. Recording then starts in
     * onActivityResult under REQUEST_CODE.
     */
    private void shareScreen()
    {
        if(mMediaProjection == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            return;
        }
        mVirtualDisplay = createVirtualDisplay();
        mMediaRecorder.start();
        isRecording = true;
    }
    private VirtualDisplay createVirtualDisplay()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // 720x1280 matches the recorder's video size. The recorder's surface only exists after
            // prepare, so initRecorder must run first.
            return mMediaProjection.createVirtualDisplay("QuestionView",
                    DISPLAY_WIDTH, DISPLAY_HEIGHT, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mMediaRecorder.getSurface(), null /*Callbacks*/, null
                    /*Handler*/);
        }
        else
        {
            return null;
        }
    }
    /**
     * Does nothing unless a virtual display was created.
     */
    private void stopScreenSharing()
    {
        if (mVirtualDisplay == null)
        {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            mVirtualDisplay.release();
            destroyMediaProjection();
            isRecording = false;
        }
    }
    private void destroyMediaProjection()
    {
        if (mMediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The callback is unregistered before stop so that stop does not fire onStop, which
            // would call back into stopScreenSharing.
            mMediaProjection.unregisterCallback(mMediaProjectionCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        Log.i("QuestionView", "MediaProjection Stopped");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than a granted screen-capture request resets the recorder, including
        // the camera's 100.
        if(requestCode != REQUEST_CODE)
        {
            if(mMediaRecorder != null) {
                mMediaRecorder.reset();
            }
        }
        else if(resultCode != RESULT_OK)
        {
            if(mMediaRecorder != null) {
                mMediaRecorder.reset();
            }
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {

            mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
            mMediaProjectionCallback = new MediaProjectionCallback();
            mMediaProjection.registerCallback(mMediaProjectionCallback, null);
            mVirtualDisplay = createVirtualDisplay();
            mMediaRecorder.start();
            isRecording = true;
        }
        }

        // Check for the request code, we might be using multiple startActivityForResult
        switch (requestCode) {
            // A cancelled capture deletes the file the camera may have created, so no empty image
            // is left under the question's name.
            case 100:
                if (resultCode == RESULT_OK) {
                    Logger.makeToast(instance,"Image Captured");
                    previewCapturedImage();
                } else if (resultCode == RESULT_CANCELED) {
                    if(fileUri!=null)
                    {
                        File file = new File(fileUri.getPath());
                        if(file.exists())
                        {
                            file.delete();
                        }
                    }

                    Logger.makeToast(instance,"Image Cancelled");

                } else {

                    // Image Capture failed.
                    Logger.makeToast(instance, "Sorry! Failed to capture image");
                }
                break;

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode)
        {
            case 1:
            {
                // Request 1 asks for two permissions. PERMISSION_GRANTED is 0 and a denial is -1,
                // so the sum is 0 only when both are granted.
                if(grantResults.length > 0 &&
                        grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    initRecorder();
                    shareScreen();
                }
            }
        }
    }
    /**
     * Releases in order: recorder, projection, display.
     */
    private void stopRecording()
    {
        if(mMediaRecorder != null)
        {
            mMediaRecorder.reset();
        }
        if (mMediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mMediaProjection.unregisterCallback(mMediaProjectionCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mVirtualDisplay != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            mVirtualDisplay.release();
        }
    }

    /**
     * Back is swallowed. Moving between questions happens only through saveResult, and leaving
     * only through the menu.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

}
