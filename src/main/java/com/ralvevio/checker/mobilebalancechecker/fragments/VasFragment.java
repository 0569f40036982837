/*
 * Displays the saved value-added-service dial codes in a RecyclerView with a banner ad, and dials
 * the code of a tapped CALL row. onCreate sets up the phone helper and the banner. onCreateView
 * inflates the layout and calls initData, initPhone, initList and initAd in sequence; the adapter
 * and the click listener depend on the list that initData loads, and the banner depends on the
 * inflated view. When the stored list under "vasFragment" is empty, two CALL defaults are added
 * and saved. A tap without CALL_PHONE asks for it with request code 1.
 */
package com.ralvevio.checker.mobilebalancechecker.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevio.checker.mobilebalancechecker.PhoneHelper;
import com.ralvevio.checker.mobilebalancechecker.R;
import com.ralvevio.checker.mobilebalancechecker.Utils;
import com.ralvevio.checker.mobilebalancechecker.adapter.DetailListAdapter;
import com.ralvevio.checker.mobilebalancechecker.ads.AdHelper;
import com.ralvevio.checker.mobilebalancechecker.model.DataModel;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import github.nisrulz.recyclerviewhelper.RVHItemClickListener;
import github.nisrulz.recyclerviewhelper.RVHItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

public class VasFragment extends Fragment{

    /**
     * Kept after inflation so initList and initAd can look up views in it.
     */
    View view;
    PhoneHelper phoneHelper;
    /**
     * The click listener reads it by adapter position, so it must stay aligned with the displayed
     * rows.
     */
    List<DataModel> mDataModel;
    RecyclerView ussdList;
    DetailListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    AdHelper adHelper;
    AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exists before the view; initPhone is called on it from onCreateView.
        phoneHelper = new PhoneHelper(getActivity(), getContext());
        adView =
                new AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID_VAS", AdSize.BANNER_HEIGHT_50);
        adHelper = new AdHelper(getActivity(), 1532205435868L, adView);
    }

    @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
      // false hands attaching the view to the fragment manager.
      view = inflater.inflate(R.layout.fragment_main, container, false);
        // Comes before initList, which needs mDataModel for the adapter.
        initData();
        phoneHelper.initPhone();
        initList();
        initAd();

      return view;
  }
    @Override
    public void onDestroy() {
        // Frees the banner as the fragment is torn down.
        if (adView != null) {
            adView.destroy();
        }

        // Listening is stopped only when the helper says telephony is enabled.
        if (phoneHelper.isTelephonyEnabled()) {
            phoneHelper.stopListening();
        }
        super.onDestroy();
    }    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Handles only request code 1, the one the click listener sends.
        switch (requestCode) {
            case 1: {
                // CALL_PHONE is the only permission requested, so only the first slot is checked.
                // A grant leaves the user to tap again, and any other result shows a long Snackbar
                // on the content view.
                if (permissions[0].equalsIgnoreCase
                        (android.Manifest.permission.CALL_PHONE) &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                            "Permission Denied! you wont be able to use this app", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            }
        }
    }
    void initList() {
        ussdList = view.findViewById(R.id.ussd_list);
        // Lets RecyclerView skip re-measuring itself when rows change.
        ussdList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        ussdList.setLayoutManager(mLayoutManager);
        mAdapter = new DetailListAdapter(mDataModel, getContext(), (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE));
        ussdList.setAdapter(mAdapter);
        // The three flags choose which gestures ItemTouchHelper forwards to the adapter.
        ItemTouchHelper.Callback callback =
                new RVHItemTouchHelperCallback(mAdapter, true, false, false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(ussdList);

        ussdList.addOnItemTouchListener(new RVHItemClickListener(getContext(), new RVHItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mDataModel.get(position)!=null) {
                    // Taps on rows whose type is not exactly "CALL" do nothing.
                    if (!mDataModel.get(position).getType().equals("CALL")) {
                        return;
                    }
                        // Checked per tap, since the permission can be withdrawn between taps.
                        if (ActivityCompat.checkSelfPermission(getContext(),
                                Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {

                            // Logs the dialed code as a custom analytics event first.
                            Answers.getInstance().logCustom(new CustomEvent("calls")
                                    .putCustomAttribute("Type", "List")
                                    .putCustomAttribute("call code", mDataModel.get(position).getCode()));

                            // ACTION_CALL dials without the dialer screen, hence the CALL_PHONE
                            // requirement.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            // A stored code such as "*121*4#" is converted by the helper into the
                            // Uri to call.
                            callIntent.setData(phoneHelper.ussdToCallableUri(mDataModel.get(position).getCode()));
                            startActivity(callIntent);
                        } else {

                            // Answered in onRequestPermissionsResult above; the tap is not
                            // repeated after a grant.
                            requestPermissions(
                                    new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }

            }
        }));

    }

    void initAd() {
        // Depends on view, which onCreateView assigns before this runs.
        adHelper.loadBannerAd(view);
    }

    void initData() {
        // Read from "listprefs" under "vasFragment"; null is normalised to an empty list.
        mDataModel = Utils.loadSharedPreferencesFragmentList(getContext(),"listprefs","vasFragment");
        if (mDataModel == null) {
            mDataModel = new ArrayList<>();
        }

        // Seeds only an empty list, so a saved one is kept; a first run adds two rows, and the
        // first label breaks onto a second line.
        if (mDataModel.isEmpty()) {
            mDataModel.add(new DataModel("Hello Tunes,Horoscope,\nFacebook", "*121*4#", "CALL","vasFragment"));
            mDataModel.add(new DataModel("VAS charge details", "*121*7#", "CALL","vasFragment"));
            // Written back at once so later loads find the rows and skip seeding.
            Utils.saveSharedPreferencesFragmentList(getContext(),"listprefs",
                    "vasFragment", mDataModel);
        }
    }
}
