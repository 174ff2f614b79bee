package com.huawei.appgallery.teamservice.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.DarkModeUtils;
import com.huawei.appgallery.quicknotekit.DimenRes3;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoBean;
import com.huawei.appmarket.support.widget.SingleClickListener;

import java.util.List;

public class TeamTodoListAdapter extends RecyclerView.Adapter {
    /**
     * This is a dimension resource id, not a pixel value. Users resolve it with
     * getDimensionPixelSize.
     */
    public static final int DIVIDER_START = DimenRes3.emui_dimens_default_start;

    private Context context;

    private List<TeamServicesTodoBean> todoList;

    private LayoutInflater inflater;

    private TodoClickListener clickListener;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param todoList 列表
     */
    public TeamTodoListAdapter(Context context, List<TeamServicesTodoBean> todoList) {
        // The adapter is not attached to any RecyclerView while it is being constructed, so this
        // notify has no observers and refreshes nothing.
        setTodoList(todoList);

        this.context = context;
        // Created once from the constructor's context and reused by every onCreateViewHolder call.
        inflater = LayoutInflater.from(this.context);
    }

    public interface TodoClickListener {
        /**
         * Item点击事件
         *
         * @param view 点击的View
         * @param position Item位置
         */
        void onItemClick(View view, int position);
    }

    /**
     * 添加Item点击事件接口
     *
     * @param clickListener 回调
     */
    public void setClickListener(TodoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTodoList(List<TeamServicesTodoBean> todoList) {
        this.todoList = todoList;
        // Marks every row as changed, with no item-level change events, so all rows shown are
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return todoList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof TodoViewHolder)) {
            return;
        }

        bindItem((TodoViewHolder) holder, position);
    }

    private void bindItem(TodoViewHolder holder, int position) {
        TeamServicesTodoBean todo = todoList.get(position);

        // 点击监听
        holder.rootView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    // The position is read at tap time rather than captured at bind time.
                    int itemPosition = holder.getLayoutPosition();
                    clickListener.onItemClick(holder.rootView, itemPosition);
                }
            }
        });

        if (holder.icon != null) {
            // 绑定icon
            if (DarkModeUtils.isDarkMode(context) && todo.getIconDark() != null) {
                // Dark mode uses getIconDark when it is non-null. This adapter loads through
                // display, not loadThumbnail.
                ImageLoader.display(holder.icon, todo.getIconDark());
            } else {
                ImageLoader.display(holder.icon, todo.getIcon());
            }
        }

        if (holder.name != null) {
            holder.name.setText(todo.getName());
        }

        // 红点：指定应用且有待办信息时展示
        if (holder.redTip != null && (todo.getAppId().equals("1018") || todo.getAppId()
            .equals("1002")) && todo.getTodoInfo() != null) {
            holder.redTip.setVisibility(View.VISIBLE);
        } else {
            // Every case outside the condition above hides the tip, which also clears a tip left
            // on a recycled holder.
            holder.redTip.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use one layout, whatever the view type.
        View view = inflater.inflate(TeamServiceLayoutRes.teamservice_todo_item, parent, false);
        return new TodoViewHolder(view);
    }

    private static class TodoViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private ImageView icon;

        private TextView name;

        private View redTip;

        public TodoViewHolder(View itemView) {
            super(itemView);
            // rootView is the item view itself. bindViews looks up the child views once for each
            // holder.
            rootView = itemView;
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            icon = (ImageView) itemView.findViewById(ViewIds10.teamservice_todo_icon);
            name = (TextView) itemView.findViewById(ViewIds10.teamservice_todo_name);
            redTip = itemView.findViewById(ViewIds10.red_tip_view);
        }
    }
}
