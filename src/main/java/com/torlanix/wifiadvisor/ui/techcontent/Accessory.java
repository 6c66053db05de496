/*
 * Holds one accessory's catalog fields and loads its image on demand. The handler form of
 * getBitmap loads on a new thread and posts the result to the handler. loadBitmap returns the
 * cached bitmap if there is one. Otherwise it decodes a file cached under the app's files
 * directory, or downloads the image and saves it there as PNG, and finally falls back to a
 * placeholder drawable. The no-argument getBitmap only returns an already loaded bitmap and throws
 * otherwise.
 */
package com.torlanix.wifiadvisor.ui.techcontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.utils.BitMapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class Accessory{

    private static final boolean DBG_ON = false;
    private static final String DBG_TAG = "Accesssory";

    public String fileName;
    public String catalog;
    public String oracle;
    public String name;
    public String part;
    public String description;
    public Bitmap mBitmap;
    private Context mContext;

    public void getBitmap(Context context, final Handler handler){
        // The context is stored before the thread starts, because loadBitmap needs it for the
        // files directory, the download and the resources.
        mContext = context;
        new Thread(new Runnable(){
            @Override
            public void run(){
                Message msg = new Message();
                msg.obj = loadBitmap(fileName);
                handler.sendMessage(msg);
            }
        }).start();
    }

    public Bitmap getBitmap(){
        if(mBitmap == null)
            throw new NullPointerException("Bitmap isn't loaded!");
        return mBitmap;
    }

    private Bitmap loadBitmap(String fileName){
        if(mBitmap != null) return mBitmap;
        Bitmap bmp;
        // Slashes in the name become underscores so it forms a single file name in the cache
        // folder; for example, "a/b.png" gives "a_b.png".
        final String fullname = mContext.getFilesDir().getPath() + "/accessory_images/" + fileName.replace('/', '_');
        File file = new File(fullname);
        if(file.exists()){
            if(DBG_ON)
                Log.d(DBG_TAG, "Bitmap found on device!");
            // Uses the same 350 by 350 request size as the download path.
            bmp = BitMapUtils.decodeSampledBitmapFromPath(fullname,350,350);
        } else {
	        if(DBG_ON)
                Log.d(DBG_TAG, "Online Bitmap Url: " + fileName);
            bmp = BitMapUtils.downloadBitmapFromURL(mContext, fileName, 350,350);
            if(bmp != null){
                try{
                    // createNewFile does nothing when the file already exists. Any IOException,
                    // including one from a missing folder, is only printed, and the downloaded
                    // bitmap is still returned.
                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(file);
                    try{
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        // Closed in finally, so the stream is released even if compress throws.
                        out.close();
                    }
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        if(bmp == null)
            bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.missing);
        // Cached so later calls, including the no-argument getBitmap, return it without loading
        // again.
        mBitmap = bmp;
        return bmp;
    }
}
