/*
 * The dialog keeps the two grade names and the next grade's id, fills its views in onCreate and
 * refreshes them on setData. Its buttons only report to the listener and do not dismiss the dialog
 * themselves; with no listener set, a click does nothing. nextGrades gets the id held at click
 * time, so a later setData changes what is reported.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bramebex.readers.R;

/**
 * The college home's "grade finished" dialog: it names the grade just finished and the next one,
 * and lets the child move up (nextGrades with the next grade's id), stay (complete) or close it.
 * With no next grade (id -1) only staying is offered.
 */
public class SwitchGradesDialog extends BaseDialog {

    /**
     * Callbacks for close, stay and move up, one for each button.
     */
    public interface Listener {
        void close();

        void complete();

        void nextGrades(int gradeId);
    }

    private String nextGrade;
    private int nextGradeId;
    private String finishedGrade;
    private Listener listener;
    private TextView messageView;
    private View nextButton;

    public SwitchGradesDialog(Context context, String nextGrade, int nextGradeId, String finishedGrade) {
        super(context);
        this.nextGrade = nextGrade;
        this.nextGradeId = nextGradeId;
        this.finishedGrade = finishedGrade;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_dialog_switch_grades);
        messageView = findViewById(R.id.college_switch_grades_message);
        nextButton = findViewById(R.id.college_switch_grades_next);
        findViewById(R.id.college_switch_grades_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.close();
                }
            }
        });
        findViewById(R.id.college_switch_grades_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.complete();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.nextGrades(nextGradeId);
                }
            }
        });
        // The views exist only from here on, so data stored before the dialog was shown is drawn
        // now.
        showData();
    }

    public void setData(String nextGrade, int nextGradeId, String finishedGrade) {
        this.nextGrade = nextGrade;
        this.nextGradeId = nextGradeId;
        this.finishedGrade = finishedGrade;
        showData();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns early while messageView is null, that is before onCreate, so setData then only
     * stores its values. The next-grade line and button need both an id other than -1 and a
     * non-empty name. Finished "3", next "4" and id 12 give two lines and a visible button; id -1
     * or an empty name give one line and hide the button.
     */
    private void showData() {
        if (messageView == null) {
            return;
        }
        boolean hasNext = nextGradeId != -1 && !TextUtils.isEmpty(nextGrade);
        String message = getContext().getString(R.string.college_switch_grades_finished, finishedGrade);
        if (hasNext) {
            message = message + "\n" + getContext().getString(R.string.college_switch_grades_next, nextGrade);
        }
        messageView.setText(message);
        nextButton.setVisibility(hasNext ? View.VISIBLE : View.GONE);
    }
}
