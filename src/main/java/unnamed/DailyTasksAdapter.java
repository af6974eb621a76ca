/*
 * Shows a list of daily tasks, one inflated row per item, reading each bean on bind. The list is
 * held by reference, so changes to it appear once the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.bramebex.readers.entity.DailyTasksBean;

import java.util.List;

/**
 * The daily tasks: name, today's progress against the requirement, the reward, and whether the
 * task is done today.
 */
public class DailyTasksAdapter extends RecyclerView.Adapter<DailyTasksAdapter.TaskHolder> {
    private final List<DailyTasksBean> list;
    private final Context context;

    public DailyTasksAdapter(List<DailyTasksBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(context).inflate(R.layout.home_item_daily_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
        DailyTasksBean task = list.get(position);
        holder.name.setText(task.getTaskName());
        // Current value against the needed value, e.g. 3 done of 5 shows "3/5".
        holder.progress.setText(task.getCurrentValue() + "/" + task.getNeedValue());
        // A reward of 20 shows "+20".
        holder.reward.setText("+" + task.getRewards());
        // Only status 1 counts as done; any other value shows the to-do text.
        boolean done = task.getFinishStatus() == 1;
        holder.status.setText(done ? R.string.home_task_done : R.string.home_task_todo);
        // Disabled once done and enabled otherwise, so a recycled row never keeps the previous
        // task's state.
        holder.status.setEnabled(!done);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four text views once per row, so binding only sets text.
     */
    static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView progress;
        final TextView reward;
        final TextView status;

        TaskHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.home_task_name);
            progress = itemView.findViewById(R.id.home_task_progress);
            reward = itemView.findViewById(R.id.home_task_reward);
            status = itemView.findViewById(R.id.home_task_status);
        }
    }
}
