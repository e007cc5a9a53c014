/*
 * Lets the user pick up to a limited number of device images from a grid fed by MediaStore
 * external images. onStart creates a main-thread Handler and a ContentObserver and starts a
 * background loader; onStop stops the loader, unregisters the observer and drops the handler. The
 * loader reads the current list to keep earlier selections by id, queries the media store, and
 * posts messages 2001 (loading), 2002 (new list plus selected count) or 2005 (no cursor) for the
 * handler to apply on the main thread. Taps toggle selection under Constants.limit, which comes
 * from the fragment arguments. An RxBus event 100 with position 0 answers by posting the selected
 * images as event 101.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.darsh.multipleimageselect.adapters.CustomImageSelectAdapter;
import com.darsh.multipleimageselect.helpers.Constants;
import com.darsh.multipleimageselect.models.Image;
import com.dorteza.zyz.R;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class PhotoFragment extends BaseFragment {

    private GridView gridView;
    private ProgressBar progressBar;
    /**
     * Created in onStart and set to null in onStop; sendMessage drops messages while it is null,
     * so a loader finishing after onStop posts nothing.
     */
    private Handler handler;
    /**
     * Holds the single loader thread; startThread stops any previous one before starting a new
     * one.
     */
    private Thread thread;
    private TextView errorDisplay;

    /**
     * Shared by both threads: the loader reads it for earlier selections, and the handler replaces
     * its contents on 2002. It stays null until the loader creates it, which happens before the
     * first 2002 is posted.
     */
    private ArrayList<Image> images;
    private String album;



    private CustomImageSelectAdapter adapter;
    private ContentObserver observer;



    /**
     * Number of images marked selected; it changes on each tap and is reset from arg1 when a
     * reload finishes after the first load.
     */
    private int countSelected;

    /**
     * Columns read by index 0, 1 and 2 in the loader, so the order here must match those reads.
     */
    private final String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.Media.DATA};

    @Override
    protected int createViewLayoutId() {
        return R.layout.activity_image_select_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        // Sets the selection cap on the library's static Constants.limit, defaulting to 9;
        // getArguments() must be non-null here.
        Constants.limit = getArguments().getInt("KEY_NUM_PHOTO_KEY", 9);

        errorDisplay = view.findViewById(R.id.text_view_error);
        errorDisplay.setVisibility(View.INVISIBLE);
        progressBar = view.findViewById(R.id.progress_bar_image_select);
        gridView = view.findViewById(R.id.grid_view_image_select);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                toggleSelection(position);
            }

        });




    }

    @Override
    public void onStart() {
        super.onStart();

        // Set up a handler to post events back to the correct thread if
        // possible
        handler = new Handler() {

            // This handler is built on the thread that runs onStart, so every message below is
            // applied on the main thread.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // loading started
                    case 2001:
                        progressBar.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        break;

                    // loading completed
                    case 2002:
                        // The list is refilled in place rather than replaced, because the adapter
                        // holds this same list object.
                        images.clear();
                        images.addAll((ArrayList<Image>) msg.obj);
                        // The first result creates the adapter, shows the grid and sizes the
                        // cells. Later results only redraw and take the selected count from arg1.
                        if (adapter == null) {
                            adapter = new CustomImageSelectAdapter(getActivity(), images);
                            gridView.setAdapter(adapter);
                            progressBar.setVisibility(View.INVISIBLE);
                            gridView.setVisibility(View.VISIBLE);
                            orientationBasedUI(getResources().getConfiguration().orientation);
                        } else {
                            adapter.notifyDataSetChanged();
                            countSelected = msg.arg1;
                        }
                        break;

                    // reload requested
                    case 2003:
                        loadImages();
                        break;

                    // loading failed
                    case 2005:
                        progressBar.setVisibility(View.INVISIBLE);
                        errorDisplay.setVisibility(View.VISIBLE);
                        break;

                    default:
                        super.handleMessage(msg);
                }
            }
        };
        // Because the observer runs on the handler, each media-store change calls loadImages on
        // the main thread, which restarts the loader.
        observer = new ContentObserver(handler) {
            public void onChange(boolean selfChange) {
                loadImages();
            }
        };
        // notifyForDescendants is false, so only changes reported for this exact URI trigger a
        // reload.
        getActivity().getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer);



        // Done. load images
        loadImages();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop thread
        stopThread();
        // Delete observer
        getActivity().getContentResolver().unregisterContentObserver(observer);
        observer = null;
        // Remove handler callbacks
        if (handler != null) {
            // Drops any queued result so no message is handled after onStop.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RxBus.getDefault().unregister(this);
        // Release data
        images = null;
        if (adapter != null) {
            adapter.releaseResources();
        }
        // Release views
        gridView.setOnItemClickListener(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);
    }

    /**
     * Portrait uses 3 columns and landscape 5; each cell is the screen width divided by the column
     * count, for example 1080 / 3 = 360 px.
     */
    private void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // Before the first load there is no adapter, so only the column count is set; the 2002
        // handler sizes the cells later.
        if (adapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 3 : metrics.widthPixels / 5;
            adapter.setLayoutParams(size);
        }

        gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return false;
        }
    }

    private void toggleSelection(int position) {
        // The cap only blocks new selections. With limit 9 and 9 chosen, tapping an unselected
        // image shows the toast, while tapping a selected one lowers the count to 8.
        if (!images.get(position).isSelected && countSelected >= Constants.limit) {
            Toast.makeText(getActivity(),
                    String.format(getString(R.string.limit_exceeded), Constants.limit),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        images.get(position).isSelected = !images.get(position).isSelected;
        if (images.get(position).isSelected) {
            countSelected++;
        } else {
            countSelected--;
        }
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (int i = 0, l = images.size(); i < l; i++) {
            images.get(i).isSelected = false;
        }
        countSelected = 0;
        adapter.notifyDataSetChanged();
    }



    /**
     * Returns the flagged images in grid order, which is newest first because the loader walks the
     * cursor backwards.
     */
    private ArrayList<Image> getSelected() {
        ArrayList<Image> selectedItems = new ArrayList<>();
        for (int i = 0, l = images.size(); i < l; i++) {
            if (images.get(i).isSelected) {
                selectedItems.add(images.get(i));
            }
        }
        return selectedItems;
    }

    private class ImageLoaderRunnable implements Runnable {

        @Override
        public void run() {
            // Set process's priority to background one
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // Check if we have a view
            if (adapter == null) {
                // The spinner is shown only before the first load; later reloads leave the current
                // grid visible.
                sendMessage(2001);
            }

            // Get previously selected items
            HashSet<Long> selected = new HashSet<>();
            // Runs on the loader thread and keeps the ids of selected images whose files still
            // exist, so selections survive a reload.
            if (images != null) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    Image image = images.get(i);
                    if (new File(image.path).exists() && image.isSelected) {
                        selected.add(image.id);
                    }
                }
            }

            // Create tmp list of photos
            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED);

            // No need to continue if there is no cursor
            if (cursor == null) {
                // A null cursor hides the spinner and shows the error text via 2005.
                sendMessage(2005);
                return;
            }
            ArrayList<Image> temp = new ArrayList<>(cursor.getCount());
            int count = 0;
            if (cursor.moveToLast()) {
                do {
                    // Check if thread has been interrupted
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }

                    // Columns are looked up by the projection names, once per row.
                    long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                    String path = cursor.getString(cursor.getColumnIndex(projection[2]));

                    // A row is marked selected only if its id was selected in the previous list.
                    boolean isSelected = selected.contains(id);
                    if (isSelected) {
                        count++;
                    }
                    // Rows whose file no longer exists on disk are skipped.
                    if (new File(path).exists()) {
                        temp.add(new Image(id, name, path, isSelected));
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            // Check if images has not been initialized before
            if (images == null) {
                images = new ArrayList<>();
            }

            // The new list is swapped in on the main thread; the selected count travels in arg1.
            sendMessage(2002, count, temp);

        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Each call discards any running load and starts over.
     */
    private void loadImages() {
        startThread(new ImageLoaderRunnable());
    }

    private void startThread(Runnable runnable) {
        // Stop any already running thread
        stopThread();
        // A result the stopped loader already posted is dropped, so it is never swapped into
        // images while the new loader reads that list.
        if (handler != null) {
            handler.removeMessages(2002);
        }

        // Start the thread with the supplied runnable
        thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Interrupts and then joins, which blocks the calling main thread until the loader reaches its
     * next interrupt check; an InterruptedException is only printed.
     */
    private void stopThread() {
        // Check if thread is valid
        if (thread != null && thread.isAlive()) {
            // Thread is valid, stop it
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These overloads fill arg1 with 0 and obj with null when they are omitted.
     */
    private void sendMessage(int what) {
        sendMessage(what, 0);
    }

    private void sendMessage(int what, int arg1) {
        sendMessage(what, arg1, null);
    }

    private void sendMessage(int what, int arg1, Object obj) {
        // If handler is currently absent skip sending
        if (handler == null) {
            return;
        }

        // Create a new message
        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        message.sendToTarget();
    }

    protected void hideViews() {
        progressBar.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);
    }


    /**
     * Code 100 with position 0 replies with the current selection on code 101; other positions are
     * ignored.
     */
    @RxSubscribe(code = 100, observeOnThread = EventThread.MAIN)
    public void refreshHead(int position) {
        switch (position){

            case 0:
                RxBus.getDefault().post(101, getSelected());
                break;


        }

    }


    @Override
    public void onClick(View v, Object o) {

    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onFailure(String tag, String code, String errorMessag) {

    }

    @Override
    public void onSuccess(String tag, Object data) {

    }
}
