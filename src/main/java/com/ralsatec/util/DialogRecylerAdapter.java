/*
 * Shows one row per project name; a tap reads that project's stored results as JSON rows, writes
 * them as a CSV file in the app's external files folder and offers the file through a share
 * chooser. The header is built from the keys of every row in the order they first appear, and each
 * row is then written against that same column list. The file goes out as a FileProvider content
 * URI with read permission granted to the receiving app. The dialog is dismissed only after the
 * chooser has started.
 */
package com.ralsatec.util;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatec.R;
import com.ralsatec.db.DBManager;
import com.ralsatec.jack_expo.Expo;
import com.ralsatec.model.Project;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The project list of Expo's dialog. Picking a project writes its stored answers as a CSV file
 * and sends it.
 */
public class DialogRecylerAdapter extends RecyclerView.Adapter<DialogRecylerAdapter.ViewHolder> {
    /**
     * Used for the toasts, the external files folder and starting the chooser.
     */
    private final Expo instance;
    private final ArrayList<Project> projects;
    private final DBManager db;
    /**
     * Dismissed after an export succeeds; it stays open when there are no results or writing
     * fails.
     */
    private final Dialog dialog;

    public DialogRecylerAdapter(Expo instance, ArrayList<Project> projects, DBManager db, Dialog dialog) {
        this.instance = instance;
        this.projects = projects;
        this.db = db;
        this.dialog = dialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_project_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listener made on this bind captures this position's project; a recycled
        // holder gets a new listener on its next bind.
        final Project project = projects.get(position);
        holder.tv_dialog_project_name.setText(project.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportCsv(project);
            }
        });
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    private void exportCsv(Project project) {
        JSONArray rows = db.exportResultpart(project.getData_table(), project.getQset_id());
        // With no results, no file is written and nothing is sent.
        if (rows.length() == 0) {
            Logger.makeToast(instance, "No Survey Result to Export");
            return;
        }
        // A list rather than a set keeps the first-seen column order; for example, rows {a, b} and
        // {b, c} give the header a, b, c.
        ArrayList<String> keys = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            Iterator<String> it = rows.optJSONObject(i).keys();
            while (it.hasNext()) {
                String key = it.next();
                if (!keys.contains(key))
                    keys.add(key);
            }
        }
        // Named after the data table, so exporting the same project again overwrites the earlier
        // file.
        File file = new File(instance.getExternalFilesDir(null), project.getData_table() + ".csv");
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(csvLine(keys));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                ArrayList<String> values = new ArrayList<>();
                for (String key : keys)
                    values.add(row.optString(key));
                writer.write(csvLine(values));
            }
            writer.close();
        } catch (IOException e) {
            // After a write failure the dialog stays open and no share is started.
            Logger.makeToast(instance, e.getMessage());
            return;
        }
        // ExpoTest expects this authority on the shared URI.
        Uri uri = FileProvider.getUriForFile(instance, "com.ralsatec.new.provider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/csv");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        instance.startActivity(Intent.createChooser(send, project.getName()));
        dialog.dismiss();
    }

    /**
     * Quotes every field and doubles embedded quotes, so commas and line breaks inside a value
     * stay in one field: 3 "big" cups becomes "3 ""big"" cups". Each line ends with CRLF.
     */
    private static String csvLine(ArrayList<String> values) {
        StringBuilder line = new StringBuilder();
        for (String value : values) {
            if (line.length() > 0)
                line.append(',');
            line.append('"').append(value.replace("\"", "\"\"")).append('"');
        }
        return line.append("\r\n").toString();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_dialog_project_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_dialog_project_name = (TextView) itemView.findViewById(R.id.tv_dialog_project_name);
        }
    }
}
