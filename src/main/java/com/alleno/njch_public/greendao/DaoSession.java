/*
 * Holds one instance of each of the four DAOs for a single greenDAO session. The constructor
 * builds each DAO from its own copy of the master's config, set to the requested identity scope.
 * It then registers each DAO by entity class, so the session's generic entity calls reach the
 * right DAO. The getters return those same instances for the session's lifetime.
 */
package com.alleno.njch_public.greendao;

import com.alleno.njch_public.module.contacts.model.ContactDept;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.local.LocalData;
import com.alleno.njch_public.module.message.model.Group;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final ContactDeptDao contactDeptDao;
    private final ContactDoctorDao contactDoctorDao;
    private final GroupDao groupDao;
    private final localDataDao localDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO receives this session, so DAOs from one session share its identity scopes and
        // not those of another session.
        contactDeptDao = new ContactDeptDao(config(daoConfigMap, ContactDeptDao.class, type), this);
        contactDoctorDao = new ContactDoctorDao(config(daoConfigMap, ContactDoctorDao.class, type), this);
        groupDao = new GroupDao(config(daoConfigMap, GroupDao.class, type), this);
        localDataDao = new localDataDao(config(daoConfigMap, localDataDao.class, type), this);

        // Registration is by entity class, so insert, load and delete calls on the session choose
        // the DAO from the object's class.
        registerDao(ContactDept.class, contactDeptDao);
        registerDao(ContactDoctor.class, contactDoctorDao);
        registerDao(Group.class, groupDao);
        registerDao(LocalData.class, localDataDao);
    }

    /** A copy of the master's config for this session, with its own identity scope. */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning keeps this session's identity scope apart from the master's shared config. The
        // DAO class must have been registered in DaoMaster, because get otherwise yields null and
        // clone fails.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public ContactDeptDao getContactDeptDao() {
        return contactDeptDao;
    }

    public ContactDoctorDao getContactDoctorDao() {
        return contactDoctorDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public localDataDao getLocalDataDao() {
        return localDataDao;
    }

}
