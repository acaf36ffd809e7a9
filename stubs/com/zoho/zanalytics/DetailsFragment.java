// Stands in for the Zoho ZAnalytics SDK's DetailsFragment (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/** Shows the log lines ("is_trace") or the device details that go with a report. */
public class DetailsFragment extends Fragment {

    public static DetailsFragment newInstance(Bundle arguments) {
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> items = new ArrayList<>();
        if (getArguments() != null && getArguments().getBoolean("is_trace")) {
            items.addAll(AppUtils.getLogs());
        } else {
            JSONObject info = StateAccessor.getInfoJson();
            for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                String key = keys.next();
                items.add(key + "\n" + info.opt(key));
            }
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new DiagnosticInfoAdapter(items, inflater.getContext()));
        return list;
    }
}
