/* Stand-in for the maker's image chooser and cropper library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Chooses one picture of the device (its media store) and crops it to its centre square; the
 * result (RESULT_OK) names the cropped JPEG file under "crop_image_path".
 */
public class ChooseACropImageActivity extends Activity {
    public static final String CROP_IMAGE_PATH = "crop_image_path";

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseACropImageActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> paths = new ArrayList<>();
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
            c.close();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File cropped = crop(paths.get(position));
                if (cropped != null) {
                    setResult(RESULT_OK, new Intent().putExtra(CROP_IMAGE_PATH, cropped.getAbsolutePath()));
                }
                finish();
            }
        });
        setContentView(list);
    }

    /** The centre square of the picture as a JPEG file, null when the picture can't be read. */
    private File crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
