/*
 * Shows a swipeable set of images from a list of paths passed in the intent, starting at a given
 * index, with buttons to share, repost and either save or delete the image on screen. The "args"
 * extra picks the mode: "gallery" turns the save button into delete, and any other value keeps it
 * as save into the status save folder. Every button works on viewPager.getCurrentItem(), so the
 * files list and the pager must stay in step. A delete removes the file from disk and the path
 * from the list before the adapter is refreshed.
 */
package com.fennenor.wastatussaver;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fennenor.wastatussaver.utils.DirectoryConfig;
import com.fennenor.wastatussaver.utils.FileHelper;
import com.fennenor.wastatussaver.utils.PicturePager;
import com.fennenor.wastatussaver.utils.RepostFile;
import com.fennenor.wastatussaver.utils.ShareFile;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageViewActivity extends AppCompatActivity {
    Toolbar toolbar;
    private LinearLayout layout;
    private ViewPager viewPager;
    private PicturePager pager;
    private ImageButton btnShare, btnSave, btnRepost;
    /**
     * Index to open first, read from the "position" extra; it is 0 when the extra is absent.
     */
    private int position;
    /**
     * Image paths shown by the pager; index i of this list is page i, which is why a delete
     * removes the same index here.
     */
    private ArrayList<String> files;
    private String args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaview);
        toolbar = findViewById(R.id.toolbar_media_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        position = getIntent().getIntExtra("position", 0);
        files = getIntent().getStringArrayListExtra("files");
        args = getIntent().getStringExtra("args");
        btnShare = findViewById(R.id.btn_share);
        btnSave = findViewById(R.id.btn_download);
        btnRepost = findViewById(R.id.btn_repeat);
        layout = findViewById(R.id.images_viewer_layout);
        viewPager = findViewById(R.id.images_viewer_view_pager);
        pager = new PicturePager(ImageViewActivity.this, files);
        viewPager.setAdapter(pager);
        viewPager.setCurrentItem(position);
        // Only the icon changes here; the click listener below checks args again to pick the
        // action. Case is ignored, so "Gallery" also selects delete mode.
        if (args.equalsIgnoreCase("gallery")) {
            btnSave.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_white_24dp));
        } else {
            btnSave.setImageDrawable(getResources().getDrawable(R.drawable.ic_file_download_white_24dp));
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (args.equalsIgnoreCase("gallery")) {
                    try {
                        // Reads the page at click time, not the launch position, since the user
                        // may have swiped since then.
                        int pos = viewPager.getCurrentItem();
                        String filePath = files.get(pos);
                        File file = new File(filePath);
                        // If the delete throws, the catch below skips the list removal, so the
                        // list still matches the files on disk.
                        FileHelper.getInstance(ImageViewActivity.this).DeleteFile(file);
                        files.remove(pos);
                        pager.getItemPosition(pos);
                        // Tells the pager its data shrank. setCurrentItem then keeps the same
                        // index, which now holds the next image; ViewPager clamps an index past
                        // the end, so deleting index 2 of 3 images lands on index 1.
                        pager.notifyDataSetChanged();
                        viewPager.setCurrentItem(pos);
                        StyleableToast.makeText(ImageViewActivity.this, getResources().getString(R.string.msg_status_deleted), Toast.LENGTH_SHORT, R.style.success_deletetoast).show();
                        // Closes the viewer when no image is left.
                        if (pager.getCount() == 0) {
                            ImageViewActivity.super.onBackPressed();
                      }
                    } catch (IOException e) {
                        Toast.makeText(ImageViewActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String filepath = files.get(viewPager.getCurrentItem());
                    File src = new File(filepath);
                    // The destination is the save directory, not a file path; FileHelper.SaveFile
                    // gets the source file and that folder.
                    File dest = new File(DirectoryConfig.WhatsAppSaveStatus);
                    try {
                        FileHelper.getInstance(ImageViewActivity.this).SaveFile(src, dest);
                        StyleableToast.makeText(ImageViewActivity.this, getResources().getString(R.string.msg_status_saved), Toast.LENGTH_SHORT, R.style.success_savetoast).show();
                    } catch (IOException e) {
                        Toast.makeText(ImageViewActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share and repost both send the current page's path with the generic image MIME
                // type.
                String filepath = files.get(viewPager.getCurrentItem());
                ShareFile.getInstance(ImageViewActivity.this).Share("image/*", filepath);
            }
        });

        btnRepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filepath = files.get(viewPager.getCurrentItem());
                RepostFile.getInstance(ImageViewActivity.this).Repost("image/*", filepath);
            }
        });

    }

    /**
     * Only defers to the default back handling, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
