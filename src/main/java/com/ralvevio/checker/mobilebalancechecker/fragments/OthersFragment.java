/*
 * Presents a saved list of dial codes for miscellaneous services in a RecyclerView with a banner
 * ad, and dials the code of a tapped CALL row. onCreate prepares the phone helper and the ad.
 * onCreateView inflates the layout and then calls initData, initPhone, initList and initAd in
 * order, because the adapter and the click listener read the list that initData loads and the ad
 * needs the inflated view. An empty stored list under "othersFragment" is replaced by two CALL
 * defaults and saved. Without CALL_PHONE a tap requests it with code 1 instead of dialing.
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

public class OthersFragment extends Fragment {

    /**
     * Inflated root, reused by initList and initAd to find their views.
     */
    View view;
    PhoneHelper phoneHelper;
    /**
     * Read by adapter position in the click listener, so its order has to match the rows on
     * screen.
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
        // Made before the view exists; onCreateView later calls initPhone on it.
        phoneHelper = new PhoneHelper(getActivity(), getContext());
        adView =
                new AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID_OTHERS", AdSize.BANNER_HEIGHT_50);
        adHelper = new AdHelper(getActivity(), 1532530847836L, adView);
    }

    @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
      // With attachToRoot false, the fragment manager adds the view to the container.
      view = inflater.inflate(R.layout.fragment_main, container, false);
        // Runs first so mDataModel is filled before initList gives it to the adapter.
        initData();
        phoneHelper.initPhone();
        initList();
        initAd();

      return view;
  }

    @Override
    public void onDestroy() {
        // Releases the banner when the fragment is destroyed.
        if (adView != null) {
            adView.destroy();
        }

        // The helper stops listening only when it reports telephony as enabled.
        if (phoneHelper.isTelephonyEnabled()) {
            phoneHelper.stopListening();
        }
        super.onDestroy();
    }    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code 1, which the click listener uses, is handled.
        switch (requestCode) {
            case 1: {
                // Just the first slot is checked, as CALL_PHONE is the sole permission requested.
                // On a grant nothing happens until the next tap; otherwise a long Snackbar appears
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
        // The list's own size does not depend on its rows, so re-measuring can be skipped.
        ussdList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        ussdList.setLayoutManager(mLayoutManager);
        mAdapter = new DetailListAdapter(mDataModel, getContext(), (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE));
        ussdList.setAdapter(mAdapter);
        ItemTouchHelper.Callback callback =
                new RVHItemTouchHelperCallback(mAdapter, true, false, false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(ussdList);

        ussdList.addOnItemTouchListener(new RVHItemClickListener(getContext(), new RVHItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mDataModel.get(position)!=null) {
                    // Any row whose type is not exactly "CALL" is ignored by a tap.
                    if (!mDataModel.get(position).getType().equals("CALL")) {
                        return;
                    }
                        // Rechecked on each tap because the user can revoke the permission.
                        if (ActivityCompat.checkSelfPermission(getContext(),
                                Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {

                            // Records the tapped code as a custom analytics event before the call
                            // starts.
                            Answers.getInstance().logCustom(new CustomEvent("calls")
                                    .putCustomAttribute("Type", "List")
                                    .putCustomAttribute("call code", mDataModel.get(position).getCode()));

                            // ACTION_CALL dials directly with no dialer step, so it depends on
                            // CALL_PHONE.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            // The helper turns a code such as "*141#" into a callable Uri.
                            callIntent.setData(phoneHelper.ussdToCallableUri(mDataModel.get(position).getCode()));
                            startActivity(callIntent);
                        } else {

                            // The result arrives in this fragment's onRequestPermissionsResult;
                            // the original tap is not retried.
                            requestPermissions(
                                    new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }
            }
        }));

    }
    void initAd(){
        // Uses view, set in onCreateView just before this call.
        adHelper.loadBannerAd(view);
    }

    void initData() {
        // Loaded from "listprefs" under "othersFragment"; null becomes an empty list below.
        mDataModel = Utils.loadSharedPreferencesFragmentList(getContext(),"listprefs", "othersFragment");
        if (mDataModel == null) {
            mDataModel = new ArrayList<>();
        }

        // Defaults go in only when nothing is stored, so the user's saved list is left alone; a
        // first run adds two rows.
        if (mDataModel.isEmpty()) {
            mDataModel.add(new DataModel("Transfer Balance", "*141#", "CALL", "othersFragment"));
            // The label has a line break between its two parts.
            mDataModel.add(new DataModel("Voice Call details,\nLast Recharge History", "*121*7#", "CALL", "othersFragment"));
            // Saved immediately so the next load returns these rows and skips seeding.
            Utils.saveSharedPreferencesFragmentList(getContext(),"listprefs",
                    "othersFragment", mDataModel);
        }
    }
}
