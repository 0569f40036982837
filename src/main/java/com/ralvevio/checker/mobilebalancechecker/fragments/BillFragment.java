/*
 * Shows a list of stored quick codes for bill queries and acts on a tap. Entries typed "CALL" are
 * dialled through a calling intent once the phone permission is held, and any other entry opens an
 * SMS composer to 121 with the entry's code as its text. onCreate builds the phone helper, crash
 * reporting and the banner. onCreateView then loads the list from shared preferences, seeding
 * three defaults when it is empty, before it wires the list and loads the ad. The fields filled in
 * onCreateView are later read by the tap listener and the ad helper, so that order matters.
 */
package com.ralvevio.checker.mobilebalancechecker.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import github.nisrulz.recyclerviewhelper.RVHItemClickListener;
import github.nisrulz.recyclerviewhelper.RVHItemTouchHelperCallback;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class BillFragment extends Fragment {
    /**
     * The tap listener indexes this list by the tapped position, so it has to hold the entries in
     * the order the list shows them.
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
        // Built in onCreate, not in onCreateView, because onDestroy also calls it to stop
        // listening.
        phoneHelper = new PhoneHelper(getActivity(), getContext());
        // Crash reporting is started from this fragment; the other list fragments here do not call
        // Fabric.with.
        Fabric.with(getContext(), new Crashlytics());
        // One banner per fragment instance, released again in onDestroy.
        adView = new AdView(this.getActivity(), "YOUR_BILL_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // The helper keeps the activity, a fixed long value and this banner; initAd later hands it
        // the inflated layout.
        adHelper = new AdHelper(this.getActivity(), 1534099017135L, adView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because a Fragment must return its root. It is kept in view
        // because initList and initAd find their widgets through it.
        view = inflater.inflate(R.layout.fragment_main, container, false);
        // initData must run before initList, because the adapter and the tap listener both need
        // mDataModel to be non-null.
        initData();
        phoneHelper.initPhone();
        initList();
        // Ad loading comes last, once view holds the inflated layout.
        initAd();
        return view;
    }

    void initAd(){
        adHelper.loadBannerAd(view);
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
        // Code 1 is the request code that initList passes with CALL_PHONE; any other code is
        // ignored.
        switch (requestCode) {
            case 1:

                // A grant triggers nothing further, so the user must tap the entry again to dial.
                if (permissions[0].equalsIgnoreCase(Manifest.permission.CALL_PHONE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // Shown when the first result is not a CALL_PHONE grant. The long Snackbar is
                    // anchored on the activity's content root.
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Permission Denied! you wont be able to use this app", Snackbar.LENGTH_LONG);
                    snackbar.show();

                }
                break;
        }
    }

    void initList() {
        ussdList = view.findViewById(R.id.ussd_list);
        // Tells the RecyclerView that changes to its contents do not resize it, so it can skip a
        // full relayout.
        ussdList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());

        ussdList.setLayoutManager(mLayoutManager);
        // The adapter gets the entries together with the system vibrator service.
        mAdapter = new DetailListAdapter(mDataModel, getContext(), (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE));
        ussdList.setAdapter(mAdapter);
        // The callback forwards touch gestures on items to the adapter. They take effect only once
        // the helper is attached to the RecyclerView below.
        ItemTouchHelper.Callback callback = new RVHItemTouchHelperCallback(mAdapter, true,
                false, false);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(ussdList);

        ussdList.addOnItemTouchListener(new RVHItemClickListener(
                getContext(),
                new RVHItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The position comes from the tapped row and indexes mDataModel directly;
                        // a null entry is ignored.
                        if (mDataModel.get(position) != null) {
                            // An exact, case-sensitive match. "CALL" dials, and anything else,
                            // e.g. "SMS" for "Current Bill", takes the SMS branch.
                            if (mDataModel.get(position).getType().equals("CALL")) {
                                // ACTION_CALL needs CALL_PHONE at runtime, so the permission is
                                // checked on every tap.
                                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    // The analytics event records the code before the call starts.
                                    Answers.getInstance().logCustom(new CustomEvent("calls")
                                            .putCustomAttribute("Type", "List")
                                            .putCustomAttribute("call code", mDataModel.get(position).getCode()));
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    // The code, e.g. "*121*7#" for the third default, is turned
                                    // into a dialable URI by the phone helper.
                                    callIntent.setData(phoneHelper.ussdToCallableUri(mDataModel.get(position).getCode()));
                                    startActivity(callIntent);
                                    return;
                                } else {
                                    // Request code 1 ties the answer to
                                    // onRequestPermissionsResult. The tap itself is dropped.
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    return;
                                }
                            } else {

                                Answers.getInstance().logCustom(new CustomEvent("sms")
                                        .putCustomAttribute("Type", "List")
                                        .putCustomAttribute("sms code", mDataModel.get(position).getCode()));
                                // The sms: URI addresses the message to 121, and the sms_body
                                // extra prefills the code, e.g. "BILL" for "Bill Summary". The
                                // user still sends it from the messaging app.
                                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:121"));
                                smsIntent.putExtra("sms_body",
                                        mDataModel.get(position).getCode());
                                startActivity(smsIntent);

                            }
                        }
                    }
                }
        ));
    }

    void initData() {
        // Reads the list stored under "billFragment" in the "listprefs" preferences. A null result
        // becomes an empty list, so the empty check below covers both cases.
        mDataModel = Utils.loadSharedPreferencesFragmentList(getContext(), "listprefs", "billFragment");
        if (mDataModel == null) {
            mDataModel = new ArrayList<>();
        }
        // Defaults are added only when nothing is stored. They are saved at once, so later
        // launches load them instead of seeding again.
        if (mDataModel.isEmpty()) {
            mDataModel.add(new DataModel("Current Bill", "BP", "SMS", "billFragment"));
            mDataModel.add(new DataModel("Bill Summary", "BILL", "SMS", "billFragment"));
            mDataModel.add(new DataModel("Last 3 Bill Payment", "*121*7#", "CALL", "billFragment"));
            Utils.saveSharedPreferencesFragmentList(getContext(), "listprefs", "billFragment", mDataModel);
        }

    }
}
