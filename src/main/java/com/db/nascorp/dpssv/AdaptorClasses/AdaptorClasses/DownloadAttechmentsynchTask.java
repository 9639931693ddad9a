/*
 * Fetches one remote file on a background thread and saves it in a folder named by
 * ServerData.SchoolNameDir. The folder is on external storage when UtilityClass reports enough
 * space there, and otherwise in the app's private directory. onPreExecute shows a progress dialog,
 * doInBackground runs Download, and onPostExecute turns the status string Download returns into a
 * dismissal and a toast. showContent looks for a saved file in the same two places and opens it
 * with an ACTION_VIEW intent.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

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

/**
 * Downloads pathToDownloadFile over HTTP and saves it as filenametype under
 * ServerData.SchoolNameDir. The result string is "success", "space" (too little storage) or "fail".
 */
public class DownloadAttechmentsynchTask extends AsyncTask<Void, Void, String> {

    Context context;
    ProgressDialog progressDialog;
    /**
     * mimetype and fileExtension are written by Download on the worker thread. filenametype is the
     * bare file name used both to save and to look the file up.
     */
    String fileExtension, mimetype, filenametype, pathToDownloadFile;

    /**
     * c is used for the dialog and toasts and, inside Download, to reach the private directory.
     */
    public DownloadAttechmentsynchTask(Context c, String pathToDownloadFile, String filenametype) {
        context = c;
        this.pathToDownloadFile = pathToDownloadFile;
        this.filenametype = filenametype;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created on the UI thread before doInBackground starts, and each branch of
        // onPostExecute that dismisses it relies on it existing.
        progressDialog = ProgressDialog.show(context, "Please Wait!", "Downloading file..");
    }

    @Override
    protected String doInBackground(Void... params) {
        // Download makes no UI calls, which is why it reports low storage as "space" rather than
        // showing a toast itself.
        return Download(pathToDownloadFile, context);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Download returns "success", "space" or "fail", so the else branch always sees "fail" and
        // always dismisses the dialog.
        if (result.equals("success")) {
            progressDialog.dismiss();
            Toast.makeText(context, "Download  successfully completed.", Toast.LENGTH_LONG).show();
        } else if (result.equals("space")) {
            progressDialog.dismiss();
            Toast.makeText(context, "Seems, you don't have sufficient storage to download/view this file.", Toast.LENGTH_LONG).show();
        } else {
            if (result.equals("fail")) {
                progressDialog.dismiss();
            }
            Toast.makeText(context, "Seems, there is some problem with the network or with the server.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks /sdcard/<SchoolNameDir>/<filenametype> first and then the private directory, showing
     * a toast when neither file exists. The first branch takes the MIME type from the file
     * extension: "notes.pdf" yields the extension "pdf", which MimeTypeMap maps to a type.
     */
    private void showContent(final Context activity, String filenametype) {


        File pdfFile = new File("/sdcard/" + ServerData.SchoolNameDir + "/" + filenametype);
        if (pdfFile.exists()) {
            try {
                Uri path = Uri.fromFile(pdfFile);
                try {
                    mimetype = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(
                                    MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(pdfFile).toString())
                            );
                    System.out.println("mimetype=====" + mimetype);
                } catch (Exception e) {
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
        } else {

            // Same private location that Download uses when external space is short.
            File pdfFile1 = new File(activity.getApplicationContext().getDir(ServerData.SchoolNameDir, Context.MODE_PRIVATE), filenametype);
            if (pdfFile1.exists()) {
                try {
                    Uri path = Uri.fromFile(pdfFile1);
                    try {
                        // Asks a file URL connection for the content type. On an exception the
                        // error is only printed and mimetype keeps its earlier value.
                        mimetype = pdfFile1.toURL().openConnection().getContentType();
                    } catch (MalformedURLException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    Intent pdfIntent = new Intent();
                    pdfIntent.setAction(Intent.ACTION_VIEW);
                    pdfIntent.setDataAndType(path, mimetype);
                    activity.startActivity(pdfIntent);
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No Application Available to View this content", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Seems, file type is not supported in this phone", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Sends a GET request, picks a save location, then streams the response body to disk. It
     * returns "fail" on any IOException, including a bad URL, or when the resolved file path
     * leaves the chosen folder.
     */
    public String Download(String Url, Context c) {
        try {
            URL url = new URL(Url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.connect();
            mimetype = urlConnection.getContentType();
            fileExtension = UtilityClass.splitString(mimetype);
            String filename = filenametype;
            File pdfFile = null;
            // External storage is tried first, and internal storage only when the external check
            // returns 500 or less. When both checks fail, "space" is returned before any file is
            // created.
            if (UtilityClass.checkExternalMeomorySpace() > 500) {
                File file = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath(), ServerData.SchoolNameDir);
                // mkdir returns false when the folder already exists, and the result is not
                // checked, so an existing folder is reused.
                file.mkdir();
                pdfFile = new File(file, filename);
                // A name such as "../a.pdf" resolves outside the folder: /…/SchoolApp/../a.pdf
                // becomes /…/a.pdf, which does not start with "/…/SchoolApp/", so the method
                // returns "fail".
                if (!isInsideDir(file, pdfFile)) {
                    return "fail";
                }
                try {
                    // createNewFile returns false for an existing file; the FileOutputStream below
                    // then truncates and overwrites it.
                    pdfFile.createNewFile();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "fail";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "fail";
                }
            } else if (UtilityClass.checkinternalMeomorySpace() > 500) {

                File dir = c.getDir(ServerData.SchoolNameDir, Context.MODE_PRIVATE);
                pdfFile = new File(dir, filename);
                if (!isInsideDir(dir, pdfFile)) {
                    return "fail";
                }
            } else {
                // The Toast is shown by onPostExecute, on the UI thread.
                return "space";
            }
            FileOutputStream fos = new FileOutputStream(pdfFile);
            InputStream is = urlConnection.getInputStream();
            // getContentLength returns -1 when the server sends no length.
            int totalSize = urlConnection.getContentLength();
            //size of a single read in bytes
            byte[] buffer = new byte[1024];
            int len1 = 0;
            int downloadedSize = 0;
            //till file download completes
            while ((len1 = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len1);
                downloadedSize += len1;
                Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);
            }
            fos.close();
            String filepath = null;
            // filepath is only logged. Without a length header totalSize is -1, so the log shows
            // null even though the method still returns "success".
            if (downloadedSize == totalSize) {
                filepath = pdfFile.getPath();
            }
            Log.i("filepath:", " " + filepath);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "fail";
        } catch (IOException e) {
            e.printStackTrace();
            return "fail";
        }
        return "success";
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Appending the
     * separator stops a sibling such as "SchoolApp2" from matching "SchoolApp", and it makes the
     * folder itself count as outside. An IOException from getCanonicalPath reaches Download's
     * catch, which returns "fail".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base + File.separator);
    }
}
