/*
 * Fixes one set of fifteen typed view fields that each concrete subclass must fill. The subclasses
 * locate the views in their own layout and pass them up, so code holding this type works with
 * either layout variant. No dirty flags or binding methods live here; the subclasses supply them.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixrevel.widget.UserInfoProgressBar;

/**
 * Binding type of activity_user_setting (UserSettingActivity): the child's name, sex, birthday and grade, with
 * the first-run progress. Its variants are UserSettingBinding (layout) and UserSettingLargeBinding
 * (layout-sw600dp).
 */
public abstract class ActivityUserSettingBinding extends ViewDataBinding {
    @NonNull
    public final View babyGroup;

    @NonNull
    public final View backButton;

    @NonNull
    public final TextView birthdayInput;

    @NonNull
    public final ImageView confirmButton;

    @NonNull
    public final View countdownLabel;

    @NonNull
    public final RadioButton femaleRadio;

    @NonNull
    public final RadioGroup genderGroup;

    @NonNull
    public final TextView gradeInput;

    @NonNull
    public final RadioButton maleRadio;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final View naturalPanel;

    @NonNull
    public final View naturalTitle;

    @NonNull
    public final UserInfoProgressBar progressView;

    @NonNull
    public final View skipButton;

    @NonNull
    public final TextView titleView;

    /**
     * Subclasses must pass the views in this exact parameter order. Many parameters share the type
     * View, so swapping two still compiles but fills the wrong fields. localFieldCount and the
     * untyped bindingComponent go straight to the base class, so each subclass decides how many
     * observable fields it tracks.
     */
    protected ActivityUserSettingBinding(Object bindingComponent, View root, int localFieldCount, View babyGroup, View backButton, TextView birthdayInput, ImageView confirmButton, View countdownLabel, RadioButton femaleRadio, RadioGroup genderGroup, TextView gradeInput, RadioButton maleRadio, EditText nameInput, View naturalPanel, View naturalTitle, UserInfoProgressBar progressView, View skipButton, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.babyGroup = babyGroup;
        this.backButton = backButton;
        this.birthdayInput = birthdayInput;
        this.confirmButton = confirmButton;
        this.countdownLabel = countdownLabel;
        this.femaleRadio = femaleRadio;
        this.genderGroup = genderGroup;
        this.gradeInput = gradeInput;
        this.maleRadio = maleRadio;
        this.nameInput = nameInput;
        this.naturalPanel = naturalPanel;
        this.naturalTitle = naturalTitle;
        this.progressView = progressView;
        this.skipButton = skipButton;
        this.titleView = titleView;
    }
}
