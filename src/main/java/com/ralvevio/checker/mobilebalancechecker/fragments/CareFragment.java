/*
 * Lists stored customer-care numbers and dials an entry when it is tapped, once the phone
 * permission is granted. Entries not typed "CALL" are ignored on tap. onCreate prepares the phone
 * helper and the banner. onCreateView loads the list from shared preferences, seeding two defaults
 * when it is empty, then sets up the phone helper, the list and the ad. onDestroy releases the
 * banner and stops the phone helper.
 */
package com.ralvevio.checker.mobilebalancechecker.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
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

public class CareFragment extends Fragment {
    /**
     * Indexed by the tapped position in the click listener, so it must keep the displayed order.
     */
    List<DataModel> mDataModel;
    RecyclerView ussdList;
    DetailListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    PhoneHelper phoneHelper;

    View view;
    AdView adView;
    AdHelper adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept from onCreate on, because onDestroy reads it to stop listening.
        phoneHelper = new PhoneHelper(getActivity(), getContext());

        // One banner per fragment instance, destroyed in onDestroy.
        adView = new AdView(this.getActivity(), "YOUR_CARE_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // The helper receives the activity, a fixed long value and the banner; initAd later gives
        // it the layout.
        adHelper = new AdHelper(this.getActivity(), 1534574137847L, adView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is kept in view, because the list and ad setup both search it for their
        // widgets.
        view = inflater.inflate(R.layout.fragment_main, container, false);
        // Must precede initList so the adapter never receives a null list.
        initData();
        phoneHelper.initPhone();
        initList();
        initAd();

        return view;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The helper stops listening only when it reports telephony as enabled.
        if (phoneHelper.isTelephonyEnabled()) {
            phoneHelper.stopListening();
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the CALL_PHONE request made from the tap listener; other codes do
        // nothing.
        switch (requestCode) {
            case 1:

                // A grant does not place the call, so the user has to tap again.
                if (permissions[0].equalsIgnoreCase(Manifest.permission.CALL_PHONE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // A long Snackbar on the content root reports any result other than a
                    // CALL_PHONE grant.
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Permission Denied! you wont be able to use this app", Snackbar.LENGTH_LONG);
                    snackbar.show();

                }
                break;
        }
    }

    void initList() {
        ussdList = view.findViewById(R.id.ussd_list);
        // Contents never change the list's size, which spares the RecyclerView full relayouts.
        ussdList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());

        ussdList.setLayoutManager(mLayoutManager);
        // The adapter is built from the entries and the vibrator system service.
        mAdapter = new DetailListAdapter(mDataModel, getContext(), (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE));
        ussdList.setAdapter(mAdapter);
        // Gestures reach the adapter through this callback once the helper is attached.
        ItemTouchHelper.Callback callback = new RVHItemTouchHelperCallback(mAdapter, true,
                false, false);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(ussdList);

        ussdList.addOnItemTouchListener(new RVHItemClickListener(
                getContext(),
                new RVHItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // A null entry at the tapped position is skipped.
                        if (mDataModel.get(position)!=null) {
                            // An exact, case-sensitive match on "CALL"; both defaults here
                            // qualify.
                            if (mDataModel.get(position).getType().equals("CALL")) {
                                // Checked on every tap, because ACTION_CALL fails without
                                // CALL_PHONE.
                                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    // An analytics event records the dialled code first.
                                    Answers.getInstance().logCustom(new CustomEvent("calls")
                                            .putCustomAttribute("Type", "List")
                                            .putCustomAttribute("call code", mDataModel.get(position).getCode()));
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    // A plain number such as "121" also goes through the phone
                                    // helper to become a callable URI.
                                    callIntent.setData(phoneHelper.ussdToCallableUri(mDataModel.get(position).getCode()));
                                    startActivity(callIntent);
                                    return;
                                } else {
                                    // The permission is requested with code 1, and the call is not
                                    // placed for this tap.
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    return;
                                }
                            }
                        }
                    }
                }
        ));
    }

    void initAd() {
        adHelper.loadBannerAd(view);
    }

    void initData() {
        // Reads the list stored under "careFragment" in "listprefs"; a null result becomes an
        // empty list.
        mDataModel = Utils.loadSharedPreferencesFragmentList(getContext(), "listprefs", "careFragment");
        if (mDataModel == null) {
            mDataModel = new ArrayList<>();
        }
        // Seeds the two numbers only when nothing is stored, and saves them at once.
        if (mDataModel.isEmpty()) {
            mDataModel.add(new DataModel("Customer Care", "121", "CALL", "careFragment"));
            mDataModel.add(new DataModel("Complaint Helpline", "198", "CALL", "careFragment"));
            Utils.saveSharedPreferencesFragmentList(getContext(), "listprefs", "careFragment", mDataModel);
        }
    }


}
