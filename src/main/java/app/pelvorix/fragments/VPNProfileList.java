package app.pelvorix.fragments;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.pelvorix.Payload;
import app.pelvorix.PreferenceUtils;

/** The main screen: the http and ssl payload profiles, the saved method checked. */
public class VPNProfileList extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getActivity();
        String[] rows = {
                "http: " + PreferenceUtils.getCustomHttpPayload(context),
                "ssl: " + PreferenceUtils.getCustomSslPayload(context)};
        setListAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, rows));
        ListView list = getListView();
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // As on the Payload screen, any method but ssl counts as http.
        list.setItemChecked(PreferenceUtils.getPayloadMethodCategory(context).equals("ssl") ? 1 : 0, true);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(getActivity(), Payload.class));
    }
}
