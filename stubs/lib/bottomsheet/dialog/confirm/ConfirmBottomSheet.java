// Stands in for bottomsheet.dialog.confirm.ConfirmBottomSheet of a confirm bottom-sheet library (not served by any
// registry): a plain working replacement, a bottom sheet with a title, a message and two buttons.
package bottomsheet.dialog.confirm;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A bottom sheet that asks to confirm: the buttons run their listeners, which dismiss the sheet themselves. */
public class ConfirmBottomSheet {
    private final BottomSheetDialog dialog;
    private final TextView title;
    private final TextView message;
    private final Button negative;
    private final Button positive;

    public ConfirmBottomSheet(Context context) {
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        title = new TextView(context);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);

        message = new TextView(context);
        message.setTextSize(15);
        message.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negative = new Button(context);
        positive = new Button(context);
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(buttons);

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(root);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
        negative.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
        positive.setVisibility(View.VISIBLE);
    }

    public void showSheet() {
        dialog.show();
    }

    public void dismissSheet() {
        dialog.dismiss();
    }
}
