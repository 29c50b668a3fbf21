/*
 * Loads assets/area.json off the main thread with Gson and appends the provinces to the list the
 * caller passed in. On the main thread, the listener hears onLoading before the read and
 * onLoadFinished after it, whether the read worked or not. A caller that cares should check
 * whether the list grew.
 */
package com.bratalin.base_module.widget.citypicker;

import android.content.Context;
import android.os.AsyncTask;

import com.bratalin.base_module.widget.citypicker.address.Province;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fills the province list from the area file in the assets (assets/area.json).
 */
public class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {

    public interface onLoadingAddressListener {
        void onLoading();

        void onLoadFinished();
    }

    private final Context context;
    private final ArrayList<Province> provinces;
    private onLoadingAddressListener listener;

    public InitAreaTask(Context context, ArrayList<Province> provinces) {
        // Keeps the application context, so a running task doesn't hold on to an activity.
        this.context = context.getApplicationContext();
        this.provinces = provinces;
    }

    /**
     * Must be set before execute() for onLoading to be heard.
     */
    public void setOnLoadingAddressListener(onLoadingAddressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onLoading();
        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("area.json"), StandardCharsets.UTF_8)) {
            Province[] read = new Gson().fromJson(reader, Province[].class);
            // Entries are appended, not replaced, so running the task twice on one list doubles
            // its entries. The lock is on the list itself, so other code synchronizing on it sees
            // either none or all of a batch.
            synchronized (provinces) {
                provinces.addAll(Arrays.asList(read));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (listener != null) {
            listener.onLoadFinished();
        }
    }
}
