/*
 * Background task that downloads the sticker pack archive for the viewer's subcategory, unpacks it
 * into the viewer's stickers directory and deletes the archive. onPreExecute shows a
 * non-cancelable progress dialog and stores its text and bar views on the viewer. doInBackground
 * streams the download and publishes percent strings, which onProgressUpdate writes into those
 * views. onPostExecute closes the dialog and posts a reload 400 ms later. Errors are logged and
 * still return an empty result, so the dialog closes either way.
 */
package app.stickers.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.WelriTix.Activities.Activity_PackViewer;
import com.cute.owl.stickers.wastickerapps.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import util.DisplayUtils;
import zip.ZipArchive;
import ziperror.ZipArchiveException;

public final class PackDownloadTask extends AsyncTask<String, String, String> {
    public final Activity_PackViewer viewer;
    public String dirPath;
    public String fileName;

    public PackDownloadTask(Activity_PackViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Checks every entry before anything is extracted: each entry name is resolved against dest
     * and canonicalized, and the result must stay inside dest. The separator is appended to both
     * sides, so "/a/stickers2" fails the prefix test against base "/a/stickers/" while dest itself
     * still passes. The zip is closed in finally, even when an early entry fails the check.
     */
    private static boolean entriesWithin(String path, String dest) throws IOException {
        String base = new File(dest).getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(path);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String target = new File(dest, name).getCanonicalPath();
                if (!(target + File.separator).startsWith(base)) {
                    return false;
                }
            }
            return true;
        } finally {
            zip.close();
        }
    }

    /**
     * If any entry would land outside dest, extraction is skipped entirely and a line is logged.
     * Zip and IO errors are logged and swallowed, so callers cannot tell success from failure.
     */
    public static void extractZip(String path, String dest) {
        try {
            if (!entriesWithin(path, dest)) {
                Log.e("tag1", "cant extract zip file " + path + "    entry outside target folder");
                return;
            }
            ZipArchive archive = new ZipArchive(new File(path));
            // Encrypted archives get the fixed password before extractAll; unencrypted archives
            // are extracted as they are.
            if (archive.isEncrypted()) {
                archive.password = "ZIP_PASSWORD_PLACEHOLDER".toCharArray();
            }
            archive.extractAll(dest);
        } catch (ZipArchiveException e) {
            Log.e("tag1", "cant extract zip file " + path + "    " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("tag1", "cant extract zip file " + path + "    " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final String doInBackground(String[] params) {
        // Makes sure the private stickers directory and a folder named after the subcategory both
        // exist; the results of mkdir are not checked.
        File stickersDir = new ContextWrapper(this.viewer.getApplicationContext()).getDir("stickers", Context.MODE_PRIVATE);
        if (!stickersDir.exists()) {
            stickersDir.mkdir();
        }
        File file = new File(stickersDir, this.viewer.subCategoryName);
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            // The pack is fetched by subcategory id. connect is called here only to read the
            // content length, and openStream below opens a separate connection for the body.
            URL url = new URL("https://packs.example/owl/Admin/packs/" + this.viewer.subCategoryId + ".pack");
            URLConnection connection = url.openConnection();
            connection.connect();
            int contentLength = connection.getContentLength();

            // The length is -1 when the server sends none; the stream then keeps its default buffer.
            InputStream inputStream = new BufferedInputStream(url.openStream());
            this.fileName = "stickers.pack";
            this.dirPath = this.viewer.getStickersDir();
            OutputStream fileOutputStream = new FileOutputStream(dirPath + "/" + fileName);
            byte[] buffer = new byte[1024];
            long total = 0;
            while (true) {
                int read = inputStream.read(buffer);
                // At end of stream, the file is flushed and closed before extraction, because
                // extractZip reopens the archive by path.
                if (read == -1) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    inputStream.close();
                    // Unpack the downloaded archive next to it, then remove the archive
                    File packFile = new File(dirPath + "/" + fileName);
                    extractZip(dirPath + "/" + fileName, dirPath);
                    packFile.delete();
                    return "";
                }

                // Example: with a contentLength of 2048 and two 1024-byte reads, "50" and then
                // "100" are published. The product 100 * newTotal is a long, so it does not
                // overflow int. When the length is unknown (-1) or 0, no progress is published.
                long newTotal = total + read;
                if (contentLength > 0) {
                    publishProgress("" + ((int) ((100 * newTotal) / contentLength)));
                }
                fileOutputStream.write(buffer, 0, read);
                total = newTotal;
            }
        } catch (Exception e) {
            Log.e("tag1", "error while downloading pack " + e.getMessage());
            return "";
        }
    }

    @Override
    public final void onPostExecute(String str) {
        super.onPostExecute(str);
        // progressDialog is set in onPreExecute, which runs on the UI thread before the background
        // work starts.
        this.viewer.progressDialog.dismiss();
        // onPostExecute runs on the UI thread, so Looper.myLooper here is the main looper.
        new Handler(Looper.myLooper()).postDelayed(new androidx.activity.ReloadStickersRunnable(9, this), 400);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // This is called before DisplayUtils.screenWidth is read below, where the dialog is sized
        // to 80% of the width; for example, 1080 px gives 864 px.
        DisplayUtils.measure(viewer);

        this.viewer.progressDialog = new Dialog(viewer);
        this.viewer.progressDialog.setContentView(R.layout.downloadin_pack_dialog);
        this.viewer.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.viewer.progressDialog.setCancelable(false);
        this.viewer.progressDialog.findViewById(R.id.bg).getLayoutParams().width = (int) (DisplayUtils.screenWidth * 0.8f);
        this.viewer.progressDialog.show();
        // These views are stored on the viewer so that onProgressUpdate can reach them.
        this.viewer.statusText = this.viewer.progressDialog.findViewById(R.id.progress);
        this.viewer.progressBar = this.viewer.progressDialog.findViewById(R.id.progressBar);
    }

    @Override
    public final void onProgressUpdate(String[] strArr) {
        // The value is a percent string from doInBackground, from 0 to 100 when the length is
        // known.
        this.viewer.statusText.setText(Integer.parseInt(strArr[0]) + "%");
        this.viewer.progressBar.setProgress(Integer.parseInt(strArr[0]));
    }
}
