/*
 * Holds platform-wide totals as boxed Long values: platform users, apps, app users, messages, and
 * notifications counted as total, accepted, opened and sent this month. The bean is filled either
 * all at once by the eight-argument constructor or field by field through the no-argument
 * constructor and the setters. toString renders every count as a framed block with one labelled
 * line per value.
 */
package es.welvavia.lanvazo.common.beans.stats;

public class LanvazoStatsBean {

    private Long numPlatformUsers;
    private Long numApps;
    private Long numAppUsers;
    private Long numMessages;
    private Long numTotalNotifications;
    private Long numAcceptedNotifications;
    private Long numOpenedNotifications;
    private Long numNotificationsSentThisMonth;

    public Long getNumPlatformUsers() {
        return numPlatformUsers;
    }

    public void setNumPlatformUsers(Long numPlatformUsers) {
        this.numPlatformUsers = numPlatformUsers;
    }

    public Long getNumApps() {
        return numApps;
    }

    public void setNumApps(Long numApps) {
        this.numApps = numApps;
    }

    public Long getNumAppUsers() {
        return numAppUsers;
    }

    public void setNumAppUsers(Long numAppUsers) {
        this.numAppUsers = numAppUsers;
    }

    public Long getNumMessages() {
        return numMessages;
    }

    public void setNumMessages(Long numMessages) {
        this.numMessages = numMessages;
    }

    public Long getNumTotalNotifications() {
        return numTotalNotifications;
    }

    public void setNumTotalNotifications(Long numTotalNotifications) {
        this.numTotalNotifications = numTotalNotifications;
    }

    public Long getNumAcceptedNotifications() {
        return numAcceptedNotifications;
    }

    public void setNumAcceptedNotifications(Long numAcceptedNotifications) {
        this.numAcceptedNotifications = numAcceptedNotifications;
    }

    public Long getNumOpenedNotifications() {
        return numOpenedNotifications;
    }

    public void setNumOpenedNotifications(Long numOpenedNotifications) {
        this.numOpenedNotifications = numOpenedNotifications;
    }

    public Long getNumNotificationsSentThisMonth() {
        return numNotificationsSentThisMonth;
    }

    public void setNumNotificationsSentThisMonth(Long numNotificationsSentThisMonth) {
        this.numNotificationsSentThisMonth = numNotificationsSentThisMonth;
    }

    /**
     * Parameters follow the field order, and all eight are Long, so swapping two arguments still
     * compiles and silently puts a count in the wrong field.
     */
    public LanvazoStatsBean(Long numPlatformUsers, Long numApps,
            Long numAppUsers, Long numMessages, Long numTotalNotifications,
            Long numAcceptedNotifications,
            Long numOpenedNotifications, Long numNotificationsSentThisMonth) {
        super();
        this.numPlatformUsers = numPlatformUsers;
        this.numApps = numApps;
        this.numAppUsers = numAppUsers;
        this.numMessages = numMessages;
        this.numTotalNotifications = numTotalNotifications;
        this.numAcceptedNotifications = numAcceptedNotifications;
        this.numOpenedNotifications = numOpenedNotifications;
        this.numNotificationsSentThisMonth = numNotificationsSentThisMonth;
    }

    /**
     * Leaves every count null, and toString throws NullPointerException until all eight setters
     * have been called.
     */
    public LanvazoStatsBean() {
        super();
    }

    /**
     * Labels are padded with leading spaces so every colon falls in the same column; with 3 apps
     * the line reads "                     Apps: 3". A line of asterisks opens and closes the
     * block.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each count goes through toString, so a single null field aborts the whole rendering
        // instead of printing a placeholder.
        stringBuilder.append("***********************************\n")
                .append("           Platform users: ")
                .append(this.numPlatformUsers.toString()).append("\n")
                .append("                     Apps: ")
                .append(this.numApps.toString()).append("\n")
                .append("                App users: ")
                .append(this.numAppUsers.toString()).append("\n")
                .append("                 Messages: ")
                .append(this.numMessages.toString()).append("\n")
                .append("            Notifications: ")
                .append(this.numTotalNotifications.toString()).append("\n")
                .append("   Accepted notifications: ")
                .append(this.numAcceptedNotifications.toString()).append("\n")
                .append("     Opened notifications: ")
                .append(this.numOpenedNotifications.toString()).append("\n")
                .append(" Notifications this month: ")
                .append(this.numNotificationsSentThisMonth.toString()).append("\n")
                .append("***********************************\n");
        return stringBuilder.toString();
    }
}
