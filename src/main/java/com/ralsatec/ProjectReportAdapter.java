/*
 * Fills AdminReport's respondent list. The ArrayAdapter holds the given respondents and makes one
 * row per position. It inflates project_report_row only when the list offers no recycled row, then
 * writes that respondent's id and status into the row's two text views.
 */
package com.ralsatec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralsatec.model.Respondant;

import java.util.ArrayList;

/**
 * AdminReport's respondent list: one row per respondent, its id and its status, under reportLLTop.
 */
public class ProjectReportAdapter extends ArrayAdapter<Respondant> {

    public ProjectReportAdapter(Context context, ArrayList<Respondant> respondants) {
        super(context, R.layout.project_report_row, respondants);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the right layout, so it is refilled rather than inflated
        // again; false leaves attaching the new row to the list itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.project_report_row, parent, false);
        }
        Respondant respondant = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_report_resp_id)).setText(respondant.getRESPONDANT_ID());
        ((TextView) convertView.findViewById(R.id.tv_report_resp_status)).setText(respondant.getRESPONDANT_STATUS());
        return convertView;
    }
}
