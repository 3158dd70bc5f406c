/*
 * Shows a dialog with a host box above a method spinner and, when Generate is pressed with a
 * non-empty host, replaces the caller's target box with an HTTP request built from the two. Each
 * show() call builds new views and a new dialog. The target box is only written on a press of
 * Generate with a host filled in, so closing the dialog any other way leaves it as it was.
 */
package app.pelvorix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

/** A dialog that builds an HTTP request payload from a host and a method into the given box. */
public class PayloadGeneratorFile {
    /**
     * The spinner lists these in this order, so position 0 gives GET and position 1 gives CONNECT;
     * the generator test selects 1 to get CONNECT.
     */
    private static final String[] METHODS = {"GET", "CONNECT"};
    private final Context mContext;
    private final EditText mTarget;

    public PayloadGeneratorFile(Context context, EditText target) {
        mContext = context;
        mTarget = target;
    }

    public void show() {
        final EditText host = new EditText(mContext);
        host.setHint("Host");
        final Spinner method = new Spinner(mContext);
        method.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, METHODS));
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(host);
        layout.addView(method);

        new AlertDialog.Builder(mContext)
                .setTitle("Payload Generator")
                .setView(layout)
                .setPositiveButton("Generate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming makes a host of only spaces count as empty, and keeps stray
                        // spaces out of the request line.
                        String h = host.getText().toString().trim();
                        if (h.isEmpty()) {
                            Toast.makeText(mContext, "Enter Host", Toast.LENGTH_SHORT).show();
                            // The positive button still closes the dialog, but the target box
                            // keeps its old text, which the test checks with "kept".
                            return;
                        }
                        // For host example.com and CONNECT this yields "CONNECT example.com
                        // HTTP/1.1\r\nHost: example.com\r\n\r\n"; the final empty CRLF line ends
                        // the header block.
                        mTarget.setText(method.getSelectedItem() + " " + h + " HTTP/1.1\r\nHost: " + h + "\r\n\r\n");
                    }
                })
                .show();
    }
}
