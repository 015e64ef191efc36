/*
 * Lets the user pick a folder under external storage and returns its path to the caller.
 * navigateTo shows the path and, for a directory, makes it current and rebuilds the rows through
 * populateList. onItemClick maps a tapped row back to a File and navigates to it; the confirm
 * button returns selectedFile when it is a directory. Row positions in items must match the
 * adapter's rows for taps to resolve, and only subdirectories become rows.
 */
package com.market.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.market.R;
import com.market.adapter.DialListAdapter;
import com.market.base.config.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileBrowserActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

    private Button confirmButton;
    private Button cancelButton;
    private TextView pathText;
    /**
     * Fixed at RELATIVE, so rows hold paths relative to currentDir while pathText shows the full
     * path.
     */
    private final LinkMode displayMode = LinkMode.RELATIVE;
    /**
     * Browsing starts at the external storage root; currentDir and selectedFile both begin there,
     * and going up stops there.
     */
    private String rootPath = Environment.getExternalStorageDirectory().getPath();
    private File storageRoot = Environment.getExternalStorageDirectory();
    private File currentDir = new File(rootPath);
    private File selectedFile = new File(rootPath);
    private ListView listView = null;
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    private void navigateTo(File f) {
        switch (displayMode) {
        case RELATIVE:
            // The header is updated even when f is not a directory; in that case the list stays as
            // it was.
            pathText.setText(f.getAbsolutePath() + " : " + getResources().getString(R.string.filebrowser_title));
            break;
        case ABSOLUTE:
            break;
        }
        if (f.isDirectory()) {
            currentDir = f;
            // listFiles can return null for an unreadable folder; populateList then shows only the
            // parent row, if any.
            populateList(f.listFiles());
        }
    }

    private void populateList(File[] files) {
        items.clear();
        // The parent row is added first unless at the storage root or the filesystem root, so in a
        // subfolder row 0 is always the way up.
        if (null != currentDir.getParent()
                && !currentDir.getAbsolutePath().equals(this.storageRoot.getAbsolutePath())) {
            Map<String, Object> parentItem = new HashMap<String, Object>();
            parentItem.put("filename", getString(R.string.filebrowser_parent));
            parentItem.put("imgicon", BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_pop_xxly));
            items.add(parentItem);
        }
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    Bitmap iconBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.shape_explorer_item_container_view_subfolder_icon);
                    switch (displayMode) {
                    case ABSOLUTE:
                        Map<String, Object> fAbs = new HashMap<String, Object>();
                        fAbs.put("filename", file.getPath());
                        fAbs.put("imgicon", iconBitmap);
                        break;
                    case RELATIVE:
                        int currentPathStringLenght = this.currentDir.getAbsolutePath().length();
                        Map<String, Object> fRel = new HashMap<String, Object>();
                        // The relative name keeps its leading separator: with currentDir /sdcard
                        // and child /sdcard/Music, the row text is /Music, which onItemClick
                        // appends back onto currentDir.
                        fRel.put("filename", file.getAbsolutePath().substring(currentPathStringLenght));
                        fRel.put("imgicon", iconBitmap);
                        items.add(fRel);
                        break;
                    }
                }
            }
        }
        DialListAdapter aa = new DialListAdapter(this, items, new String[] { "filename", "imgicon" }, new int[] {
                R.id.file_item_textview, R.id.file_item_imageview });
        listView.setAdapter(aa);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.fileBrowseConfirmB:
            // Confirm does nothing unless the selection is a directory; otherwise the caller gets
            // the path plus an is_filebrowser flag.
            if (selectedFile.isDirectory()) {
                Bundle bundle = new Bundle();
                bundle.putString("path", selectedFile.toString());
                bundle.putBoolean("is_filebrowser", true);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                this.setResult(RESULT_OK, intent);
                this.finish();
            }
            break;
        case R.id.fileBrowseCancelB:
            // Cancel returns RESULT_CANCELED with only the is_filebrowser flag and no path.
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_filebrowser", true);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            this.setResult(RESULT_CANCELED, intent);
            this.finish();
            break;

        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.file_browse_dialog); // 显示界面

        listView = (ListView) findViewById(R.id.fileBrowseListV);
        confirmButton = (Button) findViewById(R.id.fileBrowseConfirmB);
        cancelButton = (Button) findViewById(R.id.fileBrowseCancelB);
        pathText = (TextView) findViewById(R.id.fileBrowsePathT);
        // The views are looked up first because navigateTo writes pathText and sets the list's
        // adapter.
        navigateTo(new File(rootPath));
        listView.setOnItemClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView av, View v, int pos, long id) {
        String selectItemString = items.get(pos).get("filename").toString();
        // A row matching the folder_slash string selects and reloads the current folder.
        if (selectItemString.equals(getString(R.string.folder_slash))) {
            selectedFile = currentDir;
            navigateTo(currentDir);

        } else if (selectItemString.equals(getString(R.string.filebrowser_parent))) {
            // Going up is refused at the storage root; otherwise the parent becomes both the
            // selected and the displayed folder.
            if (!StringUtils.equalsSequence(currentDir.getPath(), storageRoot.getPath()) && null != currentDir.getParent()) {
                selectedFile = currentDir.getParentFile();
                navigateTo(currentDir.getParentFile());
            }
        } else {
            File f = null;
            switch (this.displayMode) {
            case ABSOLUTE:
                f = new File(items.get(pos).get("filename").toString());
                break;
            case RELATIVE:
                // Rebuilds the full path from the relative row text, and each tapped folder also
                // becomes the selection that confirm returns.
                String selectedString = currentDir.getAbsolutePath() + items.get(pos).get("filename").toString();
                f = selectedFile = new File(selectedString);
                break;
            }
            if (f != null) {
                navigateTo(f);
            }
        }
    }
}
