package com.ralvevio.checker.mobilebalancechecker.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevio.checker.mobilebalancechecker.R;
import com.ralvevio.checker.mobilebalancechecker.Utils;
import com.ralvevio.checker.mobilebalancechecker.model.DataModel;

import github.nisrulz.recyclerviewhelper.RVHAdapter;

import java.util.List;

/**
 * Shows a tab's rows, name over code. It works on the tab's own list object, so a move here is
 * what the tab reads on its next tap.
 */
public class DetailListAdapter extends RecyclerView.Adapter<DetailListAdapter.ViewHolder> implements RVHAdapter {

    private List<DataModel> mDataModel;
    private Context context;
    private Vibrator vibrator;

    public DetailListAdapter(List<DataModel> mDataModel, Context context, Vibrator vibrator) {
        this.mDataModel = mDataModel;
        this.context = context;
        this.vibrator = vibrator;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(mDataModel.get(position).getName());
        holder.code.setText(mDataModel.get(position).getCode());
    }

    @Override
    public int getItemCount() {
        return mDataModel.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        DataModel moved = mDataModel.remove(fromPosition);
        mDataModel.add(toPosition, moved);
        notifyItemMoved(fromPosition, toPosition);
        vibrator.vibrate(30);
        // The new order is saved under the row's own tab key, so the next start shows it.
        Utils.saveSharedPreferencesFragmentList(context, "listprefs", moved.getFragment(), mDataModel);
        return true;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView code;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            code = itemView.findViewById(R.id.code);
        }
    }
}
