/*
 * The grid's items come from a single list that loadStatuses refills from one folder, and the
 * array adapter draws each item with its name and a Glide thumbnail. onResume and each handled
 * menu item trigger that refill. A tap goes first to Methods.showInter, and its listener later
 * hands the position back to openStatus. openStatus resolves that position against the list as it
 * stands at that moment. savedMode chooses both the folder and the "status" or "gallery" argument
 * the viewer receives.
 */
package com.fennenor.wastatussaver;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.fennenor.wastatussaver.interfaces.InterAdListener;
import com.fennenor.wastatussaver.model.NewModel;
import com.fennenor.wastatussaver.utils.DirectoryConfig;
import com.fennenor.wastatussaver.utils.Methods;
import com.fennenor.wastatussaver.utils.NameHelper;
import com.fennenor.wastatussaver.utils.PrefState;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the images and videos of the chosen app's status folder, or of the saved folder, and opens
 * a tapped one in its viewer once the interstitial is done.
 */
public class MainActivity extends AppCompatActivity {
    Toolbar toolbar;
    GridView gridView;
    Methods methods;
    private ArrayAdapter<NewModel> adapter;
    /**
     * Refilled in place and never replaced, because the adapter was built on this same list
     * object; openStatus also reads it by grid position.
     */
    private final ArrayList<NewModel> list = new ArrayList<>();
    /**
     * True lists the saved folder and passes "gallery"; false lists the chosen app's folder and
     * passes "status". It is a plain field, so each new activity starts with it false.
     */
    private boolean savedMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        gridView = findViewById(R.id.grid_statuses);
        adapter = new ArrayAdapter<NewModel>(this, R.layout.item_status, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when the grid offers one; inflating with attach false
                // leaves it to the grid to add the cell.
                View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_status, parent, false);
                NewModel model = getItem(position);
                ((TextView) view.findViewById(R.id.item_status_name)).setText(model.getFileName());
                Glide.with(MainActivity.this).load(model.getCompletePath()).into((ImageView) view.findViewById(R.id.item_status_img));
                return view;
            }
        };
        gridView.setAdapter(adapter);
        // Opening runs in this callback, after the interstitial step, rather than directly in the
        // click listener.
        methods = new Methods(this, new InterAdListener() {
            @Override
            public void onClick(int position, String type) {
                openStatus(list.get(position), type);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type is fixed at tap time from the current mode.
                methods.showInter(position, savedMode ? "gallery" : "status");
            }
        });
        methods.showBannerAd(findViewById(R.id.ad_container));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen, so files saved or deleted in a
        // viewer show up.
        loadStatuses();
    }

    private void loadStatuses() {
        String folder = savedMode ? DirectoryConfig.WhatsAppSaveStatus : PrefState.getInstance(this).getWhatsAppState();
        getSupportActionBar().setTitle(savedMode ? getString(R.string.menu_saved) : NameHelper.getInstance(this).GetName());
        list.clear();
        // Null when the folder is missing or unreadable, which leaves the list empty.
        File[] files = new File(folder).listFiles();
        if (files != null) {
            // Files sort by path, which within one folder means by name, case-sensitively on
            // Android, for example a.jpg, b.mp4, c.jpg.
            Arrays.sort(files);
            for (File f : files) {
                // Lower-cased only for the test, so Clip.MP4 or Photo.JPEG qualify while the shown
                // name keeps its case; matches needs the whole name to fit, so .nomedia and
                // notes.txt are skipped.
                String name = f.getName().toLowerCase();
                boolean video = name.endsWith(".mp4");
                if (video || name.matches(".*\\.(jpe?g|png|gif)")) {
                    list.add(new NewModel(f.getName(), f.getPath(), video));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void openStatus(NewModel model, String type) {
        Intent intent;
        if (model.isPlayableMedia()) {
            intent = new Intent(this, VideoViewActivity.class);
            intent.putExtra("video", model.getCompletePath());
        } else {
            // The image viewer gets only the images, so the position is recomputed: with a.jpg,
            // b.mp4, c.jpg listed, tapping c.jpg (grid position 2) sends files [a.jpg, c.jpg] and
            // position 1.
            ArrayList<String> images = new ArrayList<>();
            for (NewModel m : list) {
                if (!m.isPlayableMedia()) {
                    images.add(m.getCompletePath());
                }
            }
            intent = new Intent(this, ImageViewActivity.class);
            intent.putStringArrayListExtra("files", images);
            intent.putExtra("position", images.indexOf(model.getCompletePath()));
        }
        intent.putExtra("args", type);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Saved only flips the mode, while each app item stores its folder and leaves saved mode.
        // Every handled item then reloads and returns true, and any other item goes to the
        // superclass.
        if (id == R.id.menu_saved) {
            savedMode = true;
        } else if (id == R.id.menu_wa) {
            chooseApp(DirectoryConfig.WhatsAppDirectoryPath);
        } else if (id == R.id.menu_gbwa) {
            chooseApp(DirectoryConfig.GBWhatsAppDirectoryPath);
        } else if (id == R.id.menu_bwa) {
            chooseApp(DirectoryConfig.WhatsAppBusinessPath);
        } else {
            return super.onOptionsItemSelected(item);
        }
        loadStatuses();
        return true;
    }

    private void chooseApp(String path) {
        savedMode = false;
        PrefState.getInstance(this).setWhatsAppState(path);
    }
}
