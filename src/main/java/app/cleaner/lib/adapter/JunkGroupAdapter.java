package app.cleaner.lib.adapter;

import app.core.module.util.UiUtils;
import app.cleaner.lib.model.JunkItem;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.model.GroupItem;

import java.util.ArrayList;

/** The junk groups with their checkable items; a check change is reported to the callback. */
public class JunkGroupAdapter extends BaseExpandableListAdapter {

    public interface Callback {
        void onSelectionChanged();
    }

    public final Activity activity;
    public final ArrayList<GroupItem> groups;
    public final Callback callback;

    public JunkGroupAdapter(Activity activity, ArrayList<GroupItem> groups, Callback callback) {
        this.activity = activity;
        this.groups = groups;
        this.callback = callback;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).items.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public JunkItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_junk_group, parent, false);
        GroupItem group = getGroup(groupPosition);
        group.expanded = isExpanded;
        ((TextView) view.findViewById(R.id.tv_group_title)).setText(group.title);
        ((TextView) view.findViewById(R.id.tv_group_size)).setText(UiUtils.formatSize(group.size));
        view.findViewById(R.id.im_group_arrow).setRotation(isExpanded ? 180 : 0);
        CheckBox checkBox = view.findViewById(R.id.ck_group);
        boolean all = !group.items.isEmpty();
        for (JunkItem item : group.items) {
            all &= item.selected;
        }
        checkBox.setChecked(all);
        checkBox.setOnClickListener(v -> {
            for (JunkItem item : group.items) {
                item.selected = checkBox.isChecked();
            }
            changed();
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_junk_child, parent, false);
        JunkItem item = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.tv_junk_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.tv_junk_item_size)).setText(UiUtils.formatSize(item.size));
        ImageView icon = view.findViewById(R.id.im_junk_icon);
        icon.setImageResource(R.drawable.ic_junk_file);
        if (item.pkgName != null) {
            try {
                icon.setImageDrawable(activity.getPackageManager().getApplicationIcon(item.pkgName));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        CheckBox checkBox = view.findViewById(R.id.ck_junk_item);
        checkBox.setChecked(item.selected);
        checkBox.setOnClickListener(v -> {
            item.selected = checkBox.isChecked();
            changed();
        });
        return view;
    }

    public void changed() {
        notifyDataSetChanged();
        if (callback != null) {
            callback.onSelectionChanged();
        }
    }
}
