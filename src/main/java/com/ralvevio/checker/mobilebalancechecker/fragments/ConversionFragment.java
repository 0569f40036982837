/*
 * A dialog whose one button logs an analytics click, asks the hosting MainActivity to show an
 * interstitial ad and then closes the dialog. Its title comes from a static field set through
 * setDialogTitle before the view is built.
 */
package com.ralvevio.checker.mobilebalancechecker.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvevio.checker.mobilebalancechecker.MainActivity;
import com.ralvevio.checker.mobilebalancechecker.R;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class ConversionFragment extends DialogFragment {
    /**
     * Static, so one title is shared by all instances: the last value set wins, and it is null if
     * never set.
     */
    static String DialogBoxTitle;
    Button mWatchVideo;

    public void setDialogTitle(String title) {
        DialogBoxTitle = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_conversion, container);
        // Reads the shared title here, so setDialogTitle must be called before the dialog is
        // shown.
        getDialog().setTitle(DialogBoxTitle);
        mWatchVideo = v.findViewById(R.id.btn_watch_video);

        mWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing once the fragment is detached. The cast requires the host
                // activity to be MainActivity.
                if (getActivity() != null) {
                    Answers.getInstance().logCustom(new CustomEvent("clicked")
                            .putCustomAttribute("item", "view_ad"));

                    ((MainActivity) getActivity()).showInterstital();
                    // Dismissed only when an activity is present, after the interstitial has been
                    // requested.
                    dismiss();
                }
            }
        });
        return v;
    }
}
