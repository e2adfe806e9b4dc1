/*
 * Holds one app's user limit and current user count together with a derived over-quota flag.
 * Either setter recomputes the flag from both counts, and -1 marks a count as not yet set.
 */
package es.welvavia.lanvazo.common.beans.subscription;

public class AppUserQuotaStatusBean {

	private Integer idApp;
	private Integer maxUsers;
	private Integer currentUsers;
	private Boolean quotaExceeded; 

	public Integer getIdApp() {
		return idApp;
	}

	public void setIdApp(Integer idApp) {
		this.idApp = idApp;
	}

	public Integer getMaxUsers() {
		return maxUsers;
	}

	public void setMaxUsers(Integer maxUsers) {
		this.maxUsers = maxUsers;
		// The flag is recomputed only once both counts are non-negative, so the -1 placeholders
		// keep it false. A limit of 0 always counts as exceeded; otherwise 6 users against a limit
		// of 5 gives true, and 5 against 5 gives false.
		if(currentUsers > -1 && maxUsers > -1) {
			this.quotaExceeded = maxUsers==0 ? true : (currentUsers > maxUsers);
		}
	}

	public Integer getCurrentUsers() {
		return currentUsers;
	}

	public void setCurrentUsers(Integer currentUsers) {
		this.currentUsers = currentUsers;
		if(currentUsers > -1 && maxUsers > -1) {
			this.quotaExceeded = maxUsers==0 ? true : (currentUsers > maxUsers);
		}
	}

	public Boolean getQuotaExceeded() {
		return quotaExceeded;
	}

	public AppUserQuotaStatusBean(Integer idApp, Integer maxUsers,Integer currentUsers) {
		this.idApp = idApp;
		this.maxUsers = maxUsers;
		this.currentUsers = currentUsers;
		this.quotaExceeded = (currentUsers > maxUsers);
	}
	
	public AppUserQuotaStatusBean() {
		// Both counts start at -1 (unset) until their setters are called.
		this.currentUsers=-1;
		this.maxUsers=-1;
		this.quotaExceeded=false;
	}
}
