package app.dalvefen.free.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;

import app.dalvefen.free.R;

/**
 * Problem report dialog; its views are created in onCreate, so setTypeMovie, setPositiveClick and
 * the getters must be called after the first show(). Without setTypeMovie it is the series
 * report: every option is offered and the description is asked for as required.
 */
public class ReportDialog extends Dialog {

    public Context context;
    /**
     * The same object as this.
     */
    private Dialog dialog;
    private RadioGroup radioGroup;
    private RadioButton filesProblem;
    private EditText description;
    private AppCompatButton positive;

    public ReportDialog(Context context) {
        super(context);
        this.context = context;
        this.dialog = this;
    }

    /**
     * Movies have no files to fall behind, so the "files not updated" option is hidden and the
     * description becomes optional.
     */
    public void setTypeMovie() {
        filesProblem.setVisibility(View.GONE);
        // Only the hint changes; nothing here enforces the description either way.
        description.setHint(R.string.tell_us_more);
    }

    public void setPositiveClick(View.OnClickListener click) {
        positive.setOnClickListener(click);
    }

    /**
     * The problem id sent as ReportRequest.problemId: 1 play, 2 quality, 3 subtitle, 4 files not
     * updated, 5 other, and 0 when no option is checked.
     */
    public int getProblem() {
        int checked = radioGroup.getCheckedRadioButtonId();
        if (checked == R.id.playProblem) return 1;
        if (checked == R.id.qualityProblem) return 2;
        if (checked == R.id.subtitleProblem) return 3;
        if (checked == R.id.filesProblem) return 4;
        if (checked == R.id.otherProblem) return 5;
        // 0 means nothing was picked; the caller decides whether to send it.
        return 0;
    }

    public String getDescription() {
        return description.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which otherwise makes it throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_report);

        radioGroup = findViewById(R.id.radio_group);
        filesProblem = findViewById(R.id.filesProblem);
        description = findViewById(R.id.description);
        positive = findViewById(R.id.positive);

        if (dialog.getWindow() != null) {
            // Transparent so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
