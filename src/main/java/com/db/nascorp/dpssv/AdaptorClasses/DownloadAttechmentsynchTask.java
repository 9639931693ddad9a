/*
 * A caller builds the task with a context, a URL and the name to save the file under, then
 * executes it. onPreExecute shows a progress dialog, doInBackground runs Download off the UI
 * thread, and onPostExecute dismisses the dialog and reports the outcome in a Toast. Download
 * stores the server's content type in the mimetype field and passes it to UtilityClass.splitString
 * to set fileExtension. showContent reuses the mimetype field for the type it works out locally.
 * The context must be able to host a dialog, such as an Activity, because ProgressDialog.show
 * attaches a window to it.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one file over HTTP on a background thread and saves it under ServerData.SchoolNameDir.
 * It uses external storage when enough space is reported and an app-private directory otherwise.
 * The result string is "success", "space" (too little storage) or "fail".
 */
public class DownloadAttechmentsynchTask extends AsyncTask<Void, Void, String>
{

    String pathToDownloadFile;
    ProgressDialog progressDialog;
    Context context;
    String fileExtension;
    String mimetype;
    String filenametype;

    /**
     * filenametype is the name the file is saved under, used as-is as a child of the school
     * directory. pathToDownloadFile is the full URL handed to Download.
     */
    public DownloadAttechmentsynchTask(Context c, String pathToDownloadFile, String filenametype) {
        this.context = c;
        this.pathToDownloadFile = pathToDownloadFile;
        this.filenametype = filenametype;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(context, "Please Wait!", "Downloading file..");
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs on a worker thread, so Download must not touch views. Its result string is passed
        // to onPostExecute on the UI thread.
        return Download(pathToDownloadFile, context);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Download returns "success", "space" or "fail", and each branch dismisses the dialog. A
        // failure also shows the network message.
        if (result.equals("success")) {
            progressDialog.dismiss();
            Toast.makeText(context, "Download  successfully completed.", Toast.LENGTH_LONG).show();

        }else if (result.equals("space")) {
            progressDialog.dismiss();
            Toast.makeText(context, "Seems, you don't have sufficient storage to download/view this file.", Toast.LENGTH_LONG).show();
        }else
        {
            if (result.equals("fail")) {
                progressDialog.dismiss();
            }

            Toast.makeText(context, "Seems, there is some problem with the network or with the server.", Toast.LENGTH_LONG).show();
        } }

    /**
     * Opens an already saved file in another app. It checks the external path first, then the
     * app-private directory that Download falls back to, and shows a Toast when neither file
     * exists.
     */
    private void showContent(Context activity, String filenametype) {



        File file = new File("/sdcard/" + ServerData.SchoolNameDir + "/" +filenametype);
        if (file.exists()) {
            try {
                Uri path = Uri.fromFile(file);

                try {
                    // Here the MIME type comes from the file's extension. An unknown extension
                    // leaves mimetype null, and the view intent is still sent with that null type.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(android.net.Uri.fromFile(file).toString());
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    mimetype = mime.getMimeTypeFromExtension(extension);
                    System.out.println("mimetype====="+mimetype);

                } catch (Exception e) {
                    e.printStackTrace();

                }
                Intent pdfIntent = new Intent();

                pdfIntent.setAction(Intent.ACTION_VIEW);




                pdfIntent.setDataAndType(path, mimetype);
                activity.startActivity(pdfIntent);
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException means no installed app accepts the intent. The user
                // gets a short Toast and nothing else happens.
                Toast.makeText(context, "No Application Available to View this content", Toast.LENGTH_SHORT).show();
            }

        } else {

            File file2 =  new File(activity.getApplicationContext().getDir(ServerData.SchoolNameDir, Context.MODE_PRIVATE), filenametype);

            if(file2.exists())
            {

                try {
                    Uri path = Uri.fromFile(file2);

                    try {

                        // For the private copy, a file URL connection is asked for the type
                        // instead. If that throws, mimetype keeps its previous value, which may be
                        // the one Download stored.
                        mimetype = file2.toURL().openConnection().getContentType();


                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent pdfIntent = new Intent();
                    pdfIntent.setAction(Intent.ACTION_VIEW);
                    pdfIntent.setDataAndType(path, mimetype);
                    activity.startActivity(pdfIntent);
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No Application Available to View this content", Toast.LENGTH_SHORT).show();
                }



            }else {

                Toast.makeText(activity, "Seems, file type is not supported in this phone", Toast.LENGTH_LONG).show();
            }

        }
    }

    public String Download(String Url, Context c) {

        String filepath = null;
        try {
            File file = null;
            URL url = new URL(Url);

            // The cast assumes an http or https URL. Any other scheme throws ClassCastException,
            // which is not among the caught exceptions below.
            URLConnection urlConnection = (HttpURLConnection) url.openConnection();
            HttpURLConnection   httpURLConnection = (HttpURLConnection) urlConnection;
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoOutput(false);

            // connect throws IOException when the server cannot be reached, which lands in the
            // outer catch and gives the fail result.
            httpURLConnection.connect();

            // Content-Type may be null when the server sends none. The value is passed to
            // UtilityClass.splitString without a check.
            mimetype=       httpURLConnection.getContentType();

            fileExtension  =       UtilityClass.splitString(mimetype);

            String filename =this.filenametype;

            // Free space is compared with 500 in whatever unit UtilityClass returns. Above it, the
            // file goes into a SchoolNameDir folder under external storage; otherwise internal
            // space is checked against the same limit.
            long freeMemory = UtilityClass.checkExternalMeomorySpace();
            if (freeMemory > 500L) {
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), ServerData.SchoolNameDir);
                // mkdir returns false when the folder already exists, and its result is ignored. A
                // folder that could not be made makes createNewFile throw, which returns fail.
                dir.mkdir();
                file = new File(dir, filename);
                try {
                    // createNewFile returns false for an existing file without error. The stream
                    // opened below then truncates that file, so a repeat download replaces the
                    // earlier copy.
                    file.createNewFile();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "fail";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "fail";
                }
            } else {
                long internalFreeMemmory = UtilityClass.checkinternalMeomorySpace();
                if (internalFreeMemmory > 500L) {
                    // getDir creates the private directory when it is absent, so this path needs
                    // no mkdir.
                    file = new File(c.getDir(ServerData.SchoolNameDir, Context.MODE_PRIVATE), filename);
                } else {
                    // The Toast is shown by onPostExecute, on the UI thread.
                    return "space";
                }
            }

            FileOutputStream fileOutput = new FileOutputStream(file);
            InputStream inputStream = httpURLConnection.getInputStream();

            //this is the total size of the file
            int totalSize = httpURLConnection.getContentLength();
            //variable to store total downloaded bytes
            int downloadedSize = 0;


            //create a buffer...
            byte[] buffer = new byte[1024];
            int bufferLength = 0;


            // read returns -1 at end of stream, which ends the loop. At most 1024 bytes are copied
            // per pass, so a 3000-byte file takes three passes of 1024, 1024 and 952 bytes.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);

            }


            fileOutput.close();
            // getContentLength is -1 when the server sends no length, and then filepath stays
            // null. filepath is only logged, and success is returned whether or not the sizes
            // matched.
            if (downloadedSize == totalSize) filepath = file.getPath();

            Log.i("filepath:", " " + filepath);
            return "success";

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Reached only after a MalformedURLException or an IOException while opening, reading or
        // writing, which includes a connection that drops mid-transfer.
        return "fail";

    }
}
