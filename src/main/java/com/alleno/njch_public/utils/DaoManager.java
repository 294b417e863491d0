package com.alleno.njch_public.utils;

import android.content.Context;

import com.alleno.njch_public.greendao.ContactDoctorDao;
import com.alleno.njch_public.greendao.DaoMaster;
import com.alleno.njch_public.greendao.DaoSession;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;

import java.util.List;

/**
 * The app's local database (contacts, groups, H5 local data) through greenDAO. initialize opens it
 * at start (SplashActivity); every DAO user then asks getDaoSession (or getSession, the same).
 */
public class DaoManager {
    private static final String DB_NAME = "njch.db";
    private static final DaoManager INSTANCE = new DaoManager();

    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoSession getSession() {
        return daoSession;
    }

    /**
     * Doctors whose username or pinyin starts with the text, or whose name contains it: the same rule
     * as the doctor list's own filter.
     */
    public List<ContactDoctor> searchDoctors(String text) {
        return daoSession.getContactDoctorDao().queryBuilder()
                .whereOr(ContactDoctorDao.Properties.username.like(text + "%"),
                        ContactDoctorDao.Properties.pinyin.like(text + "%"),
                        ContactDoctorDao.Properties.name.like("%" + text + "%"))
                .list();
    }

    /** The stored doctor with this username (the IM user id), or null. */
    public ContactDoctor findDoctor(String username) {
        return daoSession.getContactDoctorDao().load(username);
    }
}
