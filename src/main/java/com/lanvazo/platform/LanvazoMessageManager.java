package com.lanvazo.platform;

import com.lanvazo.platform.beans.LanvazoMessage;
import com.lanvazo.platform.beans.LanvazoMessageStats;
import com.lanvazo.platform.database.DatabaseHelper;
import com.lanvazo.platform.db.NPMessage;
import com.lanvazo.platform.db.NPMessageAdditionalContent;
import com.lanvazo.platform.db.NPMessageAdditionalContentDao;
import com.lanvazo.platform.db.NPMessageDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and updates stored messages through the greenDAO DAOs from DatabaseHelper.
 */
public final class LanvazoMessageManager {

    /**
     * Default constructor
     */
    protected LanvazoMessageManager(){
        //DO NOTHING
    }

    /**
     * Method to build a LanvazoMessage from an NPMessage and additional content
     * @param npMessage The NPMessage from which to create the LanvazoMessage
     * @return The LanvazoMessage, where all additional content fields are set
     */
    private LanvazoMessage buildLanvazoMessage(NPMessage npMessage){
        // Additional content rows are linked by message id and gathered into a key/value map.
        List<NPMessageAdditionalContent> messageAdditionalContent =  DatabaseHelper.getMessageAdditionalContentDao().queryBuilder()
                .where(NPMessageAdditionalContentDao.Properties.IdMessage.eq(npMessage.getId()))
                .list();

        Map<String, String> additionalContentMap = new HashMap<>();
        for(NPMessageAdditionalContent additionalContent : messageAdditionalContent){
            // If two rows share a key, the one read later overwrites the earlier one.
            additionalContentMap.put(additionalContent.getKey(), additionalContent.getValue());
        }

        return new LanvazoMessage(npMessage.getId(), npMessage.getIdNotification(), npMessage.getIdUserNotification(),
                npMessage.getContent(), npMessage.getTimestamp(), npMessage.getFilterPassed(), npMessage.getDisplayed(),
                npMessage.getIdBeacon(), additionalContentMap);
    }

    /**
     * Method to set the displayed field to true
     * @param id The id of the message to be updated
     */
    protected final void markMessageDisplayed(Long id){
        // An unknown id is ignored without error.
        NPMessage npMessage = DatabaseHelper.getMessageDao().load(id);
        if(npMessage != null){
            npMessage.setDisplayed(true);
            DatabaseHelper.getMessageDao().update(npMessage);
        }
    }

    /**
     * Method to get a message
     * @param idMessage The id of the message
     * @return The message, or null if none is stored with that id
     */
    public LanvazoMessage getMessage(Long idMessage){
        NPMessage npMessage = DatabaseHelper.getMessageDao().load(idMessage);
        return npMessage == null ? null : buildLanvazoMessage(npMessage);
    }


    /**
     * Method to get some stats about the stored messages
     * @return The message stats
     */
    public LanvazoMessageStats getMessageStats(){
        // The three counts are separate queries. Displayed and filter-passed messages can overlap,
        // so received plus displayed need not equal the total.
        Long receivedMessages = DatabaseHelper.getMessageDao().queryBuilder().where(NPMessageDao.Properties.FilterPassed.eq(true)).count();
        Long displayedMessages = DatabaseHelper.getMessageDao().queryBuilder().where(NPMessageDao.Properties.Displayed.eq(true)).count();
        Long totalMessages = DatabaseHelper.getMessageDao().queryBuilder().count();
        return new LanvazoMessageStats(totalMessages, receivedMessages, displayedMessages);
    }

    /**
     * Method to get the messages by their time of reception. You can only filter messages by its received time.
     * @param minTimestamp Minimum timestamp filter
     * @param maxTimestamp Maximum timestamp filter
     * @return The list of messages that fulfill the filter. Unless debug mode is on, only messages that passed the filter are returned.
     */
    public List<LanvazoMessage> getMessageHistory(Date minTimestamp, Date maxTimestamp){
        List<NPMessage> npMessageList;
        // Both bounds are inclusive. If either bound is null, no time filter is applied at all.
        if(minTimestamp != null && maxTimestamp != null){
            // In debug mode, messages that failed the filter are included too.
            if(LanvazoClient.isDebugMode()){
                QueryBuilder<NPMessage> npMessageQB = DatabaseHelper.getMessageDao().queryBuilder();
                npMessageList = npMessageQB.where(
                        npMessageQB.and(
                                NPMessageDao.Properties.Timestamp.le(maxTimestamp),
                                NPMessageDao.Properties.Timestamp.ge(minTimestamp))).list();
            }
            else{
                // Example: a 10:00 to 11:00 range returns only filter-passed messages stamped
                // within it, both ends included.
                QueryBuilder<NPMessage> npMessageQB = DatabaseHelper.getMessageDao().queryBuilder();
                npMessageList = npMessageQB.where(
                        npMessageQB.and(
                                NPMessageDao.Properties.Timestamp.le(maxTimestamp),
                                NPMessageDao.Properties.Timestamp.ge(minTimestamp),
                                NPMessageDao.Properties.FilterPassed.eq(true))
                ).list();
            }
        }
        else{
            if(LanvazoClient.isDebugMode()){
                QueryBuilder<NPMessage> npMessageQB = DatabaseHelper.getMessageDao().queryBuilder();
                npMessageList = npMessageQB.list();
            }
            else {
                QueryBuilder<NPMessage> npMessageQB = DatabaseHelper.getMessageDao().queryBuilder();
                npMessageList = npMessageQB.where(
                        NPMessageDao.Properties.FilterPassed.eq(true)).list();
            }
        }
        List<LanvazoMessage> lanvazoMessages = new ArrayList<>();
        // Each message costs one extra additional-content query.
        for(NPMessage npMessage : npMessageList){
            lanvazoMessages.add(buildLanvazoMessage(npMessage));
        }
        return lanvazoMessages;
    }

    /**
     * Method to delete all messages from the local Database
     */
    public void clearMessageDatabase(){
        DatabaseHelper.getMessageDao().deleteAll();
        DatabaseHelper.getMessageAdditionalContentDao().deleteAll();
    }
}
