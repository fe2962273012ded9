/*
 * Stand-in for boxing_impl's picker screen (not served by a registry): a grid of the device's
 * images from MediaStore, newest first, after a camera tile when the config asks for one. A tap
 * on an image (or a camera shot) chooses it; with a crop option it goes through BoxingCrop first,
 * and the screen finishes with the chosen (cropped) image as the result's media.
 */
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoxingActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PickerFragment()).commit();
        }
    }

    public static class PickerFragment extends Fragment {
        private static final int REQUEST_CAMERA = 1;
        private static final int REQUEST_CROP = 2;
        private static final int COLUMNS = 3;
        private BoxingConfig config;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The screen lists only images and returns exactly one; of the config it reads just
            // the camera icon and the crop option, unlike Boxing's own picker, which also serves
            // its multi-image and video modes.
            config = (BoxingConfig) getActivity().getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
            final List<String> paths = queryImages();
            final boolean camera = config.getCameraRes() != 0;
            final int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            RecyclerView grid = new RecyclerView(getContext());
            grid.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
            grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    ImageView tile = new ImageView(parent.getContext());
                    tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    return new RecyclerView.ViewHolder(tile) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ImageView tile = (ImageView) holder.itemView;
                    if (camera && position == 0) {
                        tile.setScaleType(ImageView.ScaleType.CENTER);
                        tile.setImageResource(config.getCameraRes());
                        tile.setOnClickListener(v -> openCamera());
                        return;
                    }
                    final String path = paths.get(camera ? position - 1 : position);
                    tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    BoxingMediaLoader.getInstance().displayThumbnail(tile, path, size, size);
                    tile.setOnClickListener(v -> choose(path));
                }

                @Override
                public int getItemCount() {
                    return paths.size() + (camera ? 1 : 0);
                }
            });
            return grid;
        }

        private List<String> queryImages() {
            List<String> paths = new ArrayList<>();
            String[] columns = {MediaStore.Images.Media.DATA};
            // No runtime permission is requested before this query, unlike Boxing's picker, which
            // asks for storage access before it loads media.
            try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    paths.add(cursor.getString(0));
                }
            } catch (SecurityException e) {
                // Without the storage permission there are no images to show.
            }
            return paths;
        }

        private void openCamera() {
            // No output file is passed, so the camera hands back only its small thumbnail bitmap
            // in the "data" extra, and that is what gets saved; Boxing's camera helper has the
            // full-size photo written to a file instead.
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (capture.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(capture, REQUEST_CAMERA);
            }
        }

        private void choose(String path) {
            if (config.getCropOption() != null) {
                BoxingCrop.getInstance().onStartCrop(getContext(), this, config.getCropOption(), path, REQUEST_CROP);
            } else {
                finishWith(path);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CROP) {
                Uri cropped = BoxingCrop.getInstance().onCropFinish(resultCode, data);
                if (cropped != null) {
                    finishWith(cropped.getPath());
                }
            } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null
                    && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                String dir = BoxingFileHelper.getCacheDir(getContext());
                File shot = new File(dir, System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(shot)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    choose(shot.getAbsolutePath());
                } catch (IOException e) {
                    // The shot could not be kept; the grid stays open for another choice.
                }
            }
        }

        private void finishWith(String path) {
            ArrayList<BaseMedia> result = new ArrayList<>();
            result.add(new BaseMedia(path));
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, result));
            getActivity().finish();
        }
    }
}
