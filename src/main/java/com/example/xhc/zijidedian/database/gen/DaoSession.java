/*
 * Holds one DAO for each of five entities (chat messages, chat users, users, discover messages and
 * home-page items), all over a single greenDAO Database. The constructor copies each DAO's
 * configuration from the shared map and gives the copy an identity scope of the requested type. It
 * then builds the DAO on that copy and registers it under its entity class, so generic session
 * calls by entity type reach the right DAO. clear() empties those per-session caches.
 */
package com.example.xhc.zijidedian.database.gen;

import com.example.xhc.zijidedian.database.entity.ChatMessage;
import com.example.xhc.zijidedian.database.entity.ChatUser;
import com.example.xhc.zijidedian.database.entity.DbUser;
import com.example.xhc.zijidedian.database.entity.DiscoverSecondLevelMsg;
import com.example.xhc.zijidedian.database.entity.HomePageItem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each one carries the identity scope (entity cache)
     * that clear() empties.
     */
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig chatUserDaoConfig;
    private final DaoConfig dbUserDaoConfig;
    private final DaoConfig discoverSecondLevelMsgDaoConfig;
    private final DaoConfig homePageItemDaoConfig;

    private final ChatMessageDao chatMessageDao;
    private final ChatUserDao chatUserDao;
    private final DbUserDao dbUserDao;
    private final DiscoverSecondLevelMsgDao discoverSecondLevelMsgDao;
    private final HomePageItemDao homePageItemDao;

    /**
     * daoConfigMap must hold an entry for each of the five DAO classes, or get() returns null and
     * the clone() call throws. The identity scope is set up on the clone, not on the map's
     * instance, which keeps it tied to this session.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        chatUserDaoConfig = daoConfigMap.get(ChatUserDao.class).clone();
        chatUserDaoConfig.initIdentityScope(type);

        dbUserDaoConfig = daoConfigMap.get(DbUserDao.class).clone();
        dbUserDaoConfig.initIdentityScope(type);

        discoverSecondLevelMsgDaoConfig = daoConfigMap.get(DiscoverSecondLevelMsgDao.class).clone();
        discoverSecondLevelMsgDaoConfig.initIdentityScope(type);

        homePageItemDaoConfig = daoConfigMap.get(HomePageItemDao.class).clone();
        homePageItemDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have identity scopes, because each DAO takes
        // its config when it is constructed.
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        chatUserDao = new ChatUserDao(chatUserDaoConfig, this);
        dbUserDao = new DbUserDao(dbUserDaoConfig, this);
        discoverSecondLevelMsgDao = new DiscoverSecondLevelMsgDao(discoverSecondLevelMsgDaoConfig, this);
        homePageItemDao = new HomePageItemDao(homePageItemDaoConfig, this);

        // Keying each DAO by entity class lets AbstractDaoSession's insert, update, load and
        // delete by entity find the matching DAO.
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(ChatUser.class, chatUserDao);
        registerDao(DbUser.class, dbUserDao);
        registerDao(DiscoverSecondLevelMsg.class, discoverSecondLevelMsgDao);
        registerDao(HomePageItem.class, homePageItemDao);
    }
    
    /**
     * Drops cached entities from all five identity scopes without touching the database, so later
     * loads read the rows again.
     */
    public void clear() {
        chatMessageDaoConfig.clearIdentityScope();
        chatUserDaoConfig.clearIdentityScope();
        dbUserDaoConfig.clearIdentityScope();
        discoverSecondLevelMsgDaoConfig.clearIdentityScope();
        homePageItemDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance created in the constructor.
     */
    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public ChatUserDao getChatUserDao() {
        return chatUserDao;
    }

    public DiscoverSecondLevelMsgDao getDiscoverSecondLevelMsgDao() {
        return discoverSecondLevelMsgDao;
    }

    public HomePageItemDao getHomePageItemDao() {
        return homePageItemDao;
    }

}
