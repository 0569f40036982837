/*
 * Lists this screen's saved dial codes in a RecyclerView under a banner ad and dials a tapped
 * code. onCreate builds the phone helper and the ad objects. onCreateView inflates the layout and
 * runs initData, initPhone, initList and initAd in that order, since the adapter and the click
 * handler read the list that initData fills. The list comes from shared preferences under
 * "mainFragment" and gets six CALL defaults when it is empty. Only rows typed CALL respond to a
 * tap: with CALL_PHONE granted the code is dialed, otherwise the permission is requested with code
 * 1.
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

public class MainFragment extends Fragment {

    View view;
    PhoneHelper phoneHelper;
    /**
     * Backs the list; onItemClick reads it by adapter position, so it must match the rows shown.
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
        // Created before any view exists; initPhone runs on it later, in onCreateView.
        phoneHelper = new PhoneHelper(getActivity(), getContext());
        adView =
                new AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID_MAIN", AdSize.BANNER_HEIGHT_50);
        // Holds the banner from the line above until initAd gives it a view to load into.
        adHelper = new AdHelper(getActivity(), 1535198597425L, adView);
    }

    @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
      // false lets the fragment manager attach the layout to the container.
      view = inflater.inflate(R.layout.fragment_main, container, false);
        // Must run before initList, which passes mDataModel to the adapter.
        initData();
        phoneHelper.initPhone();
        initList();
        initAd();

      return view;
  }

    @Override
    public void onDestroy() {
        // Frees the banner together with the fragment.
        if (adView != null) {
            adView.destroy();
        }

        // The helper's listening is stopped only if it reports telephony as enabled.
        if (phoneHelper.isTelephonyEnabled()) {
            phoneHelper.stopListening();
        }
        super.onDestroy();
    }    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Matches the code 1 used by the click handler; other request codes fall through
        // untouched.
        switch (requestCode) {
            case 1: {
                // The request names only CALL_PHONE, so the first slot is the one checked. A grant
                // does nothing further and the user taps again to dial; any other result shows a
                // long Snackbar on the content view.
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

    void initAd() {
        // Relies on view, which onCreateView sets before calling this.
        adHelper.loadBannerAd(view);
    }
    void initList() {
        ussdList = view.findViewById(R.id.ussd_list);
        // Row changes do not resize the RecyclerView itself, so it can skip re-measuring.
        ussdList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        ussdList.setLayoutManager(mLayoutManager);
        mAdapter = new DetailListAdapter(mDataModel, getContext(), (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE));
        ussdList.setAdapter(mAdapter);
        // Gestures enabled by the three flags reach the adapter through ItemTouchHelper.
        ItemTouchHelper.Callback callback =
                new RVHItemTouchHelperCallback(mAdapter, true, false, false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(ussdList);

        ussdList.addOnItemTouchListener(new RVHItemClickListener(getContext(), new RVHItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mDataModel.get(position)!=null) {
                    // Rows whose type is not exactly "CALL" are ignored. All six defaults are
                    // CALL, so this check only affects stored rows of another type.
                    if (!mDataModel.get(position).getType().equals("CALL")) {
                        return;
                    }
                        // Checked on each tap, since the permission can be revoked at any time.
                        if (ActivityCompat.checkSelfPermission(getContext(),
                                Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {

                            // Logs the code as a custom analytics event before dialing.
                            Answers.getInstance().logCustom(new CustomEvent("calls")
                                    .putCustomAttribute("Type", "List")
                                    .putCustomAttribute("call code", mDataModel.get(position).getCode()));

                            // ACTION_CALL dials straight away without the dialer screen, which is
                            // why CALL_PHONE is required.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            // ussdToCallableUri converts a stored code such as "*121#" into the
                            // Uri the intent needs.
                            callIntent.setData(phoneHelper.ussdToCallableUri(mDataModel.get(position).getCode()));
                            startActivity(callIntent);
                        } else {

                            // Answered in this fragment's onRequestPermissionsResult; a grant does
                            // not replay the tap.
                            requestPermissions(
                                    new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                }
            }
        }));

    }


    void initData() {
        // A null load is folded into the empty case below.
        mDataModel = Utils.loadSharedPreferencesFragmentList(getContext(),"listprefs","mainFragment");
        if (mDataModel == null) {
            mDataModel = new ArrayList<>();
        }

        // Seeds defaults only when nothing is stored, so saved edits survive; a first launch adds
        // six rows.
        if (mDataModel.isEmpty()) {
            mDataModel.add(new DataModel("Main Menu", "*121#", "CALL","mainFragment"));

            mDataModel.add(new DataModel("My Balance", "*121*2#", "CALL","mainFragment"));
            mDataModel.add(new DataModel("My Number", "*282#", "CALL","mainFragment"));
            mDataModel.add(new DataModel("Data Balance", "*121*2#", "CALL","mainFragment"));
            mDataModel.add(new DataModel("Current Plan", "*121*13#", "CALL","mainFragment"));
            mDataModel.add(new DataModel("Offers", "12131", "CALL","mainFragment"));
            // Saving right away lets the next load skip the seeding.
            Utils.saveSharedPreferencesFragmentList(getContext(),"listprefs",
                    "mainFragment", mDataModel);
        }
    }
}
