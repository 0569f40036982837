/*
 * Shows this screen's saved list of dial codes in a RecyclerView with a banner ad, and acts on a
 * tapped row by dialing the code or by opening a text message. onCreate builds the phone helper
 * and the ad objects. onCreateView inflates the layout and then runs initData, initPhone, initList
 * and initAd in that order, because the adapter and the click handler both read the list that
 * initData fills, and initAd needs the inflated view. A CALL row dials once CALL_PHONE is granted;
 * otherwise the permission is requested with code 1. onDestroy releases the banner and the
 * helper's listening.
 */
package com.ralvevio.checker.mobilebalancechecker.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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

public class DataFragment extends Fragment {

    /**
     * Root of the inflated layout, kept so initList and initAd can reach its children after
     * onCreateView.
     */
    View view;
    PhoneHelper phoneHelper;
    /**
     * Rows for this screen; the click handler reads it by adapter position, so it has to stay in
     * step with what the adapter shows.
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
        // Built here, before any view exists; its initPhone call waits until onCreateView.
        phoneHelper = new PhoneHelper(getActivity(), getContext());
        adView =
                new AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID_DATA", AdSize.BANNER_HEIGHT_50);
        adHelper = new AdHelper(getActivity(), 1534834581101L, adView);
    }

    @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
      // Passing false leaves attaching the view to the container to the fragment manager.
      view = inflater.inflate(R.layout.fragment_main, container, false);
        // Must come before initList, which hands mDataModel to the adapter.
        initData();
        phoneHelper.initPhone();
        initList();
        initAd();

      return view;
  }

    @Override
    public void onDestroy() {
        // Destroying the banner here releases its resources along with the fragment.
        if (adView != null) {
            adView.destroy();
        }

        // Listening is stopped only when the helper reports telephony as enabled.
        if (phoneHelper.isTelephonyEnabled()) {
            phoneHelper.stopListening();
        }
        super.onDestroy();
    }    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 is the one the click handler passes to requestPermissions; results for other
        // codes are ignored.
        switch (requestCode) {
            case 1: {
                // Only the first entry is read because the request names CALL_PHONE alone. A grant
                // needs no action, so the user taps the row again to dial, while any other outcome
                // shows a long Snackbar on the activity's content view.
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
        // Tells RecyclerView that item changes do not alter its own size, so it can skip a full
        // re-layout.
        ussdList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        ussdList.setLayoutManager(mLayoutManager);
        mAdapter = new DetailListAdapter(mDataModel, getContext(), (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE));
        ussdList.setAdapter(mAdapter);
        // The callback passes gestures enabled by its three flags on to the adapter, and
        // ItemTouchHelper feeds it the list's touch events.
        ItemTouchHelper.Callback callback =
                new RVHItemTouchHelperCallback(mAdapter, true, false, false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(ussdList);

        // Turns a tap on a row into onItemClick with that row's position.
        ussdList.addOnItemTouchListener(new RVHItemClickListener(getContext(), new RVHItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mDataModel.get(position)!=null) {
                    // The match is exact and case-sensitive: a row typed "CALL" dials, and every
                    // other type, such as "SMS", goes to the text-message branch.
                    if (mDataModel.get(position).getType().equals("CALL")) {

                        // Checked on every tap because the permission can be revoked between taps.
                        if (ActivityCompat.checkSelfPermission(getContext(),
                                Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {

                            Answers.getInstance().logCustom(new CustomEvent("calls")
                                    .putCustomAttribute("Type", "List")
                                    .putCustomAttribute("call code", mDataModel.get(position).getCode()));

                            // ACTION_CALL places the call without showing the dialer, which is why
                            // CALL_PHONE must be held.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            // ussdToCallableUri turns the stored code, for example "*121*2#", into
                            // the Uri that the intent carries.
                            callIntent.setData(phoneHelper.ussdToCallableUri(mDataModel.get(position).getCode()));
                            startActivity(callIntent);
                        } else {

                            // The fragment's own requestPermissions routes the answer to
                            // onRequestPermissionsResult here; the tap itself is not replayed
                            // after a grant.
                            requestPermissions(
                                    new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    } else {
                        Answers.getInstance().logCustom(new CustomEvent("sms")
                                .putCustomAttribute("Type", "List")
                                .putCustomAttribute("sms code", mDataModel.get(position).getCode()));
                        // Opens a messaging app addressed to 121 with the code prefilled as the
                        // body; for the default "Activate 3G" row the draft reads "3G", and the
                        // user still has to send it.
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:121"));
                        smsIntent.putExtra("sms_body", mDataModel.get(position).getCode());
                        startActivity(smsIntent);
                    }
                }
            }
        }));

    }
    void initData() {
        // Stored in "listprefs" under "dataFragment"; a null result is handled the same way as an
        // empty list.
        mDataModel = Utils.loadSharedPreferencesFragmentList(getContext(),"listprefs", "dataFragment");
        if (mDataModel == null) {
            mDataModel = new ArrayList<>();
        }

        // Defaults are written only when nothing is stored, so a saved list keeps the user's
        // changes; a first launch adds four rows, three CALL and one SMS.
        if (mDataModel.isEmpty()) {
            mDataModel.add(new DataModel("Data Balance", "*121*2#", "CALL", "dataFragment"));
            mDataModel.add(new DataModel("Best Data Offer", "*121*11#", "CALL", "dataFragment"));
            mDataModel.add(new DataModel("Activate 3G", "3G", "SMS", "dataFragment"));
            mDataModel.add(new DataModel("Check Data Charged", "*121*7#", "CALL", "dataFragment"));
            // Saving at once means the next load finds the defaults and skips this block.
            Utils.saveSharedPreferencesFragmentList(getContext(),"listprefs",
                    "dataFragment", mDataModel);
        }
    }
    void initAd() {
        // Needs the view from onCreateView, so it runs last in that method.
        adHelper.loadBannerAd(view);
    }
}
