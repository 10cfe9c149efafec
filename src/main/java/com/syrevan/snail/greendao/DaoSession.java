/*
 * Gives each session its own copies of the master's DAO configs, each set to the requested
 * identity scope. It builds the two DAOs over those copies and registers each DAO under its entity
 * class, so the session's generic insert and load calls find the right DAO. GreenDaoManager keeps
 * one such session for the whole process.
 */
package com.syrevan.snail.greendao;

import com.syrevan.snail.model.response.data.BrandEntity;
import com.syrevan.snail.model.response.data.MotorBrand;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity over a shared database and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final BrandEntityDao brandEntityDao;
    private final MotorBrandDao motorBrandDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope to itself, while the master's map stays
        // unchanged for later sessions.
        DaoConfig brandEntityDaoConfig = daoConfigMap.get(BrandEntityDao.class).clone();
        brandEntityDaoConfig.initIdentityScope(type);
        DaoConfig motorBrandDaoConfig = daoConfigMap.get(MotorBrandDao.class).clone();
        motorBrandDaoConfig.initIdentityScope(type);

        brandEntityDao = new BrandEntityDao(brandEntityDaoConfig, this);
        motorBrandDao = new MotorBrandDao(motorBrandDaoConfig, this);

        registerDao(BrandEntity.class, brandEntityDao);
        registerDao(MotorBrand.class, motorBrandDao);
    }

    public BrandEntityDao getBrandEntityDao() {
        return brandEntityDao;
    }

    public MotorBrandDao getMotorBrandDao() {
        return motorBrandDao;
    }
}
