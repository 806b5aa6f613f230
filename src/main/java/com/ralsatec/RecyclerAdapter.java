/*
 * Binds HomeActivity's project cards from a list of maps, reading the keys name, company_name,
 * project_id and data_table and casting each value to String. onBindViewHolder fills the two text
 * views cached by ViewHolder. It hands every click on the card's four buttons back to the
 * activity's HomeClickEvent, with that project's id, company and data table.
 */
package com.ralsatec;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatec.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The project cards of HomeActivity: name, company and the buttons that HomeClickEvent handles.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private final HomeActivity instance;
    private final ArrayList<HashMap<?, ?>> list;

    public RecyclerAdapter(HomeActivity instance, ArrayList<HashMap<?, ?>> list, DBManager db) {
        this.instance = instance;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.project_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listener below can capture this row's map; each bind sets fresh listeners
        // on all four buttons, so a reused holder never keeps an earlier row's map.
        final HashMap<?, ?> map = list.get(position);
        holder.tvproject_name.setText((String) map.get("name"));
        holder.tvcompany_name.setText((String) map.get("company_name"));
        // One listener serves all four buttons, so the clicked view passed to HomeClickEvent is
        // the only thing that differs between them.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.HomeClickEvent(view, (String) map.get("project_id"), (String) map.get("company_name"),
                        (String) map.get("data_table"));
            }
        };
        for (int id : new int[]{R.id.btn_demo, R.id.btnstart_survey, R.id.btnreport_project, R.id.btnexport_project}) {
            holder.itemView.findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvproject_name, tvcompany_name;

        ViewHolder(View itemView) {
            super(itemView);
            tvproject_name = (TextView) itemView.findViewById(R.id.tvproject_name);
            tvcompany_name = (TextView) itemView.findViewById(R.id.tvcompany_name);
        }
    }
}
