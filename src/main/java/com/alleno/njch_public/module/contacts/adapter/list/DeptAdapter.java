/*
 * Shows departments as rows with a fixed department icon and a letter header, and implements
 * SectionIndexer so a letter index can jump to the first department under a letter. Tapping a row
 * fills the department's users from the local database when empty, then opens
 * ContactDoctorListActivity in share mode. Headers and section lookups work by position in depts,
 * so that list must match the order of the rows.
 */
package com.alleno.njch_public.module.contacts.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.greendao.ContactDoctorDao;
import com.alleno.njch_public.module.contacts.activity.ContactDoctorListActivity;
import com.alleno.njch_public.module.contacts.model.ContactDept;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.utils.ImageView.ImageLoader;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 科室列表adapter
 */

public class DeptAdapter extends ItemViewBinder<Object, RecyclerView.ViewHolder> implements SectionIndexer {
    private List<ContactDept> depts;
    /**
     * The DAO is fetched when the adapter is constructed, so DaoManager must be usable by then.
     */
    private ContactDoctorDao doctorDao = DaoManager.getInstance().getDaoSession().getContactDoctorDao();


    public DeptAdapter(List<ContactDept> depts) {
        this.depts = depts;
    }

    /**
     * Leaves depts null, which the two section lookups treat as empty, returning -1 and 0.
     */
    public DeptAdapter() {
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bindDept((DeptViewHolder) viewHolder, (ContactDept) item);
    }

    protected DeptViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_contact_dept, null);
        return new DeptViewHolder(view);
    }

    protected void bindDept(DeptViewHolder viewHolder, final ContactDept dept) {
        viewHolder.nameView.setText(dept.getDept_name());

        ImageLoader.init();
        ImageLoader.loadAvatar(viewHolder.itemView.getContext(), viewHolder.avatarView, R.drawable.ic_contact_dept);

        // The header shows only on the first department with a given letter. Example: for depts
        // [A, B1, B2], 'B' maps to index 1, so B1 shows "B" and B2 at index 2 hides it.
        int section = getPositionForSection(dept.getLetter().charAt(0));
        if (depts.indexOf(dept) == section) {
            viewHolder.indexView.setVisibility(View.VISIBLE);
            viewHolder.indexView.setText(String.valueOf(dept.getLetter().charAt(0)));
        } else {
            viewHolder.indexView.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The users found are stored back on the dept, so a later tap reuses them. The
                // doctor list screen reads getUsers before it queries the database.
                List<ContactDoctor> users = dept.getUsers();
                if (users == null || users.size() == 0) {
                    users = doctorDao.queryBuilder().where(ContactDoctorDao.Properties.deptCode.eq(dept.getDept_code())).list();
                    dept.setUsers(users);
                }
                ContactDoctorListActivity.start(viewHolder.itemView.getContext(), dept, true);
            }
        });
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (depts == null) {
            return -1;
        }
        for (int i = 0; i < depts.size(); i++) {
            ContactDept dept = depts.get(i);
            char firstChar = dept.getLetter().toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (depts == null) {
            return 0;
        }
        return depts.get(position).getLetter().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    public class DeptViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView avatarView;
        TextView indexView;

        public DeptViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_contact_dept);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_header);

        }
    }
}
